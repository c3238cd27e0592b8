// Stand-in for the Hyphenate chat manager (com.hyphenate.chat.EMChatManager), which no registry
// serves. A chat server is not rebuilt: this one delivers messages between users in this process.
// sendMessage files the message in the sender's conversation with the recipient and in the
// recipient's conversation with the sender, and queues it for the recipient. Queued messages go
// to the message listeners (onMessageReceived, on the main thread) once the recipient is the user
// logged in to EMClient and a listener is registered.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** user -> (other user -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** user -> messages not yet handed to that user's listeners */
    private final Map<String, List<EMMessage>> pending = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
        deliver();
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null || to == null) {
            if (message.statusCallback != null) message.statusCallback.onError(201, "not logged in");
            return;
        }
        synchronized (this) {
            conversationOf(from, to).add(message, false);
            if (!to.equals(from)) conversationOf(to, from).add(message, true);
            List<EMMessage> queue = pending.get(to);
            if (queue == null) pending.put(to, queue = new ArrayList<>());
            queue.add(message);
        }
        if (message.statusCallback != null) message.statusCallback.onSuccess();
        deliver();
    }

    public synchronized EMConversation getConversation(String id) {
        String user = client.getCurrentUser();
        Map<String, EMConversation> mine = user == null ? null : conversations.get(user);
        return mine == null ? null : mine.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation c = getConversation(id);
        String user = client.getCurrentUser();
        if (c == null && createIfNotExists && user != null) c = conversationOf(user, id);
        return c;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        Map<String, EMConversation> mine = user == null ? null : conversations.get(user);
        return mine == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(mine);
    }

    /** The conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        String user = client.getCurrentUser();
        Map<String, EMConversation> mine = user == null ? null : conversations.get(user);
        return mine != null && mine.remove(id) != null;
    }

    private EMConversation conversationOf(String user, String other) {
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) conversations.put(user, mine = new LinkedHashMap<>());
        EMConversation c = mine.get(other);
        if (c == null) mine.put(other, c = new EMConversation(other));
        return c;
    }

    /** Hands the logged-in user's queued messages to the listeners, on the main thread. */
    void deliver() {
        final List<EMMessage> batch;
        synchronized (this) {
            String user = client.getCurrentUser();
            List<EMMessage> queue = user == null ? null : pending.get(user);
            if (queue == null || queue.isEmpty() || listeners.isEmpty()) return;
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(batch);
                }
            }
        });
    }
}
