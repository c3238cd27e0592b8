/*
 * Lets the user find a song to attach. On every start it posts to the recommend endpoint, and
 * onLoad posts a keyword search for the next page. Both replies come back through onSuccess, which
 * tells them apart by URL suffix, fills recommendList or searchResults, and posts message 0 or 1
 * to the handler. A false "ok" flag or a failure posts 2 instead. The page counter is shared:
 * onLoad advances it and onSuccess treats page 1 as a new search. The adapter is built on
 * searchResults and item clicks go to SearchItemClickListener.
 */
package im.best.ui.music.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.MusicListItem;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.MusicRecommendView;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.music.adapter.MusicListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, JsonCallback, RefreshLayout.OnLoadListener {

    /**
     * 搜索框
     */
    EditText keywordInput;
    /**
     * 返回按钮
     */
    private Button backButton;
    /**
     * 搜索结果列表
     */
    RefreshLayout loadingView;
    private ListView resultList;
    /**
     * 推荐歌曲控件
     */
    MusicRecommendView recommendView;
    /**
     * 适配器
     */
    MusicListAdapter resultAdapter;
    /**
     * 搜索结果整列
     */
    List<MusicListItem> searchResults;
    /**
     * 默认推荐歌曲列表
     */
    List<MusicListItem> recommendList;
    /**
     * 网络请求响应处理器
     */
    private Handler handler;
    /**
     * 当前Page
     */
    int page = 0;
    /**
     * requestPage is set to firstPage on every load.
     */
    int requestPage = 0;
    int loadedPage = 0;
    /**
     * 上一次与当前的搜索关键字
     */
    String previousKeyword;
    String currentKeyword;
    /**
     * 起始
     */
    private int firstPage = 1;
    /**
     * 推荐RecommendList
     */
    LinearLayout recommendLayout;

    /**
     * 推荐type
     */
    private final int recommendType = 0;
    /**
     * 搜索type
     */
    private final int searchType = 1;

    /**
     * bindViews runs first because the adapter and listeners below use the views it finds.
     */
    private void init() {
        this.bindViews();
        searchResults = new ArrayList<>();
        recommendList = new ArrayList<>();
        backButton.setOnClickListener(this);
        resultAdapter = new MusicListAdapter(this, searchResults);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        // The handler must exist before onStart posts the recommend request, whose reply is sent
        // to it. onCreate always runs before onStart, so it does.
        handler = new SearchResultHandler(this);
    }

    private void bindViews() {
        keywordInput = (EditText)findViewById(R.id.music_search_keyword);
        backButton = (Button) findViewById(R.id.music_search_back);
        loadingView = (RefreshLayout)findViewById(R.id.music_refresh_layout);
        loadingView.setColorSchemeResources(R.color.main_color);
        resultList = (ListView) findViewById(R.id.music_result_list);
        loadingView.setOnLoadListener(this);
        loadingView.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        keywordInput.setOnKeyListener(new SearchKeyListener(this));
        keywordInput.requestFocus();
        // The keyboard opens at once so the user can type without tapping the field.
        showSoftInput(keywordInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_search);
        this.init();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Back hides the keyboard, then closes the screen. Other ids only reach super.onClick.
            case R.id.music_search_back:
                this.hideKeyboard();
                finish();
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    @Override
    public void onLoad() {
        String keyword = keywordInput.getText().toString();
        // An empty keyword only stops the loading spinner. It sends no request and does not
        // advance the page.
        if (!TextUtils.isEmpty(keyword)) {
            requestPage = firstPage;
            Map<String, String> headers = new HashMap<>();
            headers.put("token", UserSession.getToken());
            headers.put("keyword", keyword);
            // Incremented before sending, so the first load asks for page 1. Token, keyword and
            // page are posted like the Enter-key search.
            page++;
            headers.put("page", "" + page);
            Http.post(AppUtils.buildApiUrl("/search/song/1.0"), headers, this);
        }
        else {
            loadingView.setLoading(false);
        }
    }

    /**
     * Cleared by both onSuccess and onFailure, so any reply ends the searching state.
     */
    boolean searching = false;

    @Override
    public void onSuccess(String function, JSONObject response) throws JSONException {
        searching = false;
        // Outside the try, so a missing "ok" key throws JSONException to the caller. A false value
        // ends loading as a failure does.
        boolean ok = response.getBoolean("ok");
        if (ok) {
            try {
                // Both requests share this callback, so the reply is matched by the suffix of the
                // request URL.
                if (function.endsWith("/recommend/song/1.0")) {
                    Log.e("httpResponse", response.toString());
                    // Each recommend reply replaces the previous list instead of appending to it.
                    recommendList = new ArrayList<>();
                    JSONArray songs = response.getJSONArray("songs");
                    for (int i = 0 ; i < songs.length() ; i ++) {
                        JSONObject songObj = songs.getJSONObject(i);
                        MusicListItem track = new MusicListItem();
                        track.setSongName(songObj.getString("song_name"));
                        track.setArtistName(songObj.getString("artist_name"));
                        track.setAlbumLogo(songObj.getString("album_logo"));
                        track.setListenFile(songObj.getString("cdn_file"));
                        // Recommended items get a fixed source and no song id, unlike search
                        // results.
                        track.setSource("xiami");
                        recommendList.add(track);
                    }
                    Log.e("httpResponse", "songs size:" + songs.length());
                    Message msg = new Message();
                    msg.what = recommendType;
                    handler.sendMessage(msg);
                }
                else if (function.endsWith("/search/song/1.0")) {
                    // Page 1 is a new search, so its results replace the list; later pages append.
                    if (page == firstPage) {
                        searchResults = new ArrayList<>();
                    }
                    // A reply without "items" adds nothing, but the handler is still told the
                    // search finished.
                    if (response.has("items")) {
                        JSONArray items = response.getJSONArray("items");
                        for ( int i = 0 ; i < items.length() ; i ++) {
                            JSONObject item = items.getJSONObject(i);
                            MusicListItem track = new MusicListItem();
                            track.setSongId(item.getString("song_id"));
                            track.setSongName(item.getString("song_name"));
                            track.setArtistName(item.getString("artist_name"));
                            track.setAlbumLogo(item.getString("album_logo"));
                            track.setSource(item.getString("source"));
                            track.setListenFile(item.getString("listen_file"));
                            searchResults.add(track);
                        }
                    }
                    handler.sendEmptyMessage(searchType);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Message 2 is the same signal onFailure sends.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFailure() {
        searching = false;
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh only stops the spinner and fetches nothing.
        loadingView.setRefreshing(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The recommend request is sent with null headers, so it carries no token. It runs on
        // every start, so returning to this screen fetches the list again.
        Http.post(AppUtils.buildApiUrl("/recommend/song/1.0"), null, this);
        recommendLayout = (LinearLayout)findViewById(R.id.music_search_recommend_layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground, not only on back.
        this.hideKeyboard();
    }
}
