// Replaces the YUV renderer behind com.lkl.opengl.MyGLSurfaceView (never published; the GPU is device work):
// a plain stand-in that keeps the frame size and the Y/U/V/UV plane buffers the caller fills, without drawing.
package com.lkl.opengl;

import java.nio.ByteBuffer;

public class MyGLRenderer {
    public boolean ready = false;
    /** Plane layout of the buffered frame: 0 = separate Y, U and V planes, 1 = Y plus interleaved UV. */
    public int yuvType = 0;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public ByteBuffer yBuffer = ByteBuffer.allocate(0);
    public ByteBuffer uBuffer = ByteBuffer.allocate(0);
    public ByteBuffer vBuffer = ByteBuffer.allocate(0);
    public ByteBuffer uvBuffer = ByteBuffer.allocate(0);

    /** Sizes the plane buffers for a w x h frame and marks the renderer ready for frames. */
    public synchronized void setYuvDataWidth(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width != videoWidth || height != videoHeight) {
            int ySize = width * height;
            yBuffer = ByteBuffer.allocate(ySize);
            uBuffer = ByteBuffer.allocate(ySize / 4);
            vBuffer = ByteBuffer.allocate(ySize / 4);
            uvBuffer = ByteBuffer.allocate(ySize / 2);
            videoWidth = width;
            videoHeight = height;
        }
        ready = true;
    }
}
