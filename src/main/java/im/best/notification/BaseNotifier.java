/*
 * Turns a parsed push payload into a system notification off the calling thread. handlePush queues
 * a PushTask on the background executor, which calls consumeMessage. That method converts the
 * payload, picks a cached subclass by the resulting action number and lets it handle the message.
 * Each subclass shown bumps a Prefs counter, posts an event and calls showNotification, which
 * builds the notification and posts it with the action number as its id.
 */
package im.best.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import im.best.R;
import im.best.model.ApnsPayload;
import im.best.model.NotificationInfo;
import im.best.model.UserSession;
import im.best.notification.executor.BackgroundExecutor;
import im.best.ui.login.activity.LoginActivity;
import im.best.ui.mainview.activity.MainViewActivity;

import java.util.Random;

public abstract class BaseNotifier {
    public static final String TAG = BaseNotifier.class.getSimpleName();

    private static SparseArray<BaseNotifier> notifiers = new SparseArray<>();

    protected abstract void handleMessage(Context context, NotificationInfo msg);

    public static void handlePush(ApnsPayload msg) {
        BackgroundExecutor.execute(new PushTask(msg));
    }

    static void consumeMessage(Context context, ApnsPayload msg) {
        NotificationInfo info = MessageConverter.convert(msg);

        // The action comes from the converter's mapping, not from the payload key directly; for
        // example, a like_notification key yields action 2, which is handled by ReplyNotifier.
        BaseNotifier notifier = getNotifier(info.action);

        if (notifier != null) {
            notifier.handleMessage(context, info);
        }
    }

    private static BaseNotifier getNotifier(int action) {
        BaseNotifier notifier = notifiers.get(action);

        if (notifier == null) {
            // Actions 1 to 5 each map to one subclass. Any other action leaves notifier null, so
            // nothing is cached and no notification is shown.
            switch (action) {
                case 1:
                    notifier = new CommentNotifier();

                    break;
                case 2:
                    notifier = new ReplyNotifier();

                    break;
                case 3:
                    notifier = new FollowNotifier();

                    break;
                case 4:
                    notifier = new InstagramNotifier();

                    break;
                case 5:
                    notifier = new FeaturedNotifier();

                    break;
            }

            if (notifier != null) {
                notifiers.put(action, notifier);
            }
        }

        return notifier;
    }

    protected void showNotification(Context context, String title, NotificationInfo info, Bundle data) {
        PendingIntent pendingIntent;
        Intent intent;

        // The tap target depends on whether a session exists when the notification is built, not
        // when it is tapped.
        if (UserSession.current() != null) {
            intent = new Intent(context, MainViewActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }

        // Either way the intent carries the action under the "action" extra. A given bundle is
        // modified in place before its extras are added to the intent.
        if (data != null) {
            data.putInt("action", info.action);

            intent.putExtras(data);
        } else {
            intent.putExtra("action", info.action);
        }

        // A random request code keeps each PendingIntent distinct, so with flags 0 an earlier
        // matching pending intent is not reused with its old extras.
        pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, 0);

        Notification notification = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.small_icon)
                .setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setTicker(info.notificationMsg)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText(info.notificationMsg)
                .build();

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Vibration and lights are OR-ed into the builder's defaults, then the LED color and a 300
        // ms on, 1000 ms off cycle are set.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        notification.ledARGB = Color.GREEN;

        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // The id is the action, so a newer push of the same action replaces the one already on
        // screen instead of stacking.
        manager.notify(info.action, notification);
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
