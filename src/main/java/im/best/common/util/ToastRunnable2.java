/*
 * Shows msg as a short Toast when run; showToastOnUiThread posts it through runOnUiThread so the
 * toast is made on the UI thread.
 */
package im.best.common.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable2 implements Runnable {
    final Context context;
    final String msg;

    ToastRunnable2(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
