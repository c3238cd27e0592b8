/*
 * Relays SMS SDK callbacks for LoginActivity: when the result is -1 it logs the event type, and
 * event 2 also posts message 6. Any other result treats data as a Throwable and prints its trace.
 */
package im.best.ui.login.activity;

import android.util.Log;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {
    private final LoginActivity activity;

    SmsEventHandler(LoginActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            if(event==3){
                Log.d(activity.logTag+"IniSMS()", "//提交验证码成功");
            }else if(event==2){
                Log.d(activity.logTag+"IniSMS()", "//获取验证码成功");
                // 6 is the what value that LoginHandler answers with the code-sent toast and the
                // code step.
                activity.messageHandler.sendEmptyMessage(6);
            }else if (event == 1){//返回支持发送验证码的国家列表
                Log.d(activity.logTag+"IniSMS()", "//返回支持发送验证码的国家列表");
            }
        } else {
            ((Throwable) data).printStackTrace();
        }
    }
}
