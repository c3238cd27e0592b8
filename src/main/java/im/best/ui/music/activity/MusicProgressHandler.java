/*
 * Applies a finished load to the screen. Once a positive duration is known, it sizes and places
 * the waveform, gives it the sound data and shows the total time. It clears activity.loading for
 * every message 1, whatever the duration.
 */
package im.best.ui.music.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import im.best.common.util.DisplayUtil;
import im.best.common.util.PlayStateHolder;

/**
 * Runs on the thread whose looper it was created on. Message 1 arrives from MusicLoadThread once
 * the file is loaded and the duration read, or from MusicProcessActivity when the download fails.
 */
class MusicProgressHandler extends Handler {
    final MusicProcessActivity activity;

    MusicProgressHandler(MusicProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.duration > 0) {

                    try {
                        // The play length is stored in whole seconds, truncated, so 90500 ms
                        // becomes 90.
                        PlayStateHolder.getMusicState().getMusic().setPlaySeconds(activity.duration / 1000);
                        // The waveform's left edge starts at a quarter of the screen width, which
                        // WaveformTouchListener treats as playback position zero.
                        int start = DisplayUtil.getScreenWidth(activity) / 4;
                        // 30 seconds of audio span half the screen width
                        activity.waveformWidth = (int) (activity.duration / (30000 * 1.0f) * (DisplayUtil.getScreenWidth(activity) / 2));
                        // For example, 90000 ms on a 1080 px screen gives a width of 3 * 540 =
                        // 1620 px and a left margin of 270.
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(activity.waveformWidth, activity.playbackView.getHeight());
                        params.leftMargin = start;
                        activity.waveformView.setLayoutParams(params);
                        activity.waveformView.setSoundFile(activity.soundFile, DisplayUtil.getScreenWidth(activity) * 5);
                        // Minutes are not padded but seconds are padded to two digits, so 65000 ms
                        // gives 65 s, one minute and five seconds, shown as "1:05".
                        String totalTime = (activity.duration / 1000) / 60 + ":" + ((activity.duration / 1000) % 60 > 9 ? (activity.duration / 1000) % 60 : "0" + activity.duration / 1000 % 60);
                        activity.playbackView.setTotalTime(totalTime);
                        activity.updatePlayTime();
                    } catch (Exception e) {
                        // An exception in any layout step is printed and swallowed, so loading is
                        // still cleared below.
                        e.printStackTrace();
                    }
                }
                activity.loading = false;
                break;
        }
        super.handleMessage(msg);
    }
}
