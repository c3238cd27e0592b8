package im.best.common.util.media;

import android.util.Log;

import im.best.common.util.music.mode.PlayMode;
import im.best.common.util.music.player.MusicPlayer;
import im.best.model.MusicListItem;
import im.best.service.MediaPlayService;
import im.best.settings.TypedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Coordinates music playback on top of the MusicPlayer singleton. It keeps the play list, current
 * index, play order and mode, and announces changes over EventBus as TypedValue events. Every
 * player call goes through MusicPlayer.getInstance(this), which registers this manager as the
 * listener. onComplete then advances through the list by playOrder, and onDuration stores the
 * total length and posts it. playMode is static, and MusicThirtySeconds turns off both
 * auto-advance and moveToNext.
 */
public class MediaManager implements MusicPlayer.Listener {

    private static MediaManager instance;
    private final String logTag = "MediaManager";

    private String source = "";

    /**
     * Static, so every MediaManager instance shares one mode.
     */
    private static PlayMode playMode = PlayMode.MusicThirtySeconds;
    public static ArrayList<MusicListItem> musicList = new ArrayList<>();

    private List<MusicListItem> playList;
    public static String currentMusicId = "";

    /**
     * Zero-based index into playList of the current track. It changes only when a played song is
     * found in the list, when a track advances, or on reset.
     */
    private int position;
    //播放的总进度
    private long progress;

    private String extra;

    private String ownerId;

    /**
     * An instance field that reset() leaves unchanged.
     */
    private PlayOrder playOrder = PlayOrder.Order_Of_Play;

    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public MediaManager() {

    }

    /**
     * Null songs are ignored. Once playback starts, position is synced only when the song has a
     * music_id.
     */
    private void playSong(MusicListItem songInfo) {
        if (songInfo != null) {
            MusicPlayer.getInstance(this).playMusic(songInfo);
            if (songInfo.music_id != null) {
                findPosition(songInfo);
            }

        }
    }

    /**
     * Takes the first matching entry, so with duplicate ids the earliest wins. If no entry
     * matches, position keeps its old value, and the next auto-advance continues from there.
     */
    private void findPosition(MusicListItem songInfo) {
        for (int i = 0; playList != null && i < playList.size(); i++) {
            if (songInfo.music_id.equals(playList.get(i).music_id)) {
                position = i;
                break;
            }
        }
    }

    public boolean isPlaying() {
        // Any state other than Stop counts as playing.
        return MusicPlayer.getInstance(this).getPlayState() != MusicPlayer.PlayState.Stop;
    }

    public void play(MusicListItem songInfo) {
        playSong(songInfo);
    }

    /**
     * A null or empty list is ignored and the previous list stays. The reference itself is kept,
     * not a copy, and position is not reset here.
     */
    public void setPlayList(List<MusicListItem> playList) {
        if (playList != null && playList.size() > 0) {
            this.playList = playList;
        }
    }

    public void playImmediately(MusicListItem songInfo) {
        playSong(songInfo);
    }

    public MusicListItem getCurrentMusic() {
        return MusicPlayer.getInstance(this).getMusic();
    }

    /**
     * Despite the name, this calls stopIfPlaying, while stop() below calls the player's pause.
     */
    public void pause() {
        MusicPlayer.getInstance(this).stopIfPlaying();
    }

    public void resume() {
        MusicPlayer.getInstance(this).playCurrent();
    }

    /**
     * 暂停播放，确切名称是暂停
     */
    public void stop() {
        MusicPlayer.getInstance(this).pause();
    }

    public MusicPlayer.PlayState getPlayerState() {
        return MusicPlayer.getInstance(this).getStatus();
    }

    /**
     * Reads the id from the player rather than from the static currentMusicId. The player must
     * have a current music, or the dereference fails.
     */
    public String getCurrentMusicId() {
        return MusicPlayer.getInstance(this).getMusic().music_id;
    }

    public String getCurrentMusicUrl() {
        return MusicPlayer.getInstance(this).getMusic().music_url;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The user whose playlist is playing (PlayListActivity).
     */
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Posts PlayModeChanged on every call, even when the mode is unchanged.
     */
    public void setPlayMode(PlayMode playMode) {
        MediaManager.playMode = playMode;
        TypedValue typedValue = new TypedValue(TypedValue.Kind.PlayModeChanged);
        EventBus.getDefault().post(typedValue);
    }

    public PlayOrder getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(PlayOrder playOrder) {
        this.playOrder = playOrder;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Clears only the MediaPlayService flag; playback itself is not touched.
     */
    public void clearServiceFlag() {
        MediaPlayService.bgmPlaying = false;
    }

    @Override
    public void onComplete(MusicListItem musicInfo) {
        // Posted on every completion, including in MusicThirtySeconds mode where nothing follows.
        EventBus.getDefault().post(new TypedValue(TypedValue.Kind.MUSIC_COMPLETED, musicInfo));
        // Without a play list nothing follows. Single_Cycle leaves position unchanged, so the same
        // track plays again.
        if (playMode != PlayMode.MusicThirtySeconds && playList != null) {
            Log.e(logTag, "onCompletion");
            Log.e(logTag, "position:" + position);
            // Sequential order wraps at the end. Example: with 3 tracks, position 2 becomes 3,
            // then resets to 0.
            if (playOrder == PlayOrder.Order_Of_Play) {
                position++;
                //循环播放
                if (position >= playList.size())
                    position = 0;
            } else if (playOrder == PlayOrder.Random_Cycle) {
                //随机播放，跳过当前这首
                Random random = new Random();
                // With a single track, the redraw loop below could never find a different index,
                // so position is left as it is and that track repeats.
                if (playList.size() > 1) {
                    int nextPosition;
                    do {
                        nextPosition = random.nextInt(playList.size());
                    } while (nextPosition == position);
                    position = nextPosition;
                }
            }

            // Under Single_Cycle, or a one-track random list, position is not advanced. It can
            // therefore still point past the end of a shorter list set later, and this check then
            // skips playback.
            if (position < playList.size()) {
                Log.e(logTag, "playList.get(position):" + playList.get(position).toString());

                // MusicChanged is posted before playback of the new track starts.
                TypedValue typedValue = new TypedValue(TypedValue.Kind.MusicChanged, playList.get(position));
                EventBus.getDefault().post(typedValue);
                // Calls the player directly instead of playSong, because position is already
                // correct and needs no findPosition scan.
                MusicPlayer.getInstance(this).playMusic(playList.get(position));
            }
        }

    }

    @Override
    public void onDuration(long duration) {
        //总时长
        this.progress = duration;
        // Stores the total duration in progress and posts it as a string, so 215000 ms is sent as
        // "215000".
        TypedValue typedValue = new TypedValue(TypedValue.Kind.MusicDuration, this.progress + "");
        EventBus.getDefault().post(typedValue);
    }

    /**
     * Returns the stored total duration, not the current play position; getPlaybackPosition gives
     * that.
     */
    public long getProgress() {
        return progress;
    }

    public int getPlaybackPosition() {
        return MusicPlayer.getInstance(this).getPosition();
    }

    /**
     * seek the music to another position
     *
     * @param msec
     */
    public void seekTo(int msec) {
        MusicPlayer.getInstance(this).seekTo(msec);
    }

    public void release() {
        MusicPlayer.getInstance(this).clearMusicId();
    }

    public void reset() {
        MusicPlayer.getInstance(this).stopIfPlaying();
        // Writes the static field directly, so unlike setPlayMode no PlayModeChanged event is
        // posted.
        playMode = PlayMode.MusicThirtySeconds;
        // Leaves a non-null empty list, so onComplete and moveToNext pass their null check but
        // play nothing. playOrder, extra and ownerId are kept.
        playList = new ArrayList<>();
        position = 0;
        progress = 0;
        source = "";
    }

    /**
     * Always moves sequentially, whatever playOrder is. Does nothing in MusicThirtySeconds mode or
     * without a play list.
     */
    public void moveToNext(){
        if (playMode != PlayMode.MusicThirtySeconds && playList != null) {
            Log.e(logTag, "moveToNext");
            Log.e(logTag, "position:" + position);
            position++;
            //循环播放
            if (position >= playList.size())
                position = 0;

            // With an empty list, position becomes 1 and wraps to 0, and 0 < 0 fails, so nothing
            // plays.
            if (position < playList.size()) {
                Log.e(logTag, "playList.get(position):" + playList.get(position).toString());

                TypedValue typedValue = new TypedValue(TypedValue.Kind.MusicChanged, playList.get(position));
                EventBus.getDefault().post(typedValue);
                MusicPlayer.getInstance(this).playMusic(playList.get(position));
            }
        }
    }


    public enum PlayOrder {
        /**
         * 随机播放
         */
        Random_Cycle,
        /**
         * 单曲循环
         */
        Single_Cycle,
        /**
         * 顺序播放
         */
        Order_Of_Play
    }

}
