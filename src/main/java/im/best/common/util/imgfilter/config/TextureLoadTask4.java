/*
 * Decodes the bitmap at index 4 of holder.resourceIds and saves it as an OpenGL texture in
 * holder.texture4.
 */
package im.best.common.util.imgfilter.config;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

class TextureLoadTask4 implements Runnable {

    final FilterConfig holder;

    TextureLoadTask4(FilterConfig holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        final Bitmap b = NBSBitmapFactoryInstrumentation.decodeResource(holder.context.getResources(), holder.resourceIds
                .get(4));
        // A new texture id is generated on each run, and the uploaded bitmap is recycled
        // afterwards.
        holder.texture4 = OpenGlUtils.loadTexture(b, OpenGlUtils.NO_TEXTURE, true);
    }
}
