/*
 * Runs the MediaStore image query off the main thread: doInBackground walks the rows newest first
 * and files each path into a FolderInfo keyed by bucket name, and onPostExecute hands the list to
 * the callback. setActivity must come before execute, as the query uses that activity's content
 * resolver; the callback may be left unset. The Boolean parameters are not read.
 */
package im.best.ui.camera.data.album;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import im.best.ui.camera.model.FolderInfo;
import im.best.ui.camera.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from MediaStore and groups them into albums by bucket name, newest
 * photo first. The result is handed to the callback on the main thread.
 */
public class AlbumLoader extends AsyncTask<Boolean, Void, List<FolderInfo>> {

    /**
     * Receives the albums once loading has finished.
     */
    public interface AlbumLoadCallback {
        void onAlbumsLoaded(List<FolderInfo> result);
    }

    private Activity activity;
    private AlbumLoadCallback callback;

    public static AlbumLoader newInstance() {
        return new AlbumLoader();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(AlbumLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<FolderInfo> doInBackground(Boolean... params) {
        // Insertion order is kept, so albums come in the order of their newest photo.
        Map<String, FolderInfo> folders = new LinkedHashMap<String, FolderInfo>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Columns are read by index, in the order of the columns array: 0 path, 1 file
                    // name, 2 bucket.
                    String path = cursor.getString(0);
                    // Rows with no file path are skipped.
                    if (path == null) {
                        continue;
                    }
                    String bucket = cursor.getString(2);
                    if (bucket == null) {
                        // With no bucket name, the parent folder's name is used:
                        // "/sdcard/DCIM/Camera/a.jpg" goes to "Camera"; a path with no parent goes
                        // to the album named "".
                        bucket = new File(path).getParentFile() == null ? "" : new File(path).getParentFile().getName();
                    }
                    FolderInfo folder = folders.get(bucket);
                    if (folder == null) {
                        folder = new FolderInfo();
                        folder.name = bucket;
                        folder.items = new ArrayList<MediaItem>();
                        folders.put(bucket, folder);
                    }
                    MediaItem item = new MediaItem();
                    item.setPath(path);
                    item.setName(cursor.getString(1));
                    folder.items.add(item);
                    // The count is refreshed after each add, so it always equals the number of
                    // items.
                    folder.count = folder.items.size();
                }
            } finally {
                // Closing in finally releases the cursor even when a read throws.
                cursor.close();
            }
        }
        return new ArrayList<FolderInfo>(folders.values());
    }

    @Override
    protected void onPostExecute(List<FolderInfo> result) {
        // With no callback the result is dropped.
        if (callback != null) {
            callback.onAlbumsLoaded(result);
        }
    }
}
