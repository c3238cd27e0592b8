/*
 * Shows one song's detail page: a header with the song's name, artist, album art, play toggle and
 * collect button, above a list of photos that use the song. Each onResume registers for EventBus
 * and posts the recommend-photos request with the music_id from the intent. onSuccess stores the
 * parsed photos and music info and sends message 0 to the handler. loadMusicDetail and initData
 * build or refresh the header and list from those fields. toggleState and the player-state icon
 * follow whether MediaManager is playing this song, and CollectEvent messages update the collect
 * icon.
 */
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
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.message.CollectEvent;
import im.best.model.MusicInfo;
import im.best.model.MusicListItem;
import im.best.model.PhotoItem;
import im.best.settings.TypedValue;
import im.best.ui.base.BaseActivity;
import im.best.ui.explore.adapter.ExploreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicDetailAcitvity extends BaseActivity implements JsonCallback {

    @Bind(R.id.music_detail_back)
    RelativeLayout musicDetailBack;
    @Bind(R.id.musicdetail_list)
    ListView musicdetailList;

    /**
     * True while the header shows the pause icon, meaning this song is treated as playing.
     */
    boolean toggleState;
    private Handler handler;
    private Map<String, String> requestParams;
    private String musicId;
    /**
     * Tag matched against CollectEvent.tag; only events carrying this value are handled here.
     */
    String fromActivity  = "MessageActivity";
    /**
     * Header view holder; null until loadMusicDetail first builds the header.
     */
    private ViewHolder holder = null;
    private ArrayList<PhotoItem> songs = new ArrayList<>();
    ArrayList<MusicListItem> musicList = new ArrayList<>();
    /**
     * Maps a music id to its index in musicList. playMusic requires musicId to be a key here.
     */
    Map<String, Integer> musicIndexMap = new HashMap<>();
    private View headView;
    private ExploreAdapter songAdapter;
    /**
     * Null until the first successful response; setCollected and loadMusicDetail dereference it.
     */
    MusicInfo musicDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicId = getIntent().getStringExtra("music_id");
        requestParams = new HashMap<>();
        // Without a music_id there is nothing to request, so the screen finishes.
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
        // Registering here and unregistering in onPause limits events to the time the screen is in
        // front; the request is re-sent on every resume, so the page reloads each time it returns.
        EventBus.getDefault().register(this);
        Http.post(AppUtils.buildApiUrl("/song/recommendPhotos/1.0"), requestParams, this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TypedValue event) {
        // A completion only resets the icon in thirty-second preview mode, and only once the
        // header exists.
        if (event.code == TypedValue.Kind.MUSIC_COMPLETED && holder != null) {
            if(MediaManager.getInstance().getPlayMode() == PlayMode.MusicThirtySeconds){
                toggleState =false;
                holder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CollectEvent event) {
        if (event.tag.equals(fromActivity)) {
            setCollected(event.added);
            Toast.makeText(this, event.added ? "已添加到我的歌单" : "移除成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run before the first initData: it builds headView only while songAdapter is still null,
     * and initData then adds that view as the list header.
     */
    final void loadMusicDetail() {
        // songAdapter stays null until the first initData call, so the header is built once.
        // Later calls only refresh the collect and play state.
        if (songAdapter == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.music_detail_items_headview, null);
            holder = new ViewHolder(headView);
            holder.musicDetailSongName.setText(musicDetail.song_name);
            holder.musicDetailSongPlayer.setText(musicDetail.artist_name);
            updateToggleView(toggleState);

            holder.musicDetailPlayerState.setOnClickListener(new ToggleClickListener(this));
            holder.musicDetailUse.setOnClickListener(new PlayMusicClickListener(this));
            Glide.with(this).load(musicDetail.album_logo).into(holder.musicDetailAlbumLogo);
            holder.musicDetailAddRl.setOnClickListener(new CollectClickListener(this));
        }
        setCollected(musicDetail.has_collected);

        // Shows the pause icon only when the player's current id equals this musicId and it is
        // playing. If either id is null, the play icon is shown.
        if (MediaManager.getInstance().getCurrentMusicId()!=null && musicId!=null
                && MediaManager.getInstance().getCurrentMusicId().equals(musicId)
                && MediaManager.getInstance().isPlaying()) {
            toggleState =true;
            holder.musicDetailPlayerState.setImageResource(R.drawable.music_pasue);
        } else {
            toggleState =false;
            holder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
        }
    }

    final void initData() {
        if (songAdapter == null) {
            songAdapter = new ExploreAdapter(this, songs, getWidth2());
            musicdetailList.setAdapter(songAdapter);
        } else songAdapter.setItems(songs);

        // The header is added only once; on later loads the collect icon is reapplied from
        // musicDetail instead.
        if (musicdetailList.getHeaderViewsCount() == 0)
            musicdetailList.addHeaderView(headView);
        else setCollected(musicDetail.has_collected);
    }

    /**
     * Starts this song in full-listen mode in list order, using musicList as the playlist and
     * musicIndexMap to find the song's position.
     */
    final void toggleOn() {
        MediaManager.getInstance().setPlayOrder(MediaManager.PlayOrder.Order_Of_Play);
        MediaManager.getInstance().setPlayMode(PlayMode.MusicListen);
        MediaManager.getInstance().setPlayList(musicList);
        // Unboxes the index, so musicId must be present in musicIndexMap.
        int defaultIndex = musicIndexMap.get(musicId);
        MediaManager.getInstance().setPlayMode(PlayMode.MusicListen);
        MediaManager.getInstance().play(musicList.get(defaultIndex));
    }

    final void toggleOff() {
        MediaManager.getInstance().pause();
    }

    @Override
    public void onSuccess(String api, JSONObject response) throws JSONException {
        // Acts only on ok responses from the recommend-photos endpoint, and only when both the
        // photo list and the music info parsed and the screen is not finishing, so this method
        // never replaces songs or musicDetail with null.
        if (response.getBoolean("ok") && api.endsWith("/song/recommendPhotos/1.0")) {
            ArrayList<PhotoItem> temp = (ArrayList<PhotoItem>) AppUtils.parseNestedList(response, "items", PhotoItem.class);
            MusicInfo music = AppUtils.parseNestedObject(response, "music_info", MusicInfo.class);
            if (temp != null && music != null && !isFinishing()) {
                songs = temp;
                musicDetail = music;
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * A failed request leaves the page as it was; nothing is requested again until the next
     * onResume.
     */
    @Override
    public void onFailure() {

    }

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

    /**
     * Needs both musicDetail and holder to be set, which loadMusicDetail ensures before its first
     * call.
     */
    private void setCollected(boolean collected) {
        // Stores the flag in musicDetail first, so later initData and loadMusicDetail calls reapply
        // the same state.
        musicDetail.has_collected = collected;
        if(musicDetail.has_collected){
            holder.musicDetailAdd.setImageResource(R.drawable.favor_song_on);
        }else{
            holder.musicDetailAdd.setImageResource(R.drawable.favor_song_off);
        }
    }
    /**
     * Shows the pause icon for true and the play icon for false; loadMusicDetail calls it once
     * when the header is first built.
     */
    final void updateToggleView(boolean playState) {
        if (playState) {
            holder.musicDetailPlayerState.setImageResource(R.drawable.music_pasue);
        } else {
            holder.musicDetailPlayerState.setImageResource(R.drawable.music_play);
        }
    }
}
