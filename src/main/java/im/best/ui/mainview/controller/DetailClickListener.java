/*
 * Handles a tap on an item's comment entry by opening an inline reply box, using the detail screen
 * that is already open, or launching that screen for the photo.
 */
package im.best.ui.mainview.controller;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.common.activity.PhotoDetailActivity;

class DetailClickListener implements View.OnClickListener {

    final PhotoItemView owner;

    DetailClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // An attached detailView comes first. If the item sits inside PhotoDetailActivity itself,
        // that activity's reply box opens addressed to the photo's nickname, instead of starting a
        // second copy.
        if (owner.detailView != null) {
            owner.detailView.replyTo("", "");
        } else if (owner.context.getClass() == PhotoDetailActivity.class) {
            ((PhotoDetailActivity) owner.context).showReply(owner.photo.nickname, "");
        } else {
            Intent intent = new Intent(owner.context, PhotoDetailActivity.class);
            intent.putExtra("photo_id", owner.photo.photo_id);
            owner.context.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
