/*
 * Handles taps on the Weibo switch. If the tap left it checked, it starts a Weibo SSO login with a
 * WeiboBindAuthCallback. If unchecked, it posts an unbind request, and WeiboUnbindCallback turns
 * the result into a switch update through the activity's handler. The NBSEventTraceEngine enter
 * and exit calls bracket the work.
 */
package im.best.ui.set.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.weibo.WeiboUtil;
import im.best.settings.NonEmptyMap;

 class WeiboBindClickListener implements View.OnClickListener {
    final UserAccountActivity activity;

    WeiboBindClickListener(UserAccountActivity activity) {
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // isChecked already reflects the tap, so checked means the user asked to bind.
        if (activity.weiboSwitch.isChecked()) {
            activity.weiboSwitch.setChecked(true);
            WeiboUtil.init(activity).ssoLogin(new WeiboBindAuthCallback(this));
            // The switch goes back to off right after the login starts and stays off until
            // something else sets it.
            activity.weiboSwitch.setChecked(false);
        } else {
            // 取消微博绑定
            activity.weiboSwitch.setChecked(false);
            NonEmptyMap params = new NonEmptyMap();
            String binduri = AppUtils.buildApiUrl("/setting/unbindWeibo/1.0");
            Http.post(binduri, params, new WeiboUnbindCallback(this));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
