/*
 * Decodes H.264 frames with a MediaCodec sized from VideoConfig and hands each decoded frame to
 * the inherited callback as a byte array. The constructor creates, configures and starts the
 * codec. decode feeds one input buffer, then copies out every output buffer ready at that moment.
 * release stops and frees the codec and clears the field, after which decode and release do
 * nothing.
 */
package app.video.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.video.codec.VideoCodec;
import app.video.config.VideoConfig;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AvcDecoder extends VideoCodec {

    public AvcDecoder() {
        // Passes the configured size and two fixed values to VideoCodec, which supplies the width
        // and height read below.
        super(VideoConfig.width, VideoConfig.height, 1000 * 1000, 30);
        try {
            decoder = MediaCodec.createDecoderByType(MIME_TYPE);
        } catch (IOException e) {
            // No decoder on this device: the partner's frames are dropped (decode does nothing).
            e.printStackTrace();
            return;
        }
        bufferInfo = new MediaCodec.BufferInfo();
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        // A null surface keeps decoded frames in output buffers to be copied out as bytes; flag 0
        // configures the codec for decoding rather than encoding.
        decoder.configure(mediaFormat, null, null, 0);
        decoder.start();
    }

    //H264类型
    private static final String MIME_TYPE = "Video/AVC";

    //声明解码器
    public MediaCodec decoder = null;

    //编解码相关变量
    public MediaCodec.BufferInfo bufferInfo = null;

    @Override
    public void release() {
        // Clearing the field turns a second release, and any later decode, into a no-op.
        if (decoder != null) {
            decoder.stop();
            decoder.release();
            decoder = null;
        }
    }

    @Override
    public void decode(byte[] buf) {
        if (decoder == null) {
            return;
        }
        //将要解码的数据放入到解码输入缓冲器中
        final int inputBufferIndex = decoder.dequeueInputBuffer(0);
        if (inputBufferIndex >= 0) {
            final ByteBuffer inputBuffer = decoder.getInputBuffer(inputBufferIndex);
            if (inputBuffer != null) {
                inputBuffer.clear();
                // A frame larger than the buffer's capacity throws BufferOverflowException here.
                inputBuffer.put(buf, 0, buf.length);
                //把输入缓冲返还给解码器
                decoder.queueInputBuffer(inputBufferIndex, 0, buf.length, 0, 0);
            }
        }

        //拿到解码输出缓冲器编号
        int enc_outindex = decoder.dequeueOutputBuffer(bufferInfo, 0);

        //循环拿到所有的解码输出缓冲器编号
        while (enc_outindex >= 0) {

            // A negative index, returned when nothing more is ready or when the output format or
            // buffers change, ends the loop until the next decode call.
            final ByteBuffer byteBuffer = decoder.getOutputBuffer(enc_outindex);
            if (byteBuffer != null) {
                byteBuffer.position(0);
                // Position 0 with limit offset + size copies from the buffer start; for example,
                // offset 0 and a 640x480 YUV420 frame give 640*480*3/2 = 460800 bytes.
                byteBuffer.limit(bufferInfo.offset + bufferInfo.size);
                //创建字节数组
                byte[] yuv420 = new byte[byteBuffer.remaining()];
                //读取解码输出缓冲器的数据放入到字节数组中
                byteBuffer.get(yuv420);
                if (null != callback) {
                    callback.onFrame(yuv420);
                }
                // false returns the buffer without rendering it, since no surface was configured.
                decoder.releaseOutputBuffer(enc_outindex, false);
                //清除解码输出缓冲器
                byteBuffer.clear();
                }
            //重新遍历循环
            enc_outindex = decoder.dequeueOutputBuffer(bufferInfo, 0);
        }
    }
}
