// Stand-in for Tingyun's BitmapFactory wrapper
// (com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation), which no registry
// serves. Each method does the wrapped BitmapFactory call.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * Each method hands its arguments unchanged to the matching BitmapFactory decode call and returns
 * its bitmap.
 */
public class NBSBitmapFactoryInstrumentation {

    private NBSBitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeStream(InputStream stream, Rect outPadding, BitmapFactory.Options opts) {
        return BitmapFactory.decodeStream(stream, outPadding, opts);
    }
}
