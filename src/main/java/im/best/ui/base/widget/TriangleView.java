/*
 * Draws a white filled triangle across the whole view, its point at the top middle and its base
 * along the bottom edge, so the shape follows whatever size the layout gives the view.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small upward triangle that marks the selected tab of a profile header.
 */
public class TriangleView extends View {
    /**
     * Anti-aliasing smooths the two slanted edges; the paint and path are built once and reused on
     * every draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The shared path is emptied first; a 20x10 view then gets the points (10,0), (20,10) and
        // (0,10).
        path.reset();
        path.moveTo(w / 2f, 0);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
