/*
 * Dismisses the dialog, then runs the DialogCallback's onConfirm if one was given. With a null
 * callback, the positive button only dismisses.
 */
package im.best.ui.common.dialog;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PositiveClickListener implements DialogInterface.OnClickListener{
	final AlertHelper.DialogCallback callback;
	PositiveClickListener(AlertHelper.DialogCallback callback){
		this.callback = callback;
	}
	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this,dialog, which);
		dialog.dismiss();
		if(callback!=null) callback.onConfirm();
	}
}
