/*
 * Decodes the bitmap resource at index 0 of holder.resourceIds and stores it in holder.texture0 as
 * an OpenGL texture.
 */
package im.best.common.util.imgfilter.config;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

class TextureLoadTask0 implements Runnable {

    final FilterConfig holder;

    TextureLoadTask0(FilterConfig holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        final Bitmap b = NBSBitmapFactoryInstrumentation.decodeResource(holder.context.getResources(), holder.resourceIds
                .get(0));
        // NO_TEXTURE asks for a new texture id, and true recycles the decoded bitmap after upload;
        // these GL calls need the GL thread.
        holder.texture0 = OpenGlUtils.loadTexture(b, OpenGlUtils.NO_TEXTURE, true);
    }
}
