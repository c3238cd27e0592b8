/*
 * Sepia from brightness: takes the Rec. 601 luma with weights 0.299, 0.587 and 0.114, and scales
 * it by (1.07, 0.74, 0.43); no maps. A mid grey of 0.5 gives (0.535, 0.37, 0.215).
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * Sepia.
 */
public class CatherineFilter extends FilterConfig {

    public CatherineFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  lowp float l = dot(p.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  gl_FragColor = vec4(l * vec3(1.07, 0.74, 0.43), p.a);\n"
                + "}\n");
    }
}
