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
import im.best.common.util.ApiHelper;
import im.best.common.util.ScreenUtil;
import im.best.common.util.http.HttpCallback;
import im.best.common.util.http.HttpClient;
import im.best.common.util.imgloader.AvatarLoadListener;
import im.best.common.util.player.MusicPlayer;
import im.best.common.util.player.PlayerAction;
import im.best.event.BusEvent;
import im.best.message.CollectEvent;
import im.best.model.Song;
import im.best.model.UserSession;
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
 * Shows one user's playlist with a header holding the album pager and player controls. The list is
 * fetched from /playlist/get/1.0 on every resume, and results reach the UI only through messages
 * on the main-thread handler.
 */
public class PlayListActivity extends BaseActivity implements HttpCallback {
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
    private Animation rotateAnimation;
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
        Handler handler;
        HandlerThread handlerThread;
        ProgressTicker ticker;
    }
    private View headView;
    private int albumSize;
    private PlayListViewPagerAdapter pagerAdapter;
    private PlayListAdapter listAdapter;

    PlayListSelectPopupWindow selectPopup;
    private boolean isOwner;
    String userId;
    private Map<String, String> requestParams;
    String musicId;
    String from;
    Handler handler;
    private final String tag = "PlayListActivity";
    ArrayList<Song> songs = new ArrayList<>();
    Map<String, Integer> songIndexMap = new HashMap<>();
    ViewHolder viewHolder = null;

    Intent intent;
    private String userName;
    private String avatarId;
    boolean userSwitched = false;
    private boolean playing;
    private boolean resumed = false;
    private boolean pendingPlay = false;
    int currentIndex = -1;
    int selectedIndex = -1;
    boolean hasPlayed = false;
    /* *************************************************************************
     * UI
     * *************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_detail);
        ButterKnife.bind(this);
        intent = getIntent();
        userId = intent.getStringExtra("user_id");
        musicId = intent.getStringExtra("music_id");
        from = intent.getStringExtra("from");
        requestParams = new HashMap<>();
        // Only a user_id from the intent is sent. The session-user fallback in the else branch is
        // kept locally but never added to the request.
        if (userId != null) requestParams.put("user_id", userId);
        else userId = UserSession.current().user_id;
        if (musicId != null) {
            requestParams.put("music_id", musicId);
        }
        // A non-null "from" overrides the intent: the playlist owner and song come from the
        // player, replacing any user_id set above. This musicId is not added to requestParams.
        if (from != null) {
            userId = MusicPlayer.getInstance().getOwnerId();
            requestParams.put("user_id", userId);
            musicId = MusicPlayer.getInstance().getCurrentSong().music_id;
        }
        initViews();
    }

    private void initViews() {
        handler = new MessageHandler(this);
        albumSize = ScreenUtil.getScreenWidth(this);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.music_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        playlistdetailBack.setOnClickListener(new BackClickListener(this));

    }

    private View.OnClickListener onClickListener = new PlayClickListener(this);

    final void initHeadView() {
        if(viewHolder == null) {
            headView = LayoutInflater.from(PlayListActivity.this).inflate(R.layout.playlist_items_headview, null);
            viewHolder = new ViewHolder(headView);
            // The progress ticker runs on this thread, so the one-second reposts never wait on the
            // main looper.
            viewHolder.handlerThread = new HandlerThread("musicHeadView");
            viewHolder.handlerThread.start();
            viewHolder.handler = new Handler(viewHolder.handlerThread.getLooper());



            // The control area is a square as wide as the screen, and the frame is half that,
            // centred. For example, on a 1080 px wide screen that is 1080x1080 and 540x540.
            LinearLayout.LayoutParams controlParams = new LinearLayout.LayoutParams(albumSize, albumSize);
            viewHolder.playlistControlRl.setLayoutParams(controlParams);

            RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(albumSize/2, albumSize/2);
            playParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            playParams.addRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.playlistAlbumFrame.setLayoutParams(playParams);

            viewHolder.playlistHeadviewUserName.setText(userName);
            Glide.with(PlayListActivity.this).load(ApiHelper.getImageUrl(ApiHelper.ImageType.AVATAR, avatarId)).transform(new BitmapTransformation[]{new AvatarLoadListener(PlayListActivity.this)}).into(viewHolder.playlistHeadviewUserAvatar);
            viewHolder.playlistHeadviewUserAvatar.setOnClickListener(new AvatarClickListener(this));
            viewHolder.musicDetailPlayerStateRl.setOnClickListener(new PlayStateClickListener(this));
            viewHolder.playlistAlbumLogo.setAdapter(null);
            viewHolder.playlistAlbumLogo.addOnPageChangeListener(new AlbumPageChangeListener(this));
            viewHolder.playlistAlbumLogo.setOnTouchListener(new AlbumTouchListener(this));
            viewHolder.playlistHeadviewMode.setOnClickListener(new ModeClickListener(this));
            viewHolder.musicSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        }

        // The pager adapter is created only once. On later calls only the list adapter gets the
        // new songs, so setupList must have created listAdapter before a second call.
        if (pagerAdapter == null) {
            pagerAdapter = new PlayListViewPagerAdapter(this, songs);
            viewHolder.playlistAlbumLogo.setAdapter(pagerAdapter);
        } else {
            listAdapter.setSongs(songs);
        }

        if (MusicPlayer.getInstance().getPlayMode() == MusicPlayer.PlayMode.Order_Of_Play) {
            viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_list);
        } else if (MusicPlayer.getInstance().getPlayMode() == MusicPlayer.PlayMode.Single_Cycle) {
            viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_one);
        } else if (MusicPlayer.getInstance().getPlayMode() == MusicPlayer.PlayMode.Random_Cycle) {
            viewHolder.playlistHeadviewModeImg.setImageResource(R.drawable.song_mode_random);
        }
    }
    final void setupList() {
        // A null or empty userId counts as the signed-in user's own list.
        if (userId == null || userId.equals("")) {
            isOwner = true;
        } else {
            isOwner = userId.equals(UserSession.current().user_id);
        }
        if (listAdapter == null) {
            listAdapter = new PlayListAdapter(PlayListActivity.this, songs, isOwner, tag);
            playlistdetailList.setAdapter(listAdapter);
        } else {
            listAdapter.setSongs(songs);
        }
        // The header count check keeps refreshes from adding the header twice. headView must
        // already exist, so initHeadView has to run first.
        if(playlistdetailList.getHeaderViewsCount() == 0)
            playlistdetailList.addHeaderView(headView);
    }

    public void startPlayback(String musicId) {
        MusicPlayer.getInstance().setOwnerId(userId);
        MusicPlayer.getInstance().setActionKind(PlayerAction.ActionKind.MusicListen);
        MusicPlayer.getInstance().setPlaylist(songs);
        playSong(musicId, false);
    }

    public void playSong(String musicId, boolean force) {
        playSongCore(musicId, force, true);
    }

    /**
     * A call with force false that does not follow a resume marks a user switch. The resumed flag
     * is consumed by the first call after onResume, whatever force is.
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
                // get returns null for an id not in the map, and unboxing that null throws
                // NullPointerException. The catch leaves index at -1, which falls through to
                // playFirstSong.
                index = songIndexMap.get(musicId);
            } catch (NullPointerException n) {
            }
            if (index > -1) {
                playing = false;
                viewHolder.musicDetailPlayerState.setImageResource(R.drawable.music_pasue);
                listAdapter.setCurrentMusicId(musicId);
                viewHolder.playlistAlbumLogo.setCurrentItem(index);
                String title = songs.get(index).song_name;
                String player = songs.get(index).artist_name;
                playlistdetailTitleName.setText(title);
                playlistdetailTitlePlayer.setText(player);
                loadAlbumAsync(index);
                // The player is driven only when this list belongs to the player's owner and the
                // song differs or is not playing. With changeCurrent false this step is always
                // skipped, so only the UI is synced.
                if(userId.equals(MusicPlayer.getInstance().getOwnerId()) && (!musicId.equals(MusicPlayer.getInstance().getCurrentMusicId()) || !isCurrentSongPlaying()) && changeCurrent) {
                    MusicPlayer.getInstance().setActionKind(PlayerAction.ActionKind.MusicListen);
                    MusicPlayer.getInstance().play(songs.get(index));
                }
                // The rotation on the new page's view is stopped, and PlayDelayTask runs 500 ms
                // later on the calling thread's looper.
                if (index != currentIndex) {
                    stopAlbumRotation(index);
                    new Handler().postDelayed(new PlayDelayTask(this), 500);
                }
            } else if (index == -1) {
                stopAlbumRotation(0);
                playFirstSong();
            }
        } else {
            playFirstSong();
        }
    }

    /**
     * Requires a non-empty songs list, since get(0) throws on an empty one. The pager gets a new
     * adapter built from the current songs.
     */
    public void playFirstSong() {
        loadAlbumAsync(0);
        listAdapter.setCurrentMusicId("");
        String title = songs.get(0).song_name;
        String player = songs.get(0).artist_name;
        playlistdetailTitleName.setText(title);
        playlistdetailTitlePlayer.setText(player);
        viewHolder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
        pagerAdapter = new PlayListViewPagerAdapter(this, songs);
        viewHolder.playlistAlbumLogo.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        if (musicId == null) {
            musicId = MusicPlayer.getInstance().getCurrentMusicId();
        }
        HttpClient.request(ApiHelper.buildUrl("/playlist/get/1.0"), requestParams, this);
        userSwitched = false;
        resumed = true;
        // Registering here and unregistering in onPause must stay paired, because EventBus throws
        // when an object registers twice.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Clearing musicId makes the next onResume read it again from the player.
        musicId = null;
        EventBus.getDefault().unregister(this);
        stopTicker();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released only when it is idle, so playback continues after this screen
        // closes.
        if (!MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().release();
        }
        super.onDestroy();
    }

    public void resetPlayState() {
        // After a reset, -1 makes the next playSongCore treat any index as a change.
        currentIndex = -1;
        viewHolder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
        int index = viewHolder.playlistAlbumLogo.getCurrentItem();
        MusicPlayer.getInstance().pause();
        stopTicker();
        stopAlbumRotation(index);
    }

    public void loadAlbumAsync(final int index) {
        new Thread(new AlbumLoadTask(this, index))
                .start();
    }

    /* *************************************************************************
     * EventBus
     * *************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CollectEvent event) {
        // Only events carrying this activity's tag are handled, and that tag is the one passed to
        // PlayListAdapter.
        if (event.tag.equals(tag)) {
            listAdapter.setCollected(event.musicId, event.added);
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
    public void onMessage(BusEvent event) {
        if (event.type == BusEvent.EventType.PLAY_SONG) {
            if (((Song) event.data).music_id != null) {
                viewHolder.musicDetailPlayerState.setImageResource(R.drawable.music_pasue);
                playing = true;
                // changeCurrent false, so a song already started by the player is only reflected
                // in the UI, not played again.
                playSongCore(((Song) event.data).music_id, false, false);
                stopTicker();
            }
        } else if (event.type == BusEvent.EventType.START_TICKER) {
            startTicker();
        }
    }
    public void openMusicDetail(String musicId) {
        Intent intent = new Intent(PlayListActivity.this, MusicDetailAcitvity.class);
        intent.putExtra("music_id", musicId);
        startActivity(intent);
    }
    /**
     * True only when the player's current song is in this list and the player reports that it is
     * playing.
     */
    final boolean isCurrentSongPlaying(){
        String currentId = MusicPlayer.getInstance().getCurrentMusicId();
        if (currentId != null){
            int index = -1;
            try {
                index = songIndexMap.get(currentId);
            }catch (NullPointerException N){
            }
            if (index>-1 && MusicPlayer.getInstance().isPlaying()){
                return true;
            }
        }
        return false;
    }

    /**
     * Pages are looked up by a tag equal to their position. Message 4 is sent when the image, the
     * animation or the drawable is not ready, or the image is already animating. Nothing is sent
     * when no page has that tag.
     */
    public void startAlbumRotation() {
        int index = viewHolder.playlistAlbumLogo.getCurrentItem();
        View v = viewHolder.playlistAlbumLogo.findViewWithTag(index);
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
        /**
         * Reschedules itself every 1000 ms, so it keeps running until stopTicker removes it.
         */
        @Override
        public void run() {
            handler.sendEmptyMessage(2);
            viewHolder.handler.postDelayed(viewHolder.ticker, 1000);
        }
    }

    final void startTicker() {
        viewHolder.ticker = new ProgressTicker();
        viewHolder.handler.postDelayed(viewHolder.ticker, 0);
    }

    final void stopTicker() {
        // onPause can run before the first playlist response creates viewHolder, or before any
        // ticker is started.
        if( viewHolder != null && viewHolder.ticker != null) {
            Log.e("PlayListActivity", "remove runnable");
            viewHolder.handler.removeCallbacks(viewHolder.ticker);
        }
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onResponse(String request, JSONObject response) throws JSONException {
        // Failed responses and other requests are ignored.
        if (response.getBoolean("ok") && request.endsWith("/playlist/get/1.0")) {
            ArrayList<Song> newSongs = (ArrayList<Song>) ApiHelper.parseList(response, "items", Song.class);
            // A finishing activity is handled like a missing list and gets message 3.
            if (newSongs == null || isFinishing()) {
                handler.sendEmptyMessage(3);
            } else {
                songs = newSongs;
                // getString throws JSONException when the key is missing, and then message 0 is
                // not sent. Both values are set before message 0.
                userName = response.getString("nickname");
                avatarId = response.getString("avatar_id");
                handler.sendEmptyMessage(0);
            }
        }
    }
}
