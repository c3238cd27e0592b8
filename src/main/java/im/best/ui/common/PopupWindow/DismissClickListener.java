/*
 * Click listener that closes a MainPhotoViewContentPopupWindow when its text view is tapped. The
 * dismiss call is wrapped between the GrowingIO and NBS click tracing hooks.
 */
package im.best.ui.common.PopupWindow;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DismissClickListener implements View.OnClickListener {
	private final MainPhotoViewContentPopupWindow window;

	DismissClickListener(final MainPhotoViewContentPopupWindow window) {
		this.window = window;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Dismiss runs between the enter and exit hooks, so the trace engine records it as part of
		// this click.
		window.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
