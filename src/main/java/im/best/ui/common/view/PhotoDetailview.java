/*
 * Shows one photo with its comments and runs every request behind it: photo detail, comment pages,
 * adding and removing comments. Each request posts to Http with this object as callback; onSuccess
 * picks a branch by URL and queues a numbered message for PhotoDetailHandler, which does the view
 * work. mode, comments, deletePosition and params must be set before the request whose reply reads
 * them. A detail load comes first, since its header rebuild fetches the first page and paging
 * needs the adapter that page creates.
 */
package im.best.ui.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.ApiResponse;
import im.best.model.Comment;
import im.best.model.PhotoItem;
import im.best.model.UserSession;
import im.best.service.MediaPlayService;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.common.activity.PhotoDetailViewPagerActivity;
import im.best.ui.common.adapter.PhotoDetailCommentAdapter;
import im.best.ui.mainview.controller.PhotoItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDetailview implements SwipeRefreshLayout.OnRefreshListener, JsonCallback,
        RefreshLayout.OnLoadListener {

    private String photoId;
    private View rootView;
    private String tag = "MessageActivity";

    /**
     * Null until a detail reply succeeds; sendComment needs it, and messages 2 and 3 change its
     * comment_count.
     */
    PhotoItem photoDetail;
    EditText commentInput;
    PhotoDetailCommentAdapter adapter;

    private Handler handler;

    boolean loading = false;

    /**
     * Shared request body. loadPhotoDetail starts a new one with photo_id, and rebuildHeader reuses
     * it for the first comment list. Every other request swaps in a new map.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Holds only the latest batch: each page or added comment replaces it, while the adapter keeps
     * the rows shown.
     */
    ArrayList<Comment> comments;
    // Request modes: initial load, pull-to-refresh, load more / appended comment
    final private int MODE_INIT = 0x0;
    final private int MODE_REFRESH = 0x1;
    final private int MODE_LOAD_MORE = 0x2;
    private String replyee;
    Context context;

    /**
     * Read by message 1 when a reply is applied; after an added comment it stays at
     * MODE_LOAD_MORE.
     */
    int mode = MODE_INIT;

    int deletePosition = -1;

    RefreshLayout refreshLayout;
    ListView listView;

    private PhotoItemView header;

    private View headerView;
    private Button sendButton;
    private ApiResponse error;
    private String replyeeId;
    private String replyeeName;
    private String commentContent;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Recomputed on each detail reply by comparing the photo's user_id with the session user.
     */
    boolean isOwnPhoto = false;

    /**
     * True while an addComment request is pending. Handler messages 2 and 4, and a failed request,
     * set it back to false.
     */
    boolean submitting = false;

    /**
     * The handler made here runs its messages on this thread's looper; findViews then registers
     * this object for refresh and load-more.
     */
    public PhotoDetailview(Context context, EditText commentInput, Button sendButton) {
        this.handler = new PhotoDetailHandler(this);
        this.context = context;
        this.commentInput = commentInput;
        this.commentInput.setInputType(InputType.TYPE_CLASS_TEXT);
        this.sendButton = sendButton;
        replyee = null;
        mode = MODE_INIT;
        rootView = LayoutInflater.from(context).inflate(R.layout.photo_detail_pager_view, null);
        initViews();
    }

    /**
     * Clearing adapter makes rebuildHeader request the first comment page, and that request sends
     * the photo_id put in params here; loading is not set.
     */
    public void loadPhotoDetail(String photoId) {
        adapter = null;
        this.photoId = photoId;
        mode = MODE_INIT;
        this.params = new HashMap<>();
        this.params.put("photo_id", photoId);
        Http.post(AppUtils.buildApiUrl("/photo/detail/1.0"), params, this);
    }

    public View getRootView() {
        return rootView;
    }

    private void initViews() {
        findViews();
    }

    private void findViews() {
        listView = (ListView) rootView.findViewById(R.id.photodetail_list);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.photodetail_refresh);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main_color);
    }

    final void rebuildHeader() {
        // An old header is removed and the adapter detached first, because ListView before KitKat
        // accepts header views only while no adapter is set; setAdapter then reattaches the
        // current adapter.
        if (listView.getHeaderViewsCount() > 0 && headerView != null) {
            Log.d("headview","!=null");
            listView.removeHeaderView(headerView);
            header.createView().destroyDrawingCache();
            header.recycle();
            headerView.destroyDrawingCache();
            listView.setAdapter(null);
        }
        this.header = new PhotoItemView(context, this);
        headerView = this.header.createView();
        this.header.setCallback(new PhotoHeaderCallback(this));
        this.header.setPhoto(photoDetail);
        this.header.bindPhoto(DisplayUtil.getScreenWidth(context), 0.2f);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // adapter is null on the first build, so the first comment page is requested now.
        if (adapter == null) {
            Http.post(AppUtils.buildApiUrl("/photo/commentList/1.0"), params, this);
        }
    }

    /**
     * Rebinds the current photoDetail after a refresh or a comment count change.
     */
    final void updateHeader() {
        if (header == null) {
            header = new PhotoItemView(context, this);
        }
        header.setPhoto(photoDetail);
        header.bindPhoto(DisplayUtil.getScreenWidth(context), 0.2f);
    }

    /**
     * getRootView returns null after this call.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.clearComments();
        }
        if (header != null) {
            header.recycle();
        }
        this.rootView.destroyDrawingCache();
        this.rootView = null;
    }

    /**
     * A non-empty userId gives a reply hint with the nickname, otherwise the plain comment hint;
     * context must be a PhotoDetailViewPagerActivity or the cast throws ClassCastException.
     */
    public void replyTo(String nickname, String userId) {
        if (userId != null && !"".equals(userId)) {
            commentInput.setHint("回复 " + nickname + ":");
        } else {
            commentInput.setHint("评论 :");
        }
        ((PhotoDetailViewPagerActivity)this.context).setReplyTarget(nickname, userId);
        commentInput.requestFocus();
        showKeyboard(commentInput);
    }

    /**
     * The builder is reused, but each call sets both buttons again so the positive one carries
     * this position and comment id; exceptions are printed and swallowed.
     */
    public void confirmDelete(final int position, final String comment_id) {
        try {
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(context);
            }
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定要删除这条评论");
            dialogBuilder.setPositiveButton("确定", new DeleteCommentListener(this, position, comment_id));
            dialogBuilder.setNegativeButton("取消", new CancelDialogListener(this));
            dialogBuilder.setCancelable(false);
            AlertDialog dialog = dialogBuilder.create();
            if (!(dialog instanceof AlertDialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((AlertDialog) dialog);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Needs a loaded photo, otherwise it only reports a code 11 error. A null replyeeName clears
     * replyee, while the user's own nickname leaves it unchanged.
     */
    public void sendComment(String replyeeName, String replyeeId) {
        if (photoDetail != null) {
            this.replyeeId = replyeeId;
            this.replyeeName = replyeeName;
            if (replyeeName == null || !replyeeName.equals(UserSession.current().nickname)) {
                replyee = replyeeName;
            }
            // Kept for onSuccess, which builds the local comment from it; whitespace-only input
            // trims to empty and gets the empty toast.
            commentContent = commentInput.getText().toString().trim();
            if (!submitting && commentContent != null && !"".equals(commentContent)) {
                params = new HashMap<>();
                params.put("photo_id", photoDetail.photo_id);
                params.put("content", commentContent);
                if (this.replyeeId != null && !this.replyeeId.equals("")) {
                    params.put("replyee_id", this.replyeeId);
                }
                // Set before posting so a second tap gets the duplicate-submit toast instead.
                submitting = true;
                Http.post(AppUtils.buildApiUrl("/photo/addComment/1.0"), params, this);
            } else if (submitting) {
                Toast toast = Toast.makeText(context, "评论提交中 请不要重复提交", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
            } else {
                Toast toast = Toast.makeText(context, "回复不能为空", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
            }
        } else if (error != null && error.code == 11) {
            Toast toast = Toast.makeText(context, error.msg + " 不能回复!", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast((Toast) toast);
            }
        }
    }


    /**
     * Paging needs no request in flight, a photo id, an adapter and a last comment id; every other
     * case only clears the footer loading state.
     */
    @Override
    public void onLoad() {
        if (!loading) {
            if (this.photoId != null && !"".equals(this.photoId) && adapter != null) {
                String lastCommentId = adapter.getLastCommentId();
                if (lastCommentId != null && !"".equals(lastCommentId)) {
                    mode = MODE_LOAD_MORE;
                    loading = true;
                    params = new HashMap<>();
                    params.put("photo_id", this.photoId);
                    // The server pages after this id, and message 1 in MODE_LOAD_MORE appends the
                    // result.
                    params.put("next_id", lastCommentId);
                    Http.post(AppUtils.buildApiUrl("/photo/commentList/1.0"), params, this);
                } else {
                    refreshLayout.setLoading(false);
                }
            } else {
                refreshLayout.setLoading(false);
            }
        } else {
            refreshLayout.setLoading(false);
        }
    }

    /**
     * Refetches only the detail; message 1 in MODE_REFRESH rebinds the header and leaves the
     * comment rows as they are.
     */
    @Override
    public void onRefresh() {
        if (!loading) {
            if (photoId != null && !"".equals(photoId)) {
                mode = MODE_REFRESH;
                loading = true;
                params = new HashMap<>();
                params.put("photo_id", photoId);
                Http.post(AppUtils.buildApiUrl("/photo/detail/1.0"), params, this);
            } else {
                refreshLayout.setRefreshing(false);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each branch stores data and queues messages, leaving view work to the handler. An ok false
     * reply is kept in error and shown through ActivityNavigator.
     */
    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        if (json.getBoolean("ok")) {
            if (url.endsWith("/photo/detail/1.0")) {
                PhotoItem p = AppUtils.parseNestedObject(json, "info", PhotoItem.class);
                // 没有配乐时停止播放
                if(p != null && (TextUtils.isEmpty(p.song_id) || p.song_id.equals("null"))){
                    // Runs when song_id is empty or the literal text null.
                    MediaPlayService.stopMusic();
                }
                if (p != null) {
                    photoDetail = p;
                    if (p.user_id.equals(UserSession.current().user_id))
                        isOwnPhoto = true;
                    else
                        isOwnPhoto = false;
                    // Only INIT rebuilds the header, which then loads comments, and only REFRESH
                    // rebinds it; other modes update photoDetail without a message.
                    if (mode == MODE_INIT) {
                        handler.sendEmptyMessage(0);
                    }
                    if (mode == MODE_REFRESH)
                        handler.sendEmptyMessage(1);
                }
            }
            if (url.endsWith("/photo/commentList/1.0")) {
                // A null list sends 555, turning off load-more; a non-null list, even an empty
                // one, goes to message 1.
                ArrayList<Comment> c = (ArrayList<Comment>) AppUtils.parseNestedList(json, "comments", Comment.class);
                if (c != null) {
                    comments = c;
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(555);
                }
            }
            if (url.endsWith("/photo/addComment/1.0")) {
                mode = MODE_LOAD_MORE;
                UserSession session = UserSession.current();
                // The reply gives only comment_id, so the comment is built from the session and
                // the saved text, with its time in Unix seconds.
                Comment c = new Comment();
                c.avatar = session.avatar;
                c.nickname = session.nickname;
                c.content = commentContent;
                c.replyee = replyee;
                // Consumed so the next comment starts with no replyee.
                replyee = null;
                c.time = String.valueOf(System.currentTimeMillis() / 1000);
                c.comment_id = json.getString("comment_id");
                c.user_id = UserSession.current().user_id;
                c.addTag = -1;
                // Sent as a one-item MODE_LOAD_MORE batch: message 1 appends it, then message 2,
                // queued after it, scrolls to it and raises the count.
                comments = new ArrayList<>();
                comments.add(c);
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
            }

            if (url.endsWith("/photo/removeComment/1.0")) {
                handler.sendEmptyMessage(3);
            }
        } else {
            error = AppUtils.parseObject(json, ApiResponse.class);
            ActivityNavigator.showResultToast(context, json);
            // A refused comment ends the submit state; any other refusal just ends the request.
            handler.sendEmptyMessage(url.endsWith("/photo/addComment/1.0") ? 4 : 5);
        }
    }

    /**
     * Any failure ends a pending submit, and message 5 only clears loading and the indicators.
     */
    @Override
    public void onFailure() {
        submitting = false;
        handler.sendEmptyMessage(5);
    }

    /**
     * Posts to a new Handler on the calling thread's looper, so the task runs after the current
     * call returns.
     */
    protected void showKeyboard(EditText text) {
        Handler handler = new Handler();
        handler.post(new ShowKeyboardTask(this, text));
    }

    /**
     * Same deferral as showKeyboard.
     */
    protected void hideKeyboard(EditText text) {
        Handler handler = new Handler();
        handler.post(new HideKeyboardTask(this, text));
    }

}
