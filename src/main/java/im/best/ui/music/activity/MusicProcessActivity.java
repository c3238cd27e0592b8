/*
 * Lets the user preview a chosen track and pick a clip from it. It lays out a square photo area
 * above a waveform strip and checks that the track's mp3 is in the app cache, downloading it
 * through Http.getBytes when it is absent. It then starts a single load thread. The loading flag,
 * set in loadMusic, stops onClick from running any of its branches while it is true. The handler
 * receives message 1 when a download fails. The one MediaPlayer is created in onCreate before
 * init, reset and reused on each onResume, and released in onDestroy. On next, the clip bounds
 * come from seekRatio and duration, the cut file path goes into PlayStateHolder's music state, a
 * MUSIC_SELECTED event is posted, and the activity either opens photo processing or finishes.
 */
package im.best.ui.music.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.http.ByteCallback;
import im.best.common.util.http.Http;
import im.best.common.util.media.MediaManager;
import im.best.common.util.media.MusicPlayUtil;
import im.best.model.MusicListItem;
import im.best.settings.TypedValue;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.MusicCutView;
import im.best.ui.base.widget.MusicWaveView;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.picprocess.activity.PicProcessActivity;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the chosen track with its waveform and cut frame. Playback starts once the track exists as
 * a local mp3, and "next" cuts a clip of at most 30 seconds starting at seekRatio.
 */
public class MusicProcessActivity extends BaseActivity implements ByteCallback {
    /**
     * 照片专辑布局，包含照片页以及拍摄页
     */
    private RelativeLayout photoLayout;
    /**
     * 照片
     */
    private ImageView photoView;
    /**
     * 拍摄布局
     */
    private LinearLayout cameraLayout;
    /**
     * 曲线图布局
     */
    private RelativeLayout graphLayout;
    /**
     * 专辑封面图
     */
    private ImageView albumView;
    /**
     * 歌名
     */
    private TextView songNameView;
    /**
     * 歌手名
     */
    private TextView artistNameView;
    /**
     * 下一步按钮
     */
    private TextView nextText;
    /**
     * 重新选歌按钮
     */
    private TextView removeView;
    /**
     * 曲线图控件
     */
    MusicWaveView waveformView;
    /**
     * 裁剪框
     */
    MusicCutView playbackView;
    /**
     * 播放的音乐数据
     */
    File audioFile;
    /**
     * 音乐播放器
     */
    MediaPlayer mediaPlayer;
    /**
     * 音乐数据
     */
    com.semantive.waveformandroid.waveform.a.g soundFile;
    /**
     * 播放进度控制器
     */
    Handler handler;
    /**
     * 音乐播放位移
     */
    int seekPosition;
    /**
     * 播放剪裁框移动标示
     */
    ImageView cursorView;
    /**
     * 左剪裁表示
     */
    int cutLeft;
    /**
     * 右剪裁标示
     */
    int cutRight;
    /**
     * 音乐长度
     */
    int duration;
    /**
     * 起始剪裁位置
     */
    float seekRatio;
    /**
     * 结束剪裁位置
     */
    private float endFraction;
    /**
     * 曲线图宽度，30 秒为半屏
     */
    int waveformWidth;
    /**
     * 拖动曲线图时手指与其左边的距离，以及按下的位置
     */
    int touchOffsetX;
    int downX;
    /**
     * 拖动后动画结束时重新开始
     */
    boolean dragged = false;
    /**
     * 1/3 屏幕
     */
    float thirdScreenWidth;
    /**
     * 来自哪里
     */
    public static int caller;
    /**
     * log tag
     */
    private final String logTag = "MusicProcessActivity";
    /**
     * 初始状态
     */
    private final int stateIdle = 0x0;
    /**
     * 剪裁状态
     */
    private final int stateCut = 0x1;
    /**
     * 记录状态
     */
    private final int stateRecord = 0x2;
    /**
     * 播放状态
     */
    private final int statePlay = 0x3;

    /**
     * Set true in loadMusic. While it is true, onClick ignores every button and the back key skips
     * the extra onPause call.
     */
    boolean loading = false;
    boolean paused = false;

    /**
     * Order matters: the handler must exist before loadMusic, because a failed download posts to
     * it. The views must be bound first too, because loadMusic fills the album, artist and song
     * views.
     */
    private void init() {
        seekRatio = 0.0f;
        thirdScreenWidth = DisplayUtil.getScreenWidth(this) / 3;
        handler = new MusicProgressHandler(this);
        this.bindViews();
        this.loadMusic();
    }

    private void bindViews() {
        nextText = (TextView)findViewById(R.id.music_next);
        photoLayout = (RelativeLayout)findViewById(R.id.music_photo_layout);
        photoView = (ImageView)findViewById(R.id.music_photo);
        graphLayout = (RelativeLayout)findViewById(R.id.music_graph_layout);
        cameraLayout = (LinearLayout)findViewById(R.id.music_camera_view_layout);
        albumView = (ImageView)findViewById(R.id.music_item_album);
        songNameView = (TextView)findViewById(R.id.music_item_songname);
        artistNameView = (TextView)findViewById(R.id.music_item_artistname);
        removeView  = (TextView)findViewById(R.id.music_item_remove);
        // The remove button, which leads back to search, is hidden only when fromActivity is
        // "MusicDetailActivity". A missing extra is treated like any other caller.
        String from = this.getIntent().getStringExtra("fromActivity");
        if (from!= null && from.equals("MusicDetailActivity")) {
            removeView.setVisibility(View.GONE);
        }
        else {
            removeView.setVisibility(View.VISIBLE);
        }
        playbackView = (MusicCutView)findViewById(R.id.music_cut_view);
        cursorView = (ImageView)findViewById(R.id.music_move_icon);
        int startHeight = DisplayUtil.dpToPx(this, 40);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPhotoSize(), getPhotoSize());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(0, startHeight, 0, 0);
        photoLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPhotoSize(), getPhotoSize());
        photoView.setLayoutParams(params);
        int graphHeight = DisplayUtil.dpToPx(this, 52);
        RelativeLayout.LayoutParams graphParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, graphHeight);
        graphParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The 52 dp graph strip starts just below the photo square. With a 1080 px photo and 40 dp
        // equal to 120 px at density 3, it starts at 1200 px.
        graphParams.setMargins(0, startHeight + getPhotoSize(), 0, 0);
        graphLayout.setLayoutParams(graphParams);
        waveformView = (MusicWaveView)findViewById(R.id.music_waveformview);
        // Drag handling is attached to the cut frame, not to the waveform view under it.
        playbackView.setOnTouchListener(new WaveformTouchListener(this));
        nextText.setOnClickListener(this);
        removeView.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
    }

    /**
     * The photo is a square as wide as the screen.
     */
    private int getPhotoSize() {
        return getWidth2();
    }

    private void loadMusic() {
        loading = true;
        // The cache name is songId + ".mp3" in the cache dir. onSuccess must save under the same
        // name so the next open finds the file here.
        audioFile = new File(getCacheDir().getAbsolutePath() + "/" + PlayStateHolder.getMusicState().getMusic().getSongId() + ".mp3");
        if (!audioFile.exists()) {
            Toast.makeText(this, "音乐正在下载中...", Toast.LENGTH_SHORT).show();
            Http.getBytes(PlayStateHolder.getMusicState().getMusic().getListenFile(), this);
        }
        else {
            // playbackThread is a single Thread object, and a Thread may be started only once.
            // Only one of this call or the one in onSuccess may run per activity
            // instance.
            playbackThread.start();
        }
        // The labels are filled at once, whether the mp3 is cached or still downloading.
        MusicListItem track = PlayStateHolder.getMusicState().getMusic();
        Glide.with(this).load(track.getAlbumLogo()).into(albumView);
        artistNameView.setText(track.getArtistName());
        songNameView.setText(track.getSongName());
        caller = getIntent().getIntExtra("caller", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music);
        MediaManager.getInstance().reset();
        // Made here, before the load thread can start, so the thread always finds a player.
        mediaPlayer = new MediaPlayer();
        this.init();
    }

    Thread playbackThread = new MusicLoadThread(this);

    @Override
    public void onSuccess(String url, byte[] data) {
        Log.e("file", "download success");
        boolean saveSuccess = AppUtils.writeBytesToFile(getCacheDir().getAbsolutePath(), PlayStateHolder.getMusicState().getMusic().getSongId() + ".mp3", data);
        if (saveSuccess) {
            Log.e("file", "saveSuccess");
            playbackThread.start();
        }
        else {
            Log.e("file", "file download fail");
            // As for a file that does not load: no waveform, but the buttons work again.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while not loading pauses the player and the cursor sweep through onPause. The
        // default handling then closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!loading) {
                this.onPause();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFailure() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View view) {
        if (!loading) {
            int id = view.getId();
            if (id == R.id.music_next) {
                /**
                 * 写死30秒
                 */
                endFraction = (seekRatio + (float)30000 / duration) > 1.0f ? 1.0f : seekRatio + (float)30000 / duration;
                // cutAudioSegment takes fractions of the track, not milliseconds. The path it
                // returns becomes the session's song file.
                String cutPath = MusicPlayUtil.cutAudioSegment(audioFile.getAbsolutePath(), seekRatio, endFraction);
                PlayStateHolder.getMusicState().setSongFilePath(cutPath);
                PlayStateHolder.getMusicState().setIS_MUSIC_COMPLETE(false);
                TypedValue event = new TypedValue(TypedValue.Kind.MUSIC_SELECTED);
                EventBus.getDefault().post(event);
                // Caller 1 with a photo opens PicProcessActivity with from=3 and then finishes.
                // Without a photo it shows a toast and returns, so this screen stays open even
                // though the cut file and the event already exist.
                if (caller == 1) {
                    if (PlayStateHolder.getMusicState().hasPhoto()) {
                        Intent intent = new Intent();
                        intent.setClass(this, PicProcessActivity.class);
                        intent.putExtra("from", 3);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                finish();
            }
            else if (id == R.id.music_item_remove) {
                // Reselecting a song opens search, clears the whole shared play state, then closes
                // this screen.
                Intent intent = new Intent(this, MusicSearchActivity.class);
                startActivity(intent);
                PlayStateHolder.reset();
                finish();
            }
            else if (id == R.id.music_camera_view_layout) {
                Intent intent = new Intent();
                // API 21 and above use Camera2Activity, older versions CameraActivity. Both get
                // caller 5.
                if (Build.VERSION.SDK_INT >= 21) {
                    intent.setClass(this, Camera2Activity.class);
                    intent.putExtra("caller", 5);
                } else {
                    intent.setClass(this, CameraActivity.class);
                    intent.putExtra("caller", 5);
                }
                startActivity(intent);
            }
        }
        // super.onClick runs for every click, including clicks ignored while loading.
        super.onClick(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.onPaused();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // Tells the cut frame that playback stopped, so it matches the paused player.
        playbackView.setIsPlay(false);
    }

    @Override
    protected void onResume() {
        // Playback runs only when the session has a photo and a local file path. Otherwise the
        // player stays unprepared. The one player made in onCreate is reset and reused.
        if (PlayStateHolder.getMusicState().hasPhoto()) {
            Log.e(logTag, "onResume" + PlayStateHolder.getMusicState().getMusic().getLocalFilePath());
            if (PlayStateHolder.getMusicState().getMusic().getLocalFilePath() != null) {
                try {
                    // reset returns the player to its idle state, so setDataSource is valid on
                    // every resume, even after an earlier prepare.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(PlayStateHolder.getMusicState().getMusic().getLocalFilePath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // The seek comes after start, so playback resumes from seekPosition rather
                    // than from zero.
                    mediaPlayer.seekTo(seekPosition);
                    this.updatePlayTime();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A filtered photo replaces the camera prompt in the photo area.
            if (PlayStateHolder.getMusicState().getFilterPhoto() != null) {
                photoView.setImageBitmap(PlayStateHolder.getMusicState().getFilterPhoto());
                cameraLayout.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super, so it must not be touched after this point.
        mediaPlayer.release();
        super.onDestroy();
    }

    final void updatePlayTime() {
        // Puts the cursor at a quarter of the screen width, centred on its own width, then slides
        // it by half the screen over 30 s, the same span as the fixed clip. On a 1080 px screen
        // with a 40 px cursor, the left margin is 250 px and the travel is 520 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
        params.leftMargin = DisplayUtil.getScreenWidth(this) / 4 - cursorView.getWidth() / 2;
        cursorView.setLayoutParams(params);
        // Clearing first means a restart from onResume replaces a running sweep instead of
        // stacking a second one.
        cursorView.clearAnimation();
        cursorView.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, DisplayUtil.getScreenWidth(this) * 2 / 4 - cursorView.getWidth() / 2, 0, 0);
        Interpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setDuration(30000);
        animation.setAnimationListener(new ProgressAnimationListener(this));
        cursorView.startAnimation(animation);
    }

    /**
     * Stops only the cursor sweep. The player itself is paused by onPause.
     */
    final void onPaused() {
        cursorView.clearAnimation();
    }
}
