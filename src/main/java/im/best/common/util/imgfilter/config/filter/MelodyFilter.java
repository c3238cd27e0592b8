/*
 * Runs each pixel through the warm curve and then the fade curve. It then multiplies the result by
 * the vignette map's red value at the pixel's coordinate, keeping alpha.
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.R;
import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * Warm and faded, with a vignette.
 */
public class MelodyFilter extends FilterConfig {

    public MelodyFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  lowp vec3 c = curve(inputImageTexture3, curve(inputImageTexture2, p.rgb));\n"
                + "  gl_FragColor = vec4(c * texture2D(inputImageTexture4, textureCoordinate).r, p.a);\n"
                + "}\n");
        // The order fixes the samplers: warm is inputImageTexture2, fade is inputImageTexture3 and
        // the vignette is inputImageTexture4.
        addInputTexture(R.drawable.filter_map_warm);
        addInputTexture(R.drawable.filter_map_fade);
        addInputTexture(R.drawable.filter_vignette);
    }
}
