/*
 * Draws an audio waveform as one-pixel vertical lines, one per column. setSoundFile stores a g
 * object and numColumns, then prepareWaveform derives gain, offset, range and per-level scale
 * factors from the int array returned by d() and the count returned by b(). onDraw then draws each
 * column as a line up from the bottom. Every value passes through a three-point smoothing, then
 * gain, offset and range normalization clamped to 0..1, then scaling chosen by
 * scaleFactors[scaleIndex]. Nothing is drawn until setSoundFile has been called.
 */
package im.best.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.semantive.waveformandroid.waveform.a.g;

public class MusicWaveView extends View {

    protected Paint paint;
    protected g soundFile;
    protected int startOffset;
    protected int numColumns;
    protected int sampleCount;
    protected int frameCount;
    protected int[] zoomBoundaries;
    protected int zoomLevels;
    protected int scaleIndex;
    protected float zoom;
    protected float[] scaleFactors;
    protected float range;
    protected float gain;
    /**
     * Gain, offset and range are written only by prepareWaveform and read by every normalization
     * call.
     */
    protected float offset;
    protected int selectedIndex;

    protected boolean isInitialized;

    public MusicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(249, 85, 72));

        soundFile = null;
        zoomBoundaries = null;
        startOffset  = 0;
        selectedIndex = -1;
        zoom = 1.0f;
        isInitialized = false;
    }

    /**
     * Must run before drawing: it fills the fields that onDraw and the scaling methods read.
     */
    public void setSoundFile(g soundFile, int numColumns) {
        this.numColumns = numColumns;
        this.soundFile = soundFile;
        frameCount = this.soundFile.f();
        sampleCount = this.soundFile.c();

        prepareWaveform();
        invalidate();
    }

    protected void drawLine(Canvas canvas, int x, int y0, int y1, Paint paint) {
        canvas.drawLine(x, y0, x, y1, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (soundFile == null) {
            return;
        }

        final int height = getMeasuredHeight();
        // The local shadows the offset field; column i reads data index startOffset + i.
        int offset = startOffset;

        // x equals the column index, so numColumns lines cover x 0 to numColumns - 1.
        for (int i = 0; i < numColumns; i++) {
            drawColumn(canvas, i, offset, height, paint);
        }
    }

    protected void drawColumn(Canvas canvas, int i, int offset, int height, Paint paint) {

        // Values are at most 1, so a full value reaches half the height: height 200 and value 0.5
        // give h 150, a line from 150 to 200.
        final int h = height - (int)(getScaledValue(scaleFactors[scaleIndex], offset + i) * getMeasuredHeight() / 2f);
        drawLine(canvas, i, h, height, paint);
    }

    /**
     * Averages a point with its neighbours, or with its single neighbour at either end. With {3,
     * 6, 9}, i 1 gives 6, i 0 gives 4.5 and i 2 gives 7.5. Indexes past the end are clamped to the
     * last point.
     */
    protected float getSmoothedValue(int i, final int count, final int[] histogram) {

        float sum = 0;
        i = Math.min(i, count - 1);

        if (count < 2) {
            sum = histogram[i];
        }
        else {
            if (i == 0) {
                sum += (histogram[0]) / 2f + (histogram[1]) / 2f;
            }
            else if (i == count - 1) {
                sum += (histogram[count - 2]) / 2f + (histogram[count - 1]) / 2f;
            }
            else {
                sum += (histogram[i - 1]) / 3f + (histogram[i]) / 3f
                        + (histogram[i + 1]) / 3f;
            }
        }

        return sum;
    }

    protected float getNormalizedValue(final int i, final int count, final int[] histogram, final float gain, final float offset, final float range) {

        // With gain 1, offset 10 and range 100, a smoothed 60 maps to 0.5. Anything below offset
        // becomes 0, anything above offset + range becomes 1.
        float v = (float)(gain * getSmoothedValue(i, count, histogram) - offset) / range;
        if (v < 0) {
            v = 0;
        }
        if (v > 1) {
            v = 1;
        }
        return v;
    }

    protected void prepareWaveform() {

        // The initial "getSampleValue" values can be really large,
        // and we need to normalize them between 0 and 1 in onDraw.
        // Here, we'll gather the max values of them.

        final int numPixels = soundFile.b();
        // Starting at 1 means gain stays 1 unless the smoothed peak exceeds 255.
        float maxGain = 1f;
        float value;

        for (int i = 0; i < numPixels; i++) {
            value = getSmoothedValue(i, numPixels, soundFile.d());
            if (value > maxGain) {
                maxGain = value;
            }
        }

        gain = 1f;

        if (maxGain > 255.0) {
            // A peak of 510 gives gain 0.5, scaling the peak down to 255, the top histogram bin.
            gain = 255f / maxGain;
        }

        // Count the number of pixels that map to each histogram bin
        float maxPixel = 0;
        final int[] histogram = new int[256];

        for (int i = 0; i < numPixels; i++) {
            int pixel = (int)(getSmoothedValue(i, numPixels, soundFile.d()) * gain);
            if (pixel < 0) {
                pixel = 0;
            }
            if (pixel > 255) {
                pixel = 255;
            }
            if (pixel > maxPixel) {
                maxPixel = pixel;
            }
            histogram[pixel]++;
        }

        // Skip the quietest 5% of the pixels as background
        offset = 0;
        int sum = 0;
        // Walks up from level 0 until 5% of points are counted; with 1000 points the target is 50,
        // and with fewer than 20 it is 0, leaving offset 0.
        while (offset < 255f && sum < numPixels / 20) {
            sum += histogram[(int) offset];
            offset += 1f;
        }

        // Ignore the loudest 1% of the pixels
        sum = 0;
        // Walks down from the loudest level until 1% of points are counted, never below 2.
        while (maxPixel > 2f && sum < numPixels / 100) {
            sum += histogram[(int) maxPixel];
            maxPixel -= 1f;
        }

        // Normalization maps the level span from offset to the trimmed maximum onto 0..1.
        range = maxPixel - offset;
        zoomLevels = 4;

        zoomBoundaries = new int[zoomLevels];
        scaleFactors = new float[zoomLevels];

        // Columns per data point: 300 columns over 1000 points gives 0.3, so level 0 compresses.
        // With 1000 columns, level 0 draws points one to one. scaleIndex is set to 0 in both
        // branches.
        float factor = ((float)numColumns) / numPixels;
        //Create 4 zoom levels
        if (factor < 1.0) {
            zoomBoundaries[0] = Math.round(numPixels * factor);
            scaleFactors[0] = factor;

            zoomBoundaries[1] = numPixels;
            scaleFactors[1] = 1f;

            zoomBoundaries[2] = numPixels * 2;
            scaleFactors[2] = 2f;

            zoomBoundaries[3] = numPixels * 3;
            scaleFactors[3] = 3f;

            scaleIndex = 0;
        }
        else {
            zoomBoundaries[0] = numPixels;
            scaleFactors[0] = 1f;

            zoomBoundaries[1] = numPixels * 2;
            scaleFactors[1] = 2f;

            zoomBoundaries[2] = numPixels * 3;
            scaleFactors[2] = 3f;

            zoomBoundaries[3] = numPixels * 4;
            scaleFactors[3] = 4f;

            scaleIndex = 0;
        }

        isInitialized = true;
    }

    /**
     * Spreads each point over factor columns. With factor 3: column 0 is half of point 0, 1 is
     * point 0, 2 is 0, 3 averages points 0 and 1, 4 is point 1, 5 is 0, 6 averages 1 and 2.
     */
    protected float computeLevelValue(float factor, int i) {

        int scaleThreshold;
        int n;
        float c;

        scaleThreshold = (int) factor;

        if (i == 0) {
            // Half of the first value
            return  0.5f * getNormalizedValue(0, this.soundFile.b(), this.soundFile.d(), gain, offset, range);
        }
        else if (i == 1) {
            return getNormalizedValue(0, this.soundFile.b(), this.soundFile.d(), gain, offset, range);
        }
        else if (i % scaleThreshold == 0) {
            float c2, c1;
            c1 = getNormalizedValue(i / scaleThreshold - 1, this.soundFile.b(), this.soundFile.d(), gain, offset, range);
            c2 = getNormalizedValue(i / scaleThreshold, this.soundFile.b(), this.soundFile.d(), gain, offset, range);
            return (c1 + c2) * 0.5f;
        }
        else if ((i - 1) % scaleThreshold == 0) {
            n = (i - 1) / scaleThreshold;
            c = getNormalizedValue(n, this.soundFile.b(), this.soundFile.d(), gain, offset, range);
        }
        else {
            c = 0;
        }
        return c;
    }

    /**
     * Column i reads point i / factor and its successor: factor 0.5 and column 3 average points 6
     * and 7. The successor past the end falls back to the last point through the clamp in
     * getSmoothedValue.
     */
    protected float interpolateValue(float factor, int i) {

        int n;
        float c1;
        float c2;

        n = (int)(i / factor);
        c1 = getNormalizedValue(n, this.soundFile.b(), this.soundFile.d(), gain, offset, range);
        c2 = getNormalizedValue(n + 1, this.soundFile.b(), this.soundFile.d(), gain, offset, range);
        return  0.5f * (c1 + c2);
    }

    protected float getValue(int index) {

        return getNormalizedValue(index, soundFile.b(), soundFile.d(), gain, offset, range);
    }

    protected float getScaledValue(float factor, int index) {

        // Exactly 1 reads points directly, below 1 interpolates, above 1 spreads points with
        // computeLevelValue.
        if (factor == 1) {
            return getValue(index);
        }
        else if (factor < 1) {
            return interpolateValue(factor, index);
        }
        else {
            return computeLevelValue(factor, index);
        }
    }

}
