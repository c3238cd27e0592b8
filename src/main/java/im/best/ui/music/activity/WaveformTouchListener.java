/*
 * Lets the user drag the waveform sideways to choose a playback position, or tap it to toggle
 * play. DOWN records where the finger sits relative to the waveform's left margin. MOVE shifts and
 * clamps the margin, turns the played distance into seekRatio and seekPosition, and shows the
 * time. UP decides between tap and drag, then starts the player at seekPosition or pauses it, and
 * ProgressAnimationListener reads the dragged flag set here.
 */
package im.best.ui.music.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import im.best.common.util.DisplayUtil;

class WaveformTouchListener implements View.OnTouchListener {
    final MusicProcessActivity activity;

    WaveformTouchListener(MusicProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean onTouch(View v, MotionEvent event) {

        int x = (int) event.getRawX();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.waveformView.getLayoutParams();
                // touchOffsetX uses raw screen X so the margin can follow the finger as the view
                // moves; downX uses view-local X for the tap test on release.
                activity.touchOffsetX = x - layoutParams.leftMargin;
                activity.downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                layoutParams = (RelativeLayout.LayoutParams) activity.waveformView.getLayoutParams();
                // Keeping the offset moves the waveform by the finger's displacement instead of
                // snapping its edge to the finger.
                layoutParams.leftMargin = x - (int) activity.touchOffsetX;
                int start = DisplayUtil.getScreenWidth(activity) / 4;

                // keep the waveform between the first and the last quarter of the screen
                if (layoutParams.leftMargin >= start) {
                    layoutParams.leftMargin = (start);
                } else if (layoutParams.leftMargin <= (start * 3 - activity.waveformWidth)) {
                    layoutParams.leftMargin = start * 3 - activity.waveformWidth;
                }

                activity.waveformView.setLayoutParams(layoutParams);

                // For example, on a 1080 px screen with a 1620 px waveform, start is 270 and the
                // margin clamps between 810 - 1620 = -810 and 270. A margin of -540 gives a played
                // distance of 810, a seekRatio of 0.5 and, for 90000 ms, a seekPosition of 45000.
                float playedDistance = start - layoutParams.leftMargin;

                activity.seekRatio = playedDistance / activity.waveformWidth;
                activity.seekPosition = (int) (activity.seekRatio * activity.duration);

                // Unlike the total time, both minutes and seconds are padded to two digits here,
                // so 45000 ms shows as "00:45".
                String currentTime = ((int) ((activity.seekRatio * activity.duration) / 1000) / 60 > 9
                        ? (int) ((activity.seekRatio * activity.duration) / 1000) / 60
                        : "0" + (int) ((activity.seekRatio * activity.duration) / 1000) / 60) +
                        ":" + ((int) ((activity.seekRatio * activity.duration) / 1000) % 60 > 9
                        ? (int) ((activity.seekRatio * activity.duration) / 1000) % 60
                        : "0" + (int) ((activity.seekRatio * activity.duration) / 1000) % 60);

                activity.playbackView.setCurrentTime(currentTime);
                break;
            case MotionEvent.ACTION_UP:
                // a short movement counts as a tap, anything longer as a drag
                if (Math.abs(activity.downX - event.getX()) < 10) {
                    activity.playbackView.togglePlay();
                    activity.dragged = false;
                } else {
                    activity.dragged = true;
                    // A drag always sets the view to playing, so the branch below restarts the
                    // player at the new position.
                    activity.playbackView.setIsPlay(true);
                }
                // Any exception from the player calls is printed and ignored, so the touch is
                // still consumed.
                try {
                    if (activity.playbackView.isPlaying()) {
                        activity.mediaPlayer.start();
                        activity.mediaPlayer.seekTo(activity.seekPosition);
                        activity.updatePlayTime();
                    } else {
                        activity.onPaused();
                        activity.mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning true consumes every event, which keeps MOVE and UP coming to this listener
        // after DOWN.
        return true;
    }
}
