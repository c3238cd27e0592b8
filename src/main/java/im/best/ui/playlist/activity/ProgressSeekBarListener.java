/*
 * Seek bar listener for PlayListActivity: during a drag it sets isSeeking so PlayListHandler stops
 * overwriting the bar, shows the dragged time, and on release seeks MediaManager to the bar's
 * value.
 */
package im.best.ui.playlist.activity;

import android.widget.SeekBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.common.util.AppUtils;
import im.best.common.util.media.MediaManager;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayListActivity activity;

    ProgressSeekBarListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // PlayListHandler's setProgress calls arrive with fromUser false, so only drags rewrite
        // the current time label.
        if (fromUser) {
            activity.viewHolder.musicCurrentTime.setText((AppUtils.formatDuration(progress)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // isSeeking is cleared before seekTo, so the next progress message resumes updating the
        // bar.
        activity.isSeeking = false;
        int seek = seekBar.getProgress();
        MediaManager.getInstance().seekTo(seek);
    }
}
