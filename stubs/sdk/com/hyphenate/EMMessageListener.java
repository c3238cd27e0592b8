// Stand-in for the Hyphenate message listener (com.hyphenate.EMMessageListener), which no
// registry serves. The stand-in chat manager calls onMessageReceived on the main thread; the
// other callbacks are never called.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
