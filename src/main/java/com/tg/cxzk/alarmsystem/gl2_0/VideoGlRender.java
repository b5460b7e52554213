/*
 * Draws video frames on a GLSurfaceView with OpenGL ES 2.0 and hands shader and texture work to a
 * VideoGlProgram. The GL thread calls onSurfaceCreated to build the program and textures,
 * onSurfaceChanged to size the viewport and onDrawFrame to clear and draw. Callers push each frame
 * through update, which copies the bytes into the program and asks the view to redraw.
 */
package com.tg.cxzk.alarmsystem.gl2_0;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoGlRender implements GLSurfaceView.Renderer {

    private GLSurfaceView surfaceView;
    private VideoGlProgram program;
    private byte[] frameData;

    public VideoGlRender(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        program = new VideoGlProgram();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing first means any area the program does not draw shows the transparent black set
        // in onSurfaceCreated.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        program.drawFrame();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 0);
        // Passes the GL context to the MobclickAgent analytics call while that context is current
        // on this thread.
        MobclickAgent.setOpenGLContext(gl);

        String GL_VENDOR = GLES20.glGetString(GLES20.GL_VENDOR);
        String GL_VERSION = GLES20.glGetString(GLES20.GL_VERSION);
        String GL_RENDERER = GLES20.glGetString(GLES20.GL_RENDERER);
        String GL_EXTENSIONS = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        String info = String.format(Locale.getDefault(), "OpenGL info :\n GL_VENDOR->%s \n GL_VERSION-> %s \n GL_RENDERER-> %s \n GL_EXTENSIONS-> %s", GL_VENDOR, GL_VERSION, GL_RENDERER, GL_EXTENSIONS);
        LogUtil.i("GL/OpenGL2.0", info);

        // The guard builds once per renderer, and buildTextures follows buildProgram so the
        // textures are created after the program exists.
        if (!program.isProgramBuild()) {
            program.buildProgram();
            program.buildTextures();
        }

    }

    /**
     * Copies the first len bytes of yuv. len must not exceed yuv.length, or arraycopy throws. Clearing
     * frameData afterwards leaves the program holding the only reference to the copy.
     */
    public void update(byte[] yuv, int width, int height, int len) {
        frameData = new byte[len];
        System.arraycopy(yuv,0,frameData,0,len);
        program.setData(frameData, width, height);
        surfaceView.requestRender();
        frameData = null;
    }

}
