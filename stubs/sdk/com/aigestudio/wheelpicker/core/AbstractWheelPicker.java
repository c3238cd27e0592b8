// Stand-in for the AigeStudio WheelPicker base view (com.aigestudio.wheelpicker.core.AbstractWheelPicker),
// which no registry serves. A plain vertical wheel: it holds a list of texts and the current
// item, draws the current item in the middle with two neighbours above and below, and moves by
// dragging (one row per item height) or by tapping a neighbour. When the user settles on another
// item, the listener's a(index, text) is told (b_2 is the listener class, as the code names it).
// setData and setItemIndex don't tell the listener.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {

    /** Told the index and text of the item the wheel settles on. */
    public static class b_2 {
        public void a(int index, String data) {
        }
    }

    private static final int VISIBLE_EACH_SIDE = 2;

    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected b_2 listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = 0xff888888;
    private int currentTextColor = 0xff000000;
    private float downY;
    private float dragY;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        itemIndex = 0;
        invalidate();
    }

    public void setItemIndex(int index) {
        itemIndex = Math.max(0, Math.min(index, data.size() - 1));
        invalidate();
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setOnWheelChangeListener(b_2 listener) {
        this.listener = listener;
    }

    protected float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * (VISIBLE_EACH_SIDE * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f + dragY;
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int d = -VISIBLE_EACH_SIDE - 1; d <= VISIBLE_EACH_SIDE + 1; d++) {
            int i = itemIndex + d;
            if (i < 0 || i >= data.size()) continue;
            paint.setColor(d == 0 && dragY == 0 ? currentTextColor : textColor);
            canvas.drawText(String.valueOf(data.get(i)), cx, cy + d * ih + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float ih = itemHeight();
                float moved = event.getY() - downY;
                int steps = Math.abs(moved) < ih / 4
                        ? Math.round((event.getY() - getHeight() / 2f) / ih)
                        : -Math.round(moved / ih);
                dragY = 0;
                settle(itemIndex + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragY = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void settle(int index) {
        int old = itemIndex;
        setItemIndex(index);
        if (itemIndex != old && listener != null && !data.isEmpty()) {
            listener.a(itemIndex, String.valueOf(data.get(itemIndex)));
        }
    }
}
