/*
 * A GLSurfaceView that GPUImage renders into: images and filters are forwarded to one GPUImage
 * instance bound to this view at construction, and getProcessImage reads the filtered result back
 * as a bitmap. A non-zero ratio makes onMeasure shrink one side so that width divided by height
 * matches it.
 */
package im.best.common.util.imgfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageViewController extends GLSurfaceView {

	private GPUImage gpuImage;
	private GPUImageFilter filter;

	private float ratio = 0.0f;

	public GPUImageViewController(Context context) {
		super(context);
		init();
	}

	public GPUImageViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		gpuImage = new GPUImage(getContext());
		gpuImage.setGLSurfaceView(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ratio == 0.0f) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Example: 1080 by 1920 with ratio 0.75 gives 1440, below 1920, so the height becomes
			// 1440; 1080 by 500 with ratio 1 gives 1080, not below 500, so the width becomes 500.
			if (width / ratio < height) {
				height = Math.round(width / ratio);
			} else {
				width = Math.round(height * ratio);
			}
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
		this.requestLayout();

		// The current image is dropped, so callers set the image again after changing the ratio.
		gpuImage.deleteImage();
	}

	public void setFilter(final GPUImageFilter filter) {
		this.filter = filter;
		gpuImage.setFilter(this.filter);
		requestRender();
	}

	public GPUImageFilter getFilter() {
		return filter;
	}

	public void setImage(final Bitmap bitmap) {
		gpuImage.setImage(bitmap);
	}

	public void setImage(final Uri uri) {
		gpuImage.setImage(uri);
	}

	public void setImage(final File file) {
		gpuImage.setImage(file);
	}

	public Bitmap getProcessImage() {
		return gpuImage.getBitmapWithFilterApplied();
	}

}
