/*
 * Decodes the resource at index 2 of holder.resourceIds and uploads it as a new texture held in
 * holder.texture2.
 */
package im.best.common.util.imgfilter.config;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

class TextureLoadTask2 implements Runnable {

    final FilterConfig holder;

    TextureLoadTask2(FilterConfig holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        final Bitmap b = NBSBitmapFactoryInstrumentation.decodeResource(holder.context.getResources(), holder.resourceIds
                .get(2));
        // The decoded bitmap is recycled once uploaded, so only the texture id outlives this call.
        holder.texture2 = OpenGlUtils.loadTexture(b, OpenGlUtils.NO_TEXTURE, true);
    }
}
