package im.best.ui.message.activity;

import android.os.Handler;
import android.widget.RelativeLayout;

import im.best.R;
import im.best.ui.message.adapter.CommentAdapter;

/**
 * The comments on the user's photos and replies to the user, from the messages tab.
 * CommentListHandler applies each answer.
 */
public class CommentListActivity extends MessageListActivity<CommentAdapter> {
    static final String URL = "/notice/comment/1.0";

    RelativeLayout noticeHintRl;

    public CommentListActivity() {
        super(URL, R.layout.message_comment_list, R.string.message_comments);
    }

    @Override
    Handler createHandler() {
        return new CommentListHandler(this);
    }
}
