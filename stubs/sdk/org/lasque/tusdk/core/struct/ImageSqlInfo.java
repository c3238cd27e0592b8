// Stand-in for TuSDK's image record (org.lasque.tusdk.core.struct.ImageSqlInfo), which no
// registry serves: an image file's path and pixel size. from(path) reads the size from the file.
package org.lasque.tusdk.core.struct;

import android.graphics.BitmapFactory;

public class ImageSqlInfo {

    public String path;
    public TuSdkSize size;

    public ImageSqlInfo(String path, TuSdkSize size) {
        this.path = path;
        this.size = size;
    }

    /** The file's record, or null when it is no image. */
    public static ImageSqlInfo from(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        return new ImageSqlInfo(path, new TuSdkSize(o.outWidth, o.outHeight));
    }
}
