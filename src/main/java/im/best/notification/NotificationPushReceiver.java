/*
 * Receives broadcasts and dispatches on their integer "action" extra. Action 10001 carries a JSON
 * byte payload; its nested "aps" object is parsed into an ApnsPayload and handed to BaseNotifier.
 * Action 10002 carries the client id, which is posted on the default EventBus as a kind2
 * TypedValue. Other actions are ignored.
 */
package im.best.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import im.best.common.util.AppUtils;
import im.best.model.ApnsPayload;
import im.best.settings.TypedValue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NotificationPushReceiver extends BroadcastReceiver {

    public static final String TAG = NotificationPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.e("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    ObjectMapper jacksonImpl = new ObjectMapper();
                    ApnsPayload msg = null;

                    try {
                        // Jackson reads the bytes into a plain map so that org.json can wrap it
                        // for the nested "aps" lookup. A parse failure is only logged, leaves msg
                        // null, and the push is then dropped.
                        Map map = jacksonImpl.readValue(payload, HashMap.class);

                        JSONObject jsonObject = new JSONObject(map);

                        msg = AppUtils.parseNestedObject(jsonObject, "aps", ApnsPayload.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d(TAG, String.valueOf(msg));

                    if (msg != null) {
                        BaseNotifier.handlePush(msg);
                    }
                }

                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                EventBus.getDefault().post(new TypedValue(TypedValue.Kind.kind2, cid));
                break;

            default:
                break;
        }
    }
}
