package encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import app.video.codec.VideoCodec;
import app.video.config.VideoConfig;

import java.nio.ByteBuffer;

/**
 * The H.264 encoder of a video call: camera frames (YUV 420 semi-planar, VideoConfig size) go in,
 * each encoded unit goes to listener. VideoCallActivity feeds codec frame by frame.
 */
public class VideoEncoder extends VideoCodec {

    //H264类型
    private static final String MIME_TYPE = "video/avc";

    //声明编码器
    public MediaCodec codec = null;

    public VideoEncoder() {
        super(VideoConfig.width, VideoConfig.height, 1000 * 1000, 30);
        try {
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            // No encoder on this device: frames are dropped (VideoCallActivity catches the null codec).
            e.printStackTrace();
            if (codec != null) {
                codec.release();
                codec = null;
            }
        }
    }

    @Override
    public void release() {
        // After release the codec is null, so a second call does nothing.
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }

    /**
     * Encodes one raw frame and hands every unit ready now to listener.
     */
    @Override
    public void decode(byte[] buf) {
        if (codec == null) {
            return;
        }
        final int inputIndex = codec.dequeueInputBuffer(0);
        if (inputIndex >= 0) {
            final ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
            if (inputBuffer != null) {
                inputBuffer.clear();
                inputBuffer.put(buf, 0, buf.length);
                codec.queueInputBuffer(inputIndex, 0, buf.length, System.nanoTime() / 1000, 0);
            }
        }
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputIndex = codec.dequeueOutputBuffer(info, 0);
        while (outputIndex >= 0) {
            final ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
            if (outputBuffer != null) {
                final byte[] outData = new byte[outputBuffer.remaining()];
                outputBuffer.get(outData);
                if (callback != null) {
                    callback.onFrame(outData);
                }
            }
            codec.releaseOutputBuffer(outputIndex, false);
            outputIndex = codec.dequeueOutputBuffer(info, 0);
        }
    }
}
