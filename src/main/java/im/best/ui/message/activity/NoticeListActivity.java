package im.best.ui.message.activity;

import android.os.Handler;

import im.best.R;
import im.best.ui.message.adapter.NoticeAdapter;

/**
 * The user's notices (mentions, follows, comparisons, system notices), from the messages tab.
 * NoticeListHandler applies each answer.
 */
public class NoticeListActivity extends MessageListActivity<NoticeAdapter> {
    static final String URL = "/notice/list/1.0";

    public NoticeListActivity() {
        super(URL, R.layout.message_notice_list, R.string.message_notices);
    }

    @Override
    Handler createHandler() {
        return new NoticeListHandler(this);
    }
}
