/*
 * Starts the song on the tapped playlist row. It first marks that song's id as playing in the
 * adapter, which redraws the highlight. It then passes the position and the whole song list to the
 * hosting ArticleDetailActivity's playMusic, between the analytics enter and exit calls.
 */
package im.best.ui.article.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.article.activity.ArticleDetailActivity;

class MusicItemClickListener implements View.OnClickListener {

    final ArticleMusicListAdapter adapter;
    final int    position;

    MusicItemClickListener(ArticleMusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        adapter.setPlayingMusicId(adapter.songs.get(position).music_id);
        ((ArticleDetailActivity)adapter.context).playMusic(position, adapter.songs);
        NBSEventTraceEngine.onClickEventExit();
    }
}
