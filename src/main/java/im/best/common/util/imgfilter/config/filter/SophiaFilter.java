/*
 * Converts to Rec. 601 luma, stretches it 1.2 times around 0.5, clamps it to 0..1 and writes it to
 * all three channels; no maps. A luma of 0.8 becomes 0.86, and 0.1 becomes 0.02.
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * Black and white with more contrast.
 */
public class SophiaFilter extends FilterConfig {

    public SophiaFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  lowp float l = dot(p.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  l = clamp((l - 0.5) * 1.2 + 0.5, 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(vec3(l), p.a);\n"
                + "}\n");
    }
}
