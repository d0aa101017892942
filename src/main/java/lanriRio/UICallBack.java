/*
 * Events the Go side delivers to the app: account, group and binding updates, encrypted peer and
 * group messages, send results and connection changes. getMembersOfGroup is the only method that
 * returns data to the caller.
 */
package lanriRio;

public interface UICallBack {
    void accountUpdate(byte[] data);

    void bindingChanged(String address);

    byte[] getMembersOfGroup(String groupId);

    void groupUpdate(byte[] data);

    void grpIM(String from, String groupId, byte[] cipherText, byte[] key, byte[] header, long time) throws Exception;

    void msgResult(long msgId, String error, boolean isGroup);

    void nodeIPChanged(String ip);

    void peerIM(String from, byte[] cipherText, byte[] header, long time) throws Exception;

    void webSocketClosed();

    void webSocketDidOnline();
}
