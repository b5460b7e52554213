/*
 * Configures a GLSurfaceView for OpenGL ES 2.0 with an 8-bit RGBA surface and a 16-bit depth
 * buffer, and attaches its own VideoGlRender.
 */
package com.tg.cxzk.alarmsystem.gl2_0;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class VideoGlSurfaceView extends GLSurfaceView {
    private VideoGlRender renderer;

    public VideoGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
        renderer = new VideoGlRender(this);
        // GLSurfaceView needs the client version and config chooser set before setRenderer and
        // setRenderMode called after it, and throws if the order changes. With
        // RENDERMODE_WHEN_DIRTY it draws only when the renderer calls requestRender.
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public VideoGlRender getMyRenderer() {
        return renderer;
    }
}
