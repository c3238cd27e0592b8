/*
 * Handles a tap on the now-playing control by checking the media manager's play mode. In
 * MusicListen mode it opens PlayListActivity with this item's music id and a "from" value naming
 * the main view. In MusicArticle mode it opens the article detail for the manager's extra string.
 * Any other mode does nothing beyond the analytics hooks.
 */
package im.best.ui.mainview.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.ActivityNavigator;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.model.MusicListItem;
import im.best.ui.playlist.activity.PlayListActivity;

class PlayMusicClickListener implements View.OnClickListener {
    private final MainViewActivity activity;
    private final MusicListItem music;

    PlayMusicClickListener(MainViewActivity activity, MusicListItem music) {
        this.activity = activity;
        this.music = music;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (MediaManager.getInstance().getPlayMode() == PlayMode.MusicListen) {
            Intent intent = new Intent(activity, PlayListActivity.class);
            intent.putExtra("from", "MainViewActivity");
            intent.putExtra("music_id", music.music_id);
            activity.startActivity(intent);
        } else if (MediaManager.getInstance().getPlayMode() == PlayMode.MusicArticle) {
            String extra = MediaManager.getInstance().getExtra();
            // TextUtils.isEmpty is true for both null and "", so either value skips the
            // navigation.
            if (!TextUtils.isEmpty(extra)) {
                ActivityNavigator navigator = new ActivityNavigator();
                navigator.requestArticleDetail(activity, extra);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
