// Stand-in for TuSDK's crop editor (org.lasque.tusdk.impl.components.edit.TuEditCuterFragment),
// which no registry serves. The editor screen is not rebuilt: shown, it answers as a user who
// accepts the first ratio offered. Ratio type 2 is a centred square crop; any other type keeps
// the whole image. The result is written as JPEG (at the output quality) to
// <external files>/Pictures/<album name> (the cache folder when there is no external storage),
// off the main thread; then the delegate gets onTuEditCuterFragmentEditedAsync there and, when
// that returns false, onTuEditCuterFragmentEdited on the main thread. A failure goes to
// onComponentError.
package org.lasque.tusdk.impl.components.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TuEditCuterFragment extends TuFragment {

    public interface TuEditCuterFragmentDelegate {
        void onTuEditCuterFragmentEdited(TuEditCuterFragment fragment, TuSdkResult result);

        boolean onTuEditCuterFragmentEditedAsync(TuEditCuterFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    static final int RATIO_SQUARE = 2;
    private static final int MAX_SIDE = 2048;

    private final TuEditCuterOption option;
    private ImageSqlInfo imageSqlInfo;
    private TuEditCuterFragmentDelegate delegate;

    TuEditCuterFragment(TuEditCuterOption option) {
        this.option = option;
    }

    public void setImageSqlInfo(ImageSqlInfo info) {
        imageSqlInfo = info;
    }

    public void setDelegate(TuEditCuterFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /** Crops in the background and tells the delegate; called when the editor is shown. */
    public void startEditing(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler main = new Handler(Looper.getMainLooper());
                try {
                    final TuSdkResult result = new TuSdkResult(crop(context));
                    if (!delegate.onTuEditCuterFragmentEditedAsync(TuEditCuterFragment.this, result)) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                delegate.onTuEditCuterFragmentEdited(TuEditCuterFragment.this, result);
                            }
                        });
                    }
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onComponentError(TuEditCuterFragment.this, null, new Error(e.getMessage(), e));
                        }
                    });
                }
            }
        }).start();
    }

    private ImageSqlInfo crop(Context context) throws IOException {
        if (imageSqlInfo == null || imageSqlInfo.path == null) throw new IOException("no image to crop");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        while (Math.max(imageSqlInfo.size.width, imageSqlInfo.size.height) / o.inSampleSize > MAX_SIDE) {
            o.inSampleSize *= 2;
        }
        Bitmap src = BitmapFactory.decodeFile(imageSqlInfo.path, o);
        if (src == null) throw new IOException("cannot read " + imageSqlInfo.path);
        Bitmap out = src;
        int[] ratios = option.ratioTypeList;
        if (ratios != null && ratios.length > 0 && ratios[0] == RATIO_SQUARE) {
            int side = Math.min(src.getWidth(), src.getHeight());
            out = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        }
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) base = context.getCacheDir();
        File dir = new File(base, option.saveToAlbumName == null ? "crop" : option.saveToAlbumName);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = new FileOutputStream(file);
        try {
            out.compress(Bitmap.CompressFormat.JPEG, option.outputCompress, stream);
        } finally {
            stream.close();
        }
        ImageSqlInfo info = ImageSqlInfo.from(file.getAbsolutePath());
        if (info == null) throw new IOException("cannot write " + file);
        return info;
    }
}
