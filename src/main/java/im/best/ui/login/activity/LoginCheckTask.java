/*
 * Routes StartActivity after the saved login is checked: a passing check opens MainViewActivity
 * and calls bindGrowingUserId, and StartActivity finishes in both cases, so a failed check starts
 * no screen here.
 */
package im.best.ui.login.activity;

import android.content.Intent;

import im.best.common.util.AppUtils;
import im.best.model.UserSession;
import im.best.ui.mainview.activity.MainViewActivity;

class LoginCheckTask implements Runnable {
    private final StartActivity activity;

    LoginCheckTask(StartActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UserSession.loginCheck(activity)) {
            Intent i = new Intent(activity, MainViewActivity.class);
            activity.startActivity(i);
            AppUtils.bindGrowingUserId();
        }
        activity.finish();
    }
}
