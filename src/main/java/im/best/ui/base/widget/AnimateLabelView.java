/*
 * Draws a tag marker: a white dot with a translucent halo, optionally joined by one to three lines
 * to text labels that extend either left or right of the dot. Text from setText1..3 or
 * setLabelInfo is compacted into label1..3, and the label count picks a default layoutMode.
 * measureContent runs the matching layout routine to compute the centre, elbow and end points and
 * the view's own size, and onDraw then dispatches on the same mode. setPointAt shifts the whole
 * view so its dot lands on a parent coordinate, clamped to the parent, and records pixel and
 * percentage positions in the shared TagState. onClick relies on onTouch having stored the last
 * ACTION_UP position: a tap inside the dot's square toggles direction, and any other tap goes to
 * the outer-side listener.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.model.TagState;

public class AnimateLabelView extends ViewGroup implements View.OnClickListener, View.OnTouchListener {
  /**
   * These initial values are replaced by density-scaled values in the two-argument constructor;
   * only initDotView runs before that, so it still sees dotRadius = 10.
   */
  int textSize = 30;
  int textMarginX = 12;
  int textMarginY = 8;
  int elbowOffsetX = 20;
  int elbowOffsetY = 30;
  int dotRadius = 10;
  int outerRadius = (int) (dotRadius * 1.5);
  int lineWidth = 3;
  int elbowBase = dotRadius * 7;
  /**
   * With the initial values, elbowBase = 70 and elbowLength = 70 / 2 = 35.
   */
  int elbowLength = (int) (elbowBase / Math.sqrt(4));

  // 布局模式：0-中心点、1-一条线向左、2-一条线向右、10-二条线向左并行、11-二条线向右并行，默认0
  // 20-三条线向左、21-三条线向右
  private int layoutMode = 0;
  /**
   * -1 means no pending mode; measureContent applies a pending mode only when isPendingModeValid
   * accepts it for the current label count, then resets it to -1.
   */
  private int pendingMode = -1;

  /**
   * Pixel size of each label's text box, recomputed by every layout routine from measureTextWidth
   * and measureTextHeight.
   */
  int width1;
  int height1;
  int width2;
  int height2;
  int width3;
  int height3;

  /**
   * The non-blank texts packed in order, so label1 is the first non-blank text, label2 the second
   * and label3 the third; unused slots are null.
   */
  String label1;
  String label2;
  String label3;
  private String text1;
  private String text2;
  private String text3;
  /**
   * Number of non-null labels, 0 to 3, kept by updateTextCount.
   */
  int textCount = 0;

  /**
   * Translucent black halo drawn at outerRadius behind the inner dot.
   */
  public int outerColor = Color.parseColor("#22000000");
  public int innerColor = Color.WHITE;
  public int lineColor = Color.WHITE;
  public int textColor = Color.WHITE;

  // 中心坐标
  int centerX;
  int centerY;
  // 圆点所在坐标
  public int pointX;
  public int pointY;
  Context context;
  private int measuredWidth;
  private int measuredHeight;
  /**
   * Set through setParent; while a value is 0 the upper clamps in setPointAt are skipped for that
   * axis.
   */
  int parentWidth;
  int parentHeight;
  // 中心点区域点击判断
  Rect touchArea;
  /**
   * View-local position of the last ACTION_UP seen by onTouch.
   */
  private int touchX;
  private int touchY;
  // 点击监听器
  private OuterSideClickListener outerClickListener;
  // 中心点图标
  private ImageView pointDot;

  // 线1的折点
  LinePoint firstElbow;
  // 线1的端点
  LinePoint firstEnd;
  // 线2的折点
  LinePoint secondElbow;
  // 线2的端点
  LinePoint secondEnd;
  // 线3的折点
  LinePoint thirdElbow;
  // 线3的端点
  LinePoint thirdEnd;

  public void setParent(int parentWidth, int parentHeight) {
    this.parentHeight = parentHeight;
    this.parentWidth = parentWidth;
  }

  /**
   * All setup happens in the two-argument constructor this delegates to.
   */
  public AnimateLabelView(Context context) {
    this(context, null);
    this.context = context;
  }

  /**
   * outerRadius scales by 0.5 * density + 0.5 rather than a fixed 1.5; at density 2, dotRadius =
   * 6, the factor is 1.5 and outerRadius = 9. elbowBase = 6 * 10 = 60 and elbowLength = 60 /
   * sqrt(2) = 42.
   */
  public AnimateLabelView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.context = context;

    // ViewGroup skips onDraw by default, so without this no dot, line or text would be drawn.
    this.setWillNotDraw(false);

    // Runs before dotRadius is scaled below, so the dot bitmap uses the initial radius of 10,
    // while onLayout later sizes the dot's bounds from the scaled radius.
    initDotView();

    labelInfo = new TagState();
    elbowOffsetX = dpToPx(15);
    elbowOffsetY = dpToPx(23);
    dotRadius = dpToPx(3);
    outerRadius = (int) (dotRadius * dpToPxExact(0.5));
    lineWidth = dpToPx(1);
    elbowBase = dotRadius * dpToPx(5);
    elbowLength = (int) (elbowBase / Math.sqrt(dpToPx(1)));

    textSize = dpToPx(13);
    textMarginX = dpToPx(6);
    textMarginY = dpToPx(4);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure specs are ignored; the size comes only from the content.
    measureContent(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Order matters: updateTextCount can reset layoutMode to the default for a new count, a valid
   * pending mode then overrides it, and only then is the layout routine picked. An unlisted mode
   * runs no routine and keeps the previous geometry. Padding is fixed at 20 px per side.
   */
  private void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
    this.setPadding(20, 20, 20, 20);
    updateTextCount();
    if (isPendingModeValid()) {
      applyPendingMode();
    }
    switch (layoutMode) {
      case 0:
        layoutSingle();
        break;
      case 1:
        layoutOneLeft();
        break;
      case 2:
        layoutOneRight();
        break;
      case 10:
        layoutTwoLeft();
        break;
      case 11:
        layoutTwoRight();
        break;
      case 20:
        layoutThreeLeft();
        break;
      case 21:
        layoutThreeRight();
        break;
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
    // The centre has just been recomputed, so re-applying the stored point moves the view until
    // the dot sits back on pointX/pointY.
    setPointAt(pointX, pointY);
    // Writing the content size into the layout params and asking the parent to relayout makes the
    // parent size this view as measured.
    if (getLayoutParams() != null) {
      getLayoutParams().width = measuredWidth;
      getLayoutParams().height = measuredHeight;
    }
    if (getParent() != null) {
      getParent().requestLayout();
    }
  }

  /**
   * Converts fractions of the parent's size to a pixel point once it runs. It is posted, so the
   * parent normally has a size by then, and it does nothing unless the parent is a RelativeLayout.
   */
  class PercentPointTask implements Runnable {
    private float percentX;
    private float percentY;

    public PercentPointTask(float x, float y) {
      percentX = x;
      percentY = y;
    }

    @Override
    public void run() {
      // For example, a parent 1000 px wide with percentX 0.3 gives px = 300.
      if (getParent() != null && getParent() instanceof RelativeLayout) {
        RelativeLayout layout = (RelativeLayout) getParent();
        float px = layout.getWidth() * percentX;
        float py = layout.getHeight() * percentY;
        setPointAt(px, py);
      }
    }
  }

  /**
   * A tap on the dot flips the lines between left and right.
   */
  public void onInnerClick() {
    advanceLayoutMode();
  }

  public interface OuterSideClickListener {
    void onOuterSideClick(AnimateLabelView label);
  }

  public void setOnOuterSideClickListener(OuterSideClickListener listener) {
    this.outerClickListener = listener;
  }

  public void notifyOuterSideClick() {
    if (outerClickListener != null) {
      outerClickListener.onOuterSideClick(this);
    }
  }

  /**
   * Paints a filled white circle into a square bitmap of side 2 * dotRadius and adds it as the
   * only child; onLayout centres it on the dot.
   */
  private void initDotView() {
    pointDot = new ImageView(getContext());
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dotRadius * 2, dotRadius * 2);
    pointDot.setLayoutParams(params);
    Bitmap bitmap = Bitmap.createBitmap(dotRadius * 2, dotRadius * 2, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);// 抗锯齿
    paint.setStrokeWidth(dotRadius);
    paint.setColor(Color.WHITE);
    canvas.drawCircle(dotRadius, dotRadius, dotRadius, paint);
    pointDot.setImageBitmap(bitmap);
    addView(pointDot);
  }

  /**
   * Clears only when at least one label exists. Each setter below re-measures on its own, so a
   * clear runs four layout passes.
   */
  public void setEmpty() {
    if (updateTextCount()) {
      setText1(null);
      setText2(null);
      setText3(null);
      refreshLayout();
    }
  }

  /**
   * Changing the label count through any setter resets the mode to the left-facing default, so a
   * direction chosen by tapping is kept only while the count stays the same.
   */
  public void setText1(String text1) {
    this.text1 = text1;
    updateTextCount();
    refreshLayout();
  }

  public void setText2(String text2) {
    this.text2 = text2;
    updateTextCount();
    refreshLayout();
  }

  public void setText3(String text3) {
    this.text3 = text3;
    updateTextCount();
    refreshLayout();
  }

  /**
   * layoutMode is passed as both specs only to fill the parameters; measureContent never reads
   * them.
   */
  public void refreshLayout() {
    measureContent(layoutMode, layoutMode);
    invalidate();
  }

  /**
   * A pending mode is accepted only if its family matches the count: 0 labels take 0, 1 takes 1 or
   * 2, 2 takes 10 or 11, and 3 takes 20 or 21.
   */
  private boolean isPendingModeValid() {
    boolean valid = false;
    if (pendingMode >= 0) {
      if (textCount == 0 && pendingMode == 0) {
        valid = true;
      } else {
        if (textCount == 1) {
          if (1 <= pendingMode && pendingMode <= 2) {
            valid = true;
          }
        } else if (textCount == 2) {
          if (10 <= pendingMode && pendingMode <= 11) {
            valid = true;
          }
        } else if (textCount == 3) {
          if (20 <= pendingMode && pendingMode <= 21) {
            valid = true;
          }
        }
      }
    }
    return valid;
  }

  private void applyPendingMode() {
    layoutMode = pendingMode;
    pendingMode = -1;
  }

  /**
   * Only the dot child needs placing; lines and text are drawn directly in onDraw from the centre
   * found while measuring.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int dotLeft = centerX - dotRadius;
    int dotTop = centerY - dotRadius;
    int dotRight = dotLeft + dotRadius * 2;
    int dotBottom = dotTop + dotRadius * 2;
    pointDot.layout(dotLeft, dotTop, dotRight, dotBottom);
  }

  /**
   * The tracing calls wrap the handler. The inside/outside test uses the position recorded in
   * onTouch, not the click itself.
   */
  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    if (touchArea.contains(touchX, touchY)) {
      onInnerClick();
    } else {
      notifyOuterSideClick();
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * Toggles each family's pair: 1 and 2, 10 and 11, 20 and 21. Mode 0 has no direction and
   * returns. The three checks run in sequence, but each mode value matches only its own family's
   * block, so one call flips exactly once. Re-measuring keeps the new mode because the label count
   * is unchanged.
   */
  private void advanceLayoutMode() {
    if (layoutMode == 0) {
      return;
    }
    if (1 <= layoutMode && layoutMode < 2) {
      layoutMode++;
    } else if (layoutMode == 2) {
      layoutMode = 1;
    }
    if (10 <= layoutMode && layoutMode < 11) {
      layoutMode++;
    } else if (layoutMode == 11) {
      layoutMode = 10;
    }
    if (20 <= layoutMode && layoutMode < 21) {
      layoutMode++;
    } else if (layoutMode == 21) {
      layoutMode = 20;
    }

    measureContent(layoutMode, layoutMode);
    invalidate();
  }

  /**
   * Returning false leaves the event unconsumed, so the click that follows still reaches onClick.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        break;
    }
    return false;
  }

  /**
   * Blank means null or whitespace only. Example: text1 blank, text2 "a", text3 "b" gives label1
   * "a", label2 "b" and count 2. The mode is reset only when the count changes. Returns whether at
   * least one label exists.
   */
  private boolean updateTextCount() {
    int oldCount = textCount;
    textCount = 0;
    boolean hasTextCount = false;
    label1 = null;
    label2 = null;
    label3 = null;
    if (!isBlank(text1)) {
      label1 = text1;
    }
    if (!isBlank(text2)) {
      if (label1 == null) {
        label1 = text2;
      } else {
        label2 = text2;
      }
    }
    if (!isBlank(text3)) {
      if (label1 == null) {
        label1 = text3;
      } else if (label2 == null) {
        label2 = text3;
      } else {
        label3 = text3;
      }
    }
    if (label1 == null) {
      textCount = 0;
    } else if (label2 == null) {
      textCount = 1;
    } else if (label3 == null) {
      textCount = 2;
    } else {
      textCount = 3;
    }
    if (textCount != oldCount) {
      updateLayoutMode();
    }
    hasTextCount = textCount >= 1;
    return hasTextCount;
  }

  /**
   * Every default is the left-facing member of its family.
   */
  private void updateLayoutMode() {
    switch (textCount) {
      case 0:
        layoutMode = 0;
        break;
      case 1:
        layoutMode = 1;
        break;
      case 2:
        layoutMode = 10;
        break;
      case 3:
        layoutMode = 20;
        break;
    }
  }

  private void setTouchRect(int x, int y) {
    touchArea = new Rect(x - outerRadius, y - outerRadius, x + outerRadius, y + outerRadius);
  }

  /**
   * With padding 20 and outerRadius 9, the centre is (29, 29) and the view is 58 by 58.
   */
  private void layoutSingle() {
    centerX = getPaddingLeft() + outerRadius;
    centerY = getPaddingTop() + outerRadius;

    measuredWidth = getPaddingLeft() + outerRadius * 2 + getPaddingRight();
    measuredHeight = getPaddingTop() + outerRadius * 2 + getPaddingBottom();
    setTouchRect(centerX, centerY);
  }

  /**
   * Text sits left of the dot and above the line; centerY = padding + text height leaves room for
   * it. Example: width1 = 100, padding 20, outerRadius 9 gives centerX 129, firstEnd.posX 20 (the
   * left padding edge) and width 158.
   */
  private void layoutOneLeft() {
    width1 = measureTextWidth(label1);
    height1 = measureTextHeight(label1);

    centerX = getPaddingLeft() + width1 + outerRadius;
    centerY = getPaddingTop() + height1;

    measuredWidth = centerX + outerRadius + getPaddingRight();
    measuredHeight = centerY + outerRadius + getPaddingBottom();

    firstEnd = new LinePoint();
    firstEnd.posX = centerX - outerRadius - width1;
    firstEnd.posY = centerY;
    setTouchRect(centerX, centerY);
  }

  /**
   * Mirror of layoutOneLeft: the dot sits at the left and the line ends width1 past the halo's
   * right edge.
   */
  private void layoutOneRight() {
    width1 = measureTextWidth(label1);
    height1 = measureTextHeight(label1);

    centerX = getPaddingLeft() + outerRadius;
    centerY = getPaddingTop() + height1;

    measuredWidth = centerX + outerRadius + width1 + getPaddingRight();
    measuredHeight = centerY + outerRadius + getPaddingBottom();

    firstEnd = new LinePoint();
    firstEnd.posX = centerX + outerRadius + width1;
    firstEnd.posY = centerY;
    setTouchRect(centerX, centerY);
  }

  /**
   * Each line bends at an elbow elbowLength / 2 diagonally above or below the centre, then runs
   * left by its own text width. The centre is offset by the wider label, so the longer line's end
   * stays inside the padding. Example: elbowLength 42 puts the elbows 21 px left and 21 px up or
   * down.
   */
  private void layoutTwoLeft() {
    width1 = measureTextWidth(label1);
    height1 = measureTextHeight(label1);
    width2 = measureTextWidth(label2);
    height2 = measureTextHeight(label2);

    // Height counts only the first label's text height plus room for both diagonals.
    measuredHeight =
        getPaddingTop() + height1 + elbowLength * 2 + getPaddingBottom();
    measuredWidth =
        getPaddingLeft()
            + Math.max(width1, width2)
            + elbowLength
            + outerRadius
            + getPaddingRight();

    centerX = getPaddingLeft() + Math.max(width1, width2) + elbowLength;
    centerY = getPaddingTop() + height1 + elbowLength;

    firstElbow = new LinePoint();
    firstElbow.posX = centerX - elbowLength / 2;
    firstElbow.posY = centerY - elbowLength / 2;
    firstEnd = new LinePoint();
    firstEnd.posX = firstElbow.posX - width1;
    firstEnd.posY = firstElbow.posY;

    secondElbow = new LinePoint();
    secondElbow.posX = centerX - elbowLength / 2;
    secondElbow.posY = centerY + elbowLength / 2;
    secondEnd = new LinePoint();
    secondEnd.posX = secondElbow.posX - width2;
    secondEnd.posY = secondElbow.posY;
    setTouchRect(centerX, centerY);
  }

  /**
   * Mirror of layoutTwoLeft with the dot near the left edge; the size formula is the same.
   */
  private void layoutTwoRight() {
    width1 = measureTextWidth(label1);
    height1 = measureTextHeight(label1);
    width2 = measureTextWidth(label2);
    height2 = measureTextHeight(label2);

    measuredHeight =
        getPaddingTop() + height1 + elbowLength * 2 + getPaddingBottom();
    measuredWidth =
        getPaddingLeft()
            + Math.max(width1, width2)
            + elbowLength
            + outerRadius
            + getPaddingRight();

    centerX = getPaddingLeft() + outerRadius;
    centerY = getPaddingTop() + height1 + elbowLength;

    firstElbow = new LinePoint();
    firstElbow.posX = centerX + elbowLength / 2;
    firstElbow.posY = centerY - elbowLength / 2;
    firstEnd = new LinePoint();
    firstEnd.posX = firstElbow.posX + width1;
    firstEnd.posY = firstElbow.posY;

    secondElbow = new LinePoint();
    secondElbow.posX = centerX + elbowLength / 2;
    secondElbow.posY = centerY + elbowLength / 2;
    secondEnd = new LinePoint();
    secondEnd.posX = secondElbow.posX + width2;
    secondEnd.posY = secondElbow.posY;
    setTouchRect(centerX, centerY);
  }

  /**
   * Unlike the two-line layout, the elbows are set by elbowOffsetX/Y. The middle elbow shares the
   * centre's row, so the second line is straight. Height uses height3, while the centre's vertical
   * position uses height1.
   */
  private void layoutThreeLeft() {
    width1 = measureTextWidth(label1);
    height1 = measureTextHeight(label1);
    width2 = measureTextWidth(label2);
    height2 = measureTextHeight(label2);
    width3 = measureTextWidth(label3);
    height3 = measureTextHeight(label3);

    int widthLine = Math.max(width1, Math.max(width2, width3));

    measuredHeight = getPaddingTop() + height3 + elbowLength * 2 + getPaddingBottom();
    measuredWidth = getPaddingLeft() + widthLine + elbowLength + outerRadius + getPaddingRight();

    centerX = widthLine + getPaddingLeft() + elbowLength;
    centerY = getPaddingTop() + height1 + elbowLength;

    firstElbow = new LinePoint();
    firstElbow.posX = centerX - elbowOffsetX;
    firstElbow.posY = centerY - elbowOffsetY;
    firstEnd = new LinePoint();
    firstEnd.posX = firstElbow.posX - width1;
    firstEnd.posY = firstElbow.posY;

    secondElbow = new LinePoint();
    secondElbow.posX = centerX - elbowOffsetX;
    secondElbow.posY = centerY;
    secondEnd = new LinePoint();
    secondEnd.posX = secondElbow.posX - width2;
    secondEnd.posY = secondElbow.posY;

    thirdElbow = new LinePoint();
    thirdElbow.posX = centerX - elbowOffsetX;
    thirdElbow.posY = centerY + elbowOffsetY;
    thirdEnd = new LinePoint();
    thirdEnd.posX = thirdElbow.posX - width3;
    thirdEnd.posY = thirdElbow.posY;
    setTouchRect(centerX, centerY);
  }

  /**
   * Mirror of layoutThreeLeft with the lines running right.
   */
  private void layoutThreeRight() {
    width1 = measureTextWidth(label1);
    height1 = measureTextHeight(label1);
    width2 = measureTextWidth(label2);
    height2 = measureTextHeight(label2);
    width3 = measureTextWidth(label3);
    height3 = measureTextHeight(label3);

    int widthLine = Math.max(width1, Math.max(width2, width3));

    measuredHeight = getPaddingTop() + height3 + elbowLength * 2 + getPaddingBottom();
    measuredWidth = widthLine + getPaddingLeft() + elbowLength + outerRadius + getPaddingRight();

    centerX = getPaddingLeft() + outerRadius;
    centerY = getPaddingTop() + height1 + elbowLength;

    firstElbow = new LinePoint();
    firstElbow.posX = centerX + elbowOffsetX;
    firstElbow.posY = centerY - elbowOffsetY;
    firstEnd = new LinePoint();
    firstEnd.posX = firstElbow.posX + width1;
    firstEnd.posY = firstElbow.posY;

    secondElbow = new LinePoint();
    secondElbow.posX = centerX + elbowOffsetX;
    secondElbow.posY = centerY;
    secondEnd = new LinePoint();
    secondEnd.posX = secondElbow.posX + width2;
    secondEnd.posY = secondElbow.posY;

    thirdElbow = new LinePoint();
    thirdElbow.posX = centerX + elbowOffsetX;
    thirdElbow.posY = centerY + elbowOffsetY;
    thirdEnd = new LinePoint();
    thirdEnd.posX = thirdElbow.posX + width3;
    thirdEnd.posY = thirdElbow.posY;
    setTouchRect(centerX, centerY);
  }

  /**
   * Must match the mode measureContent laid out, because each draw routine reads only that
   * layout's points.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    switch (layoutMode) {
      case 0:
        drawDot(canvas);
        break;
      case 1:
        drawOneLeft(canvas);
        break;
      case 2:
        drawOneRight(canvas);
        break;
      case 10:
        drawTwoLeft(canvas);
        break;
      case 11:
        drawTwoRight(canvas);
        break;
      case 20:
        drawThreeLeft(canvas);
        break;
      case 21:
        drawThreeRight(canvas);
        break;
    }
  }

  /**
   * Converts the view-local centre to parent coordinates by adding the view's current
   * translation-inclusive position.
   */
  private LinePoint getPointAt() {
    int x = (int) getX() + centerX;
    int y = (int) getY() + centerY;
    Log.d("pointAt:", x + "/" + y);
    return new LinePoint(x, y);
  }

  /**
   * Horizontal clamp: a left-facing tag keeps x at least getLineLength() so its lines stay right
   * of the parent's left edge, and a right-facing tag keeps x at most parentWidth -
   * getLineLength(). Vertical limits are fractions of the measured height that depend on the mode.
   * Example: getX 100, centerX 129, target 300 gives curX 229 and setX(171), which puts the dot at
   * 171 + 129 = 300.
   */
  public void setPointAt(float x, float y) {
    if (getDirect() == 0) {
      if (x < getLineLength()) {
        x = getLineLength();
      } else if (parentWidth > 0 && x > parentWidth) {
        x = parentWidth - dotRadius;
      }
    } else {
      if (parentWidth > 0 && x > parentWidth - getLineLength()) {
        x = parentWidth - getLineLength();
      } else if (x < 0) {
        x = dotRadius;
      }
    }
    if (layoutMode == 10 || layoutMode == 11) {
      if (parentHeight > 0 && y > parentHeight - measuredHeight / 5) {
        y = parentHeight - measuredHeight / 5;
      } else if (y < measuredHeight / 3 + dotRadius) {
        y = measuredHeight / 3 + dotRadius;
      }
    } else if (layoutMode == 20 || layoutMode == 21) {
      if (parentHeight > 0 && y > parentHeight - measuredHeight / 3) {
        y = parentHeight - measuredHeight / 3;
      } else if (y < measuredHeight / 2) {
        y = measuredHeight / 2;
      }
    } else if (layoutMode == 1 || layoutMode == 2) {
      if (parentHeight > 0 && y > parentHeight - measuredHeight / 5) {
        y = parentHeight - measuredHeight / 5;
      } else if (y < measuredHeight / 2) {
        y = measuredHeight / 2;
      }
    }
    pointX = (int) x;
    pointY = (int) y;
    labelInfo.pxX = x;
    labelInfo.pxY = y;
    float scrX = getX();
    float scrY = getY();
    int curX = (int) getX() + centerX;
    int curY = (int) getY() + centerY;
    updatePercentFromPixels(curX, curY);
    setX(scrX + x - curX);
    setY(scrY + y - curY);
  }

  /**
   * Stores the fractions now and posts the conversion, so it uses the parent's size after layout.
   */
  public void setPointAtPercent(float pctX, float pctY) {
    labelInfo.pcX = pctX;
    labelInfo.pcY = pctY;
    post(new PercentPointTask(pctX, pctY));
  }

  /**
   * Stores fractions only when the parent has a non-zero size; the parent is cast to ViewGroup.
   */
  private void updatePercentFromPixels(float x, float y) {
    if (getParent() != null) {
      float wid = ((ViewGroup) getParent()).getWidth();
      float hei = ((ViewGroup) getParent()).getHeight();
      if (wid > 0 && hei > 0) {
        labelInfo.pcX = x / wid;
        labelInfo.pcY = y / hei;
      }
    }
  }

  /**
   * Integer division maps 0, 1 and 2 to 1, 10 and 11 to 2, and 20 and 21 to 3.
   */
  public int getLineCount() {
    return layoutMode / 10 + 1;
  }

  /**
   * Paint defaults to fill, so both circles are solid; the halo goes first so the inner dot covers
   * its middle.
   */
  private void drawDot(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true); // 抗锯齿
    paint.setStrokeWidth(dotRadius);

    paint.setColor(outerColor);
    canvas.drawCircle(centerX, centerY, outerRadius, paint);
    paint.setColor(innerColor);
    canvas.drawCircle(centerX, centerY, dotRadius, paint);
  }

  /**
   * The shadow is set after the circles, so only the line and text get it. The text starts
   * textMarginX right of the line's end and sits textMarginY above the line.
   */
  private void drawOneLeft(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true); // 抗锯齿
    paint.setStrokeWidth(dotRadius);

    paint.setColor(outerColor);
    canvas.drawCircle(centerX, centerY, outerRadius, paint);
    paint.setColor(innerColor);
    canvas.drawCircle(centerX, centerY, dotRadius, paint);

    setShadow(paint);
    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, firstEnd.posX, firstEnd.posY, paint);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label1, firstEnd.posX + textMarginX, firstEnd.posY - textMarginY, paint);
  }

  private void drawOneRight(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true); // 抗锯齿
    paint.setStrokeWidth(dotRadius);

    paint.setColor(outerColor);
    canvas.drawCircle(centerX, centerY, outerRadius, paint);
    paint.setColor(innerColor);
    canvas.drawCircle(centerX, centerY, dotRadius, paint);

    setShadow(paint);
    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, firstEnd.posX, firstEnd.posY, paint);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    // Right-facing text begins just past the halo instead of at the line's far end.
    canvas.drawText(label1, centerX + outerRadius + textMarginX, firstEnd.posY - textMarginY, paint);
  }

  /**
   * Each label is drawn as two segments, centre to elbow and elbow to end, with its text above the
   * horizontal segment.
   */
  private void drawTwoLeft(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true); // 抗锯齿
    paint.setStrokeWidth(dotRadius);

    paint.setColor(outerColor);
    canvas.drawCircle(centerX, centerY, outerRadius, paint);
    paint.setColor(innerColor);
    canvas.drawCircle(centerX, centerY, dotRadius, paint);

    setShadow(paint);
    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, firstElbow.posX, firstElbow.posY, paint);
    canvas.drawLine(firstElbow.posX, firstElbow.posY, firstEnd.posX, firstEnd.posY, paint);

    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label1, firstEnd.posX + textMarginX, firstEnd.posY - textMarginY, paint);

    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, secondElbow.posX, secondElbow.posY, paint);
    canvas.drawLine(secondElbow.posX, secondElbow.posY, secondEnd.posX, secondEnd.posY, paint);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label2, secondEnd.posX + textMarginX, secondEnd.posY - textMarginY, paint);
  }

  private void drawTwoRight(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true); // 抗锯齿
    paint.setStrokeWidth(dotRadius);

    paint.setColor(outerColor);
    canvas.drawCircle(centerX, centerY, outerRadius, paint);
    paint.setColor(innerColor);
    canvas.drawCircle(centerX, centerY, dotRadius, paint);

    setShadow(paint);
    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, firstElbow.posX, firstElbow.posY, paint);
    canvas.drawLine(firstElbow.posX, firstElbow.posY, firstEnd.posX, firstEnd.posY, paint);

    paint.setColor(textColor);
    paint.setTextSize(textSize);
    // Right-facing text is anchored at the elbow, where the horizontal segment begins.
    canvas.drawText(label1, firstElbow.posX + textMarginX, firstEnd.posY - textMarginY, paint);

    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, secondElbow.posX, secondElbow.posY, paint);
    canvas.drawLine(secondElbow.posX, secondElbow.posY, secondEnd.posX, secondEnd.posY, paint);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label2, secondElbow.posX + textMarginX, secondEnd.posY - textMarginY, paint);
  }

  /**
   * The middle line is drawn straight from the centre to secondEnd, because its elbow lies on the
   * centre's row.
   */
  private void drawThreeLeft(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true); // 抗锯齿
    paint.setStrokeWidth(dotRadius);

    paint.setColor(outerColor);
    canvas.drawCircle(centerX, centerY, outerRadius, paint);
    paint.setColor(innerColor);
    canvas.drawCircle(centerX, centerY, dotRadius, paint);

    setShadow(paint);
    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, firstElbow.posX, firstElbow.posY, paint);
    canvas.drawLine(firstElbow.posX, firstElbow.posY, firstEnd.posX, firstEnd.posY, paint);

    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label1, firstEnd.posX + textMarginX, firstEnd.posY - textMarginY, paint);

    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, secondEnd.posX, secondEnd.posY, paint);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label2, secondEnd.posX + textMarginX, secondEnd.posY - textMarginY, paint);

    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, thirdElbow.posX, thirdElbow.posY, paint);
    canvas.drawLine(thirdElbow.posX, thirdElbow.posY, thirdEnd.posX, thirdEnd.posY, paint);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label3, thirdEnd.posX + textMarginX, thirdEnd.posY - textMarginY, paint);
  }

  private void drawThreeRight(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true); // 抗锯齿
    paint.setStrokeWidth(dotRadius);

    paint.setColor(outerColor);
    canvas.drawCircle(centerX, centerY, outerRadius, paint);
    paint.setColor(innerColor);
    canvas.drawCircle(centerX, centerY, dotRadius, paint);

    setShadow(paint);
    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, firstElbow.posX, firstElbow.posY, paint);
    canvas.drawLine(firstElbow.posX, firstElbow.posY, firstEnd.posX, firstEnd.posY, paint);

    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label1, firstElbow.posX + textMarginX, firstEnd.posY - textMarginY, paint);

    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, secondEnd.posX, secondEnd.posY, paint);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label2, secondElbow.posX + textMarginX, secondEnd.posY - textMarginY, paint);

    paint.setStrokeWidth(lineWidth);
    paint.setColor(lineColor);
    canvas.drawLine(centerX, centerY, thirdElbow.posX, thirdElbow.posY, paint);
    canvas.drawLine(thirdElbow.posX, thirdElbow.posY, thirdEnd.posX, thirdEnd.posY, paint);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    canvas.drawText(label3, thirdElbow.posX + textMarginX, thirdEnd.posY - textMarginY, paint);
  }

  /**
   * Switches the view to a software layer so the shadow layer is drawn on lines as well as on
   * text.
   */
  private void setShadow(Paint paint) {
    paint.setShadowLayer(dpToPx(2), dpToPx(1), dpToPx(1), Color.parseColor("#88000000"));
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  private boolean isBlank(String text) {
    return text == null || "".equals(text.trim());
  }

  /**
   * A blank text still gets the two side margins as width. Example: bounds width 80 with
   * textMarginX 12 gives 104.
   */
  private int measureTextWidth(String text) {
    if (isBlank(text)) {
      return textMarginX * 2;
    }

    Rect bounds = new Rect();
    Paint paint = new Paint();

    paint.setTextSize(textSize);
    paint.getTextBounds(text, 0, text.length(), bounds);
    return (int) (bounds.width() + textMarginX + textMarginX);
  }

  /**
   * The text's bounding-box height plus one vertical margin; unlike the width, there is no blank
   * check here.
   */
  private int measureTextHeight(String text) {
    Rect bounds = new Rect();
    Paint paint = new Paint();

    paint.setTextSize(textSize);
    paint.getTextBounds(text, 0, text.length(), bounds);
    return (int) (bounds.height() + textMarginY);
  }

  /**
   * Mutable coordinate pair in this view's local space, except when built by getPointAt.
   */
  public class LinePoint {
    public LinePoint() {}

    public LinePoint(int x, int y) {
      posX = x;
      posY = y;
    }

    public int posX;
    public int posY;
  }

  // 获取中心点坐标
  public LinePoint getCenter() {
    return new LinePoint(centerX, centerY);
  }

  // 获取出线方向：0为左、1为右
  public int getDirect() {
    int direct = 0;
    switch (layoutMode) {
      case 1:
        direct = 0;
        break;
      case 2:
        direct = 1;
        break;
      case 10:
        direct = 0;
        break;
      case 11:
        direct = 1;
        break;
      case 20:
        direct = 0;
        break;
      case 21:
        direct = 1;
        break;
      default:
        direct = 0;
        break;
    }
    return direct;
  }

  // 获取内容区控件以左右为镜像关系返回，不包括dot在内返回
  public int getLineLength() {
    int line1 = -1, line2 = -1, line3 = -1;
    // A label whose first line is blank has no first end yet.
    if (firstEnd != null) {
      line1 = Math.abs(centerX - firstEnd.posX);
    }
    if (secondEnd != null) {
      line2 = Math.abs(centerX - secondEnd.posX);
    }
    if (thirdEnd != null) {
      line3 = Math.abs(centerX - thirdEnd.posX);
    }
    return Math.max(line1, Math.max(line2, line3)) + 5;
  }

  // 标签样式，0为向右、1为向左
  public int getTagStyle() {
    return getDirect() == 1 ? 0 : 1;
  }

  // 标签显示内容BEAN
  private TagState labelInfo;

  /**
   * A position is used only when both of its values are positive. Percentages win over pixels.
   * Each setText call re-measures, so the labels are laid out before the point is applied.
   */
  public void setLabelInfo(TagState info) {
    if (info != null) {
      labelInfo = info;
      float x = info.pxX;
      float y = info.pxY;
      float pcX = info.pcX;
      float pcY = info.pcY;
      setText1(joinTitleAndInput(info.title1Text, info.input1Text));
      setText2(joinTitleAndInput(info.title2Text, info.input2Text));
      setText3(joinTitleAndInput(info.title3Text, info.input3Text));
      if (pcX > 0 && pcY > 0) {
        setPointAtPercent(pcX, pcY);
      } else if (x > 0 && y > 0) {
        setPointAt(x, y);
      }
    }
  }

  /**
   * Example: title "Brand" and input "Shoes" give "Brand Shoes". A blank title keeps the input as
   * is, and both blank give null. Results longer than 25 characters keep the first 25 plus "...",
   * so they are 28 characters long.
   */
  public String joinTitleAndInput(String title, String input) {
    if (!isBlank(title) || !isBlank(input)) {
      if (!isBlank(title)) {
        if (isBlank(input)) {
          input = title;
        } else {
          input = title + " " + input;
        }
      }
      if (input.length() > 25) {
        input = input.substring(0, 25) + "...";
      }
    } else {
      input = null;
    }
    return input;
  }

  /**
   * Pixels come from the dot's current parent coordinates, and the percentages are then recomputed
   * from them when the parent has a size.
   */
  public TagState getLabelInfo() {
    labelInfo.pxX = getPointAt().posX;
    labelInfo.pxY = getPointAt().posY;
    updatePercentFromPixels(labelInfo.pxX, labelInfo.pxY);
    return labelInfo;
  }

  /**
   * Adds 0.5 and truncates, which rounds half up. Example: 3 dp at density 1.5 gives 5.0, so 5; at
   * density 2 it gives 6.5, so 6.
   */
  public int dpToPx(int dp) {
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }

  /**
   * Same offset but without truncation, so 0.5 at density 2 returns 1.5.
   */
  public double dpToPxExact(double dp) {
    float density = context.getResources().getDisplayMetrics().density;
    return dp * density + 0.5;
  }
}
