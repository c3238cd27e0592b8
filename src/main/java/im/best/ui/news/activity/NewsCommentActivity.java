/*
 * Posts one comment on a news item from a small overlay, as a reply when replyee_id is given.
 * onCreate reads the extras and wires the send and outside-tap listeners and a KeyboardWatcher. It
 * then queues CommentActivityRunnable and, 200 ms later, ShowKeyboardRunnable for the input.
 * sendComment uses sending so that only one request is out at a time. onSuccess clears the flag
 * and either closes the screen on ok or shows the refusal text; onFailure only clears the flag.
 */
package im.best.ui.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.KeyboardWatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment box over the news list. Extras "news_id", "replyee_id", "replyee_name" and
 * "position". The send button posts /news/addComment/1.0; closing the keyboard or tapping outside
 * the box closes the screen.
 */
public class NewsCommentActivity extends BaseActivity implements JsonCallback {
    @Bind(R.id.photo_detail_item_messagebox_et)
    EditText et_comment;
    @Bind(R.id.photo_detail_item_messagebox_bt)
    Button sendBt;
    @Bind(R.id.reply_bar)
    LinearLayout replyBar;
    @Bind(R.id.comment_rl)
    RelativeLayout commentRl;

    private String newsId;
    private String replyeeId;
    private KeyboardWatcher keyboardWatcher;
    private boolean sending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_comment);
        ButterKnife.bind(this);
        newsId = getIntent().getStringExtra("news_id");
        replyeeId = getIntent().getStringExtra("replyee_id");
        String replyeeName = getIntent().getStringExtra("replyee_name");
        if (replyeeName != null) {
            // The hint names the replyee only when a name was passed.
            et_comment.setHint("回复 @" + replyeeName + ":");
        }
        sendBt.setOnClickListener(new CommentSendClickListener(this));
        commentRl.setOnClickListener(new CommentKeyboardClickListener(this));
        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setOnKeyboardChangeListener(new CommentKeyboardListener(this));
        // Both runnables go through commentRl's queue, so they run once the view is attached; the
        // keyboard request waits a further 200 ms.
        commentRl.post(new CommentActivityRunnable(this));
        commentRl.postDelayed(new ShowKeyboardRunnable(this, et_comment), 200);
    }

    @Override
    protected void onDestroy() {
        // The watcher is released before the activity goes away, so its listener is no longer
        // called.
        keyboardWatcher.release();
        super.onDestroy();
    }

    /**
     * Shows the reply bar at the bottom, focused.
     */
    final void adjustLayout() {
        replyBar.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
    }

    final void hideReplyBar() {
        hideSoftInput(et_comment);
        replyBar.setVisibility(View.GONE);
        finish();
    }

    final void sendComment() {
        String content = et_comment.getText().toString().trim();
        // Blank input, or a request already out, is ignored.
        if (TextUtils.isEmpty(content) || sending) return;
        sending = true;
        Map<String, String> params = new HashMap<>();
        params.put("news_id", newsId);
        params.put("content", content);
        // replyee_id is sent only for a reply; a plain comment leaves it out.
        if (replyeeId != null) params.put("replyee_id", replyeeId);
        Http.post(AppUtils.buildApiUrl("/news/addComment/1.0"), params, this);
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        // Cleared first, so any answer, ok or not, allows another send.
        sending = false;
        if (json.optBoolean("ok")) {
            AppUtils.showToastOnUiThread(this, "回复成功");
            finish();
        } else {
            // Any reply without ok shows the permission refusal text and keeps the screen open.
            AppUtils.showToastOnUiThread(this, "由于用户权限设置,您不能对 TA 进行赞,评论以及操作");
        }
    }

    @Override
    public void onFailure() {
        // A network failure shows nothing; the text stays in the box for another try.
        sending = false;
    }
}
