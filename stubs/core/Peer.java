// Part of the in-process replacement of the chat core's natives (see ShadowLanriRio), for tests: the
// wallet of another device on the same network, which sends to the app's accounts through the core's
// own delivery (CoreMessages.deliver) while the app stays as it is (for example in the background).
package core;

import lanriRio.LanriRio;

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

    /** Sends [text] to the account [to] as the app's wrapTxtV2 payload would go; an unknown account throws. */
    public void sendText(String to, String text) throws Exception {
        byte[] data = CoreMessages.wrap(LanriRio.MMTTxt, text);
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
