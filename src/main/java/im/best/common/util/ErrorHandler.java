package im.best.common.util;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reports a refused request to the user, and sends invitation texts.
 */
public class ErrorHandler {

    /**
     * Shows the server's "msg" of a refused answer.
     */
    public static void handle(Context context, JSONObject response) {
        ActivityNavigator.showResultToast(context, response);
    }

    /**
     * Sends text to each of the comma-separated phone numbers (needs SEND_SMS).
     */
    public static void sendSms(Context context, String phones, String text) {
        if (TextUtils.isEmpty(phones) || TextUtils.isEmpty(text)) {
            return;
        }
        SmsManager smsManager = SmsManager.getDefault();
        for (String phone : phones.split(",")) {
            if (phone.trim().length() > 0) {
                smsManager.sendMultipartTextMessage(phone.trim(), null, smsManager.divideMessage(text), null, null);
            }
        }
        ActivityNavigator.showToast(context, "邀请短信已发送");
    }
}
