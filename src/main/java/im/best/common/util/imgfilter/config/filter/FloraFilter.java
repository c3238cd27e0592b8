/*
 * Raises saturation by pushing each pixel 25 percent further from its grey luma, then tints it by
 * (0.95, 1.04, 1.0) and clamps to 0..1; no maps. A grey 0.5 pixel stays grey and then becomes
 * (0.475, 0.52, 0.5).
 */
package im.best.common.util.imgfilter.config.filter;

import android.content.Context;

import im.best.common.util.imgfilter.config.FilterConfig;

/**
 * Fresh green-teal tint with more saturation.
 */
public class FloraFilter extends FilterConfig {

    public FloraFilter(Context context) {
        super(context, CURVES_HEADER
                + "void main() {\n"
                + "  lowp vec4 p = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  lowp float l = dot(p.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  lowp vec3 c = mix(vec3(l), p.rgb, 1.25) * vec3(0.95, 1.04, 1.0);\n"
                + "  gl_FragColor = vec4(clamp(c, 0.0, 1.0), p.a);\n"
                + "}\n");
    }
}
