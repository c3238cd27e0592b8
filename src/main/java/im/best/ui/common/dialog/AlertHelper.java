/*
 * Shows a non-cancelable alert built from a DialogInfo. The positive button runs the caller's
 * DialogCallback, and the negative button leads to this app's system details page.
 */
package im.best.ui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.model.DialogInfo;

/**
 * Dialog方法
 *
 *
 */
public class AlertHelper {
    public static void showAlert(Context context, DialogInfo d, DialogCallback callback){
    	// Any exception while building or showing the dialog, such as one from a null DialogInfo,
    	// is printed and swallowed, so the caller gets neither a dialog nor an error.
    	try{
			AlertDialog.Builder b = new AlertDialog.Builder(context);
			b.setTitle(d.title);
			b.setMessage(d.message);
			b.setPositiveButton(d.positiveButton, new PositiveClickListener(callback));
			// 否定按钮打开本应用的系统设置页
			b.setNegativeButton(d.negativeButton, new SettingsClickListener(context));
			b.setCancelable(false);
			AlertDialog dialog = b.create();
			if(dialog instanceof AlertDialog){
				VdsAgent.showDialog((AlertDialog)dialog);
			}else{
				dialog.show();
			}
    	}catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public interface DialogCallback{
		abstract void onConfirm();
	}
}
