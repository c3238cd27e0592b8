package im.best.common.util.crypto;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the login payload parts for /login/phone/1.0: AES-128 in CBC mode with PKCS5 padding,
 * under the key shared with the server. The result is a fresh random 16-byte IV followed by the
 * cipher text, so the server splits off the IV and decrypts the rest.
 */
public class Encryptor {
    private static final byte[] KEY = "best-login-k3y16".getBytes(Charset.forName("UTF-8"));

    public static byte[] encrypt(String data) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }
}
