/*
 * Builds the article screen from one JSON answer kept in responseJson and parsed into detail,
 * which the other methods read and change. Likes, new comments, removals and comment pages are
 * posted to the server, and their answers update detail (or, for pages, responseJson) before a
 * numbered handler message redraws. New comment and removal answers replace detail.comments with a
 * fresh copy rather than editing the old list. The sendingComment and loadingComments flags
 * prevent a second request of the same kind; both the answer and a failure clear them. Playback
 * goes through the shared MediaManager, tagged with this article's id so the play button can tell
 * whether this article is the one playing.
 */
package im.best.ui.article.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.model.Avatar;
import im.best.model.Comment;
import im.best.model.MediaItem;
import im.best.model.MusicListItem;
import im.best.model.PhotoDetail;
import im.best.model.UserSession;
import im.best.ui.article.adapter.ArticleBodyAdapter;
import im.best.ui.article.adapter.ArticleMusicListAdapter;
import im.best.ui.article.adapter.CommentListAdapter;
import im.best.ui.article.adapter.UserHeadAdapter;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One article: a zoomable cover, the body blocks, the songs above and below it, likers and
 * comments. Extra "article_id". The article comes as JSON text from /article/detail/1.0 through
 * ArticleDataCallback; likes, comments and removals answer to this screen's onSuccess, and every
 * view change goes through ArticleDetailHandler.
 */
public class ArticleDetailActivity extends BaseActivity implements JsonCallback {
    @Bind(R.id.article_detail_scrollview)
    PullToZoomScrollViewEx scrollView;
    @Bind(R.id.photo_detail_item_messagebox_et)
    EditText replyEt;
    @Bind(R.id.photo_detail_item_messagebox_bt)
    Button replyBt;
    @Bind(R.id.reply_bar)
    LinearLayout replyBar;
    @Bind(R.id.article_detail_root)
    RelativeLayout articleDetailRoot;
    @Bind(R.id.article_detail_bar_comment_btn)
    ImageView barCommentBtn;
    @Bind(R.id.article_detail_bar_comment_count)
    TextView barCommentCount;
    @Bind(R.id.article_detail_bar_like_btn)
    ImageView barLikeBtn;
    @Bind(R.id.article_detail_bar_like_count)
    TextView barLikeCount;
    @Bind(R.id.followdetail_back)
    RelativeLayout followdetailBack;
    @Bind(R.id.article_detail_cover)
    ImageView articleDetailCover;

    /**
     * The views of the scroll content below the cover.
     */
    class ViewHolder {
        @Bind(R.id.article_detail_play)
        ImageView playBtn;
        @Bind(R.id.article_detail_top_music_list)
        NoScrollListView topListView;
        @Bind(R.id.article_detail_body_list)
        NoScrollListView bodyListView;
        @Bind(R.id.article_detail_foot_music_list)
        NoScrollListView footListView;
        @Bind(R.id.article_detail_body_grid)
        GridView grid;
        @Bind(R.id.article_detail_comment_list)
        NoScrollListView commentListView;
        @Bind(R.id.article_detail_comment_count)
        TextView commentCount;
        @Bind(R.id.article_detail_comment_count_rl)
        RelativeLayout commentCountRl;
        @Bind(R.id.article_detail_load_text)
        TextView loadMore;
        @Bind(R.id.article_detail_liker_rl)
        RelativeLayout likerRl;
        @Bind(R.id.article_detail_zan)
        ImageView zanBtn;

        /**
         * The fields are bound against the inflated content view, which holds the ids of the part
         * below the cover.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Toggles this article's playback: if it is playing, it pauses. Otherwise it starts from
         * the first song of the top list, or of the foot list when the top list is null or empty.
         */
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.article_detail_play:
                    if (isArticlePlaying()) {
                        MediaManager.getInstance().pause();
                        // Message 5 is the one sent after each change in play state, as in
                        // onResume and playMusic.
                        handler.sendEmptyMessage(5);
                    } else if (detail != null) {
                        ArrayList<MusicListItem> songs = detail.top_musics != null && detail.top_musics.size() > 0
                                ? detail.top_musics : detail.foot_musics;
                        // Both lists may be empty or null; then nothing plays.
                        if (songs != null && songs.size() > 0) {
                            playMusic(0, songs);
                        }
                    }
                    break;
                case R.id.article_detail_load_text:
                    loadMoreComments();
                    break;
                case R.id.article_detail_zan:
                    toggleLike();
                    break;
            }
        }
    }

    /**
     * The article's JSON; comment pages are appended to its "comments" array, so parsing it again
     * includes them.
     */
    JSONObject responseJson;
    Handler handler;
    ArrayList<MediaItem> bodyItems;
    ArticleBodyAdapter bodyAdapter;
    ViewHolder viewHolder;
    PhotoDetail detail;
    CommentListAdapter commentAdapter;
    /**
     * A fresh copy of the comments with the newly posted one at the end, assigned to
     * detail.comments before message 3.
     */
    ArrayList<Comment> newComments;
    /**
     * A fresh copy of the comments without the removed one, assigned to detail.comments before
     * message 4.
     */
    ArrayList<Comment> restoredComments;
    /**
     * True from sendComment until the add answer or a failure arrives; a second tap in that time
     * does nothing.
     */
    boolean sendingComment = false;
    /**
     * Saved at send time because the Comment built on success needs the text and the replyee name
     * even if the input changes meanwhile.
     */
    private String sentContent;
    private String sentReplyeeName;
    Bitmap coverBitmap;
    /**
     * Read when the remove answer arrives; -1 or any index outside the list leaves the list and
     * the count unchanged.
     */
    int removingCommentPosition = -1;
    String articleId;
    /**
     * The user being answered, set by replyTo; null for a plain comment.
     */
    private String replyeeId;
    private String replyeeName;
    private ArticleMusicListAdapter topAdapter;
    private ArticleMusicListAdapter footAdapter;
    private UserHeadAdapter likerAdapter;
    /**
     * True while a comment page is requested, so that loadMoreComments ignores repeated taps.
     */
    private boolean loadingComments = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_detail);
        articleId = getIntent().getStringExtra("article_id");
        // The handler exists before any message is sent, since onResume and the data callbacks
        // post to it.
        handler = new ArticleDetailHandler(this);
        // The cover is the zoom view and the rest scrolls below it; both are in the scroll view
        // before the binder looks the ids up.
        PullToZoomScrollViewEx zoomScrollView = (PullToZoomScrollViewEx) findViewById(R.id.article_detail_scrollview);
        View cover = getLayoutInflater().inflate(R.layout.article_detail_cover, null);
        View content = getLayoutInflater().inflate(R.layout.article_detail_content, null);
        zoomScrollView.setZoomView(cover);
        zoomScrollView.setScrollContentView(content);
        int width = DisplayUtil.getScreenWidth(this);
        // The header is half as high as the screen is wide; a 1080-pixel-wide screen gives a
        // 540-pixel cover.
        zoomScrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
        ButterKnife.bind(this);
        viewHolder = new ViewHolder(content);
        // The article answer goes to ArticleDataCallback, not to this screen's onSuccess.
        Http.getBytes(AppUtils.buildApiUrl("/article/detail/1.0?article_id=" + articleId), new ArticleDataCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback may have changed while the screen was hidden, so the play state is drawn again.
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_detail_item_messagebox_bt:
                sendComment();
                break;
            case R.id.article_detail_bar_comment_btn:
                // Null arguments clear any reply target, so the next send is a plain comment.
                replyTo(null, null);
                break;
            case R.id.article_detail_bar_like_btn:
                toggleLike();
                break;
            case R.id.followdetail_back:
                finish();
                break;
            case R.id.article_detail_cover:
                hideSoftInput(replyEt);
                break;
        }
        // The base class's handling runs after this screen's own cases.
        super.onClick(view);
    }

    /**
     * Parses the article and starts loading the cover.
     */
    final void setupHeader() {
        // Reads responseJson, so it must run after the article answer has been stored; an
        // unparsable answer leaves detail null and loads no cover.
        detail = AppUtils.parseObject(responseJson, PhotoDetail.class);
        if (detail != null && detail.cover_url != null) {
            new CoverLoadThread(this, articleDetailCover, articleDetailCover).start();
        }
    }

    final boolean isArticlePlaying() {
        // All three conditions must hold. Another article playing in article mode fails the extra
        // check, and a paused article fails isPlaying.
        return MediaManager.getInstance().getPlayMode() == PlayMode.MusicArticle
                && articleId != null && articleId.equals(MediaManager.getInstance().getExtra())
                && MediaManager.getInstance().isPlaying();
    }

    final void updatePlayButton() {
        if (viewHolder == null) return;
        boolean playing = isArticlePlaying();
        viewHolder.playBtn.setImageResource(playing ? R.drawable.music_pasue : R.drawable.music_play);
        // A null id clears the playing mark in both song lists.
        String playingId = playing ? MediaManager.getInstance().getCurrentMusicId() : null;
        if (topAdapter != null) topAdapter.setPlayingMusicId(playingId);
        if (footAdapter != null) footAdapter.setPlayingMusicId(playingId);
    }

    final void setupTopList() {
        // Assumes detail is set; unlike the comment and liker methods it does not check.
        topAdapter = new ArticleMusicListAdapter(this, detail.top_musics);
        viewHolder.topListView.setAdapter(topAdapter);
    }

    final void setupFootList() {
        footAdapter = new ArticleMusicListAdapter(this, detail.foot_musics);
        viewHolder.footListView.setAdapter(footAdapter);
    }

    /**
     * Counts and like state on the bar and above the comments.
     */
    final void updateCommentViews() {
        if (detail == null) return;
        viewHolder.commentCount.setText(String.valueOf(detail.comment_count));
        // The block above the comments is hidden while there are none.
        viewHolder.commentCountRl.setVisibility(detail.comment_count > 0 ? View.VISIBLE : View.GONE);
        barCommentCount.setText(String.valueOf(detail.comment_count));
        barLikeCount.setText(String.valueOf(detail.like_count));
        // The same image is used on the bar and above the likers, so both always show the same
        // like state.
        int zan = detail.liked ? R.drawable.article_zan_red : R.drawable.article_zan_gray;
        barLikeBtn.setImageResource(zan);
        viewHolder.zanBtn.setImageResource(zan);
    }

    final void updateCommentList() {
        if (detail == null) return;
        // The adapter is created on the first call only; later calls just rewrite the load-more
        // label.
        if (commentAdapter == null) {
            commentAdapter = new CommentListAdapter(this, detail.comments);
            viewHolder.commentListView.setAdapter(commentAdapter);
        }
        viewHolder.loadMore.setText(detail.has_more_comments ? "点击加载更多评论" : "没有更多评论");
    }

    final void setupLikers() {
        if (detail == null) return;
        if (likerAdapter == null) {
            // The adapter receives the total like count as well as the liker list.
            likerAdapter = new UserHeadAdapter(this, detail.likers, detail.like_count);
            viewHolder.grid.setAdapter(likerAdapter);
        } else {
            likerAdapter.updateData(detail.likers, detail.like_count);
            likerAdapter.notifyDataSetChanged();
        }
        // The likers row is hidden when nobody has liked the article.
        viewHolder.likerRl.setVisibility(detail.like_count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null nickname starts a plain comment on the article.
     */
    public void replyTo(String nickname, String userId) {
        // Both fields are replaced each time; with a null id, sendComment posts no replyee_id.
        replyeeId = userId;
        replyeeName = nickname;
        replyEt.setHint(nickname == null ? "评论 :" : "回复 @" + nickname + ":");
        showSoftInput(replyEt);
    }

    public void showDeleteCommentDialog(int position, String commentId) {
        // Confirming runs RemoveCommentListener with the row position and comment id; cancelling
        // runs DismissDialogListener.
        new AlertDialog.Builder(this)
                .setMessage("删除这条评论？")
                .setPositiveButton("删除", new RemoveCommentListener(this, position, commentId))
                .setNegativeButton("取消", new DismissDialogListener(this))
                .show();
    }

    /**
     * Plays songs from position on in the player's article mode; the player's extra is this
     * article, so the main screen's music button leads back here.
     */
    public void playMusic(int position, ArrayList<MusicListItem> songs) {
        // Mode and extra are set before play, so isArticlePlaying matches this article once the
        // song starts.
        MediaManager.getInstance().setPlayMode(PlayMode.MusicArticle);
        MediaManager.getInstance().setExtra(articleId);
        MediaManager.getInstance().setPlayList(songs);
        // position must be a valid index into songs.
        MediaManager.getInstance().play(songs.get(position));
        handler.sendEmptyMessage(5);
    }

    private void sendComment() {
        // Trimmed, so input made only of spaces counts as empty and only shows the prompt.
        String content = replyEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ignored while a send is in flight or before the article has been parsed.
        if (sendingComment || detail == null) return;
        sendingComment = true;
        sentContent = content;
        // The replyee name is kept only when a reply target id is set, so a plain comment gets a
        // null replyee.
        sentReplyeeName = replyeeId != null ? replyeeName : null;
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("content", content);
        if (replyeeId != null) params.put("replyee_id", replyeeId);
        Http.post(AppUtils.buildApiUrl("/article/addComment/1.0"), params, this);
    }

    private void loadMoreComments() {
        // Nothing is sent before the article loads, when the server reported no further comments,
        // or while a page is already being fetched.
        if (detail == null || !detail.has_more_comments || loadingComments) return;
        loadingComments = true;
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        // Without an adapter no next_id is sent.
        String last = commentAdapter == null ? null : commentAdapter.getLastCommentId();
        // comments come oldest first; the next page follows the last one shown
        if (last != null) params.put("next_id", last);
        Http.post(AppUtils.buildApiUrl("/article/commentList/1.0"), params, this);
    }

    private void toggleLike() {
        if (detail == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        // The current state picks the endpoint: a liked article posts cancelZan, and one not yet
        // liked posts zan.
        Http.post(AppUtils.buildApiUrl(detail.liked ? "/article/cancelZan/1.0" : "/article/zan/1.0"), params, this);
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        // The busy flags are cleared before the ok check, so an answer with ok false still lets
        // the user retry.
        if (url.endsWith("/article/commentList/1.0")) {
            loadingComments = false;
        } else if (url.endsWith("/article/addComment/1.0")) {
            sendingComment = false;
        }
        // A failed answer, or one arriving before the article was parsed, changes nothing.
        if (!json.optBoolean("ok") || detail == null) return;
        if (url.endsWith("/article/commentList/1.0")) {
            // The page is added to the article's own comments, which message 2 shows again.
            JSONArray all = responseJson.optJSONArray("comments");
            if (all == null) {
                all = new JSONArray();
                responseJson.put("comments", all);
            }
            JSONArray page = json.optJSONArray("comments");
            // A missing page array adds nothing but still updates has_more_comments.
            for (int i = 0; page != null && i < page.length(); i++) {
                all.put(page.get(i));
            }
            responseJson.put("has_more_comments", json.optBoolean("has_more_comments"));
            handler.sendEmptyMessage(2);
        } else if (url.endsWith("/article/addComment/1.0")) {
            Comment comment = new Comment();
            comment.comment_id = json.optString("comment_id");
            comment.user_id = UserSession.current().user_id;
            comment.nickname = UserSession.current().nickname;
            comment.avatar = UserSession.current().avatar;
            comment.content = sentContent;
            comment.replyee = sentReplyeeName;
            // The time is in seconds; for example, 1700000000123 ms becomes "1700000000".
            comment.time = String.valueOf(System.currentTimeMillis() / 1000);
            // A null comment list becomes a new list holding just the new comment.
            newComments = detail.comments == null ? new ArrayList<Comment>() : new ArrayList<>(detail.comments);
            newComments.add(comment);
            detail.comments = newComments;
            detail.comment_count++;
            handler.sendEmptyMessage(3);
        } else if (url.endsWith("/article/removeComment/1.0")) {
            restoredComments = new ArrayList<>(detail.comments);
            // For example, removing position 2 from five comments leaves four and lowers
            // comment_count by one.
            if (removingCommentPosition >= 0 && removingCommentPosition < restoredComments.size()) {
                restoredComments.remove(removingCommentPosition);
                detail.comment_count--;
            }
            detail.comments = restoredComments;
            handler.sendEmptyMessage(4);
        } else if (url.endsWith("/article/zan/1.0") || url.endsWith("/article/cancelZan/1.0")) {
            // The like state comes from which endpoint answered, not from the answer's content.
            detail.liked = url.endsWith("/article/zan/1.0");
            // When the answer has no like_count, the current count is kept.
            detail.like_count = json.optInt("like_count", detail.like_count);
            List<Avatar> likers = (List<Avatar>) AppUtils.parseNestedList(json, "likers", Avatar.class);
            // A missing likers list leaves the current likers in place.
            if (likers != null) detail.likers = likers;
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onFailure() {
        // Like and remove requests have no busy flag, so only these two are cleared.
        sendingComment = false;
        loadingComments = false;
    }
}
