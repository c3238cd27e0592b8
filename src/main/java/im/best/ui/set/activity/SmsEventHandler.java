/*
 * Receives SMS verification events for BindPhoneActivity. A result of -1 counts as success and
 * events 3, 2 and 1 are logged. Event 2 also sends message what 1, so the handler toasts that the
 * code was sent. Any other result prints data as a Throwable.
 */
package im.best.ui.set.activity;

import android.util.Log;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {
    final BindPhoneActivity activity;

    SmsEventHandler(BindPhoneActivity a) {
        activity = a;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        // 解析结果
        if (result == -1) {
            if (event == 3) {//提交验证码
                Log.d(activity.tag + "IniSMS()", "//提交验证码成功");
            } else if (event == 2) {//获取验证码
                Log.d(activity.tag + "IniSMS()", "//获取验证码成功");
                activity.handler.sendEmptyMessage(1);//向UI线程发消息 提示用户
            } else if (event == 1) {//返回支持发送验证码的国家列表
                Log.d(activity.tag + "IniSMS()", "//返回支持发送验证码的国家列表");
            }
        } else {
            ((Throwable) data).printStackTrace();
        }
    }
}
