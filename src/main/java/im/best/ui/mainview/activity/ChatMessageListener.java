/*
 * Listens for chat messages. For ordinary messages it logs each id, sets a score value in Prefs to
 * 1 and asks the activity to refresh its badges. Command messages are only logged and their action
 * read. Acknowledgements and message changes are ignored.
 */
package im.best.ui.mainview.activity;

import android.content.BroadcastReceiver;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;

import im.best.settings.Prefs;

import java.util.List;

class ChatMessageListener implements EMMessageListener {
    final MainViewActivity activity;

    private BroadcastReceiver receiver;

    ChatMessageListener(MainViewActivity activity) {
        this.activity = activity;
        this.receiver = null;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMLog.d(activity.tag, "onMessageReceived id : " + message.getMsgId());
        }
        // The value is set once per batch rather than per message, so a batch of one or of ten
        // leaves the same value of 1.
        Prefs.setScoreG(1);

        // The refresh is posted with runOnUiThread, so it runs on the UI thread whichever thread
        // delivers this callback.
        activity.runOnUiThread(new ChatRefreshRunnable(this));
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMLog.d(activity.tag, "receive command message");
            //get message body
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            // The cast holds only if every message in this list carries a command body.
            cmdMsgBody.action(); //获取自定义action
        }
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
