/*
 * Carries one payload onto the background executor and runs consumeMessage with the application
 * context. Any exception or error is logged rather than thrown, so no failure escapes run.
 */
package im.best.notification;

import android.util.Log;

import im.best.app.BestApplication;
import im.best.model.ApnsPayload;

final class PushTask implements Runnable {
    final ApnsPayload message;

    PushTask(ApnsPayload msg) {
        this.message = msg;
    }

    @Override
    public void run() {
        try {
            BaseNotifier.consumeMessage(BestApplication.getInstance(), message);
        } catch (Exception e) {
            Log.e(BaseNotifier.TAG, "consumeMessage : ", e);
        } catch (Throwable e) {
            Log.e(BaseNotifier.TAG, "Throwable : ", e);
        }
    }
}
