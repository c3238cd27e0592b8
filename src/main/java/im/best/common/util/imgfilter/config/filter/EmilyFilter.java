/*
 * Passes each channel through the vintage curve map, then multiplies the colour by the vignette
 * map's red value at the same coordinate, keeping alpha.
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.R;
import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * Vintage: yellowed contrast curve with a vignette.
 */
public class EmilyFilter extends FilterConfig {

    public EmilyFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  lowp vec3 c = curve(inputImageTexture2, p.rgb);\n"
                + "  gl_FragColor = vec4(c * texture2D(inputImageTexture3, textureCoordinate).r, p.a);\n"
                + "}\n");
        // The order fixes the samplers: vintage is inputImageTexture2 and the vignette is
        // inputImageTexture3, as the shader reads them.
        addInputTexture(R.drawable.filter_map_vintage);
        addInputTexture(R.drawable.filter_vignette);
    }
}
