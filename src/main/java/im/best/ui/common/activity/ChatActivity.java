/*
 * The screen is built once in onCreate: the peer id comes from the current session, the stored
 * conversation is copied into messages and marked read, and the list scrolls to its end. The
 * message listener is held only between onResume and onPause. The messages list, adapter, list
 * view and input are package-visible for the screen's helper listeners and sendMessage.
 */
package im.best.ui.common.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import im.best.R;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;
import im.best.ui.common.adapter.ChatMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Private messages with the official account (the session's office_im_id), through the chat
 * client that MainViewActivity logged in: the conversation so far, incoming messages as they
 * arrive, and a box to send one.
 */
public class ChatActivity extends BaseActivity {
    String toChatUsername;
    List<EMMessage> messages = new ArrayList<EMMessage>();
    ChatMessageAdapter adapter;
    ListView listView;
    EditText messageInput;
    private ChatMessageListener messageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        UserSession session = UserSession.current();
        // With no session the peer id stays null, no conversation is loaded, and the list starts
        // empty.
        toChatUsername = session == null ? null : session.office_im_id;
        listView = (ListView) findViewById(R.id.chat_list);
        messageInput = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_back).setOnClickListener(new CloseChatClickListener(this));
        findViewById(R.id.chat_send).setOnClickListener(new ChatSendClickListener(this));
        if (toChatUsername != null) {
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
            if (conversation != null) {
                messages.addAll(conversation.getAllMessages());
                // Marking read here clears the unread count for everything just copied.
                conversation.markAllMessagesAsRead();
            }
        }
        adapter = new ChatMessageAdapter(this, messages);
        listView.setAdapter(adapter);
        // Scrolling to the last row is skipped on an empty list, where it would be row -1.
        if (messages.size() > 0)
            listView.setSelection(adapter.getCount() - 1);
        // Built once here, the same listener object is added in onResume and removed in onPause.
        messageListener = new ChatMessageListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume, so messages that arrive while the screen is hidden are
        // not delivered to it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /**
     * Sends msg to the conversation's other side and shows it at the end of the list.
     */
    void sendMessage(String msg) {
        EMMessage message = EMMessage.createTxtSendMessage(msg, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The sent message joins the shared list right away, so it shows with the stored ones
        // without a reload.
        messages.add(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
        // The box is cleared only after the message is queued and shown.
        messageInput.setText("");
    }
}
