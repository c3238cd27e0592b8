package im.best.common.util.imgfilter.config;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A GPUImage filter made of one fragment shader and up to five drawable maps (colour curves,
 * vignettes). The maps are decoded and uploaded by TextureLoadTask0..4 on the GL thread; the
 * shader reads them as inputImageTexture2..inputImageTexture6.
 */
public class FilterConfig extends GPUImageFilter {

    /**
     * Start of each filter's fragment shader: the photo and map samplers, and curve(map, colour),
     * which looks each channel up in a 256x1 colour curve map.
     */
    public static final String CURVES_HEADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform sampler2D inputImageTexture3;\n"
            + "uniform sampler2D inputImageTexture4;\n"
            + "uniform sampler2D inputImageTexture5;\n"
            + "uniform sampler2D inputImageTexture6;\n"
            + "lowp vec3 curve(sampler2D map, lowp vec3 c) {\n"
            + "  return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g,"
            + " texture2D(map, vec2(c.b, 0.5)).b);\n"
            + "}\n";

    private static final int MAX_TEXTURES = 5;

    final Context context;
    final List<Integer> resourceIds = new ArrayList<Integer>();
    int texture0 = OpenGlUtils.NO_TEXTURE;
    int texture1 = OpenGlUtils.NO_TEXTURE;
    int texture2 = OpenGlUtils.NO_TEXTURE;
    int texture3 = OpenGlUtils.NO_TEXTURE;
    int texture4 = OpenGlUtils.NO_TEXTURE;
    private final int[] textureUniforms = new int[MAX_TEXTURES];

    public FilterConfig(Context context, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.context = context;
    }

    /**
     * Adds the next map; the first added is inputImageTexture2.
     */
    protected void addInputTexture(int resId) {
        if (resourceIds.size() < MAX_TEXTURES) {
            resourceIds.add(resId);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < MAX_TEXTURES; i++) {
            textureUniforms[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
        }
        Runnable[] tasks = {new TextureLoadTask0(this), new TextureLoadTask1(this), new TextureLoadTask2(this),
                new TextureLoadTask3(this), new TextureLoadTask4(this)};
        for (int i = 0; i < resourceIds.size(); i++) {
            runOnDraw(tasks[i]);
        }
    }

    @Override
    protected void onDrawArraysPre() {
        int[] textures = {texture0, texture1, texture2, texture3, texture4};
        for (int i = 0; i < resourceIds.size(); i++) {
            if (textures[i] != OpenGlUtils.NO_TEXTURE && textureUniforms[i] >= 0) {
                // Units 3..7; unit 0 holds the photo.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glUniform1i(textureUniforms[i], 3 + i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int[] textures = {texture0, texture1, texture2, texture3, texture4};
        for (int texture : textures) {
            if (texture != OpenGlUtils.NO_TEXTURE) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }
        }
        texture0 = texture1 = texture2 = texture3 = texture4 = OpenGlUtils.NO_TEXTURE;
    }
}
