// Replaces com.lkl.opengl.MyGLSurfaceView (never published; rendering YUV with OpenGL is device work): a plain
// stand-in view with the renderer object the caller fills; requestRender() draws nothing.
package com.lkl.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyGLSurfaceView extends View {
    private final MyGLRenderer renderer = new MyGLRenderer();

    public MyGLSurfaceView(Context context) {
        super(context);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGLRenderer getRenderer() {
        return renderer;
    }

    public void requestRender() {
        // No GL surface in the stand-in: the buffered frame is not drawn.
    }
}
