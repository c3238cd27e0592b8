/*
 * Popup window for a playlist entry, whose ViewHolder carries a player label and two rows;
 * PopupItemClickListener handles those rows by id, one leading to search and one to removal.
 */
package im.best.ui.playlist.PopupWindow;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;

public class PlayListSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * This click hook passes the event to VdsAgent and to the NBSEventTraceEngine enter/exit pair,
     * and nothing in it depends on which view was clicked.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The ids must match the ones the generated ViewBinder reads, since that binder writes these
     * package-visible fields directly.
     */
    static class ViewHolder {
        @Bind(R.id.playlist_popwindow_player)
        TextView playlistPopwindowPlayer;
        @Bind(R.id.playlist_pop_search_rl)
        RelativeLayout playlistPopSearchRl;
        @Bind(R.id.playlist_pop_del_rl)
        RelativeLayout playlistPopDelRl;
    }
}
