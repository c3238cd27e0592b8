/*
 * Feeds a ListView with the messages of one conversation, one row per entry of the given list,
 * index for index. getView reuses or inflates a row and writes the message text into it. From the
 * message direction it also colours the text and puts sent messages at the right edge and received
 * ones at the left.
 */
package im.best.ui.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

import im.best.R;

import java.util.List;

/**
 * Rows of one chat conversation: the text of each message, the user's own on the right and the
 * other side's on the left.
 */
public class ChatMessageAdapter extends BaseAdapter {
    Context context;
    List<EMMessage> messages;

    public ChatMessageAdapter(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so text, background and gravity must be set again on every call;
        // leaving one out would carry over an earlier message's look.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.chat_message_text);
        EMMessage message = messages.get(position);
        EMMessageBody body = message.getBody();
        // A body that is not text shows an empty string rather than keeping the recycled row's
        // text.
        text.setText(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "");
        // Only SEND counts as the user's own; any other direction is laid out as received.
        boolean mine = message.direct() == EMMessage.Direct.SEND;
        text.setBackgroundResource(mine ? R.color.main_color : R.color.placeholder_gray);
        ((android.widget.LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        return convertView;
    }
}
