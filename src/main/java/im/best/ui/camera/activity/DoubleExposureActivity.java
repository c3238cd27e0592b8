package im.best.ui.camera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;
import im.best.model.CameraPhoto;
import im.best.ui.camera.fragment.Camera3Fragment;
import im.best.ui.picprocess.activity.PicProcessActivity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

/**
 * Double exposure: two shots of the TuSDK camera (Camera3Fragment) laid over each other. The
 * first shot stays half transparent over the camera so that the second can be lined up with it;
 * the second is drawn over the first at half opacity. The result becomes the draft's photo and
 * goes on to PicProcessActivity, as a Camera2Activity capture does.
 */
public class DoubleExposureActivity extends FragmentActivity implements TuCameraFragment.TuCameraFragmentDelegate {

    /**
     * Each shot is scaled to this width, the width the TuSDK loaders use.
     */
    private static final int outputWidth = 1080;

    Camera3Fragment cameraFragment;
    private ImageView firstView;
    /**
     * The first exposure; null until the first shot is taken.
     */
    private Bitmap firstPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_exposure);
        firstView = (ImageView) findViewById(R.id.double_exposure_first);
        findViewById(R.id.double_exposure_capture).setOnClickListener(new CaptureClickListener(this));

        cameraFragment = new Camera3Fragment();
        cameraFragment.setRootViewLayoutId(R.layout.tusdk_camera_fragment);
        cameraFragment.setDelegate(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.double_exposure_layout, cameraFragment).commit();
    }

    /**
     * A shot with no image leaves the screen as it is.
     */
    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
        if (result == null || result.imageSqlInfo == null) {
            return;
        }
        Bitmap shot = loadExposure(result.imageSqlInfo.path);
        if (shot == null) {
            AppUtils.showToastOnUiThread(this, "图片解析失败 请重新拍摄");
            return;
        }
        if (firstPhoto == null) {
            firstPhoto = shot;
            firstView.setImageBitmap(shot);
            firstView.setVisibility(View.VISIBLE);
            return;
        }
        Bitmap photo = blend(firstPhoto, shot);
        CameraPhoto draft = PlayStateHolder.getMusicState();
        draft.setOriginalPhoto(photo);
        draft.setWidth(photo.getWidth());
        draft.setHeight(photo.getHeight());

        Intent intent = new Intent();
        intent.putExtra("from", 1);
        intent.setClass(this, PicProcessActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Decodes the shot at the smallest power-of-two reduction that keeps it outputWidth wide or
     * wider, then scales it to outputWidth with its ratio kept. Null when the file is no image.
     */
    static Bitmap loadExposure(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= outputWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight() * outputWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, outputWidth, height, true);
    }

    /**
     * The first exposure with the second drawn over it, stretched to the same size, at half
     * opacity.
     */
    static Bitmap blend(Bitmap first, Bitmap second) {
        Bitmap result = first.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(128);
        canvas.drawBitmap(second, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }
}
