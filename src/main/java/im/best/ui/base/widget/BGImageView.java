package im.best.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The background picture of a feed row: an ImageView that fills its bounds, cropping the picture.
 */
public class BGImageView extends ImageView {
    public BGImageView(Context context) {
        this(context, null);
    }

    public BGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
