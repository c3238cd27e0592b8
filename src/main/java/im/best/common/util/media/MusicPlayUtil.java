/*
 * Singleton wrapping an Android MediaPlayer, with a static play-state flag and a static helper
 * that cuts a slice out of an audio file. stopPlayback pauses the player if it is playing and
 * reports STOP. cutAudioSegment reads the whole file into memory and cuts the byte range between
 * fractions start and end of its length. It writes that slice to a new file beside the source and
 * returns the new path, or null when the write step fails. The cut uses raw byte offsets.
 */
package im.best.common.util.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

public class MusicPlayUtil {

    /**
     * Public and static, so it is shared by every caller and instance.
     */
    public static PlayState playState = PlayState.STOP;
    private MediaPlayer player;
    private final String tag = "MusicPlayUtil";
    private static MusicPlayUtil instance;

    public enum PlayState {
        PLAY, STOP
    }

    public enum AutoPlayMode {
        AUTO_PLAY,
        NORMAL_PLAY
    }

    public MusicPlayUtil() {
        this.player = new MediaPlayer();
    }

    public static MusicPlayUtil getInstance() {
        if (instance == null)
            instance = new MusicPlayUtil();
        return instance;
    }

    /**
     * Pauses rather than stops, so the player keeps its data source. The state is set to STOP even
     * when nothing was playing.
     */
    public PlayState stopPlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }

        playState = PlayState.STOP;
        return playState;
    }

    //input the cut point
    //output the cut audio & the cut audio url
    public static String cutAudioSegment(String content, float start, float end) {
        String cutUrl = null;
        int length = 0;
        byte[] buffer = null;
        try {

            FileInputStream in = new FileInputStream(content);
            // The buffer size is taken from available(). If reading fails, buffer stays null and
            // length stays 0, and the copy below then throws into the catch.
            length = in.available();
            buffer = new byte[length];
            in.read(buffer);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("util buffer-length", "" + length);

        try {
            // The path is trimmed, every ".mp3" in it is removed, and an underscore, the epoch
            // seconds and ".mp4" are added. Example: "/a/song.mp3" at second 1234 becomes
            // "/a/song_1234.mp4".
            cutUrl = content.trim()
                    .replace(".mp3", "")
                    + "_"
                    + System.currentTimeMillis() / 1000
                    + ".mp4";

            File file = new File(cutUrl);

            FileOutputStream out = new FileOutputStream(file);
            Log.e("util", "start:" + Float.valueOf(length * start).intValue() + "  end:" + Float.valueOf(length * end).intValue());
            // Offsets are the fractions times the length, truncated, with the end exclusive.
            // Example: length 1000, start 0.2 and end 0.5 copy bytes 200 to 499. start must not
            // exceed end or the file length, while an end past the length pads the slice with
            // zeros.
            byte[] cutBuffer = Arrays.copyOfRange(buffer, Float.valueOf(length * start).intValue(), Float.valueOf(length * end).intValue());
            out.write(cutBuffer);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in naming, copying or writing returns null instead of a path.
            cutUrl = null;
        }

        return cutUrl;
    }
}
