/*
 * Handles action 2, which like pushes convert to: it raises score A by one, posts a kind1
 * TypedValue on the default EventBus, then shows the notification.
 */
package im.best.notification;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import im.best.model.NotificationInfo;
import im.best.settings.Prefs;
import im.best.settings.TypedValue;

public class ReplyNotifier extends BaseNotifier {
    @Override
    protected void handleMessage(Context context, NotificationInfo msg) {
        Prefs.setScoreA(Prefs.getScoreA() + 1);

        EventBus.getDefault().post(new TypedValue(TypedValue.Kind.kind1));

        showNotification(context, "Best", msg, null);
    }
}
