/*
 * Writes the photo-keep switch's new state straight to UserSession on every change, with no
 * confirmation, after reporting the change to the VdsAgent analytics hook.
 */
package im.best.ui.set.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import im.best.model.UserSession;

/**
 * 描述: 图片保存方式开关的监听器<br>
 */
 class PhotoKeepCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SetActivity activity;


    PhotoKeepCheckListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // This also fires when the switch is set from code, not only when the user taps it.
        UserSession.setPhotoKeepType(isChecked);
    }
}
