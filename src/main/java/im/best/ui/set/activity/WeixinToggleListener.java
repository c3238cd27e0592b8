/*
 * Reacts to taps on the WeChat binding switch of the account screen. An unchecked switch posts an
 * empty request to the unbind Weixin API, and WeixinUnbindCallback handles the reply. A checked
 * switch starts WeChat login with a WeixinAuthCallback.
 */
package im.best.ui.set.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.wechat.WeChatUtil;
import im.best.settings.NonEmptyMap;

class WeixinToggleListener implements View.OnClickListener {
    final UserAccountActivity  activity;

    WeixinToggleListener(UserAccountActivity a) {
        activity = a;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!activity.weixinSwitch.isChecked()) {
            activity.weixinSwitch.setChecked(false);
            NonEmptyMap params = new NonEmptyMap();
            Http.post(AppUtils.buildApiUrl("/setting/unbindWeixin/1.0"), params, new WeixinUnbindCallback(this));
        }
        else {
            activity.weixinSwitch.setChecked(true);
            WeChatUtil.login(activity, new WeixinAuthCallback(this));
            // The switch is set back to unchecked right after login starts, so it reads unchecked
            // while authorization is still under way.
            activity.weixinSwitch.setChecked(false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
