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
import im.best.app.AppConfig;
import im.best.app.BusEvent;
import im.best.common.util.ApiHelper;
import im.best.common.util.AppSession;
import im.best.common.util.ScreenUtil;
import im.best.common.util.media.AppInitializer;
import im.best.common.util.media.MusicPlayer;
import im.best.common.util.net.DownloadCallback;
import im.best.common.util.net.HttpClient;
import im.best.model.MusicTrack;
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
 * a local mp3, and "next" cuts a clip of at most 30 seconds starting at startFraction.
 */
public class MusicProcessActivity extends BaseActivity implements DownloadCallback {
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
    MusicWaveView waveView;
    /**
     * 裁剪框
     */
    MusicCutView cutView;
    /**
     * 播放的音乐数据
     */
    File musicFile;
    /**
     * 音乐播放器
     */
    MediaPlayer mediaPlayer;
    /**
     * 音乐数据
     */
    com.semantive.waveformandroid.waveform.a.g waveform;
    /**
     * 播放进度控制器
     */
    Handler progressHandler;
    /**
     * 音乐播放位移
     */
    int seekPosition;
    /**
     * 播放剪裁框移动标示
     */
    ImageView moveIcon;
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
    int trackDuration;
    /**
     * 起始剪裁位置
     */
    float startFraction;
    /**
     * 结束剪裁位置
     */
    private float endFraction;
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
     * Set in loadMusic. While true, onClick ignores all three buttons and the back key does not
     * call onPause; super.onClick still runs.
     */
    boolean busy = false;
    boolean paused = false;

    private void init() {
        startFraction = 0.0f;
        // Integer division happens before the float assignment, so a width of 1080 or 1081 both
        // give 360.
        thirdScreenWidth = ScreenUtil.getScreenWidth(this) / 3;
        progressHandler = new UpdateHandler(this);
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
        // The remove button is hidden only when opened from "MusicDetailActivity"; any other or
        // missing value shows it.
        String from = this.getIntent().getExtras().getString("fromActivity");
        if (from!= null && from.equals("MusicDetailActivity")) {
            removeView.setVisibility(View.GONE);
        }
        else {
            removeView.setVisibility(View.VISIBLE);
        }
        cutView = (MusicCutView)findViewById(R.id.music_cut_view);
        moveIcon = (ImageView)findViewById(R.id.music_move_icon);
        int startHeight = ScreenUtil.dpToPx(this, 40);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPhotoSize(), getPhotoSize());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(0, startHeight, 0, 0);
        photoLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPhotoSize(), getPhotoSize());
        photoView.setLayoutParams(params);
        int graphHeight = ScreenUtil.dpToPx(this, 52);
        RelativeLayout.LayoutParams graphParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, graphHeight);
        graphParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Places the waveform directly under the photo: 40dp of top margin plus the square photo
        // size.
        graphParams.setMargins(0, startHeight + getPhotoSize(), 0, 0);
        graphLayout.setLayoutParams(graphParams);
        waveView = (MusicWaveView)findViewById(R.id.music_waveformview);
        cutView.setOnTouchListener(new CutTouchListener(this));
        nextText.setOnClickListener(this);
        removeView.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
    }

    private void loadMusic() {
        busy = true;
        // The cache name is songId + ".mp3" in AppConfig.cacheDir. onDownloadComplete must save
        // under the same name so the next open finds the file here.
        musicFile = new File(AppConfig.cacheDir + "/" + AppSession.getInstance().getMusic().getSongId() + ".mp3");
        if (!musicFile.exists()) {
            Toast.makeText(this, "音乐正在下载中...", Toast.LENGTH_SHORT).show();
            HttpClient.download(AppSession.getInstance().getMusic().getListenFile(), this);
        }
        else {
            // playbackThread is a single Thread object, and a Thread may be started only once.
            // Only one of this call or the one in onDownloadComplete may run per activity
            // instance.
            playbackThread.start();
        }
        MusicTrack track = AppSession.getInstance().getMusic();
        Glide.with(this).load(track.getAlbumLogo()).into(albumView);
        artistNameView.setText(track.getArtistName());
        songNameView.setText(track.getSongName());
        // Stored in a static field, so the value is shared by every instance of this screen.
        // Missing extra gives 0; only 1 leads on to PicProcessActivity.
        caller = getIntent().getIntExtra("caller", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music);
        MusicPlayer.getInstance().init();
        this.init();
    }

    /**
     * A field initializer, so the thread exists before onCreate reaches loadMusic.
     */
    Thread playbackThread = new PlaybackThread(this);

    @Override
    public void onDownloadComplete(String url, byte[] data) {
        Log.e("file", "download success");
        // Must match the file name built in loadMusic.
        boolean saveSuccess = ApiHelper.saveFile(AppConfig.cacheDir, AppSession.getInstance().getMusic().getSongId() + ".mp3", data);
        if (saveSuccess) {
            Log.e("file", "saveSuccess");
            playbackThread.start();
        }
        else {
            Log.e("file", "file download fail");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!busy) {
                // Calls onPause directly before super handles back, which also stops the moving
                // icon and pauses playback.
                this.onPause();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDownloadError() {
    }

    @Override
    public void onClick(View view) {
        if (!busy) {
            int id = view.getId();
            if (id == R.id.music_next) {
                /**
                 * 写死30秒
                 */
                endFraction = (startFraction + (float)30000 / trackDuration) > 1.0f ? 1.0f : startFraction + (float)30000 / trackDuration;
                String cutPath = AppInitializer.cutMusic(musicFile.getAbsolutePath(), startFraction, endFraction);
                AppSession.getInstance().setSongFilePath(cutPath);
                AppSession.getInstance().setIS_MUSIC_COMPLETE(false);
                BusEvent event = new BusEvent();
                event.type = BusEvent.EventType.MUSIC_SELECTED;
                EventBus.getDefault().post(event);
                // With caller 1 a photo is required; without one the screen stays open, since the
                // return skips finish().
                if (caller == 1) {
                    if (AppSession.getInstance().hasPhoto()) {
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
                Intent intent = new Intent(this, MusicSearchActivity.class);
                startActivity(intent);
                // The session is cleared after the search screen is launched, so the chosen track
                // and photo do not carry over.
                AppSession.clear();
                finish();
            }
            else if (id == R.id.music_camera_view_layout) {
                Intent intent = new Intent();
                // API 21 and up uses the Camera2 screen; both paths pass caller 5.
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
        super.onClick(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.stopMoveAnimation();
        // Null only if onPause runs before the first onResume.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        cutView.setIsPlay(false);
    }

    @Override
    protected void onResume() {
        // Playback runs only when the session has a photo and a local file path. Otherwise the
        // player stays unprepared.
        mediaPlayer = new MediaPlayer();
        if (AppSession.getInstance().hasPhoto()) {
            Log.e(logTag, "onResume" + AppSession.getInstance().getMusic().getLocalFilePath());
            if (AppSession.getInstance().getMusic().getLocalFilePath() != null) {
                try {
                    mediaPlayer.setDataSource(AppSession.getInstance().getMusic().getLocalFilePath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // Seeks after start, so playback resumes from the saved offset rather than
                    // from zero.
                    mediaPlayer.seekTo(seekPosition);
                    this.startMoveAnimation();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (AppSession.getInstance().getFilterPhoto() != null) {
                photoView.setImageBitmap(AppSession.getInstance().getFilterPhoto());
                cameraLayout.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    final void startMoveAnimation() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moveIcon.getLayoutParams();
        // Centres the icon at a quarter of the screen width and moves it half a screen width over
        // 30 seconds, matching the 30-second clip. Example: width 1080 and icon 40 give a margin
        // of 250 and a move of 520.
        params.leftMargin = ScreenUtil.getScreenWidth(this) / 4 - moveIcon.getWidth() / 2;
        moveIcon.setLayoutParams(params);
        moveIcon.clearAnimation();
        moveIcon.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, ScreenUtil.getScreenWidth(this) * 2 / 4 - moveIcon.getWidth() / 2, 0, 0);
        Interpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setDuration(30000);
        animation.setAnimationListener(new MoveAnimationListener(this));
        moveIcon.startAnimation(animation);
    }

    final void stopMoveAnimation() {
        // Clearing the animation stops the icon where it is; visibility is left unchanged.
        moveIcon.clearAnimation();
    }
}
