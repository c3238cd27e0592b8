/*
 * Confirm button of the logout dialog. After dismissing the dialog, it deletes the current user's
 * chat conversation, logs out of the EMClient chat service, asks BestApplication to log out and
 * restart, and finishes SetActivity.
 */
package im.best.ui.set.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;

import im.best.app.BestApplication;
import im.best.model.UserSession;

/**
 * 描述: 退出确定按钮监听器 <br>
 */
 class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final SetActivity activity;


    LogoutConfirmListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        // 删除聊天记录
        EMClient.getInstance().chatManager().deleteConversation(UserSession.current().office_im_id, true);
        // 环信退出
        EMClient.getInstance().logout(true);
        // 应用退出
        BestApplication.getInstance().logoutAndRestart();
        // Finishing closes this screen once the restart has been requested.
        activity.finish();
    }
}
