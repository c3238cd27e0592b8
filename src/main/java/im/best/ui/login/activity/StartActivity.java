/*
 * Shows the splash layout, starts the push SDK, then picks login or the main screen from the
 * stored session. The chosen task is posted to a Handler after a delay measured from the start of
 * onCreate. The splash therefore stays up for at least three seconds before login, or two before
 * the main screen, however long setup took.
 */
package im.best.ui.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;

import im.best.R;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;

public class StartActivity extends BaseActivity {

    private RelativeLayout splashLayout;

    // 启动状态常数
    private final int stateIdle = 1;
    private final int stateNeedLogin = 2;
    private final int stateLoggedIn = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.splash_start);

        splashLayout = (RelativeLayout) findViewById(R.id.rl_splash_main);

        long loadTime = System.currentTimeMillis();

        // 初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        switch (this.getLaunchState()) {
            case stateNeedLogin:
                // Takes off the time already spent: if setup took 400 ms, the task runs after 2600
                // ms. A negative result is clamped to 0, so the task runs at once.
                long delayTime = (loadTime + 3000) - System.currentTimeMillis();
                if (delayTime < 0)
                    delayTime = 0;
                Handler loginHandler = new Handler();
                loginHandler.postDelayed(new GoToLoginTask(this), delayTime);
                break;
            case stateLoggedIn:
                // Same timing as the login branch, measured against two seconds instead of three.
                long delayTimeMain = (loadTime + 2000) - System.currentTimeMillis();
                if (delayTimeMain < 0)
                    delayTimeMain = 0;
                Handler mainHandler = new Handler();
                mainHandler.postDelayed(new LoginCheckTask(this), delayTimeMain);
                break;
            default:
                break;
        }

    }

    /**
     * A session counts as logged in only when its nickname is non-null and non-empty; a missing
     * session or nickname sends the user to login.
     */
    private int getLaunchState() {
        int state;

        UserSession session = UserSession.current();

        // 有会话且昵称非空时进入主界面，否则进入登录
        if (session != null && session.nickname != null && !session.nickname.equals("")) {
            state = stateLoggedIn;
        } else {
            state = stateNeedLogin;
        }

        return state;
    }
}
