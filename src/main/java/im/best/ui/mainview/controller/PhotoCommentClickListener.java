/*
 * Click handler that, while pkFirstLayout is hidden, loads PlayStateHolder's music state with this
 * photo's ids and an @nickname mention and posts a PK_INPUT event; while it shows, it calls
 * Prefs.setScoreF(3) and sets the pending-tip flag.
 */
package im.best.ui.mainview.controller;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

import im.best.common.util.PlayStateHolder;
import im.best.settings.Prefs;
import im.best.settings.TypedValue;

class PhotoCommentClickListener implements View.OnClickListener {
    final PhotoItemView owner;

    PhotoCommentClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (owner.holder.pkFirstLayout.getVisibility() == View.GONE) {
            // reset runs before the setters so it cannot undo the values set here; example:
            // nickname "amy" gives the text "@amy " with a trailing space.
            PlayStateHolder.reset();
            PlayStateHolder.getMusicState().setPkedPhotoId(owner.photo.photo_id);
            PlayStateHolder.getMusicState().setPkedPhotoUUId(owner.photo.photo_uuid);
            PlayStateHolder.getMusicState().setText("@" + owner.photo.nickname + " ");
            EventBus.getDefault().post(new TypedValue(TypedValue.Kind.PK_INPUT));
        } else {
            Prefs.setScoreF(3);
            PhotoItemView.tipPending = true;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
