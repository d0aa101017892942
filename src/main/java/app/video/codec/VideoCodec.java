package app.video.codec;

import encode.FrameListener;

/**
 * Base of the video call codecs: the frame size and rates they are configured with, and the
 * listener that receives each frame they produce.
 */
public abstract class VideoCodec {
    public final int width;
    public final int height;
    /** Bits per second. */
    public final int bitRate;
    /** Frames per second. */
    public final int frameRate;

    /** Receives each frame produced (the decoders call it callback, callers set it as listener). */
    protected FrameListener callback = null;

    public VideoCodec(int width, int height, int bitRate, int frameRate) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
    }

    public FrameListener getListener() {
        return callback;
    }

    public void setListener(FrameListener listener) {
        this.callback = listener;
    }

    /** Feeds one unit of input; the frames it yields go to listener. */
    public abstract void decode(byte[] buf);

    /** Frees the codec; later calls do nothing. */
    public abstract void release();
}
