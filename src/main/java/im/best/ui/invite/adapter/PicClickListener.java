/*
 * Opens the detail page of the tapped thumbnail's photo, looking up the MediaInfo by the stored
 * position in the strip adapter's photos list and passing its photo_id.
 */
package im.best.ui.invite.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.model.MediaInfo;

class PicClickListener implements View.OnClickListener {

    final InviteStartPicHorizontalListAdapter adapter;
    final int position;

    PicClickListener(InviteStartPicHorizontalListAdapter inviteStartPicHorizontalListAdapter, int i) {
        this.adapter = inviteStartPicHorizontalListAdapter;
        this.position = i;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Positions come from getView, whose count is capped at four, so the lookup stays within
        // the first four photos.
        ActivityNavigator.openPhotoDetail(this.adapter.context, ((MediaInfo) this.adapter.photos.get(this.position)).photo_id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
