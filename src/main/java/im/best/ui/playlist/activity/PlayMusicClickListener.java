/*
 * Starts playback of the song shown in MusicDetailAcitvity. It resets PlayStateHolder, builds a
 * MusicListItem from musicDetail's file URL, name, album logo and artist, stores it as the current
 * music, then opens MusicProcessActivity.
 */
package im.best.ui.playlist.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;
import im.best.model.MusicListItem;
import im.best.ui.music.activity.MusicProcessActivity;

class PlayMusicClickListener implements View.OnClickListener {
    final MusicDetailAcitvity activity;

    PlayMusicClickListener(MusicDetailAcitvity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // reset runs before the new item is stored, so setMusic is the last write to the music
        // state before the activity starts.
        PlayStateHolder.reset();

        MusicListItem playingMusic = new MusicListItem();
        playingMusic.setListenFile(activity.musicDetail.file_url);
        playingMusic.setSongName(activity.musicDetail.song_name);
        playingMusic.setAlbumLogo(activity.musicDetail.album_logo);
        playingMusic.setArtistName(activity.musicDetail.artist_name);
        // The song id is a fresh random UUID on each click rather than musicDetail.music_id, so
        // two clicks on the same song give two different ids.
        playingMusic.setSongId(AppUtils.randomUuid());
        // The source is a fixed tag, the same for every song from this screen.
        playingMusic.setSource("xiami");
        PlayStateHolder.getMusicState().setMusic(playingMusic);
        Intent intent = new Intent(activity, MusicProcessActivity.class);
        // caller 1 and fromActivity "MusicDetailActivity" are fixed extras for every launch from
        // this listener.
        intent.putExtra("caller", 1);
        intent.putExtra("fromActivity", "MusicDetailActivity");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
