/*
 * Music-area click handler for a PhotoItemView: while picMusicFirstLayout is hidden, it starts,
 * switches or pauses playback of the item's music in MusicThirtySeconds mode through MediaManager;
 * while that layout shows, the click only hides it.
 */
package im.best.ui.mainview.controller;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.common.util.music.player.MusicPlayer;
import im.best.model.MusicListItem;
import im.best.settings.Prefs;
import im.best.settings.TypedValue;

/**
 * 音乐播放器点击事件
 */
class MusicPlayClickListener implements View.OnClickListener {
    final PhotoItemView owner;
    MusicPlayClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (owner.holder.picMusicFirstLayout.getVisibility() == View.GONE) {
            MusicListItem musicItem = new MusicListItem();
            // The URL comes from the music layout's tag; prefixing "" turns a null tag into the
            // text "null" instead of throwing.
            musicItem.music_url = "" + owner.holder.musicLayout.getTag();
            // A different track already loaded means switching: the MUSIC_PREVIEW event is posted
            // only if the mode was not already MusicThirtySeconds, then the new URL plays.
            if (MediaManager.getInstance().getCurrentMusicUrl() != null
                    && !MediaManager.getInstance().getCurrentMusicUrl().equals(musicItem.music_url)) {
                if (MediaManager.getInstance().getPlayMode() != PlayMode.MusicThirtySeconds) {
                    EventBus.getDefault().post(new TypedValue(TypedValue.Kind.MUSIC_PREVIEW));
                }
                MediaManager.getInstance().setPlayMode(PlayMode.MusicThirtySeconds);
                MediaManager.getInstance().play(musicItem);
            } else {
                if (MediaManager.getInstance().getPlayerState() == MusicPlayer.PlayState.Stop) {
                    MediaManager.getInstance().setPlayMode(PlayMode.MusicThirtySeconds);
                    MediaManager.getInstance().play(musicItem);
                    EventBus.getDefault().post(new TypedValue(TypedValue.Kind.MUSIC_PREVIEW));
                } else {
                    MediaManager.getInstance().pause();
                }
            }
        } else {
            // Hiding the layout calls Prefs.setScoreF(4) and raises the static tipPending flag
            // shared by all items.
            Prefs.setScoreF(4);
            owner.holder.picMusicFirstLayout.setVisibility(View.GONE);
            PhotoItemView.tipPending = true;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
