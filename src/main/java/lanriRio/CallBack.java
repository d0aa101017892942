/*
 * Call events: SDP offer and answer, connection state, and incoming audio and video bytes.
 */
package lanriRio;

public interface CallBack {
    void answerCreated(String sdp);

    void connected();

    void disconnected();

    void newAudioData(byte[] data);

    /**
     * Only video data carries a timestamp.
     */
    void newVideoData(long timestamp, byte[] data);

    void offerCreated(String sdp);
}
