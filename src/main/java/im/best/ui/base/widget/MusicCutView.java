/*
 * Draws a music-trimming strip: a translucent red band over the middle half of its width, a red
 * current-time label at the band's left edge, a white total-time label near the right edge, and a
 * centered white play triangle or pause bars. All coordinates come from the measured size, so the
 * drawing rescales with the view. Each setter and togglePlay stores its value and calls
 * invalidate, so onDraw repaints from the stored fields.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import im.best.common.util.DisplayUtil;

/**
 * 自定义裁剪音乐view
 * 主要是需要播放暂停及显示时间用
 */
public class MusicCutView extends View {

    private final String tag = "MusicCutView";

    /**
     * Shown until setCurrentTime is called; totalTime stays empty, so draws nothing, until
     * setTotalTime.
     */
    private String currentTime = "00:00";
    private String totalTime = "";
    /**
     * Starts true, so pause bars are drawn before any call to setIsPlay or togglePlay.
     */
    private boolean playing = true;

    public MusicCutView(Context context) {
        super(context,null);
    }

    public MusicCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();


        //绘制背景颜色
        canvas.drawColor(Color.argb(0, 0, 0, 0));

        //绘制当前选择区域颜色
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(55, 249, 85, 72));
        // Integer division places the band from a quarter to three quarters of the width; for
        // width 400 it spans x 100 to 300.
        canvas.drawRect(width / 4, 0, width / 4 * 3, height, paint);

        //绘制当前时间及总时间
        Paint paintTime = new Paint();
        paintTime.setAntiAlias(true);
        // The same DisplayUtil.getDensity value times 10 is used as the text baseline, so the
        // label sits one text size below the top.
        paintTime.setTextSize(DisplayUtil.getDensity(getContext()) * 10);
        paintTime.setColor(Color.rgb(249, 85, 72));
        // Starts 15 pixels inside the band's left edge.
        canvas.drawText(currentTime, width / 4 + 15, DisplayUtil.getDensity(getContext()) * 10, paintTime);

        Paint paintTotalTime = new Paint();
        paintTotalTime.setAntiAlias(true);
        paintTotalTime.setTextSize(DisplayUtil.getDensity(getContext()) * 10);
        paintTotalTime.setColor(Color.WHITE);
        // Anchored 25 density units left of the right edge, so the label's room stays fixed in
        // density terms while the view's width varies.
        canvas.drawText(totalTime, width - 25 * DisplayUtil.getDensity(getContext()), DisplayUtil.getDensity(getContext()) * 10, paintTotalTime);

        //绘制播放暂停按钮
        Paint paintControl = new Paint();
        paintControl.setColor(Color.WHITE);

        // Not playing shows the play triangle, playing shows pause bars, so the icon offers the
        // opposite action.
        if(!playing){
            Path path = new Path();
            // The density is cast to int before multiplying, so 2.75 gives length 20, not 27.5.
            int length = 10 * (int)DisplayUtil.getDensity(getContext());
            // The height of an equilateral triangle with side length, done in int math first:
            // length 20 gives 400*3/4 = 300, sqrt about 17.32.
            float dimen = Double.valueOf(Math.sqrt(length * length * 3 / 4)).floatValue();

            // Vertical left edge of height length, apex pointing right at the vertical center,
            // total width dimen centered on width / 2.
            path.moveTo(width / 2 - dimen / 2, height / 2 - length / 2);
            path.lineTo(width / 2 - dimen / 2, height / 2 + length / 2);
            path.lineTo(width / 2 + dimen / 2, height / 2);
            canvas.drawPath(path, paintControl);
        }
        else{
            Path path = new Path();
            int length = 10 * (int)DisplayUtil.getDensity(getContext());
            float dimen = Double.valueOf(Math.sqrt(length * length * 3 / 4)).floatValue();

            // Two bars each dimen/3 wide with a dimen/3 gap, together dimen wide, so they fill the
            // same box as the triangle.
            path.moveTo(width / 2 - dimen / 2, height / 2 - length / 2);
            path.lineTo(width / 2 - dimen / 2, height / 2 + length / 2);
            path.lineTo(width / 2 - dimen / 6, height / 2 + length / 2);
            path.lineTo(width / 2 - dimen / 6, height / 2 - length / 2);
            canvas.drawPath(path, paintControl);

            Path pathEnd = new Path();
            pathEnd.moveTo(width / 2 + dimen / 6, height / 2 - length / 2);
            pathEnd.lineTo(width / 2 + dimen / 6, height / 2 + length / 2);
            pathEnd.lineTo(width / 2 + dimen / 2, height / 2 + length / 2);
            pathEnd.lineTo(width / 2 + dimen / 2, height / 2 - length / 2);
            canvas.drawPath(pathEnd, paintControl);
        }
    }

    public void setCurrentTime(String time){
        currentTime = time;
        invalidate();
    }

    public void setTotalTime(String time){
        totalTime = time;
        invalidate();
    }

    public void setIsPlay(boolean flag){
        playing = flag;
        invalidate();
    }

    /**
     * Returns the new state, letting a click handler flip the icon and start or pause playback
     * from one call.
     */
    public boolean togglePlay(){
        playing = !playing;
        invalidate();
        return playing;
    }

    public boolean isPlaying(){
        return playing;
    }
}
