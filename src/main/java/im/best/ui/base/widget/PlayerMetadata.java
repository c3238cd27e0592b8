package im.best.ui.base.widget;

import android.media.MediaPlayer;

import java.lang.reflect.Method;

/**
 * Reads the capability flags (1 pause, 2 seek backward, 3 seek forward) of the last prepared
 * player. They come from the platform's metadata call, which apps reach only by reflection; where
 * it is missing, isAvailable is false and the video view treats every capability as present.
 */
final class PlayerMetadata {
    private static Object metadata;

    private PlayerMetadata() {
    }

    static void load(MediaPlayer mp) {
        metadata = null;
        try {
            Method m = MediaPlayer.class.getMethod("getMetadata", boolean.class, boolean.class);
            metadata = m.invoke(mp, false, false);
        } catch (Exception | LinkageError e) {
            metadata = null;
        }
    }

    static boolean isAvailable() {
        return metadata != null;
    }

    static boolean has(int key) {
        return (Boolean) call("has", key);
    }

    static boolean getBoolean(int key) {
        return (Boolean) call("getBoolean", key);
    }

    private static Object call(String name, int key) {
        try {
            return metadata.getClass().getMethod(name, int.class).invoke(metadata, key);
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }
}
