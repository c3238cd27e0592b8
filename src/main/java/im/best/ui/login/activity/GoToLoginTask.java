/*
 * Sends StartActivity on to LoginActivity and finishes it, so Back does not return to the start
 * screen.
 */
package im.best.ui.login.activity;

import android.content.Intent;

class GoToLoginTask implements Runnable {
    private final StartActivity activity;
    GoToLoginTask(StartActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
