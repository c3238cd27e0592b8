/*
 * Shows a news item as the list header with its comments below, driven by NewsDetailHandler.
 * onSuccess receives every answer and tells the calls apart by URL suffix. It stores the parsed
 * data in news, comments or sentComment and sends a message code. The handler then updates the
 * views through bindNewsHeader, refreshCommentViews and addSentComment. refreshNews loads the item
 * and the first comment page together, and onLoad asks for the page after the adapter's last
 * comment id. A tapped image arrives as a PhotoViewEvent and opens a full-screen popup, which the
 * back key closes first.
 */
package im.best.ui.news.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.event.PhotoViewEvent;
import im.best.model.Comment;
import im.best.model.NewsDetail;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.news.adapter.PhotoDetailCommentAdapter;
import im.best.ui.news.view.NewsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item with all its comments. Extras "news_id" and "position". /news/detail/1.0 gives
 * the item (message 0), /news/commentList/1.0 the comments page by page (message 1, 555 when no
 * more), /news/addComment/1.0 sends a reply (message 2, 4 when refused) and
 * /news/removeComment/1.0 deletes one (message 3).
 */
public class NewsDetailActivity extends BaseActivity implements JsonCallback,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * Stays null until the first good detail answer; sendComment does nothing while it is null.
     */
    NewsDetail news;
    RefreshLayout refreshLayout;
    PhotoDetailCommentAdapter commentAdapter;
    ListView commentListView;
    /**
     * 0 first page, 1 refresh, 2 next page.
     */
    int loadState = 0;
    /**
     * Only the latest page; after any comment answer it is a list, and it is empty when parsing
     * fails or the reply is not ok.
     */
    ArrayList<Comment> comments;
    boolean sendingComment = false;
    EditText commentInput;
    int pendingIndex = -1;
    /**
     * Guards only comment-list calls; loadComments sets it and this class never clears it.
     */
    boolean loading = false;
    HashMap<String, String> removeParams;
    boolean largeImageMode = false;
    private String newsId;
    private Handler handler;
    private NewsView newsView;
    private String replyeeId;
    private String replyeeName;
    /**
     * The text and replyee name are copied at send time, so the local comment built from the reply
     * matches what was sent even if the input changes meanwhile.
     */
    private String sentContent;
    private String sentReplyeeName;
    private NewsDetailActionHolder actionHolder;
    /**
     * Built in onSuccess and taken once by addSentComment.
     */
    private Comment sentComment;

    /**
     * The large image shown over the screen when an image of the item is tapped.
     */
    static class NewsDetailActionHolder {
        PopupWindow popup;
        final NewsDetailImageModeListener modeListener;

        NewsDetailActionHolder(NewsDetailActivity activity, PhotoViewEvent event) {
            modeListener = new NewsDetailImageModeListener(activity);
            ImageView image = new ImageView(activity);
            // An opaque black background hides the screen behind, and FIT_CENTER shows the whole
            // image.
            image.setBackgroundColor(0xFF000000);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new NewsDetailClickListener(this));
            // event.urls must hold an entry at event.position.
            Glide.with(activity).load(event.urls.get(event.position)).into(image);
            // The popup fills the window.
            popup = new PopupWindow(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setOnDismissListener(new NewsDetailImageDismissListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        newsId = getIntent().getStringExtra("news_id");
        handler = new NewsDetailHandler(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.news_detail_refresh_layout);
        commentListView = (ListView) findViewById(R.id.news_detail_comment_list);
        commentInput = (EditText) findViewById(R.id.news_detail_comment_input);
        findViewById(R.id.news_detail_back).setOnClickListener(new NewsBackClickListener(this));
        findViewById(R.id.news_detail_refresh).setOnClickListener(new NewsRefreshClickListener(this));
        // The send button goes through this activity's onClick, unlike back and refresh, which
        // have their own listeners.
        findViewById(R.id.news_detail_send).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Registered here and unregistered in onDestroy, so the event subscription lasts as long
        // as the activity.
        EventBus.getDefault().register(this);
        refreshNews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.news_detail_send) {
            sendComment();
        }
        super.onClick(v);
    }

    /**
     * Loads the item and its first comments again.
     */
    public void refreshNews() {
        Map<String, String> params = new HashMap<>();
        params.put("news_id", newsId);
        Http.post(AppUtils.buildApiUrl("/news/detail/1.0"), params, this);
        // State 0 is used when no adapter exists yet and 1 when an existing list is refreshed;
        // onSuccess turns 1 into 0, so both end as a first page.
        loadComments(commentAdapter == null ? 0 : 1);
    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    @Override
    public void onLoad() {
        loadComments(2);
    }

    private void loadComments(int state) {
        // If a comment call is already out, this one is dropped, so a pull may reload the item
        // without its comments.
        if (loading) return;
        loading = true;
        loadState = state;
        Map<String, String> params = new HashMap<>();
        params.put("news_id", newsId);
        // next_id is sent only for load-more and only when the adapter knows a last id; otherwise
        // the first page is asked for again.
        if (state == 2 && commentAdapter != null && commentAdapter.getLastCommentId() != null) {
            params.put("next_id", commentAdapter.getLastCommentId());
        }
        Http.post(AppUtils.buildApiUrl("/news/commentList/1.0"), params, this);
    }

    final void bindNewsHeader() {
        // The header view is made and added only once; later calls only give it new data.
        if (newsView == null) {
            newsView = new NewsView(this, false);
            commentListView.addHeaderView(newsView.getRootView());
            // With no comments yet, a null adapter is set so the list still wraps and shows the
            // header.
            if (commentAdapter == null) {
                commentListView.setAdapter(null);
            }
        }
        newsView.setNews(news);
    }

    final void refreshCommentViews() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        if (newsView != null && news != null) {
            newsView.refresh();
        }
    }

    /**
     * Starts a reply to another user's comment.
     */
    public void replyComment(String nickname, String userId) {
        replyeeId = userId;
        replyeeName = nickname;
        // The hint names the replyee, and sendComment then adds replyee_id.
        commentInput.setHint("回复 @" + nickname + ":");
        showSoftInput(commentInput);
    }

    public void deleteComment(int index, String commentId) {
        // Deletion waits for confirmation; RemoveCommentClickListener gets both the list index and
        // the comment id.
        new AlertDialog.Builder(this)
                .setMessage("删除这条评论？")
                .setPositiveButton("删除", new RemoveCommentClickListener(this, index, commentId))
                .setNegativeButton("取消", new CancelDialogClickListener(this))
                .show();
    }

    /**
     * Adds the comment that message 2 reports as sent to the list.
     */
    final void addSentComment() {
        // Returns at once when nothing is pending, so a repeated message 2 adds the comment at
        // most once.
        if (sentComment == null) return;
        ArrayList<Comment> added = new ArrayList<>();
        added.add(sentComment);
        // Cleared before use, so the same comment cannot be added twice.
        sentComment = null;
        // The first comment on an item without an adapter creates it and sets it on the list.
        if (commentAdapter == null) {
            commentAdapter = new PhotoDetailCommentAdapter(this, added, false);
            commentListView.setAdapter(commentAdapter);
        } else {
            commentAdapter.addComments(added);
        }
    }

    private void sendComment() {
        String content = commentInput.getText().toString().trim();
        // Blank text, a send already out or an item not yet loaded stops here.
        if (TextUtils.isEmpty(content) || sendingComment || news == null) return;
        sendingComment = true;
        sentContent = content;
        sentReplyeeName = replyeeName;
        Map<String, String> params = new HashMap<>();
        params.put("news_id", newsId);
        params.put("content", content);
        if (replyeeId != null) params.put("replyee_id", replyeeId);
        Http.post(AppUtils.buildApiUrl("/news/addComment/1.0"), params, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoView(PhotoViewEvent event) {
        actionHolder = new NewsDetailActionHolder(this, event);
        actionHolder.popup.showAtLocation(commentListView, Gravity.CENTER, 0, 0);
        // The mode switch runs after the popup is shown.
        actionHolder.modeListener.onLargeImage();
    }

    @Override
    public void onBackPressed() {
        // While a large image is open, back closes it instead of the screen.
        if (largeImageMode && actionHolder != null) {
            actionHolder.popup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        boolean ok = json.optBoolean("ok");
        if (url.endsWith("/news/detail/1.0")) {
            if (ok) {
                NewsDetail detail = AppUtils.parseObject(json, NewsDetail.class);
                // A detail that fails to parse keeps the previous news; message 0 is sent either
                // way.
                if (detail != null) news = detail;
            }
            handler.sendEmptyMessage(0);
        } else if (url.endsWith("/news/commentList/1.0")) {
            ArrayList<Comment> page = ok ? (ArrayList<Comment>) AppUtils.parseNestedList(json, "comments", Comment.class) : null;
            comments = page != null ? page : new ArrayList<Comment>();
            // A refresh shows the first page again, as a new adapter.
            if (loadState == 1) loadState = 0;
            // Example: load-more (loadState 2) that returns zero comments sends 555 for no more;
            // any first page, even an empty one, sends 1.
            handler.sendEmptyMessage(loadState == 2 && comments.size() == 0 ? 555 : 1);
        } else if (url.endsWith("/news/addComment/1.0")) {
            if (ok) {
                Comment comment = new Comment();
                comment.comment_id = json.optString("comment_id");
                comment.user_id = UserSession.current().user_id;
                // id is filled with the user id as well as user_id.
                comment.id = comment.user_id;
                comment.nickname = UserSession.current().nickname;
                comment.avatar = UserSession.current().avatar;
                comment.content = sentContent;
                comment.replyee = sentReplyeeName;
                // Unix time in seconds; for example, 12345 ms gives 12.
                comment.created = String.valueOf(System.currentTimeMillis() / 1000);
                sentComment = comment;
                // The reply target is cleared only on success; a refusal keeps it for another try.
                replyeeId = null;
                replyeeName = null;
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(4);
            }
        } else if (url.endsWith("/news/removeComment/1.0")) {
            // A refused delete sends -1, the same code as a network failure.
            handler.sendEmptyMessage(ok ? 3 : -1);
        }
    }

    @Override
    public void onFailure() {
        // A failure of any call clears the send guard and sends -1, so the handler cannot tell
        // which call failed.
        sendingComment = false;
        handler.sendEmptyMessage(-1);
    }
}
