/*
 * Dismisses the dialog and opens the Android application details settings page for this app's
 * package.
 */
package im.best.ui.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SettingsClickListener implements DialogInterface.OnClickListener{
	final Context context;
	SettingsClickListener(Context context){
		this.context = context;
	}
	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this,dialog, which);
		dialog.dismiss();
		try {
        	// The URI takes the form package:<name>, which ACTION_APPLICATION_DETAILS_SETTINGS
        	// uses to pick the app. A failed start is printed rather than thrown.
        	Uri packageURI = Uri.parse("package:" + context.getPackageName());
        	Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        	context.startActivity(intent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
}
