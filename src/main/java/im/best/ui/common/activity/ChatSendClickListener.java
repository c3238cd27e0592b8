/*
 * Sends the chat input box's text through ChatActivity.sendMessage, but only when it holds more
 * than whitespace.
 */
package im.best.ui.common.activity;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ChatSendClickListener implements View.OnClickListener {
	final ChatActivity activity;

	ChatSendClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// trim() drops leading and trailing whitespace, so an input of "   " becomes empty and
		// nothing is sent. The box is not cleared here.
		String msg = activity.messageInput.getText().toString().trim();
		if (TextUtils.isEmpty(msg)) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		} else {
			activity.sendMessage(msg);
			NBSEventTraceEngine.onClickEventExit();
			return;

		}
	}
}
