/*
 * Receives the result of the chat server login. On success it loads all groups and conversations
 * into the chat client; on failure it only logs. Progress updates are ignored.
 */
package im.best.ui.mainview.activity;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

class ChatLoginCallback implements EMCallBack {
    private final MainViewActivity activity;

    ChatLoginCallback(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        Log.d("main", "登录聊天服务器成功！");
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onError(int code, String message) {
        // Neither the error code nor the message is logged, only a fixed text.
        Log.d("main", "登录聊天服务器失败！");
    }
}
