/*
 * Shows a bitmap the user can drag with one finger and pinch-zoom with two, then renders the
 * result into a new bitmap. setBitmap supplies the image and the view size used as limits.
 * onTouchEvent builds each candidate transform in workMatrix from savedMatrix, the snapshot taken
 * when the gesture began. It copies that into matrix, which onDraw and getResultBitmap draw with,
 * only when isOutOfBounds accepts it, so a rejected move leaves the image where it was.
 */
package im.best.ui.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {


    private String TAG = "TouchImageView";
    float startX = 0, startY = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDist = 1f;
    float scale = 0;
    Matrix matrix = new Matrix();
    Matrix workMatrix = new Matrix();
    /**
     * Matrix as it stood when the current gesture began; each move is applied to it, not to the
     * last frame.
     */
    Matrix savedMatrix = new Matrix();
    /**
     * Gesture state: 0 none, 1 one-finger drag, 2 two-finger pinch.
     */
    int mode = 0;
    boolean outOfBounds = false;
    Bitmap bitmap = null;
    /**
     * View size from setBitmap, used for bounds and the result size; 0 until setBitmap runs.
     */
    int viewWidth;
    int viewHeight;

    public TouchImageView(Context context) {
        super(context);
        initMatrix();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix();
    }

    private void initMatrix() {
        matrix = new Matrix();
    }

    public void setBitmap(Bitmap bitmap, int width, int height) {

        this.bitmap = bitmap;
        this.viewWidth = width;
        this.viewHeight = height;
        Log.i(TAG, "重画界面");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawColor(Color.WHITE);
            canvas.save();
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.restore();
            Log.i(TAG, "onDraw");
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                startX = event.getX();
                startY = event.getY();
                savedMatrix.set(matrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch and takes a new snapshot, so the zoom starts
                // from any drag done so far.
                mode = 2;
                oldDist = spacing(event);
                savedMatrix.set(matrix);
                midPoint(midPoint, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; a finger still down does nothing until a
                // new ACTION_DOWN.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2 && bitmap != null) {
                    workMatrix.set(savedMatrix);
                    float newDist = spacing(event);
                    // Example: fingers 200 apart at the start and 300 now scale the saved matrix
                    // by 1.5 around the starting midpoint.
                    float factor = newDist / oldDist;
                    workMatrix.postScale(factor, factor, midPoint.x, midPoint.y);
                    outOfBounds = isOutOfBounds();
                    // A rejected step is dropped, but later moves still start from savedMatrix, so
                    // returning within bounds resumes.
                    if (!outOfBounds) {
                        matrix.set(workMatrix);
                        invalidate();
                    }
                } else if (mode == 1 && bitmap != null) {
                    workMatrix.set(savedMatrix);
                    workMatrix.postTranslate(event.getX() - startX, event.getY() - startY);
                    outOfBounds = isOutOfBounds();
                    if (!outOfBounds) {
                        matrix.set(workMatrix);
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Maps the four bitmap corners through workMatrix's affine values and measures the mapped top
     * edge. Example with viewWidth 900: that edge must be 300 to 2700 long, and a move is rejected
     * if all corners lie left of x 300 or right of 600, or likewise beyond a third of viewHeight
     * above or below.
     */
    private boolean isOutOfBounds() {
        boolean out = false;
        float[] pointArray = new float[9];
        workMatrix.getValues(pointArray);
        // 获取图片坐标系原点经过Matrix变换计算后的点
        float point00_px = pointArray[0] * 0 + pointArray[1] * 0 + pointArray[2];
        float point00_py = pointArray[3] * 0 + pointArray[4] * 0 + pointArray[5];

        // 获取图片坐标系横向最大值经过Matrix变换计算后的点
        float pointMax0_px = pointArray[0] * bitmap.getWidth() + pointArray[1] * 0 + pointArray[2];
        float pointMax0_py = pointArray[3] * bitmap.getWidth() + pointArray[4] * 0 + pointArray[5];

        // 获取图片坐标系纵向最大值经过Matrix变换计算后的点
        float point0Max_px = pointArray[0] * 0 + pointArray[1] * bitmap.getHeight() + pointArray[2];
        float point0Max_py = pointArray[3] * 0 + pointArray[4] * bitmap.getHeight() + pointArray[5];

        // 获取图片坐标系横纵向最大值经过Matrix变换计算后的点
        float pointMaxMax_px = pointArray[0] * bitmap.getWidth() + pointArray[1]
                * bitmap.getHeight() + pointArray[2];
        float pointMaxMax_py = pointArray[3] * bitmap.getWidth() + pointArray[4]
                * bitmap.getHeight() + pointArray[5];

        double maxDistance = Math.sqrt((point00_px - pointMax0_px)
                * (point00_px - pointMax0_px) + (point00_py - pointMax0_py)
                * (point00_py - pointMax0_py));

        // 缩放过小或过大，或图片四个顶点都移出到同一侧边缘之外时，认为越界
        if (maxDistance < viewWidth / 3 || maxDistance > viewWidth * 3) {
            out = true;
        } else if ((point00_px < viewWidth / 3 && pointMax0_px < viewWidth / 3
                && point0Max_px < viewWidth / 3 && pointMaxMax_px < viewWidth / 3)
                || (point00_px > viewWidth * 2 / 3
                && pointMax0_px > viewWidth * 2 / 3
                && point0Max_px > viewWidth * 2 / 3 && pointMaxMax_px > viewWidth * 2 / 3)
                || (point00_py < viewHeight / 3 && pointMax0_py < viewHeight / 3
                && point0Max_py < viewHeight / 3 && pointMaxMax_py < viewHeight / 3)
                || (point00_py > viewHeight * 2 / 3
                && pointMax0_py > viewHeight * 2 / 3
                && point0Max_py > viewHeight * 2 / 3 && pointMaxMax_py > viewHeight * 2 / 3)) {
            out = true;
        }

        return out;
    }


    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * Draws the image with its current matrix onto a black bitmap of the size given to setBitmap,
     * cutting off whatever lies outside it. That size must be non-zero, since createBitmap rejects
     * zero dimensions.
     */
    public Bitmap getResultBitmap() {
        Bitmap result = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.save(canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }
}
