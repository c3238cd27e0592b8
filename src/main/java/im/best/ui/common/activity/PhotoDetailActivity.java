/*
 * Shows one photo with its comment list, and lets the user post or reply to comments. onCreate
 * posts the detail request, and every HTTP reply comes back through onSuccess or onFailure. Those
 * pick the branch by URL suffix, store the parsed data in fields and post message codes to the
 * handler, which updates the views on the UI thread. The flags loading, submitting and loadMode
 * are shared between the request methods and the reply handling. params1 is rebuilt for most
 * requests, but onCreate and initBanner send it as it stands.
 */
package im.best.ui.common.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.ErrorHandler;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.media.MusicPlayUtil;
import im.best.model.ApiResponse;
import im.best.model.Comment;
import im.best.model.PhotoItem;
import im.best.model.UserSession;
import im.best.service.MediaPlayService;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.common.adapter.CommentListAdapter;
import im.best.ui.mainview.controller.PhotoItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片详情 评论
 */
public class PhotoDetailActivity extends BaseActivity implements
    SwipeRefreshLayout.OnRefreshListener, JsonCallback, RefreshLayout.OnLoadListener {
  /**
   * Built once in initBanner and shown as the list header, so refreshBanner only works after
   * initBanner has run.
   */
  private PhotoItemView bannerView;
  private View headerView;
  // 消息列表
  ListView listView;
  /**
   * May still be null when initBanner passes it to setAdapter; onLoad pages only once it exists,
   * using its last comment id as the cursor.
   */
  CommentListAdapter adapter;
  // 发送消息
  private Button sendButton;
  private RelativeLayout backView;
  RefreshLayout refreshLayout;

  /**
   * 发给谁
   */
  private String replyeeNickname;
  /**
   * 发消息框
   */
  EditText messageBox;

  private BestApplication app;
  private AlertDialog.Builder dialogBuilder;

  private String replyeeId;
  // 评论内容
  private String content;
  private String photoId;
  private String tag = "MessageActivity";
  boolean loading = false;
  /**
   * Request parameters; most senders replace the map, so a reply must not rely on it still holding
   * what its own request sent.
   */
  Map<String, String> params1 =new HashMap<String, String>();
  /**
   * A detail reply posts INIT only under MODE_NONE and REFRESH_UI only under MODE_REFRESH; under
   * MODE_LOAD_MORE it updates photo but posts nothing.
   */
  private final int MODE_NONE = 0;
  private final int MODE_REFRESH = 1;
  private final int MODE_LOAD_MORE = 2;
  // 加载状态
  int loadMode = MODE_NONE;
  int replyIndex = -1;
  // 数据列表
  ArrayList<Comment> comments;
  // 照片详情
  PhotoItem photo;
  // 是否照片主人
  boolean isOwner = false;
  /**
   * Set just before the addComment post so a second tap only shows a toast; onFailure clears it.
   */
  boolean submitting = false;
  /**
   * replyTo is the nickname chosen in showReply, while sentReplyTo freezes it at send time so the
   * locally built comment names the replyee it was actually sent to.
   */
  private String replyTo = null;
  private String sentReplyTo;
  // The last refused answer (code and msg).
  ApiResponse errorInfo;
  // The row of the comment whose removal was confirmed.
  int deletePosition = -1;
  /**
   * The floating camera menu (menuView over menuShadow) of the menu listeners, and the bars that
   * toggleDetail hides. photo_detail has no menu, so those two stay null and nothing opens it.
   */
  View menuView, menuShadow, titleBar, bottomBar;
  boolean isAnimating = false;

  /** 发消息框请求焦点，设置回复对象 **/
  public void showReply(String nickName, String replyeeId) {
    // A null or empty id means a plain comment on the photo.
    if (replyeeId != null && !"".equals(replyeeId)) {
      messageBox.setHint("回复 " + nickName + ":");
    } else {
      messageBox.setHint("评论 :");
    }
    this.replyeeId = replyeeId;
    this.replyeeNickname = nickName;
    // Picking one's own nickname leaves replyTo as it was, so the replyee of an earlier choice can
    // carry over.
    if (!nickName.equals(UserSession.current().nickname)) {
      replyTo = nickName;
    }
    messageBox.requestFocus();
    showSoftInput(messageBox);
  }

  /** 初始化 **/
  private void initData() {
    app = (BestApplication) getApplication();
    initViews();
  }


  /** 初始化控件 **/
  private void initViews() {
    listView = (ListView) findViewById(R.id.photodetail_list);

    refreshLayout = (RefreshLayout) findViewById(R.id.photodetail_refresh);

    messageBox = (EditText) findViewById(R.id.photo_detail_item_messagebox_et);

    sendButton = (Button) findViewById(R.id.photo_detail_item_messagebox_bt);
    sendButton.setOnClickListener(this);

    // 上拉加载监听器
    refreshLayout.setOnLoadListener(this);
    // 下拉刷新
    refreshLayout.setOnRefreshListener(this);
    backView = (RelativeLayout) findViewById(R.id.photo_detail_back);
    backView.setOnClickListener(new FinishClickListener(this));
    titleBar = findViewById(R.id.photo_detail_tab);
    bottomBar = findViewById(R.id.photo_detail_messagebox);
    refreshLayout.setColorSchemeResources(R.color.main_color);
  }
  /** 初始化图片 **/
  final void initBanner() {
    // The header view plays the photo's music automatically.
    bannerView = new PhotoItemView(PhotoDetailActivity.this, MusicPlayUtil.AutoPlayMode.AUTO_PLAY);
    headerView = bannerView.createView();
    bannerView.setCallback(new FinishCallback(this));
    bannerView.setPhoto(photo);
    bannerView.bindPhoto(DisplayUtil.getScreenWidth(this), 0.2f);
    // The header is added before setAdapter, the order older ListView versions require.
    listView.addHeaderView(headerView);
    listView.setAdapter(adapter);
    // A null adapter means no comments have been loaded yet, so the first page is fetched without
    // a next_id.
    if (adapter == null) {
      Http.post(AppUtils.buildApiUrl("/photo/commentList/1.0"), params1,
          PhotoDetailActivity.this);
    }
  }

  final void refreshBanner() {
    bannerView.setPhoto(photo);
    bannerView.bindPhoto(DisplayUtil.getScreenWidth(this), 0.2f);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // MODE_NONE makes the detail reply post INIT, which leads to the first-time setup.
    loadMode = MODE_NONE;
    photoId = getIntent().getStringExtra("photo_id");
    params1.put("photo_id", photoId);
    Http.post(AppUtils.buildApiUrl("/photo/detail/1.0"), params1, PhotoDetailActivity.this);
    setContentView(R.layout.photo_detail);
    initData();

  }

  public void showDeleteDialog(int position, String commentId) {
    try {
      // The builder is reused, but every call sets the buttons again, so the positive listener
      // always carries this call's position and commentId.
      if (dialogBuilder == null) {
        dialogBuilder = new AlertDialog.Builder(this);
      }
      dialogBuilder.setTitle("提示");
      dialogBuilder.setMessage("确定要删除这条评论");
      dialogBuilder.setPositiveButton("确定", new RemoveCommentClickListener(this, position, commentId));
      dialogBuilder.setNegativeButton("取消", new DismissDialogClickListener(this));
      dialogBuilder.setCancelable(false);
      dialogBuilder.create().show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /** 发送消息 **/
  public void sendComment() {
    if (photo != null) {
      // The text is trimmed, so whitespace alone counts as empty; the field is kept because
      // onSuccess builds the local comment from it.
      content = messageBox.getText().toString().trim();
      if (submitting || content == null || "".equals(content)) {
        if (submitting) {
          Toast.makeText(this, "评论提交中 请不要重复提交", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(this, "回复不能为空", Toast.LENGTH_SHORT).show();
        }
        return;
      }

      params1 = new HashMap<String, String>();
      params1.put("photo_id", photo.photo_id);
      params1.put("content", content);

      // replyee_id is added only for replies; without it the server receives a plain comment.
      if (replyeeId != null && !replyeeId.equals("")) {
        params1.put("replyee_id", replyeeId);
      }
      sentReplyTo = replyTo;
      submitting = true;
      Http.post(AppUtils.buildApiUrl("/photo/addComment/1.0"), params1, this);
    } else {
      // With no photo loaded, a toast appears only if the last refusal carried code 11; otherwise
      // the tap does nothing.
      if (errorInfo != null) {
        if (errorInfo.code == 11) {
          Toast.makeText(this, errorInfo.msg + " 不能回复!", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /** 下拉刷新 **/
  @Override
  public void onRefresh() {
    // A refresh reloads the photo detail, not the comment list; while another request is loading,
    // the spinner is simply stopped.
    if (!loading) {
      if (photoId != null && !"".equals(photoId)) {
        loadMode = MODE_REFRESH;
        loading = true;
        params1 = new HashMap<String, String>();
        params1.put("photo_id", photoId);
        Http.post(AppUtils.buildApiUrl("/photo/detail/1.0"), params1, PhotoDetailActivity.this);
      } else {
        refreshLayout.setRefreshing(false);
      }
    } else {
      refreshLayout.setRefreshing(false);
    }
  }

  // 上拉
  @Override
  public void onLoad() {
    if (!loading) {
      /** 加载更多 **/
      if (photoId != null && !"".equals(photoId) && adapter != null) {
        // The id of the last shown comment is the paging cursor; with none, there is nothing to
        // page from and the spinner stops.
        String nextId = adapter.getLastCommentId();
        if (nextId != null && !"".equals(nextId)) {
          loadMode = MODE_LOAD_MORE;
          loading = true;
          params1 = new HashMap<String, String>();
          params1.put("photo_id", photoId);
          params1.put("next_id", nextId);
          Http.post(AppUtils.buildApiUrl("/photo/commentList/1.0"), params1,
              PhotoDetailActivity.this);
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

  @Override
  public void onSuccess(String urlInfo, JSONObject response) throws JSONException {
    // Any reply with ok false goes to the error branch below, whatever its URL.
    if (response.getBoolean("ok")) {
      if (urlInfo.endsWith("/photo/detail/1.0")) {
        PhotoItem p = AppUtils.parseNestedObject(response, "info", PhotoItem.class);
        // 没有配乐时停止播放
        if (p != null && (TextUtils.isEmpty(p.song_id) || p.song_id.equals("null"))) {
          MediaPlayService.stopMusic();
        }
        if (p != null) {
          photo = p;
          if (p.user_id.equals(UserSession.current().user_id)) {
            isOwner = true;
          } else {
            isOwner = false;
          }
          if (loadMode == MODE_NONE) {
            handler.sendEmptyMessage(INIT);
          }
          if (loadMode == MODE_REFRESH) {
            handler.sendEmptyMessage(REFRESH_UI);
          }
        }
      } else if (urlInfo.endsWith("/photo/commentList/1.0")) {
        // The parsed page replaces comments, and REFRESH_UI then takes it up; a missing list posts
        // code 555 instead.
        ArrayList<Comment> cs =
            (ArrayList<Comment>) AppUtils.parseNestedList(response, "comments", Comment.class);
        if (cs != null) {
          comments = cs;
          handler.sendEmptyMessage(REFRESH_UI);
        } else {
          handler.sendEmptyMessage(555);
        }
      } else if (urlInfo.endsWith("/photo/addComment/1.0")) {
        // comments becomes a single locally built entry for the new comment, with no further
        // request.
        loadMode = MODE_LOAD_MORE;
        UserSession s = UserSession.current();
        Comment c = new Comment();
        c.avatar = s.avatar;
        c.nickname = s.nickname;
        c.content = content;
        c.replyee = sentReplyTo;
        // Cleared so the next plain comment is neither shown nor sent as a reply.
        replyTo = null;
        replyeeId = null;
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        c.time = String.valueOf(System.currentTimeMillis() / 1000);
        c.comment_id = response.getString("comment_id");
        c.user_id = UserSession.current().user_id;
        c.addTag = -1;
        comments = new ArrayList<Comment>();
        comments.add(c);

        handler.sendEmptyMessage(REFRESH_UI);
        handler.sendEmptyMessage(REFRESH_COMMENT);
      } else if (urlInfo.endsWith("/photo/removeComment/1.0")) {
        handler.sendEmptyMessage(REMOVE_COMMENT);
      }
    } else {
      // Kept for sendComment, which reads its code when no photo could be loaded.
      errorInfo = AppUtils.parseObject(response, ApiResponse.class);
      ErrorHandler.handle(PhotoDetailActivity.this, response);
      // A refused comment ends the submit state; any other refusal just ends the request.
      if (urlInfo.endsWith("/photo/addComment/1.0")) {
        handler.sendEmptyMessage(4);
      } else {
        handler.sendEmptyMessage(5);
      }
    }
  }

  @Override
  public void onFailure() {
    // Called for any request, so a network failure also unblocks sending.
    submitting = false;
    handler.sendEmptyMessage(5);
  }

  /** The send button; back has its own listener. */
  @Override
  public void onClick(View v) {
    // The base class handles the click first; only the send button is handled here.
    super.onClick(v);
    if (v.getId() == R.id.photo_detail_item_messagebox_bt) {
      sendComment();
    }
  }

  /** Focuses the message box for a plain comment. */
  final void openCommentPanel() {
    messageBox.requestFocus();
    showSoftInput(messageBox);
  }

  /** Shows the camera menu over its shadow, or fades both out. */
  final void toggleMenu() {
    isAnimating = true;
    // The current visibility of menuView decides whether the menu fades out or in.
    if (menuView.getVisibility() == View.VISIBLE) {
      ObjectAnimator hide = ObjectAnimator.ofFloat(menuView, "alpha", 1f, 0f);
      hide.addListener(new PhotoDetailHideGroupListener(this));
      hide.setDuration(300).start();
    } else {
      // Both views are made visible before the fade-in starts, so the alpha change can be seen.
      menuView.setVisibility(View.VISIBLE);
      menuShadow.setVisibility(View.VISIBLE);
      ObjectAnimator show = ObjectAnimator.ofFloat(menuView, "alpha", 0f, 1f);
      show.addListener(new PhotoDetailHideAnimListener(this));
      show.setDuration(300).start();
    }
  }

  /** Hides the title and message bars for a full view of the photo, or brings them back. */
  final void toggleDetail() {
    // The title bar's visibility decides the direction; when hiding, each bar's listener acts
    // after its fade ends.
    if (titleBar.getVisibility() == View.VISIBLE) {
      ObjectAnimator hideTitle = ObjectAnimator.ofFloat(titleBar, "alpha", 1f, 0f);
      hideTitle.addListener(new PhotoDetailHideBarListener(this));
      ObjectAnimator hideBottom = ObjectAnimator.ofFloat(bottomBar, "alpha", 1f, 0f);
      hideBottom.addListener(new PhotoDetailHideBottomBarListener(this));
      AnimatorSet set = new AnimatorSet();
      set.playTogether(hideTitle, hideBottom);
      set.setDuration(300).start();
    } else {
      // Both bars are made visible first so they can fade in from alpha 0 together.
      titleBar.setVisibility(View.VISIBLE);
      bottomBar.setVisibility(View.VISIBLE);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(ObjectAnimator.ofFloat(titleBar, "alpha", 0f, 1f),
          ObjectAnimator.ofFloat(bottomBar, "alpha", 0f, 1f));
      set.setDuration(300).start();
    }
  }
  /**
   * Message codes posted to the handler from the reply callbacks.
   */
  private static final int INIT = 0;
  private static final int REFRESH_UI = 1;
  private static final int REFRESH_COMMENT = 2;
  private static final int REMOVE_COMMENT = 3;
  /**
   * The handler gets this activity and runs the posted codes on the main thread.
   */
  private Handler handler = new PhotoDetailHandler(this);


  @Override
  public void onBackPressed() {
    // 停音乐
    MediaPlayService.stopMusic();
    // The music is stopped before the activity closes, so it does not keep playing afterwards.
    super.onBackPressed();
  }
}
