/*
 * Compiles GLSL source into shader objects and links a vertex and a fragment shader into a
 * program, returning GL object ids where 0 means failure. Each step reads its status flag and logs
 * the source or info log at debug level. When the status is 0, it deletes the object it created,
 * so callers only need to test for a zero id. Both shaders are compiled before linkProgram, and
 * validateProgram only makes sense on a linked program with the GL state it will draw with.
 */
package com.tg.cxzk.alarmsystem.gl2_0;

import android.opengl.GLES20;

import com.tg.cxzk.alarmsystem.utils.LogUtil;

import java.util.Locale;

public class ShaderHelper {

    private static int compileShader(int shaderType, String shaderResource) {

        // glCreateShader returns 0 when no object could be made; nothing is compiled then and the
        // caller gets 0.
        int shaderObjectId = GLES20.glCreateShader(shaderType);
        if (shaderObjectId == 0) {
            LogUtil.e("GL/OpenGL2.0", "Could not create new shader.");
            return 0;
        }

        GLES20.glShaderSource(shaderObjectId, shaderResource);
        GLES20.glCompileShader(shaderObjectId);
        final int[] compileStatus = new int[1];
        // Compile errors do not throw, so this status flag is the only signal, with 0 meaning the
        // source failed to compile.
        GLES20.glGetShaderiv(shaderObjectId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        // The info log is read before the failure branch because glDeleteShader below discards the
        // object and its log.
        LogUtil.d("GL/OpenGL2.0", String.format(Locale.getDefault(), "编译着色器shader resource ==> \n %s \n 着色器信息 ==>%s", shaderResource, GLES20.glGetShaderInfoLog(shaderObjectId)));

        if (compileStatus[0] == 0) {
            // The failed shader is deleted here so it does not stay allocated, and the caller only
            // sees 0.
            GLES20.glDeleteShader(shaderObjectId);
            LogUtil.e("GL/OpenGL2.0", "编译着色器对象失败");
            return 0;
        }

        return shaderObjectId;
    }

    //编译片段着色器
    public static int compileFragmentShader(String shaderResource) {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shaderResource);
    }
    //编译顶点着色器
    public static int compileVertexShader(String shaderResource) {
        return compileShader(GLES20.GL_VERTEX_SHADER, shaderResource);
    }
    //连接着色器到Program对象
    public static int linkProgram(int vertexShaderId, int fragmentShaderId) {

        final int programObjectId = GLES20.glCreateProgram();

        if (programObjectId == 0) {
            LogUtil.e("GL/OpenGL2.0", "创建 OpenGL Program 失败");
            return 0;
        }

        // The ids are attached as given without a zero check, so a failed compile must be caught
        // first, as both createProgram methods do.
        GLES20.glAttachShader(programObjectId, vertexShaderId);
        GLES20.glAttachShader(programObjectId, fragmentShaderId);
        GLES20.glLinkProgram(programObjectId);
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programObjectId, GLES20.GL_LINK_STATUS, linkStatus, 0);

        LogUtil.d("GL/OpenGL2.0", String.format(Locale.getDefault(), "连接着色器到程序对象信息 ==> \n %s ", GLES20.glGetProgramInfoLog(programObjectId)));

        // As with compiling, a failed link does not throw; the program is deleted and 0 is
        // returned.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programObjectId);
            LogUtil.e("GL/OpenGL2.0", "着色器链接到程序失败");
            return 0;
        }
        return programObjectId;
    }
    //验证此次Program是否有效
    public static boolean validateProgram(int programObjectId) {

        // Validation judges the program against the GL state as it stands now, such as bound
        // textures and sampler uniforms, so the result depends on when this is called.
        GLES20.glValidateProgram(programObjectId);
        final int[] validateStatus = new int[1];
        GLES20.glGetProgramiv(programObjectId, GLES20.GL_VALIDATE_STATUS, validateStatus, 0);

        LogUtil.d("GL/OpenGL2.0", String.format(Locale.getDefault(), "验证此program对象 ==> \n %s ", GLES20.glGetProgramInfoLog(programObjectId)));

        return validateStatus[0] != 0;
    }

}
