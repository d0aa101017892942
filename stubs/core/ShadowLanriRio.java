// Replaces the natives of lanriRio.LanriRio (the chat core, a Go library that cannot be had) under
// Robolectric: registered in src/test/resources/robolectric.properties (shadows=, with
// instrumentedPackages=lanriRio), so every run under the host uses it. It does the core's work
// in-process, as its callers in the app expect it. Natives not written
// here answer Robolectric's defaults (null, 0, false). Licence rules stay in force: no account
// is VIP or licensed, and transferLicense always refuses.
package core;

import lanriRio.CallBack;
import lanriRio.LanriRio;
import lanriRio.UICallBack;
import lanriRio.UnwrapCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(value = LanriRio.class, isInAndroidSdk = false)
public class ShadowLanriRio {

    static final String VERSION = "1.0.0";

    // The state of the core in this process
    static String dataDir;
    static UICallBack callback;
    static CoreWallet wallet;
    static boolean online;

    // The core calls the app back on its own thread, one call after another.
    static ExecutorService callbacks = newCallbackThread();

    private static ExecutorService newCallbackThread() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "core-callbacks");
            t.setDaemon(true);
            return t;
        });
    }

    /** Each test starts with a core that knows nothing. */
    @Resetter
    public static void reset() {
        // A new device's core has a thread of its own: callbacks the last one still had queued, or one of them that
        // waits for a screen of the last device, never reach the new device's app.
        callbacks.shutdownNow();
        callbacks = newCallbackThread();
        dataDir = null;
        callback = null;
        wallet = null;
        online = false;
        Network.reset();
        CoreMedia.reset();
        CoreSync.reachable = true;
        CoreCalls.reset();
    }

    @Implementation
    protected static void initAPP(String dataDir, String deviceToken, String config, UICallBack callback, byte deviceType) {
        ShadowLanriRio.dataDir = dataDir;
        ShadowLanriRio.callback = callback;
    }

    @Implementation
    protected static String version() {
        return VERSION;
    }

    /** A new wallet locked by the password, as JSON; it is not opened here. */
    @Implementation
    protected static String newWallet(String password) {
        try {
            return CoreWallet.create(password);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the wallet; a wrong password throws and leaves the open wallet as it was. */
    @Implementation
    protected static void activeWallet(String walletJson, String password) throws Exception {
        CoreWallet opened = CoreWallet.open(walletJson, password);
        if (wallet != null && !wallet.address.equals(opened.address)) {
            wsOffline();
        }
        wallet = opened;
        Network.join(opened);
    }

    @Implementation
    protected static boolean walletIsOpen() {
        return wallet != null;
    }

    @Implementation
    protected static void closeWallet() {
        wsOffline();
        wallet = null;
    }

    /** The open wallet's address, "" when none is open. */
    @Implementation
    protected static String walletAddress() {
        return wallet == null ? "" : wallet.address;
    }

    @Implementation
    protected static String getEthAddr() {
        return wallet == null ? "" : wallet.eth;
    }

    @Implementation
    protected static boolean isValidNinjaAddr(String address) {
        return CoreWallet.isNinjaAddress(address);
    }

    /** Connects the open wallet; the app hears webSocketDidOnline. Throws with no wallet open. */
    @Implementation
    protected static void wsOnline() throws Exception {
        if (wallet == null) throw new Exception("no wallet is open");
        if (online) return;
        if (!CoreSync.reachable) throw new Exception("the chat node cannot be reached");
        online = true;
        final UICallBack cb = callback;
        if (cb != null) callbacks.execute(cb::webSocketDidOnline);
        Network.flush();
    }

    /** Disconnects; the app hears webSocketClosed when it was online. */
    @Implementation
    protected static void wsOffline() {
        if (!online) return;
        online = false;
        final UICallBack cb = callback;
        if (cb != null) callbacks.execute(cb::webSocketClosed);
    }

    // Messages (CoreMessages): payloads are the MMT type byte and the JSON of the arguments.
    @Implementation
    protected static byte[] wrapTxtV2(String text) {
        return CoreMessages.wrap(LanriRio.MMTTxt, text);
    }

    @Implementation
    protected static byte[] wrapNostrMsg(String text) {
        return CoreMessages.wrap(LanriRio.MMNostrMsg, text);
    }

    @Implementation
    protected static byte[] wrapContact(String address, String name) {
        return CoreMessages.wrap(LanriRio.MMTContact, address, name);
    }

    @Implementation
    protected static byte[] wrapLocationV2(String name, double longitude, double latitude) {
        return CoreMessages.wrap(LanriRio.MMTLcl, name, longitude, latitude);
    }

    @Implementation
    protected static void unwrapProMsg(byte[] data, UnwrapCallback callback) throws Exception {
        CoreMessages.unwrap(data, callback);
    }

    /** Sends to an account or a group; the outcome comes back through msgResult(msgId, ...). */
    @Implementation
    protected static byte[] send(long msgId, String to, byte[] data, boolean isGroup) throws Exception {
        CoreMessages.send(msgId, to, data, isGroup);
        return new byte[0];
    }

    /** A Nostr message to a Nostr public key; the outcome comes back through msgResult(msgId, ...). */
    @Implementation
    protected static void pushMsg(long msgId, String to, String text) throws Exception {
        CoreMessages.push(msgId, to, text);
    }

    /** A process exit ends the core's session: no wallet open, offline, no app to call back. */
    public static void processExit() {
        online = false;
        wallet = null;
        callback = null;
        dataDir = null;
    }

    /** The wallet of a Nostr private key, locked by the password (not opened here); an invalid key throws. */
    @Implementation
    protected static String importNostrPri(String privateKey, String password) throws Exception {
        return CoreWallet.fromNostrKey(privateKey, password);
    }

    @Implementation
    protected static boolean isValidNostrPri(String privateKey) {
        return Secp256k1.isPrivateKey(privateKey);
    }

    @Implementation
    protected static boolean isValidNostrPub(String publicKey) {
        return Secp256k1.isPublicKey(publicKey);
    }

    /** The open wallet's Nostr public key, "" when none is open. */
    @Implementation
    protected static String getNostrAddr() {
        return wallet == null ? "" : wallet.nostr;
    }

    /** The open wallet's Nostr private key, "" when none is open. */
    @Implementation
    protected static String getNostrPri() {
        return wallet == null ? "" : wallet.nostrKey();
    }

    /** The account with its balance (the licence expiry: none), or null when the network knows no such account. */
    @Implementation
    protected static byte[] accountBalance(String address) throws Exception {
        Network.Account account = CoreAccounts.lookup(address);
        return account == null ? null : CoreAccounts.json(account);
    }

    // Contacts (CoreContacts): accounts by id, the open wallet's friends, chain-address bindings.
    @Implementation
    protected static byte isValidSearchID(String id) {
        return CoreContacts.searchIdType(id);
    }

    @Implementation
    protected static boolean isValidEthAddr(String address) {
        return CoreContacts.isEthAddress(address);
    }

    /** The account known under the id of that kind, as UserAccount JSON; null when none is known. */
    @Implementation
    protected static byte[] accountDetail(String address, byte type) throws Exception {
        return CoreContacts.accountDetail(address, type);
    }

    @Implementation
    protected static void addFriend(String address, String alias, String remark) throws Exception {
        CoreContacts.addFriend(address, alias, remark);
    }

    @Implementation
    protected static void deleteFriend(String address) throws Exception {
        CoreContacts.deleteFriend(address);
    }

    @Implementation
    protected static void updateAlias(String address, String alias) throws Exception {
        CoreContacts.updateFriend(address, alias, null);
    }

    @Implementation
    protected static void updateRemark(String address, String remark) throws Exception {
        CoreContacts.updateFriend(address, null, remark);
    }

    @Implementation
    protected static void updateFriend(String address, String alias, String remark) throws Exception {
        CoreContacts.updateFriend(address, alias, remark);
    }

    @Implementation
    protected static byte[] friendDetail(String address) throws Exception {
        return CoreContacts.friendDetail(address);
    }

    @Implementation
    protected static byte[] allFriendIDs() throws Exception {
        return CoreContacts.allFriendIDs();
    }

    @Implementation
    protected static byte[] syncFriendWithDetails() throws Exception {
        return CoreContacts.syncFriendWithDetails();
    }

    @Implementation
    protected static byte[] bindingsOfNinja(String ninjaAddr) throws Exception {
        return CoreContacts.bindingsOfNinja(ninjaAddr);
    }

    @Implementation
    protected static void confirmBinding(String address, boolean accept) throws Exception {
        CoreContacts.confirmBinding(address, accept);
    }

    /** The update server's current Android version (JSON: galverexVer, url); see CoreUpdate. */
    @Implementation
    protected static String androidApkVersion() throws Exception {
        return CoreUpdate.androidApkVersion();
    }

    /**
     * Renames the open wallet's account on the network; throws with no wallet open. The account's devices,
     * this one too, hear accountUpdate (CoreSync).
     */
    @Implementation
    protected static void updateNickName(String name) throws Exception {
        Network.Account self = Network.self();
        if (self == null) throw new Exception("no wallet is open");
        synchronized (Network.class) {
            self.name = name;
        }
        CoreSync.accountChanged(self);
    }

    /** Sets the open wallet's avatar (image bytes) on the network, as updateNickName the name. */
    @Implementation
    protected static void updateAvatar(byte[] avatar) throws Exception {
        Network.Account self = Network.self();
        if (self == null) throw new Exception("no wallet is open");
        synchronized (Network.class) {
            self.avatar = avatar == null ? new byte[0] : avatar;
        }
        CoreSync.accountChanged(self);
    }

    // Groups (CoreGroups): kept in the network; each change reaches the other members as groupUpdate.
    @Implementation
    protected static String createGroup(String name, byte[] members) throws Exception {
        return CoreGroups.create(name, members);
    }

    @Implementation
    protected static String addGroupMembers(String groupId, byte[] members) throws Exception {
        return CoreGroups.addMembers(groupId, members);
    }

    @Implementation
    protected static String kickOutMembers(String groupId, byte[] members) throws Exception {
        return CoreGroups.kickOut(groupId, members);
    }

    @Implementation
    protected static String changeGroupName(String groupId, String name) throws Exception {
        return CoreGroups.rename(groupId, name);
    }

    @Implementation
    protected static String quitFromGroup(String groupId) throws Exception {
        return CoreGroups.quit(groupId);
    }

    @Implementation
    protected static String dismissGroup(String groupId) throws Exception {
        return CoreGroups.dismiss(groupId);
    }

    @Implementation
    protected static byte[] groupMeta(String groupId) throws Exception {
        return CoreGroups.meta(groupId);
    }

    @Implementation
    protected static byte[] syncGroupIDs() throws Exception {
        return CoreGroups.ids();
    }

    @Implementation
    protected static byte[] syncGroupWithDetails() throws Exception {
        return CoreGroups.details();
    }

    @Implementation
    protected static void groupNonce(String groupId, long nonce) {
        CoreGroups.nonce(groupId, nonce);
    }

    @Implementation
    protected static byte[] groupImage(byte[] data) throws Exception {
        return CoreGroups.image(data);
    }

    // Media (CoreMedia): content hashes, size limits, image compression and big messages.
    @Implementation
    protected static String hashOfMsgData(byte[] data) {
        return CoreMedia.hash(data);
    }

    @Implementation
    protected static long maxFileSize() {
        return CoreMedia.MAX_FILE_SIZE;
    }

    @Implementation
    protected static long bigMsgThreshold() {
        return CoreMedia.BIG_MSG_THRESHOLD;
    }

    @Implementation
    protected static byte[] compressImg(byte[] data, int quality) throws Exception {
        return CoreMedia.compress(data, quality);
    }

    @Implementation
    protected static byte[] cryptBigDataByPrefix(byte[] key, byte[] data) throws Exception {
        return CoreMedia.encrypt(key, data);
    }

    @Implementation
    protected static byte[] decryptBigDataByPrefix(byte[] key, byte[] data) throws Exception {
        return CoreMedia.decrypt(key, data);
    }

    /** Posts the (encrypted) data for any wallet of the network to read; returns its hash. */
    @Implementation
    protected static String postBigMsg(byte[] data) throws Exception {
        return CoreMedia.post(data);
    }

    /** The big message posted under the hash, decrypted with the key; null when none was posted. */
    @Implementation
    protected static byte[] readBigMsgByHash(String hash, byte[] key) throws Exception {
        return CoreMedia.read(hash, key);
    }

    @Implementation
    protected static byte[] wrapImgV3(byte[] thumb, byte[] key, String hash) {
        return CoreMessages.wrap(LanriRio.MMTImg, thumb, key, hash);
    }

    @Implementation
    protected static byte[] wrapVideoV3(byte[] thumb, byte[] key, String hash, boolean horizontal) {
        return CoreMessages.wrap(LanriRio.MMVideoWithHash, thumb, key, hash, horizontal);
    }

    @Implementation
    protected static byte[] wrapVoiceV2(int seconds, byte[] data) {
        return CoreMessages.wrap(LanriRio.MMTVoice, seconds, data);
    }

    @Implementation
    protected static byte[] wrapFileV2(String name, int size, byte[] data) {
        return CoreMessages.wrap(LanriRio.MMTFile, name, size, data);
    }

    // The test chain (CoreLedger): balances, the faucet, the red-packet contract and red packets.
    @Implementation
    protected static double usdtBalance(String ethAddress) {
        return CoreLedger.usdtBalance(ethAddress);
    }

    @Implementation
    protected static double ethBalance(String ethAddress) {
        return CoreLedger.ethBalance(ethAddress);
    }

    @Implementation
    protected static String applyFund() throws Exception {
        return CoreLedger.applyFund();
    }

    @Implementation
    protected static long queryAllowance() {
        return CoreLedger.queryAllowance();
    }

    @Implementation
    protected static String approveRedPack() throws Exception {
        return CoreLedger.approveRedPack();
    }

    /** Called as (wallet JSON, password, receiver, time, amount in hundredths); a wrong password throws. */
    @Implementation
    protected static byte[] signRedPack(String walletJson, String password, String to, long time, long amount) throws Exception {
        return CoreLedger.signRedPack(walletJson, password, to, time, amount);
    }

    /** Called as (sender, sender's chain address, signature, time, amount); pays the open wallet once. */
    @Implementation
    protected static String confirmRedPack(String from, String fromEth, byte[] sig, long time, long amount) throws Exception {
        return CoreLedger.confirmRedPack(from, fromEth, sig, time, amount);
    }

    @Implementation
    protected static String redPackStatusByHash(String hash) {
        return CoreLedger.redPackStatusByHash(hash);
    }

    @Implementation
    protected static byte[] wrapRedPacket(String from, String fromEth, String to, byte[] sig, long time, long amount) {
        return CoreLedger.wrapRedPacket(from, fromEth, to, sig, time, amount);
    }

    @Implementation
    protected static byte[] wrapRedPackAck(long packetTime, String hash, String receiver) {
        return CoreLedger.wrapRedPackAck(packetTime, hash, receiver);
    }

    // Calls (CoreCalls): between two wallets of the network, each end told through its CallBack.
    @Implementation
    protected static String callID(String caller, String callee) {
        return CoreCalls.id(caller, callee);
    }

    @Implementation
    protected static void startCall(boolean video, boolean isCaller, String callId, CallBack callback) throws Exception {
        CoreCalls.start(CoreCalls.app, video, isCaller, callId, callback);
    }

    /** Called as (call server, description, caller, callee, video, isCaller); the answer's description, "" when unanswered. */
    @Implementation
    protected static String invitePhoneCall(String server, String sdp, String caller, String callee, boolean video, boolean isCaller) {
        return CoreCalls.invite(CoreCalls.app, sdp, callee, isCaller);
    }

    @Implementation
    protected static void setAnswerForOffer(String sdp) throws Exception {
        CoreCalls.apply(CoreCalls.app, sdp);
    }

    @Implementation
    protected static void rejectOrCancelCall(String from, String to, String callId, boolean isCaller) {
        CoreCalls.reject(CoreCalls.app, callId, isCaller);
    }

    @Implementation
    protected static void endCallByController() {
        CoreCalls.hangUp(CoreCalls.app);
    }

    @Implementation
    protected static void sendAudioToPeer(byte[] data) {
        CoreCalls.send(CoreCalls.app, data, false);
    }

    @Implementation
    protected static void sendVideoToPeer(byte[] data) {
        CoreCalls.send(CoreCalls.app, data, true);
    }

    @Implementation
    protected static String sdpToRelay(String sdp, String relay) {
        return CoreCalls.toRelay(sdp, relay);
    }

    @Implementation
    protected static byte[] wrapVoipCall(int type, int duration, boolean video, long time) {
        return CoreMessages.wrap(LanriRio.MMTVoipCallInfo, type, duration, video, time);
    }

    /** No account holds a licence to hand on. */
    @Implementation
    protected static void transferLicense(String to, long days) throws Exception {
        throw new Exception("no licence to transfer");
    }
}
