/*
 * Turns the second entry of holder.resourceIds into an OpenGL texture and writes its id to
 * holder.texture1.
 */
package im.best.common.util.imgfilter.config;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

class TextureLoadTask1 implements Runnable {

    final FilterConfig holder;

    TextureLoadTask1(FilterConfig holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        final Bitmap b = NBSBitmapFactoryInstrumentation.decodeResource(holder.context.getResources(), holder.resourceIds
                .get(1));
        // Must run where a GL context is current, and resourceIds needs at least two entries, or
        // get(1) throws.
        holder.texture1 = OpenGlUtils.loadTexture(b, OpenGlUtils.NO_TEXTURE, true);
    }
}
