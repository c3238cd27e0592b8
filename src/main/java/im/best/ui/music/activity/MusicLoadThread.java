/*
 * Loads the chosen audio file on a background thread for MusicProcessActivity. It fills
 * activity.soundFile from the file's absolute path and records that path on the shared music
 * state. It then gives the same file to the activity's media player, prepares it synchronously,
 * starts playback and reads the duration. It reports the end of the load by sending message 1 to
 * activity.handler, so fields written here are read by MusicProgressHandler on that handler's
 * thread.
 */
package im.best.ui.music.activity;

import android.os.Message;
import android.util.Log;

import im.best.common.util.PlayStateHolder;

class MusicLoadThread extends Thread {
    final MusicProcessActivity activity;

    MusicLoadThread(MusicProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Log.e("mMusicLoadThread", "loading file");

            // The result is kept for drawing the waveform; if this call throws, the path is not
            // recorded and the player is never touched.
            activity.soundFile = com.semantive.waveformandroid.waveform.a.g.a(activity.audioFile.getAbsolutePath(), null);
            PlayStateHolder.getMusicState().getMusic().setLocalFilePath(activity.audioFile.getAbsolutePath());
        } catch (Exception e) {
            Log.e("MusicProcessActivity", "Error while loading sound file", e);
            // On a load failure message 1 is still sent, as when prepare fails below.
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
            return;
        }
        // With no media player nothing more happens and no message is sent, so
        // MusicProgressHandler does not run for this load.
        if (activity.mediaPlayer != null) {
            try {
                activity.mediaPlayer.setDataSource(activity.audioFile.getAbsolutePath());
                activity.mediaPlayer.prepare();
                activity.mediaPlayer.start();

                activity.duration = activity.mediaPlayer.getDuration();

            } catch (Exception e) {
                // A failing setDataSource, prepare or start leaves duration unchanged; message 1
                // is still sent, and MusicProgressHandler skips the layout while duration is not
                // positive.
                Log.e("MusicProcessActivity", "loading music file fail");
            }
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }
}
