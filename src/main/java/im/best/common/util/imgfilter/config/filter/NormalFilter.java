/*
 * Outputs each pixel unchanged and adds no maps, so FilterConfig schedules no texture loads and
 * binds nothing extra. It uses CURVES_HEADER but never calls curve.
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * The photo as it is.
 */
public class NormalFilter extends FilterConfig {

    public NormalFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = p;\n"
                + "}\n");
    }
}
