/*
 * Feeds incoming chat messages into an open ChatActivity. The chat SDK calls onMessageReceived
 * with a batch, and on the UI thread each message for the conversation the activity shows is
 * appended to its messages list. The list is then redrawn and scrolled to its last row. Commands,
 * read and delivery acks and message changes are ignored.
 */
package im.best.ui.common.activity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.Iterator;
import java.util.List;

class ChatMessageListener implements EMMessageListener
{

	final ChatActivity activity;

	ChatMessageListener(ChatActivity chatactivity)
	{
		super();
		activity = chatactivity;
	}

	@Override
	public void onMessageReceived(final List<EMMessage> list)
	{
		// The chat SDK calls back on its own thread, so the list and its view change on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Iterator iterator = list.iterator();
				do {
					if (!iterator.hasNext())
						break;
					EMMessage emmessage = (EMMessage) iterator.next();
					String s;
					// Group and chat-room messages are matched by their target, and one-to-one
					// messages by their sender; both are compared against toChatUsername.
					if (emmessage.getChatType() == EMMessage.ChatType.GroupChat
							|| emmessage.getChatType() == EMMessage.ChatType.ChatRoom)
						s = emmessage.getTo();
					else
						s = emmessage.getFrom();
					if (s.equals(activity.toChatUsername)) {
						activity.messages.add(emmessage);
						activity.adapter.notifyDataSetChanged();
						if (activity.messages.size() > 0)
							activity.listView.setSelection(activity.adapter.getCount() - 1);
					}
				} while (true);
			}
		});
	}

	/**
	 * Left empty: these events never touch the shown list.
	 */
	@Override
	public void onCmdMessageReceived(List<EMMessage> list)
	{
	}

	@Override
	public void onMessageReadAckReceived(List<EMMessage> list)
	{
	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> list)
	{
	}

	@Override
	public void onMessageChanged(EMMessage emmessage, Object obj)
	{
	}
}
