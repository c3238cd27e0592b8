package im.best.ui.playlist.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.event.BusEvent;
import im.best.collect.CollectEvent;
import im.best.common.util.ApiHelper;
import im.best.common.util.Http;
import im.best.common.util.player.MusicPlayer;
import im.best.common.util.player.PlayerAction;
import im.best.model.MusicInfo;
import im.best.model.PhotoInfo;
import im.best.model.Song;
import im.best.ui.base.BaseActivity;
import im.best.ui.explore.adapter.SongListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one song's header plus a list of photos. Data is reloaded on each resume and rendered
 * through the handler.
 */
public class MusicDetailAcitvity extends BaseActivity implements Http.ResponseListener {

    @Bind(R.id.music_detail_back)
    RelativeLayout musicDetailBack;
    @Bind(R.id.musicdetail_list)
    ListView musicdetailList;

    boolean playing;
    private Handler handler;
    private Map<String, String> requestParams;
    private String musicId;
    /**
     * CollectEvents carrying this tag are applied here; all others are ignored.
     */
    String tag  = "MessageActivity";
    private ViewHolder holder = null;
    private ArrayList<PhotoInfo> songs = new ArrayList<>();
    ArrayList<Song> playList = new ArrayList<>();
    /**
     * Maps a music id to its index in playList. playMusic requires musicId to be a key here.
     */
    Map<String, Integer> indexMap = new HashMap<>();
    private View headView;
    private SongListAdapter songAdapter;
    MusicInfo musicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicId = getIntent().getStringExtra("music_id");
        requestParams = new HashMap<>();
        // Without music_id the activity finishes. setContentView below still runs, because finish
        // does not return early.
        if (musicId != null) {
            requestParams.put("music_id", musicId);
        } else {
            finish();
        }
        setContentView(R.layout.music_detail);
        ButterKnife.bind(this);
        setupListeners();
    }

    private void setupListeners() {

        handler = new MusicDetailHandler(this);
        musicDetailBack.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onResume() {
        // Registering in onResume and unregistering in onPause keeps events to the visible period.
        // EventBus throws if this object is registered twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        // The request repeats on every resume, so coming back refreshes the photos and the collect
        // state.
        Http.HttpClient.request(ApiHelper.buildUrl("/song/recommendPhotos/1.0"), requestParams, this);
        super.onResume();
        MusicPlayer.getInstance().refreshState();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BusEvent event) {
        if (event.type == BusEvent.EventType.MUSIC_COMPLETED) {
            // Only a finished thirty-second preview resets the play button.
            if(MusicPlayer.getInstance().getAction() == PlayerAction.ActionKind.MusicThirtySeconds){
                playing =false;
                holder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CollectEvent event) {
        if (event.tag.equals(tag)) {
            setCollected(event.collected);
            Toast.makeText(this, event.collected ? "已添加到我的歌单" : "移除成功", Toast.LENGTH_SHORT).show();
        }
    }

    final void bindHeader() {
        // songAdapter stays null until the first refreshSongs call, so the header is built once.
        // Later calls only refresh the collect and play state.
        if (songAdapter == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.music_detail_items_headview, null);
            holder = new ViewHolder(headView);
            holder.musicDetailSongName.setText(musicInfo.song_name);
            holder.musicDetailSongPlayer.setText(musicInfo.artist_name);
            updatePlayState(playing);

            holder.musicDetailPlayerState.setOnClickListener(new PlayStateClickListener(this));
            holder.musicDetailUse.setOnClickListener(new UseClickListener(this));
            Glide.with(this).load(musicInfo.album_logo).into(holder.musicDetailAlbumLogo);
            holder.musicDetailAddRl.setOnClickListener(new CollectClickListener(this));
        }
        setCollected(musicInfo.has_collected);

        // Shows the pause icon only when the player's current id equals this musicId. If either id
        // is null, the play icon is shown.
        if (MusicPlayer.getInstance().getPlayingMusicId()!=null && musicId!=null
                && MusicPlayer.getInstance().getPlayingMusicId().equals(musicId)) {
            playing =true;
            holder.musicDetailPlayerState.setImageResource(R.drawable.music_pasue);
        } else {
            playing =false;
            holder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
        }
    }

    final void refreshSongs() {
        if (songAdapter == null) {
            songAdapter = new SongListAdapter(this, songs, getImageLoader());
            musicdetailList.setAdapter(songAdapter);
        } else songAdapter.setItems(songs);

        // The header is added once. Later loads only reapply the collect icon.
        if (musicdetailList.getHeaderViewsCount() == 0)
            musicdetailList.addHeaderView(headView);
        else setCollected(musicInfo.has_collected);
    }

    final void playMusic() {
        MusicPlayer.getInstance().setPlayMode(MusicPlayer.MODE_NORMAL);
        MusicPlayer.getInstance().setAction(PlayerAction.ActionKind.MusicListen);
        MusicPlayer.getInstance().setPlayList(playList);
        // Unboxes the index, so musicId must be present in indexMap.
        int defaultIndex = indexMap.get(musicId);
        MusicPlayer.getInstance().setAction(PlayerAction.ActionKind.MusicListen);
        MusicPlayer.getInstance().play(playList.get(defaultIndex));
    }

    final void pauseMusic() {
        MusicPlayer.getInstance().pause();
    }

    @Override
    public void onResponse(String api, JSONObject response) throws JSONException {
        // Only an ok response from recommendPhotos is handled.
        if (response.getBoolean("ok") && api.endsWith("/song/recommendPhotos/1.0")) {
            ArrayList<PhotoInfo> temp = (ArrayList<PhotoInfo>) ApiHelper.parseList(response, "items", PhotoInfo.class);
            MusicInfo music = ApiHelper.parseObject(response, "music_info", MusicInfo.class);
            // Skips the update if parsing gave null or the activity is finishing. Rendering is
            // posted as handler message 0 instead of being done here.
            if (temp != null && music != null && !isFinishing()) {
                songs = temp;
                musicInfo = music;
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onLoadStarted() {

    }

    /**
     * Holds the header views bound from headView.
     */
    static class ViewHolder {
        @Bind(R.id.music_detail_album_logo)
        ImageView musicDetailAlbumLogo;
        @Bind(R.id.music_detail_player_state)
        ImageView musicDetailPlayerState;
        @Bind(R.id.music_detail_song_name)
        TextView musicDetailSongName;
        @Bind(R.id.music_detail_song_player)
        TextView musicDetailSongPlayer;
        @Bind(R.id.music_detail_use)
        ImageView musicDetailUse;
        @Bind(R.id.music_detail_add)
        ImageView musicDetailAdd;
        @Bind(R.id.music_detail_add_rl)
        RelativeLayout musicDetailAddRl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void setCollected(boolean collected) {
        // Stores the flag in musicInfo first, so later refreshSongs and bindHeader calls reapply
        // the same state.
        musicInfo.has_collected = collected;
        if(musicInfo.has_collected){
            holder.musicDetailAdd.setImageResource(R.drawable.favor_song_on);
        }else{
            holder.musicDetailAdd.setImageResource(R.drawable.favor_song_off);
        }
    }
    /**
     * true shows the pause icon (playing); false shows the play icon.
     */
    private void updatePlayState(boolean playState) {
        if (playState) {
            holder.musicDetailPlayerState.setImageResource(R.drawable.music_pasue);
        } else {
            holder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
        }
    }
}
