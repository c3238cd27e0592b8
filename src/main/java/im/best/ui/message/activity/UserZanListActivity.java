package im.best.ui.message.activity;

import android.os.Handler;
import android.widget.RelativeLayout;

import im.best.R;
import im.best.ui.message.adapter.LikeAdapter;

/**
 * The likes on the user's photos, from the messages tab. UserZanListHandler applies each answer.
 */
public class UserZanListActivity extends MessageListActivity<LikeAdapter> {
    static final String URL = "/notice/zan/1.0";

    RelativeLayout zanHintRl;

    public UserZanListActivity() {
        super(URL, R.layout.message_zan_list, R.string.message_likes);
    }

    @Override
    Handler createHandler() {
        return new UserZanListHandler(this);
    }
}
