// Part of the in-process replacement of the chat core's natives (see ShadowLanriRio), for tests: the
// wallet of another device on the same network, which sends to the app's accounts through the core's
// own delivery (CoreMessages.deliver) while the app stays as it is (for example in the background).
package core;

import lanriRio.LanriRio;
import lanriRio.UnwrapCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Peer {
    private final CoreWallet wallet;

    /** The account of the Nostr private key [nostrKey], made known to the network. */
    public Peer(String nostrKey) throws Exception {
        wallet = CoreWallet.open(CoreWallet.fromNostrKey(nostrKey, "peer"), "peer");
        Network.join(wallet);
    }

    public String address() {
        return wallet.address;
    }

    /** The Nostr public key of this account (what a Nostr chat is addressed to). */
    public String nostrPub() {
        return wallet.nostr;
    }

    /**
     * What was sent to this account, oldest first, as its device reads each payload (unwrapProMsg):
     * "txt TEXT", "nostr TEXT", "contact ADDRESS NAME", "location NAME LAT,LNG", else "type N".
     */
    public List<String> received() throws Exception {
        List<Map.Entry<String, byte[]>> mail;
        synchronized (Network.class) {
            mail = new ArrayList<>(Network.find(wallet.address).mail);
        }
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, byte[]> message : mail) {
            byte[] data = message.getValue();
            if (data[0] == LanriRio.MMTTxt || data[0] == LanriRio.MMNostrMsg || data[0] == LanriRio.MMTContact
                    || data[0] == LanriRio.MMTLcl) {
                CoreMessages.unwrap(data, new Reader(out));
            } else {
                out.add("type " + data[0]);
            }
        }
        return out;
    }

    /** Writes the text and contact-card payloads it is handed as lines. */
    private static final class Reader implements UnwrapCallback {
        private final List<String> out;

        Reader(List<String> out) {
            this.out = out;
        }

        public void txt(String text, byte type) {
            out.add((type == LanriRio.MMNostrMsg ? "nostr " : "txt ") + text);
        }

        public void contact(String address, String name) {
            out.add("contact " + address + " " + name);
        }

        public void file(String name, int size, byte[] data) {
        }

        public void img(byte[] thumb, byte[] key, String hash) {
        }

        public void location(String name, double longitude, double latitude) {
            out.add("location " + name + " " + latitude + "," + longitude);
        }

        public void redPackAck(long status, String hash, String from) {
        }

        public void redPacket(String from, String to, String memo, byte[] signature, long amount, long count) {
        }

        public void videoWithHash(byte[] thumb, byte[] key, String hash, boolean horizontal) {
        }

        public void voice(int seconds, byte[] data) {
        }

        public void voipCallTips(int type, int duration, boolean video, long time) {
        }
    }

    /** Sends [text] to the account [to] as the app's wrapTxtV2 payload would go; an unknown account throws. */
    public void sendText(String to, String text) throws Exception {
        byte[] data = CoreMessages.wrap(LanriRio.MMTTxt, text);
        if (!CoreMessages.deliver(wallet.address, to, data, false, CoreMessages.now())) {
            throw new Exception("unknown account " + to);
        }
    }

    /** Sends the place [name] at [latitude],[longitude] to the account [to] as the app's wrapLocationV2 payload would go. */
    public void sendLocation(String to, String name, double latitude, double longitude) throws Exception {
        byte[] data = CoreMessages.wrap(LanriRio.MMTLcl, name, longitude, latitude);
        if (!CoreMessages.deliver(wallet.address, to, data, false, CoreMessages.now())) {
            throw new Exception("unknown account " + to);
        }
    }

    /**
     * On this device, [address] (an account of the network) becomes a friend of the account, or gets [alias]
     * and [remark] when it is one already: the account's other devices hear it (CoreSync).
     */
    public void setFriend(String address, String alias, String remark) throws Exception {
        if (Network.find(address) == null) throw new Exception("unknown account " + address);
        Network.Account self = Network.find(wallet.address);
        synchronized (Network.class) {
            self.friends.put(address, new CoreContacts.Friend(alias, remark));
        }
        CoreSync.accountChanged(self);
    }

    /** On this device, [address] is no longer a friend of the account; its other devices hear it. */
    public void deleteFriend(String address) throws Exception {
        Network.Account self = Network.find(wallet.address);
        synchronized (Network.class) {
            if (self.friends.remove(address) == null) throw new Exception("not a friend: " + address);
        }
        CoreSync.accountChanged(self);
    }
}
