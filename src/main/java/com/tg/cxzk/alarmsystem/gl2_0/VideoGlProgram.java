/*
 * Renders planar YUV frames with half-width, half-height chroma planes to a full-viewport quad
 * with OpenGL ES 2.0, converting to RGB in a fragment shader that samples separate Y, U and V
 * luminance textures. Producers call setData with a byte array and its size, and frames wait in a
 * five-slot queue. drawFrame, run on the GL thread, takes one frame, uploads the three planes at
 * offsets derived by setResolution and draws two indexed triangles. buildProgram must run first to
 * fill the attribute and sampler handles, then buildTextures binds the interleaved vertex data and
 * creates the textures. setData and drawFrame are synchronized, so a size change and a draw never
 * interleave.
 */
package com.tg.cxzk.alarmsystem.gl2_0;

import android.opengl.GLES10;
import android.opengl.GLES20;

import com.tg.cxzk.alarmsystem.utils.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Locale;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class VideoGlProgram {

    /**
     * Raw-typed, but loadNextFrame casts every element to byte[], so only byte arrays may be
     * queued.
     */
    private BlockingDeque dataQueue = new LinkedBlockingDeque(5);

    private static final String lineSeparator = System.getProperty("line.separator");
    //顶点着色器
    private static final String vertexShaderSource = buildVertexSource();
    //片段着色器
    private static final String fragmentShaderSource = buildFragmentSource();
    //OpenGL程序对象
    private int programObjectId;

    //视频帧中各部分信息的偏移信息
    private int frameWidth;
    private int frameHeight;
    private int chromaWidth;
    private int chromaHeight;
    /**
     * Byte offsets of the Y, U and V planes inside frameBuffer, recomputed together with the
     * chroma size whenever the resolution changes.
     */
    private int yOffset;
    private int uOffset;
    private int vOffset;
    //视频帧buffer
    private ByteBuffer frameBuffer;

    private int positionHandle;
    private int textureCoordHandle;
    private int samplerYLocation;
    private int samplerULocation;
    private int samplerVLocation;

    /**
     * One-element arrays because glGenTextures writes ids into an int array; each plane owns one
     * texture, bound to its own unit in drawFrame.
     */
    private int[] textureYId = new int[1];
    private int[] textureUId = new int[1];
    private int[] textureVId = new int[1];

    /**
     * Set only after every attribute and sampler location is found; if the program cannot be
     * created it stays false without an exception.
     */
    private boolean programBuilt = false;

    //顶点数组，对应着色器顶点数据，共四个顶点，每个顶点包含3纬坐标，和2纬纹理坐标
    private static final float[] vertexData = {
            1f, -1f, 0f, 1f, 1f,
            1f, 1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 0f,
            -1f, -1f, 0f, 0f, 1f
    };
    //绘制顶点索引
    private static final short[] drawIndices = {0, 1, 2, 2, 3, 0};

    /**
     * Direct, native-order storage is needed because GL reads the vertex attributes from this
     * client memory at draw time; 20 floats take 20 * 32 / 8 = 80 bytes.
     */
    private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(
            vertexData.length * Float.SIZE / Byte.SIZE
    ).order(
            ByteOrder.nativeOrder()
    ).asFloatBuffer();

    private ShortBuffer indexBuffer;


    public VideoGlProgram() {

        // put leaves the position at 20, so it is rewound for the attribute pointer setup.
        vertexBuffer.put(vertexData).position(0);

        // The indices 0-1-2 and 2-3-0 form two triangles over the square from (-1,-1) to (1,1); 6
        // shorts take 12 bytes.
        indexBuffer = ByteBuffer.allocateDirect(
                drawIndices.length * Short.SIZE / Byte.SIZE
        ).order(
                ByteOrder.nativeOrder()
        ).asShortBuffer();

        indexBuffer.put(drawIndices).position(0);

    }

    /**
     * Reads one pending error flag and turns it into a RuntimeException naming the operation, the
     * error type and its code, so a GL failure during setup or drawing stops the caller.
     */
    private void checkGlError(String operation) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {

            String glErrorType;
            switch (error) {
                case GLES20.GL_INVALID_ENUM:
                    glErrorType = "GL_INVALID_ENUM";
                    break;
                case GLES20.GL_INVALID_VALUE:
                    glErrorType = "GL_INVALID_VALUE";
                    break;
                case GLES20.GL_INVALID_OPERATION:
                    glErrorType = "GL_INVALID_OPERATION";
                    break;
                case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
                    glErrorType = "GL_INVALID_FRAMEBUFFER_OPERATION";
                    break;
                case GLES20.GL_OUT_OF_MEMORY:
                    glErrorType = "GL_OUT_OF_MEMORY";
                    break;
                case GLES10.GL_STACK_OVERFLOW:
                    glErrorType = "GL_STACK_OVERFLOW";
                    break;
                case GLES10.GL_STACK_UNDERFLOW:
                    glErrorType = "GL_STACK_UNDERFLOW";
                    break;
                default:
                    glErrorType = "Unknown GL Error Type";
                    break;
            }
            LogUtil.e("GL/Error", String.format(Locale.CHINESE, "%s glError ===>%s[%d]", operation, glErrorType, error));
            throw new RuntimeException(String.format(Locale.CHINESE, "%s glError ===>%s[%d]", operation, glErrorType, error));
        }
    }

    /**
     * 将视频帧数据转化为buffer对象
     */
    private boolean loadNextFrame() {
        // poll does not block: with no queued frame it returns null and drawFrame draws nothing.
        byte[] frameData = (byte[]) dataQueue.poll();
        if (frameData == null) return false;

        // The buffer holds w*h*3/2 bytes, e.g. 640x480 gives (921600 >> 1) = 460800. drawFrame
        // drops its reference after each draw, so the reuse branch only runs for a buffer supplied
        // through setBuffer. A frame longer than the capacity makes put throw
        // BufferOverflowException.
        if(frameBuffer == null) {
            frameBuffer = ByteBuffer.allocateDirect((frameWidth * frameHeight * 3) >> 1);
        } else {
            frameBuffer.clear();
        }
        frameBuffer.put(frameData).position(0);

        return true;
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
     * 构建顶点着色器源代码
     */
    private static String buildVertexSource() {
        StringBuilder body = new StringBuilder();
        // The attribute names here must match the strings buildProgram looks up, or buildProgram
        // throws.
        body.append("attribute vec4 aPosition;").append(lineSeparator)
                .append("attribute vec2 aTextureCoord;").append(lineSeparator)
                .append("varying vec2 vTextureCoord;").append(lineSeparator)
                .append("void main() {").append(lineSeparator)
                .append("  gl_Position = aPosition;").append(lineSeparator)
                .append("  vTextureCoord = aTextureCoord;").append(lineSeparator)
                .append("}").append(lineSeparator);
        return body.toString();
    }
    /**
     * 构建片段着色器源代码
     */
    private static String buildFragmentSource() {
        StringBuilder body = new StringBuilder();
        // GLSL mat3 takes columns, and yuv * yuv2rgb multiplies a row vector, so each listed
        // triple yields one channel: r = Y + 1.2802V, g = Y - 0.214821U - 0.380589V, b = Y +
        // 2.127982U. Y is first shifted by 0.0625 and scaled by 1.1643, and U and V are centred by
        // subtracting 0.5 from their 0..1 texture values.
        body.append("precision mediump float;").append(lineSeparator)
                .append("varying vec2 vTextureCoord;").append(lineSeparator)

                .append("uniform sampler2D SamplerY;").append(lineSeparator)
                .append("uniform sampler2D SamplerU;").append(lineSeparator)
                .append("uniform sampler2D SamplerV;").append(lineSeparator)
                .append("const mat3 yuv2rgb = mat3(1, 0, 1.2802," +
                        "1, -0.214821, -0.380589," +
                        "1, 2.127982, 0);").append(lineSeparator)

                .append("void main() {").append(lineSeparator)
                .append("  vec3 yuv = vec3(1.1643 * (texture2D(SamplerY, vTextureCoord).r - 0.0625),")
                .append("  texture2D(SamplerU, vTextureCoord).r - 0.5,")
                .append("texture2D(SamplerV, vTextureCoord).r - 0.5);").append(lineSeparator)
                .append("  vec3 rgb = yuv * yuv2rgb;  ").append(lineSeparator)
                .append(" gl_FragColor = vec4(rgb, 1.0);").append(lineSeparator)
                .append("}");
        return body.toString();
    }


    /**
     * 构建Program对象
     */
    public void buildProgram() {

        // An id supplied through setProgramObjectId is reused as it is; only an id of 0 or below
        // triggers compiling.
        if (programObjectId <= 0) {
            programObjectId = createProgram();
        }

        // GL returns -1 for a name that is not an active variable of the linked program, so a
        // renamed or unused shader input makes one of these checks throw.
        if (programObjectId != 0) {
            positionHandle = GLES20.glGetAttribLocation(programObjectId, "aPosition");
            checkGlError("glGetAttribLocation aPosition");
            if (positionHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aPosition");
            }
            textureCoordHandle = GLES20.glGetAttribLocation(programObjectId, "aTextureCoord");
            checkGlError("glGetAttribLocation aTextureCoord");
            if (textureCoordHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aTextureCoord");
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
     * 构建纹理
     */
    public void buildTextures() {

        // Must run after buildProgram and on the thread that owns the GL context, because the
        // attribute pointers use the handles buildProgram looked up.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        GLES20.glDisable(GLES20.GL_DITHER);


        //移动到顶点坐标起始位置
        vertexBuffer.position(0);
        //将顶点坐标点数组，传递到OpenGL系统内，并通知其在相关范围内进行贴图绘制
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        // With a client-side buffer, glVertexAttribPointer reads from the buffer's position at
        // call time, so position 0 feeds xyz and position 3 feeds uv, and the stride of 5 * 4 = 20
        // bytes steps over one whole vertex.
        checkGlError("glVertexAttribPointer maPosition");
        //移动到纹理坐标点挨个点值起始位置
        vertexBuffer.position(3);
        //允许顶点坐标数据
        GLES20.glEnableVertexAttribArray(positionHandle);
        // The position pointer was already captured, so moving the buffer to 3 just above does not
        // disturb it.
        checkGlError("glEnableVertexAttribArray maPositionHandle");
        //绑定纹理坐标点数组
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        checkGlError("glVertexAttribPointer maTextureHandle");
        //允许纹理坐标数据
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        checkGlError("glEnableVertexAttribArray maTextureHandle");

        //生产Y纹理
        GLES20.glGenTextures(1, textureYId, 0);
        // Each texture is bound right after generation so the following parameter calls apply to
        // it; clamp-to-edge and linear, non-mipmap filtering let ES 2.0 sample non-power-of-two
        // sizes such as 640x480.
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
     * 绘制视频帧
     */
    public synchronized void drawFrame() {

        //取出下一帧数据，没有则不绘制
        if (!loadNextFrame()) return;

        //执行此OpenGL的Program程序
        GLES20.glUseProgram(programObjectId);
        // glUseProgram must come before the glUniform1i calls below, which only set uniforms on
        // the current program.
        checkGlError("drawFrame ==> glUseProgram");
        if (frameBuffer != null) {

            //绑定Y纹路数据
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureYId[0]);
            // position() moves where GL starts reading, so each plane is uploaded from its own
            // offset: Y at frameWidth x frameHeight and U and V at chromaWidth x chromaHeight, one
            // byte per GL_LUMINANCE texel.
            Buffer buffer = frameBuffer.position(yOffset);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, frameWidth, frameHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            // A sampler uniform holds a texture unit index, not a texture id: Y reads unit 0, U
            // unit 1 and V unit 2.
            GLES20.glUniform1i(samplerYLocation, 0);

            //绑定U纹路数据
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureUId[0]);
            buffer = frameBuffer.position(uOffset);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, chromaWidth, chromaHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glUniform1i(samplerULocation, 1);

            //绑定V纹路数据
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureVId[0]);
            buffer = frameBuffer.position(vOffset);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, chromaWidth, chromaHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glUniform1i(samplerVLocation, 2);

            // Draws the 6 indices as two triangles over the viewport, using the attribute pointers
            // set in buildTextures.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawIndices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);


            // glFinish blocks until all issued GL work completes; the reference is then dropped,
            // so the next call must take a fresh frame from the queue.
            GLES20.glFinish();
            frameBuffer = null;
        }
    }

    public int getProgramObjectId() {
        return programObjectId;
    }

    public boolean isProgramBuild() {
        return programBuilt;
    }

    /**
     * Keeps the caller's buffer by reference and derives the offsets the same way as
     * setResolution; the next drawFrame clears it and writes the next queued frame into it.
     */
    public void setBuffer(ByteBuffer frameBuffer, int frameWidth, int frameHeight) {
        this.frameBuffer = frameBuffer;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;


        // Halving by >> 1 rounds down, so an odd width of 641 gives 320 chroma columns.
        this.chromaWidth = this.frameWidth >> 1;
        this.chromaHeight = this.frameHeight >> 1;

        this.yOffset = 0;
        this.uOffset = this.frameWidth * this.frameHeight;
        this.vOffset = this.uOffset + this.chromaWidth * this.chromaHeight;
    }

    /**
     * bufferSize sets the capacity only when no buffer exists yet; an existing buffer is cleared
     * and reused at its old capacity. flip leaves the limit at data.length and the position at 0.
     */
    public void setBuffer(byte[] data, int width, int height, int bufferSize) {

        if (frameBuffer == null) {
            frameBuffer = ByteBuffer.allocateDirect(bufferSize);
        } else {
            frameBuffer.clear();
        }
        frameBuffer.put(data).flip();
        setResolution(width, height);
    }

    public synchronized void setData(byte[] data, int width, int height){
        // A new size drops the frames queued at the old one, which its offsets would misread.
        if (frameWidth != width || frameHeight != height) {
            dataQueue.clear();
            setResolution(width, height);
        }
        // offer never blocks; with 5 frames already waiting it returns false and this frame is
        // discarded.
        dataQueue.offer(data);
    }

    public void setProgramObjectId(int programObjectId) {
        this.programObjectId = programObjectId;
    }

    /**
     * 设置分辨率
     */
    public void setResolution(int width, int height) {

        // For 640x480, uOffset is 307200 and vOffset is 307200 + 320*240 = 384000, so a frame must
        // hold at least 460800 bytes.
        this.frameWidth = width;
        this.frameHeight = height;


        this.chromaWidth = this.frameWidth >> 1;
        this.chromaHeight = this.frameHeight >> 1;

        this.yOffset = 0;
        this.uOffset = this.frameWidth * this.frameHeight;
        this.vOffset = this.uOffset + this.chromaWidth * this.chromaHeight;
    }
}
