/*
 * Mixes each pixel 15 percent toward (1.0, 0.96, 0.97), lightening it with a slight pink cast; it
 * uses no maps. For example, a red value of 0.4 becomes 0.4*0.85 + 1.0*0.15 = 0.49.
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * Bright and soft, with a light pink cast.
 */
public class AngelFilter extends FilterConfig {

    public AngelFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  lowp vec3 c = mix(p.rgb, vec3(1.0, 0.96, 0.97), 0.15);\n"
                + "  gl_FragColor = vec4(c, p.a);\n"
                + "}\n");
    }
}
