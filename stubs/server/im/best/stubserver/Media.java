// Stand-in of the app's backend: makes the catalogue's CDN files (plain pictures, short tones) at run time.
package im.best.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class Media {

    /** A solid JPEG whose colour follows the name, so each catalogue picture is told apart. */
    static byte[] picture(String name, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.8f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Width and height of an uploaded picture, or null when it does not decode. */
    static int[] size(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            return img == null ? null : new int[]{img.getWidth(), img.getHeight()};
        } catch (IOException e) {
            return null;
        }
    }

    /** A one-second 8 kHz 16-bit mono WAV tone whose pitch follows the name. */
    static byte[] tone(String name) {
        int rate = 8000, n = rate;
        double freq = 220 + (name.hashCode() & 0x1ff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + 2 * n, 4);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        le(out, 16, 4);
        le(out, 1, 2);      // PCM
        le(out, 1, 2);      // mono
        le(out, rate, 4);
        le(out, 2 * rate, 4);   // bytes per second
        le(out, 2, 2);      // block align
        le(out, 16, 2);     // bits per sample
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        le(out, 2 * n, 4);
        for (int i = 0; i < n; i++)
            le(out, (int) (12000 * Math.sin(2 * Math.PI * freq * i / rate)), 2);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++)
            out.write((v >> (8 * i)) & 0xff);
    }
}
