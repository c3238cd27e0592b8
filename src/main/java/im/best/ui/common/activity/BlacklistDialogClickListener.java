/*
 * Handles taps inside the profile's operations popup. Any tap first dismisses the popup. A tap on
 * dialog_control also posts the viewed user's id, under the key "foe", to either the add-blacklist
 * or the cancel-blacklist endpoint. The first entry of the activity's ops list picks which one,
 * and the activity is handed to Http.post as its third argument.
 */
package im.best.ui.common.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;

import java.util.HashMap;
import java.util.Map;

class BlacklistDialogClickListener implements View.OnClickListener {
	final ProfileActivity activity;

	BlacklistDialogClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		activity.opsPopup.dismiss();
		switch (view.getId()) {
		case R.id.dialog_more:
			activity.opsPopup.dismiss();
			break;
		case R.id.dialog_control:
			Map<String, String> params = new HashMap<String, String>();
			params.put("foe", activity.userInfo.user_id);
			// ops must hold at least one entry. An entry equal to "blacklist" selects the add
			// endpoint, and any other value selects cancel.
			if (activity.ops.get(0).equals("blacklist")) {
				Http.post(
						AppUtils.buildApiUrl("/setting/addBlackList/1.0"),
						params, activity);
			} else {
				Http.post(
						AppUtils.buildApiUrl("/setting/cancelBlackList/1.0"),
						params, activity);
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
