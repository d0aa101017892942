/*
 * Receives one unwrapped message body per call; each method's parameters match one LanriRio wrap*
 * builder, so content built with wrapTxtV2 comes back through txt with an extra type byte.
 */
package lanriRio;

public interface UnwrapCallback {
    void contact(String address, String name);

    void file(String name, int size, byte[] data);

    void img(byte[] thumb, byte[] key, String hash);

    void location(String name, double longitude, double latitude);

    void redPackAck(long status, String hash, String from);

    void redPacket(String from, String to, String memo, byte[] signature, long amount, long count);

    void txt(String text, byte type);

    void videoWithHash(byte[] thumb, byte[] key, String hash, boolean horizontal);

    void voice(int seconds, byte[] data);

    void voipCallTips(int type, int duration, boolean video, long time);
}
