/*
 * Draws one planar Y, U, V frame, set through setBuffer, to a full-viewport quad as a four-vertex
 * triangle strip, converting to RGB in a fragment shader. buildProgram compiles and links the
 * shaders and looks up the attribute and sampler locations. buildTextures then binds the separate
 * position and texture-coordinate arrays and creates one luminance texture per plane, and
 * drawFrame uploads the planes and draws. The buffer is kept after drawing, so every drawFrame
 * re-uploads the same frame until setBuffer replaces it.
 */
package com.tg.cxzk.alarmsystem.gl2_0;

import android.opengl.GLES20;

import com.tg.cxzk.alarmsystem.utils.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Locale;

public class VideoGlStripProgram {

    private static final String lineSeparator = System.getProperty("line.separator");

    private static final String vertexShaderSource = buildVertexSource();
    private static final String fragmentShaderSource = buildFragmentSource();

    /**
     * Stays 0 until buildProgram creates a program or setProgramObjectId supplies one.
     */
    private int programObjectId;

    private int frameWidth;
    private int frameHeight;
    private int chromaWidth;
    private int chromaHeight;
    /**
     * Byte offsets of the Y, U and V planes inside frameBuffer, set together by setBuffer.
     */
    private int yOffset;
    private int uOffset;
    private int vOffset;
    private ByteBuffer frameBuffer;

    private int positionHandle;
    private int textureCoordHandle;
    private int samplerYLocation;
    private int samplerULocation;
    private int samplerVLocation;

    private int[] textureYId = new int[1];
    private int[] textureUId = new int[1];
    private int[] textureVId = new int[1];

    /**
     * True only after all five attribute and sampler locations were found.
     */
    private boolean programBuilt = false;

    /**
     * In strip order, bottom-left, bottom-right, top-left, top-right gives triangles 0-1-2 and
     * 1-2-3, which together cover the viewport.
     */
    private static final float[] vertexCoords = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
    };

    /**
     * Paired by index with vertexCoords; t is 0 at the top vertices, so the first row of each
     * plane, which glTexImage2D places at t = 0, appears at the top of the screen.
     */
    private static final float[] textureCoords = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f
    };


    private static final short[] drawIndices = {0, 1, 2, 2, 3, 0};

    /**
     * Direct, native-order memory because GL reads these client-side arrays at draw time; 8 floats
     * take 32 bytes.
     */
    private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(
            vertexCoords.length * Float.SIZE / Byte.SIZE
    ).order(
            ByteOrder.nativeOrder()
    ).asFloatBuffer();

    private FloatBuffer texCoordBuffer;

    private ShortBuffer indexBuffer;


    public VideoGlStripProgram() {

        // Each buffer is rewound after put, because the attribute pointers read from the current
        // position.
        vertexBuffer.put(vertexCoords).position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(
                textureCoords.length * Float.SIZE / Byte.SIZE
        ).order(
                ByteOrder.nativeOrder()
        ).asFloatBuffer();
        texCoordBuffer.put(textureCoords).position(0);

        indexBuffer = ByteBuffer.allocateDirect(
                drawIndices.length * Short.SIZE / Byte.SIZE
        ).order(
                ByteOrder.nativeOrder()
        ).asShortBuffer();

        indexBuffer.put(drawIndices).position(0);
    }

    /**
     * 创建着色器Program对象
     */
    private int createProgram() {
        //编译着色器
        int vertexShaderId = ShaderHelper.compileVertexShader(vertexShaderSource);
        int fragmentShaderId = ShaderHelper.compileFragmentShader(fragmentShaderSource);
        // Both shaders must compile before linking; returning 0 makes buildProgram leave
        // programBuilt false.
        if(vertexShaderId == 0 || fragmentShaderId == 0) return 0;
        //连接着色器
        return ShaderHelper.linkProgram(vertexShaderId, fragmentShaderId);
    }

    /**
     * Turns the pending GL error flag into a RuntimeException carrying the operation and the
     * numeric code only.
     */
    private void checkGlError(String operation) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            LogUtil.e("GL/Error", String.format(Locale.CHINESE, "%s glError ===> %d", operation, error));
            throw new RuntimeException(String.format(Locale.CHINESE, "%s glError ===> %d", operation, error));
        }
    }

    private static String buildVertexSource() {
        StringBuilder body = new StringBuilder();
        // The names vPosition and a_texCoord must match the lookups in buildProgram, or it throws.
        body.append("attribute vec4 vPosition;").append(lineSeparator)
                .append("attribute vec2 a_texCoord;").append(lineSeparator)
                .append("varying vec2 tc;").append(lineSeparator)
                .append("void main() {").append(lineSeparator)
                .append("  gl_Position = vPosition;").append(lineSeparator)
                .append("  tc = a_texCoord;").append(lineSeparator)
                .append("}").append(lineSeparator);
        return body.toString();
    }

    private static String buildFragmentSource() {
        StringBuilder body = new StringBuilder();
        // mat3 takes columns and multiplies the column vector yuv, so r = Y + 1.13983V, g = Y -
        // 0.39465U - 0.58060V and b = Y + 2.03211U. Y is used unscaled, and U and V are centred by
        // subtracting 0.5 from their 0..1 texture values.
        body.append("precision mediump float;").append(lineSeparator)
                .append("varying lowp vec2 tc;").append(lineSeparator)

                .append("uniform sampler2D SamplerY;").append(lineSeparator)
                .append("uniform sampler2D SamplerU;").append(lineSeparator)
                .append("uniform sampler2D SamplerV;").append(lineSeparator)

                .append("void main() {").append(lineSeparator)
                .append("  mediump vec3 yuv;").append(lineSeparator)
                .append("  lowp vec3 rgb;").append(lineSeparator)

                .append("  yuv.x = texture2D(SamplerY, tc).r;").append(lineSeparator)
                .append("  yuv.y = texture2D(SamplerU, tc).r - 0.5;").append(lineSeparator)
                .append("  yuv.z = texture2D(SamplerV, tc).r - 0.5;").append(lineSeparator)
                .append("  rgb = mat3(1,1,1,0,-0.39465,2.03211,1.13983,-0.58060,0)*yuv;").append(lineSeparator)
                .append(" gl_FragColor = vec4(rgb, 1);").append(lineSeparator)
                .append("}");
        return body.toString();
    }

    public void buildProgram() {

        // An id supplied through setProgramObjectId skips compiling; only an id of 0 or below
        // calls createProgram.
        if (programObjectId <= 0) {
            programObjectId = createProgram();
        }

        // GL returns -1 for a name that is not an active variable, so a renamed or unused shader
        // input makes one of these checks throw.
        if (programObjectId != 0) {
            positionHandle = GLES20.glGetAttribLocation(programObjectId, "vPosition");
            checkGlError("glGetAttribLocation aPosition");
            if (positionHandle == -1) {
                throw new RuntimeException("Could not get attrib location for vPosition");
            }
            textureCoordHandle = GLES20.glGetAttribLocation(programObjectId, "a_texCoord");
            checkGlError("glGetAttribLocation aTextureCoord");
            if (textureCoordHandle == -1) {
                throw new RuntimeException("Could not get attrib location for a_texCoord");
            }


            samplerYLocation = GLES20.glGetUniformLocation(programObjectId, "SamplerY");
            if (samplerYLocation == -1) {
                throw new RuntimeException("Could not get uniform location for SamplerY");
            }

            samplerULocation = GLES20.glGetUniformLocation(programObjectId, "SamplerU");
            if (samplerULocation == -1) {
                throw new RuntimeException("Could not get uniform location for SamplerU");
            }

            samplerVLocation = GLES20.glGetUniformLocation(programObjectId, "SamplerV");
            if (samplerVLocation == -1) {
                throw new RuntimeException("Could not get uniform location for SamplerV");
            }


            programBuilt = true;
        }
    }

    /**
     * Needs the handles from buildProgram and a current GL context; the pointers set here are used
     * by every later drawFrame.
     */
    public void buildTextures() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        GLES20.glDisable(GLES20.GL_DITHER);


        // A stride of 0 means tightly packed data, 2 floats per vertex, read from the position the
        // constructor left at 0.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        checkGlError("glVertexAttribPointer maPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        checkGlError("glEnableVertexAttribArray maPositionHandle");

        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        checkGlError("glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        checkGlError("glEnableVertexAttribArray maTextureHandle");

        //生产Y纹理
        GLES20.glGenTextures(1, textureYId, 0);
        // Each texture is bound before its parameters are set; clamp-to-edge and linear,
        // non-mipmap filtering let ES 2.0 sample non-power-of-two sizes such as 640x480.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureYId[0]);
        //放大缩小策略
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //定义纹理坐标超出范围时的行为  边缘拉伸
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        //生成 u纹理
        GLES20.glGenTextures(1, textureUId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureUId[0]);
        //放大缩小策略
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //定义纹理坐标超出范围时的行为  边缘拉伸
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        //生成 V纹理
        GLES20.glGenTextures(1, textureVId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureVId[0]);
        //放大缩小策略
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //定义纹理坐标超出范围时的行为  边缘拉伸
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * glUseProgram must come before the glUniform1i calls, which only affect the current program.
     */
    public void drawFrame() {
        GLES20.glUseProgram(programObjectId);
        checkGlError("drawFrame ==> glUseProgram");
        // Without a buffer the textures are not updated, and the strip is drawn from whatever they
        // already hold.
        if (frameBuffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureYId[0]);
            // Each upload starts at its plane's offset: Y is frameWidth x frameHeight bytes, and U
            // and V are each chromaWidth x chromaHeight, one byte per GL_LUMINANCE texel.
            Buffer buffer = frameBuffer.position(yOffset);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, frameWidth, frameHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            // A sampler uniform holds a texture unit index: Y uses 0, U uses 1 and V uses 2.
            GLES20.glUniform1i(samplerYLocation, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureUId[0]);
            buffer = frameBuffer.position(uOffset);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, chromaWidth, chromaHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glUniform1i(samplerULocation, 1);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureVId[0]);
            buffer = frameBuffer.position(vOffset);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, chromaWidth, chromaHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glUniform1i(samplerVLocation, 2);

        }
        // The four strip vertices give the two triangles; frameBuffer is kept, so the next call
        // uploads the same frame again.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public int getProgramObjectId() {
        return programObjectId;
    }

    public boolean isProgramBuild() {
        return programBuilt;
    }

    /**
     * Stores the caller's buffer by reference, so later writes to it show in the next drawFrame.
     * For 320x240, uOffset is 76800 and vOffset is 76800 + 160*120 = 96000, which needs 115200
     * bytes in all.
     */
    public void setBuffer(ByteBuffer frameBuffer, int frameWidth, int frameHeight) {
        this.frameBuffer = frameBuffer;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;


        // Halving by >> 1 rounds down, so an odd width of 321 gives 160 chroma columns.
        this.chromaWidth = this.frameWidth >> 1;
        this.chromaHeight = this.frameHeight >> 1;

        this.yOffset = 0;
        this.uOffset = this.frameWidth * this.frameHeight;
        this.vOffset = this.uOffset + this.chromaWidth * this.chromaHeight;
    }

    public void setProgramObjectId(int programObjectId) {
        this.programObjectId = programObjectId;
    }
}
