/*
 * A dreamy filter that chains five maps. Each pixel goes through the cool curve and then the cross
 * curve. It is then blended half and half between the fade and vintage curves, and multiplied by
 * the vignette map's red value at the pixel.
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.R;
import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * Dreamy: cool and cross curves, half faded and half vintage, with a vignette.
 */
public class AliceFilter extends FilterConfig {

    public AliceFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  lowp vec3 c = curve(inputImageTexture3, curve(inputImageTexture2, p.rgb));\n"
                + "  c = mix(curve(inputImageTexture4, c), curve(inputImageTexture5, c), 0.5);\n"
                + "  gl_FragColor = vec4(c * texture2D(inputImageTexture6, textureCoordinate).r, p.a);\n"
                + "}\n");
        // The maps become inputImageTexture2 to inputImageTexture6 in the order they are added, so
        // cool, cross, fade, vintage, vignette must keep this order to match the shader. Five is
        // also the most FilterConfig keeps.
        addInputTexture(R.drawable.filter_map_cool);
        addInputTexture(R.drawable.filter_map_cross);
        addInputTexture(R.drawable.filter_map_fade);
        addInputTexture(R.drawable.filter_map_vintage);
        addInputTexture(R.drawable.filter_vignette);
    }
}
