/*
 * Shows one user's playlist with a header of album pages, play controls and a progress bar, and
 * keeps it in step with the shared MediaManager player. onCreate reads the playlist and song ids
 * from the intent, onResume posts the playlist request, and onSuccess stores the songs and sends
 * message 0 to handler. Song changes go through playSongCore, which moves the pager, titles and
 * highlight and starts playback only when MediaManager's owner is this playlist. EventBus events,
 * registered between onResume and onPause, sync the view when the player changes songs.
 * ProgressTicker posts progress messages once a second from the header's background looper.
 */
package im.best.ui.playlist.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.message.CollectEvent;
import im.best.model.MusicListItem;
import im.best.model.UserSession;
import im.best.settings.TypedValue;
import im.best.ui.base.BaseActivity;
import im.best.ui.playlist.PopupWindow.PlayListSelectPopupWindow;
import im.best.ui.playlist.adapter.PlayListAdapter;
import im.best.ui.playlist.adapter.PlayListViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the JsonCallback for the playlist request posted in onResume, so onSuccess and onFailure
 * receive its result.
 */
public class PlayListActivity extends BaseActivity implements JsonCallback {
    @Bind(R.id.playlistdetail_title_name)
    TextView playlistdetailTitleName;
    @Bind(R.id.playlistdetail_title_player)
    TextView playlistdetailTitlePlayer;
    @Bind(R.id.playlistdetail_back)
    RelativeLayout playlistdetailBack;
    @Bind(R.id.photo_detail_tab)
    RelativeLayout photoDetailTab;
    @Bind(R.id.playlistdetail_list)
    ListView playlistdetailList;
    /**
     * Loaded once in init with a linear interpolator; refresh starts it on the current page's
     * logo_pics image and stopAlbumRotation clears it.
     */
    private Animation rotateAnimation;
    /**
     * Holds the header's views plus the background looper that drives ProgressTicker, and is
     * created only on the first initHeadView call.
     */
    static class ViewHolder {
        @Bind(R.id.playlist_album_frame)
        ImageView playlistAlbumFrame;
        @Bind(R.id.playlist_album_logo)
        ViewPager playlistAlbumLogo;
        @Bind(R.id.playlist_player_state)
        ImageView musicDetailPlayerState;
        @Bind(R.id.playlist_player_state_rl)
        RelativeLayout musicDetailPlayerStateRl;
        @Bind(R.id.playlist_control_rl)
        RelativeLayout playlistControlRl;
        @Bind(R.id.playlist_headview_user_avatar)
        ImageView playlistHeadviewUserAvatar;
        @Bind(R.id.playlist_headview_user_name)
        TextView playlistHeadviewUserName;
        @Bind(R.id.playlist_headview_mode)
        RelativeLayout playlistHeadviewMode;
        @Bind(R.id.playlist_headview_mode_img)
        ImageView playlistHeadviewModeImg;
        @Bind(R.id.playlist_album_gb)
        ImageView playlistAlbumBg;
        @Bind(R.id.music_seek_bar)
        SeekBar musicSeekBar;
        @Bind(R.id.music_alltime)
        TextView musicTotalTime;
        @Bind(R.id.music_playing_time)
        TextView musicCurrentTime;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        /**
         * handler runs on handlerThread, which initHeadView starts and onDestroy quits; ticker is
         * the one ProgressTicker allowed to repost itself, and it is read and written under the
         * holder's monitor.
         */
        Handler handler;
        HandlerThread handlerThread;
        ProgressTicker ticker;
    }
    private View headView;
    /**
     * Side of the square control area, taken from DisplayUtil.getScreenWidth in init; the album
     * frame gets half of it.
     */
    private int albumSize;
    private PlayListViewPagerAdapter pagerAdapter;
    private PlayListAdapter listAdapter;

    PlayListSelectPopupWindow popupWindow;
    private boolean isOwner;
    String playlistId;
    /**
     * Body of every playlist request in onResume; it is built once in onCreate, so later resumes
     * resend the same user_id and music_id.
     */
    private Map<String, String> requestParams;
    /**
     * Song to show; onPause nulls it so the next onResume takes MediaManager's current song
     * instead.
     */
    String musicId;
    String from;
    /**
     * PlayListHandler created in init; this class sends it messages 0, 2, 3 and 4.
     */
    Handler handler;
    /**
     * Passed to PlayListAdapter and matched against CollectEvent.tag, so only collect events
     * carrying this value are handled here.
     */
    private final String tag = "PlayListActivity";
    ArrayList<MusicListItem> musicList = new ArrayList<>();
    /**
     * Maps music_id to its position in musicList. Looking up an absent id unboxes null and throws
     * NullPointerException, which playSongCore and isPlaying catch so that index stays -1.
     */
    Map<String, Integer> musicIndexMap = new HashMap<>();
    ViewHolder viewHolder = null;

    Intent intent;
    private String userName;
    private String avatarId;
    /**
     * Set by a non-forced playSongCore that is not the first call after resume; onResume clears
     * it.
     */
    boolean userSwitched = false;
    private boolean playing;
    /**
     * True from onResume until the first playSongCore call, which clears it.
     */
    private boolean resumed = false;
    private boolean pendingPlay = false;
    /**
     * -1 means no page, so the next playSongCore treats any index as new and stops its rotation
     * and posts RefreshRunnable.
     */
    int lastPosition = -1;
    int selectedPosition = -1;
    boolean hasPlayed = false;
    /**
     * The player's song when this screen resumed while it was playing; null otherwise.
     */
    MusicListItem playingMusic;
    boolean isSeeking = false;
    boolean skipNextPageChange = false;
    /* *************************************************************************
     * UI
     * *************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_detail);
        ButterKnife.bind(this);
        intent = getIntent();
        // With no user_id extra, the signed-in user's id becomes playlistId but is not put into
        // the request, so that request goes out without user_id.
        playlistId = intent.getStringExtra("user_id");
        musicId = intent.getStringExtra("music_id");
        from = intent.getStringExtra("from");
        requestParams = new HashMap<>();
        if (playlistId != null) requestParams.put("user_id", playlistId);
        else playlistId = UserSession.current().user_id;
        if (musicId != null) {
            requestParams.put("music_id", musicId);
        }
        // A from extra switches to the player's current playlist: the owner id and the current
        // song replace both ids, and in this branch user_id is always sent.
        if (from != null) {
            playlistId = MediaManager.getInstance().getOwnerId();
            requestParams.put("user_id", playlistId);
            musicId = MediaManager.getInstance().getCurrentMusic().music_id;
        }
        init();
    }

    private void init() {
        handler = new PlayListHandler(this);
        albumSize = DisplayUtil.getScreenWidth(this);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.music_rotate);
        // A linear interpolator keeps the album spin at a constant speed instead of easing in and
        // out.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        playlistdetailBack.setOnClickListener(new CloseClickListener(this));

    }

    private View.OnClickListener onClickListener = new PopupItemClickListener(this);

    final void initHeadView() {
        // The header, its holder and its HandlerThread are made only on the first call; later
        // calls just rebuild the pager and set the mode icon.
        if(viewHolder == null) {
            headView = LayoutInflater.from(PlayListActivity.this).inflate(R.layout.playlist_items_headview, null);
            viewHolder = new ViewHolder(headView);
            // The thread's looper backs viewHolder.handler, so ProgressTicker runs off the UI
            // thread.
            viewHolder.handlerThread = new HandlerThread("musicHeadView");
            viewHolder.handlerThread.start();
            viewHolder.handler = new Handler(viewHolder.handlerThread.getLooper());



            // For example, a 1080 px wide screen gives a 1080 x 1080 control area and a 540 x 540
            // album frame centred in it.
            LinearLayout.LayoutParams controlParams = new LinearLayout.LayoutParams(albumSize, albumSize);
            viewHolder.playlistControlRl.setLayoutParams(controlParams);

            RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(albumSize/2, albumSize/2);
            playParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            playParams.addRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.playlistAlbumFrame.setLayoutParams(playParams);

            viewHolder.playlistHeadviewUserName.setText(userName);
            // userName and avatarId must already be set by onSuccess, since the name and the
            // circle-cropped avatar are drawn from them here.
            Glide.with(PlayListActivity.this).load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, avatarId)).transform(new BitmapTransformation[]{new CircleCropTransformation(PlayListActivity.this)}).into(viewHolder.playlistHeadviewUserAvatar);
            viewHolder.playlistAlbumLogo.setAdapter(null);
        }

        // On later calls the pager adapter is rebuilt with the new songs and the list adapter also
        // gets them, so setupList must have created listAdapter before a second call.
        if (pagerAdapter == null) {
            pagerAdapter = new PlayListViewPagerAdapter(this, musicList);
            viewHolder.playlistAlbumLogo.setAdapter(pagerAdapter);
        } else {
            listAdapter.setSongs(musicList);
            pagerAdapter = new PlayListViewPagerAdapter(this, musicList);
            viewHolder.playlistAlbumLogo.setAdapter(pagerAdapter);
            // Resetting lastPosition makes the next playSongCore stop the rotation and post
            // RefreshRunnable for whatever page it selects.
            lastPosition = -1;
        }

        // Any play order other than these three leaves the icon as it was.
        if (MediaManager.getInstance().getPlayOrder() == MediaManager.PlayOrder.Order_Of_Play) {
            viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_list);
        } else if (MediaManager.getInstance().getPlayOrder() == MediaManager.PlayOrder.Single_Cycle) {
            viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_one);
        } else if (MediaManager.getInstance().getPlayOrder() == MediaManager.PlayOrder.Random_Cycle) {
            viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_random);
        }
    }
    final void setupList() {
        // A null or empty playlistId counts as the signed-in user's own list.
        if (playlistId == null || playlistId.equals("")) {
            isOwner = true;
        } else {
            isOwner = playlistId.equals(UserSession.current().user_id);
        }
        // The first call creates the adapter with isOwner as it stands at that moment; later calls
        // only hand over the new list.
        if (listAdapter == null) {
            listAdapter = new PlayListAdapter(PlayListActivity.this, musicList, isOwner, tag);
            playlistdetailList.setAdapter(listAdapter);
        } else {
            listAdapter.setSongs(musicList);
        }
        // The count check keeps repeated calls from adding the same header twice.
        if(playlistdetailList.getHeaderViewsCount() == 0)
            playlistdetailList.addHeaderView(headView);
    }

    /**
     * Header and list, built by message 0 once the playlist has arrived.
     */
    final void initViews() {
        initHeadView();
        setupList();
    }

    /**
     * The page-change listener is cleared first, since message 0 runs again on every resume.
     */
    final void initListeners() {
        viewHolder.playlistHeadviewUserAvatar.setOnClickListener(new ShareClickListener(this));
        viewHolder.musicDetailPlayerStateRl.setOnClickListener(new PlayPauseClickListener(this));
        viewHolder.playlistAlbumLogo.clearOnPageChangeListeners();
        viewHolder.playlistAlbumLogo.addOnPageChangeListener(new PageChangeListener(this));
        viewHolder.playlistAlbumLogo.setOnTouchListener(new EmptyTouchListener(this));
        viewHolder.playlistHeadviewMode.setOnClickListener(new PlayModeClickListener(this));
        viewHolder.musicSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
    }

    /**
     * Shows the title, artist and highlight of musicId, which must be in musicIndexMap.
     */
    final void updateCurrentMusic() {
        int index = musicIndexMap.get(musicId);
        playlistdetailTitleName.setText(musicList.get(index).song_name);
        playlistdetailTitlePlayer.setText(musicList.get(index).artist_name);
        listAdapter.setPlayingId(musicId);
    }

    final void updateBackground() {
        // Same precondition as updateCurrentMusic; the blurred background is built on a new
        // thread.
        loadAlbumAsync(musicIndexMap.get(musicId));
    }

    public void play(String musicId) {
        // Setting the owner first lets the owner check in playSongCore pass, so MediaManager.play
        // is reached unless this song is already playing from this list.
        MediaManager.getInstance().setOwnerId(playlistId);
        MediaManager.getInstance().setPlayMode(PlayMode.MusicListen);
        MediaManager.getInstance().setPlayList(musicList);
        // force is false, so any call except the first after resume marks userSwitched.
        locateAndPlay(musicId, false);
    }

    public void onSongClick(String musicId) {
        play(musicId);
    }

    final void searchMusic(String musicId) {
        // Opens the song's detail screen rather than playing it.
        onSongSearchClick(musicId);
    }

    public void locateAndPlay(String musicId, boolean force) {
        // changeCurrent true lets playSongCore start playback; the EventBus path passes false, so
        // a player-driven change only updates the view.
        playSongCore(musicId, force, true);
    }

    /**
     * Moves the header and list to musicId. For example, with musicList [a, b, c] and musicId b,
     * index 1 selects page 1, shows b's title and artist and loads its background; if the player
     * belongs to this playlist and b isn't already playing from it, b is played. A null or unknown
     * id falls back to playFirstSong.
     */
    public void playSongCore(String musicId, boolean force, boolean changeCurrent) {
        if (!force) {
            if (!resumed) {
                userSwitched = true;
            }
        }
        if (resumed) {
            resumed = false;
        }
        if (musicId != null) {
            int index = -1;
            try {
                index = musicIndexMap.get(musicId);
            } catch (NullPointerException n) {
            }
            if (index > -1) {
                playing = false;
                viewHolder.musicDetailPlayerState.setImageResource(R.drawable.music_pasue);
                listAdapter.setPlayingId(musicId);
                viewHolder.playlistAlbumLogo.setCurrentItem(index);
                String title = musicList.get(index).song_name;
                String player = musicList.get(index).artist_name;
                playlistdetailTitleName.setText(title);
                playlistdetailTitlePlayer.setText(player);
                loadAlbumAsync(index);
                // Playback needs all three: the player's owner is this playlist, the song differs
                // from the current one or nothing from this list plays, and the caller allows
                // changing the current song.
                if(playlistId.equals(MediaManager.getInstance().getOwnerId()) && (!musicId.equals(MediaManager.getInstance().getCurrentMusicId()) || !isPlaying()) && changeCurrent) {
                    MediaManager.getInstance().setPlayMode(PlayMode.MusicListen);
                    MediaManager.getInstance().play(musicList.get(index));
                }
                // The rotation on the new page's view is stopped, and RefreshRunnable runs 500 ms
                // later on the calling thread's looper.
                if (index != lastPosition) {
                    stopAlbumRotation(index);
                    new Handler().postDelayed(new RefreshRunnable(this), 500);
                }
            } else if (index == -1) {
                // An id missing from musicIndexMap stops the first page's rotation and shows the
                // first song without playing it.
                stopAlbumRotation(0);
                playFirstSong();
            }
        } else {
            playFirstSong();
        }
    }

    /**
     * Shows the first song, if the list has one. The pager gets a new adapter built from the
     * current songs.
     */
    public void playFirstSong() {
        // An empty list leaves the header exactly as it was.
        if (musicList.isEmpty()) return;
        loadAlbumAsync(0);
        listAdapter.setPlayingId("");
        String title = musicList.get(0).song_name;
        String player = musicList.get(0).artist_name;
        playlistdetailTitleName.setText(title);
        playlistdetailTitlePlayer.setText(player);
        // The play icon is shown because nothing is started here; the pager then gets a new
        // adapter built from the current songs.
        viewHolder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
        pagerAdapter = new PlayListViewPagerAdapter(this, musicList);
        viewHolder.playlistAlbumLogo.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        // After onPause musicId is null, so each return to this screen shows the player's current
        // song.
        if (musicId == null) {
            musicId = MediaManager.getInstance().getCurrentMusicId();
        }
        playingMusic = MediaManager.getInstance().isPlaying() ? MediaManager.getInstance().getCurrentMusic() : null;
        // Runs on every resume, so the playlist is reloaded each time, and the reply arrives in
        // onSuccess.
        Http.post(AppUtils.buildApiUrl("/playlist/get/1.0"), requestParams, this);
        userSwitched = false;
        // Marks the next playSongCore as the first after this resume, so that call won't set
        // userSwitched.
        resumed = true;
        EventBus.getDefault().register(this);
        // Before the first reply viewHolder is null, and startTicker needs its handler.
        if (viewHolder != null && MediaManager.getInstance().isPlaying()) {
            startTicker();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        musicId = null;
        // Unregistered here to balance the register in onResume, which runs again on each return.
        EventBus.getDefault().unregister(this);
        stopTicker();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released only when nothing is playing, so leaving during playback keeps
        // the music going.
        if (!MediaManager.getInstance().isPlaying()) {
            MediaManager.getInstance().release();
        }
        if (viewHolder != null) {
            // Ends the header's looper, and ticks still queued on it do not run.
            viewHolder.handlerThread.quit();
        }
        super.onDestroy();
    }

    public void pause() {
        // With lastPosition at -1, the next playSongCore posts the rotation refresh again for any
        // page.
        lastPosition = -1;
        viewHolder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
        int index = viewHolder.playlistAlbumLogo.getCurrentItem();
        MediaManager.getInstance().pause();
        stopTicker();
        stopAlbumRotation(index);
    }

    /**
     * Each call starts its own thread, so calls made in quick succession can run at the same time.
     */
    public void loadAlbumAsync(final int index) {
        new Thread(new BlurBackgroundRunnable(this, index))
                .start();
    }

    /* *************************************************************************
     * EventBus
     * *************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CollectEvent event) {
        // Events whose tag differs from this screen's tag are ignored.
        if (event.tag.equals(tag)) {
            listAdapter.setSongCollected(event.position, event.added);
            // The toast text differs for an added song and a removed one.
            String hint;
            if (event.added) {
                hint = "已添加到我的歌单";
            } else {
                hint = "移除成功";
                if (isOwner) {
                }
            }
            Toast.makeText(PlayListActivity.this, hint, Toast.LENGTH_SHORT).show();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TypedValue event) {
        // The header exists only once message 0 has run.
        if (viewHolder == null) return;
        // MusicChanged syncs the view to the player's new song without restarting playback,
        // because changeCurrent is false, and then stops the ticker; MusicDuration starts it
        // again.
        if (event.code == TypedValue.Kind.MusicChanged) {
            if (((MusicListItem) event.payload).music_id != null) {
                viewHolder.musicDetailPlayerState.setImageResource(R.drawable.music_pasue);
                playing = true;
                playSongCore(((MusicListItem) event.payload).music_id, false, false);
                stopTicker();
            }
        } else if (event.code == TypedValue.Kind.MusicDuration) {
            startTicker();
        }
    }
    public void onSongSearchClick(String musicId) {
        Intent intent = new Intent(PlayListActivity.this, MusicDetailAcitvity.class);
        intent.putExtra("music_id", musicId);
        startActivity(intent);
    }
    final boolean isPlaying(){
        // True only when the player's current song is in this playlist and MediaManager reports
        // playing; a null id or an id from another list gives false.
        String currentId = MediaManager.getInstance().getCurrentMusicId();
        if (currentId != null){
            int index = -1;
            try {
                index = musicIndexMap.get(currentId);
            }catch (NullPointerException N){
            }
            if (index>-1 && MediaManager.getInstance().isPlaying()){
                return true;
            }
        }
        return false;
    }

    public void refresh() {
        int index = viewHolder.playlistAlbumLogo.getCurrentItem();
        // Pages are found by a tag equal to their position in the pager.
        View v = viewHolder.playlistAlbumLogo.findViewWithTag(index);
        // The spin starts only on a page image that has a drawable and no running animation, and
        // every other case sends message 4 to handler; if the page view isn't found, nothing
        // happens.
        if (v != null) {
            ImageView im = (ImageView) v.findViewById(R.id.logo_pics);
            if (im != null) {
                if (rotateAnimation != null){
                    if (im.getAnimation() == null){
                        Drawable d = im.getDrawable();
                        if (d != null) {
                            im.startAnimation(rotateAnimation);
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }  else {
                    handler.sendEmptyMessage(4);
                }
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    public void stopAlbumRotation(int index) {
        // Finds the page by position tag, as refresh does; a page whose view is not found is
        // skipped.
        View item = viewHolder.playlistAlbumLogo.findViewWithTag(index);
        if (item != null) {
            ImageView logoPics = (ImageView) item.findViewById(R.id.logo_pics);
            if (logoPics != null) {
                logoPics.clearAnimation();
            }
        }
    }
    // Requests a progress update every second on the head view's handler thread
    class ProgressTicker implements Runnable {
        @Override
        public void run() {
            // Message 2 goes to handler on every tick.
            handler.sendEmptyMessage(2);
            // Checking under the holder's lock stops a ticker that stopTicker has removed or
            // replaced. For example, if stopTicker runs during a tick, ticker is null, so this run
            // posts nothing further.
            synchronized (viewHolder) {
                if (viewHolder.ticker == this) {
                    viewHolder.handler.postDelayed(this, 1000);
                }
            }
        }
    }

    final void startTicker() {
        // Stopping first clears the old ticker, so it no longer reposts; the new ticker runs at
        // once and then every 1000 ms.
        stopTicker();
        viewHolder.ticker = new ProgressTicker();
        viewHolder.handler.postDelayed(viewHolder.ticker, 0);
    }

    final void stopTicker() {
        // Does nothing before the header exists or when no ticker is set.
        if( viewHolder != null && viewHolder.ticker != null) {
            Log.e("PlayListActivity", "remove runnable");
            synchronized (viewHolder) {
                viewHolder.handler.removeCallbacks(viewHolder.ticker);
                viewHolder.ticker = null;
            }
        }
    }
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(String request, JSONObject response) throws JSONException {
        // Only successful replies to the playlist request are handled.
        if (response.getBoolean("ok") && request.endsWith("/playlist/get/1.0")) {
            ArrayList<MusicListItem> newSongs = (ArrayList<MusicListItem>) AppUtils.parseNestedList(response, "items", MusicListItem.class);
            // A null parse or a finishing activity sends message 3 and leaves musicList as it was.
            if (newSongs == null || isFinishing()) {
                handler.sendEmptyMessage(3);
            } else {
                // musicList is replaced, not filled, so the adapters see the new songs only after
                // initHeadView and setupList pass them on.
                musicList = newSongs;
                userName = response.getString("nickname");
                avatarId = response.getString("avatar_id");
                // userName and avatarId are set before message 0 is sent, because the header built
                // afterwards shows them.
                handler.sendEmptyMessage(0);
            }
        }
    }
}
