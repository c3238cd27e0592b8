/*
 * Keeps the playback view's play state in step with the cursor animation. The dragged flag, set by
 * WaveformTouchListener, decides whether an ending animation restarts on the cursor or stops
 * playback.
 */
package im.best.ui.music.activity;

import android.util.Log;
import android.view.animation.Animation;

class ProgressAnimationListener implements Animation.AnimationListener {
    final MusicProcessActivity activity;

    ProgressAnimationListener(MusicProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.i("MusicProcessActivity", "动画开始");
        activity.playbackView.setIsPlay(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.i("MusicProcessActivity", "动画结束");

        // After a drag the same animation starts again and the flag is cleared, so one drag causes
        // one restart; otherwise the view shows stopped and the player pauses.
        if (activity.dragged) {
            activity.cursorView.startAnimation(animation);
            activity.dragged = false;
        } else {
            activity.playbackView.setIsPlay(false);
            activity.mediaPlayer.pause();
        }
    }
}
