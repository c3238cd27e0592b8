/*
 * Play-button handler for video on a PhotoItemView: once the static sharedFlag is set, it marks
 * the item isWifi and hides the play button at once; otherwise it opens a CustomDialog asking
 * whether to keep playing over a 2/3/4G connection.
 */
package im.best.ui.mainview.controller;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.ui.base.widget.CustomDialog;

class NetworkPlayClickListener implements View.OnClickListener {
    final PhotoItemView owner;

    NetworkPlayClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (PhotoItemView.sharedFlag) {
            owner.isWifi = true;
            owner.holder.videoPlayBtn.setVisibility(View.GONE);
        } else {
            // The dialog pairs CancelDialogListener, which only dismisses, with
            // ConfirmDialogListener, which makes the same changes as the branch above and also
            // sets sharedFlag.
            CustomDialog.Builder builder = new CustomDialog.Builder(owner.context);
            builder.setTitle(R.string.prompt);
            builder.setMessage("目前处于2/3/4G模式,是否要继续播放视频?");
            builder.setCancelButton(R.string.cancel, new CancelDialogListener(this));
            builder.setConfirmButton(R.string.confirm, new ConfirmDialogListener(this));
            builder.create().show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
