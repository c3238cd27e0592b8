/*
 * Draws the picture clipped to an oval inside the view. When setHighlighted(true) has been called,
 * it also strokes a ring in R.color.main_color along that oval.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import im.best.R;

/**
 * A filter thumbnail drawn in an oval; a highlighted one gets a ring in the main colour.
 */
public class OvalImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean highlighted;

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring is 3 dp wide, converted to pixels by the screen density.
        ringPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        ringPaint.setColor(context.getResources().getColor(R.color.main_color));
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        // invalidate makes the ring appear or vanish on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the whole ring stays inside the view: a 6 px
        // stroke at density 2 gives an inset of 3 px.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clip.reset();
        clip.addOval(bounds, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // The ring is drawn after restore, outside the clip, so the clip cannot cut off the ring's
        // outer half.
        if (highlighted) {
            canvas.drawOval(bounds, ringPaint);
        }
    }
}
