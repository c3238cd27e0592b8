/*
 * Runs on the Timer's background thread once per tick: posts code 4 to the fragment's smsHandler,
 * decrements countdownSeconds, and posts code 5 when the count reaches zero.
 */
package im.best.ui.login.fragment;

import java.util.TimerTask;

/**
 * 倒计时线程
 */
class CountdownTask
        extends TimerTask {
    final GetCodeHandler handler;

    CountdownTask(GetCodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.fragment.smsHandler.sendEmptyMessage(4);
        handler.fragment.countdownSeconds = handler.fragment.countdownSeconds - 1;
        if (handler.fragment.countdownSeconds == 0) {
            handler.fragment.smsHandler.sendEmptyMessage(5);
        }
    }
}
