// Stand-in for TuSDK's album-and-camera component
// (org.lasque.tusdk.impl.components.TuAlbumMultipleComponent), which no registry serves. The
// camera engine and its screens are not rebuilt: showComponent answers as a user who picks the
// newest photo of the album. It looks in the media store, then in the DCIM and Pictures folders,
// and tells the delegate on the main thread: a result with that image's path and size, or a null
// result when there is none. The last screen handed back is a TuFragment that shows nothing.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;

public class TuAlbumMultipleComponent extends TuSdkComponent {

    private final Activity activity;
    private final TuSdkComponentDelegate delegate;
    private final TuAlbumMultipleComponentOption option = new TuAlbumMultipleComponentOption();

    public TuAlbumMultipleComponent(Activity activity, TuSdkComponentDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public TuAlbumMultipleComponentOption componentOption() {
        return option;
    }

    @Override
    public void showComponent() {
        String path = newestInMediaStore();
        if (path == null) path = newestInFolders();
        ImageSqlInfo info = path == null ? null : ImageSqlInfo.from(path);
        final TuSdkResult result = info == null ? null : new TuSdkResult(info);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                delegate.onComponentFinished(result, null, new TuFragment());
            }
        });
    }

    private String newestInMediaStore() {
        Cursor c = null;
        try {
            c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                String p = c.getString(0);
                if (p != null && new File(p).isFile()) return p;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    private static String newestInFolders() {
        File newest = null;
        String[] dirs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES};
        for (String type : dirs) {
            newest = newer(newest, Environment.getExternalStoragePublicDirectory(type), 2);
        }
        return newest == null ? null : newest.getAbsolutePath();
    }

    private static File newer(File best, File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return best;
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth > 0) best = newer(best, f, depth - 1);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp)")
                    && (best == null || f.lastModified() > best.lastModified())) {
                best = f;
            }
        }
        return best;
    }
}
