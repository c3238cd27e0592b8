// Stand-in for the SMS verification service (cn.smssdk.SMSSDK), which no registry serves. A
// sign-in service is not rebuilt: it answers as a user who receives the text would. Asking for a
// code "sends" it at once: the code is the last four digits of the phone number (logged under the
// tag SMSSDK), and the registered handlers get event 2 with result -1 on a background thread. The
// stand-in server accepts that code as sms_token. Countries come from a small table of its own;
// getCountry("42") is China (+86).
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    static final int EVENT_GET_VERIFICATION_CODE = 2;
    static final int RESULT_COMPLETE = -1;

    /** id, name, country code, mobile country codes. */
    private static final String[][] COUNTRIES = {
            {"42", "中国", "86", "460"},
            {"43", "香港", "852", "454"},
            {"44", "澳门", "853", "455"},
            {"45", "台湾", "886", "466"},
            {"46", "日本", "81", "440,441"},
            {"47", "韩国", "82", "450"},
            {"48", "新加坡", "65", "525"},
            {"49", "美国", "1", "310,311,312,313,314,315,316"},
            {"50", "加拿大", "1", "302"},
            {"51", "英国", "44", "234,235"},
            {"52", "澳大利亚", "61", "505"},
    };

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(final String zone, final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("SMSSDK", "code for +" + zone + " " + phone + ": " + codeFor(phone));
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
                }
            }
        }).start();
    }

    static String codeFor(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        digits = "0000" + digits;
        return digits.substring(digits.length() - 4);
    }

    /** {name, country code} for an operator code (its first three digits are the MCC), else null. */
    public static String[] getCountryByMCC(String operator) {
        if (operator == null || operator.length() < 3) return null;
        String mcc = operator.substring(0, 3);
        for (String[] c : COUNTRIES) {
            for (String m : c[3].split(",")) {
                if (m.equals(mcc)) return new String[]{c[1], c[2]};
            }
        }
        return null;
    }

    /** {name, country code} for a country id of the table, else null. */
    public static String[] getCountry(String id) {
        for (String[] c : COUNTRIES) {
            if (c[0].equals(id)) return new String[]{c[1], c[2]};
        }
        return null;
    }
}
