/*
 * The same one-map shader as the other single-curve filters, with the fade curve map as
 * inputImageTexture2. Each channel is looked up in that map, and alpha is kept.
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.R;
import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * Faded, pastel look (lifted blacks).
 */
public class KittyFilter extends FilterConfig {

    public KittyFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = vec4(curve(inputImageTexture2, p.rgb), p.a);\n"
                + "}\n");
        addInputTexture(R.drawable.filter_map_fade);
    }
}
