/*
 * Reacts to taps on the phone binding switch of the account screen. An unchecked switch posts an
 * empty request to the unbind phone API, and PhoneUnbindCallback reports the reply. A checked
 * switch opens BindPhoneActivity for a result under request code 999.
 */
package im.best.ui.set.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.settings.NonEmptyMap;

class PhoneToggleListener implements View.OnClickListener {
    final UserAccountActivity   activity;

    PhoneToggleListener(UserAccountActivity a) {
        activity = a;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each branch sets the switch to the state it just read, so the switch shows that state
        // while the request or the bind screen is running.
        if (!activity.phoneSwitch.isChecked()) {
            activity.phoneSwitch.setChecked(false);
            NonEmptyMap params = new NonEmptyMap();
            Http.post(AppUtils.buildApiUrl("/setting/unbindPhone/1.0"), params, new PhoneUnbindCallback(this));
        }
        else {
            activity.phoneSwitch.setChecked(true);
            Log.e("UserAccountActivity", "start");
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            activity.startActivityForResult(intent, 999);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
