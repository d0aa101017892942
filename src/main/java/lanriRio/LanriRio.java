/*
 * Static Java entry points into a native Go library bridged by gomobile's Seq: every operation is
 * a native method, and a Go error surfaces as a thrown Exception. Loading the class runs Seq.touch
 * and then _init, and the other classes in this package call touch so that setup happens before
 * their own natives run. The three nested proxy classes wrap Go-side implementations of
 * UICallBack, UnwrapCallback and CallBack by reference number, so a Go object can be handed to
 * Java code that expects those interfaces. The constants include message-type and address-type
 * codes.
 */
package lanriRio;

import go.Seq;

public abstract class LanriRio {
    public static final long BigMsgCryptoKeySize = 16;
    public static final long ETHAddr = 3;
    public static final long ETHDomain = 4;
    /**
     * Address-type codes run 0 to 5 across InvalidIDAddrType, NinjaAddr, NostrAddr, ETHAddr,
     * ETHDomain and TRXAddr, spread alphabetically through this list.
     */
    public static final long InvalidIDAddrType = 0;
    /**
     * The MMT and MM constants are message-type codes with distinct values (1 to 5, 11, 22 to 25,
     * 30); they are long, the same type as the type parameter of send and pushMsg.
     */
    public static final long MMNostrMsg = 30;
    public static final long MMTContact = 23;
    public static final long MMTFile = 5;
    public static final long MMTImg = 2;
    public static final long MMTLcl = 4;
    public static final long MMTRedPackAck = 24;
    public static final long MMTRedPacket = 22;
    public static final long MMTTxt = 1;
    public static final long MMTVoice = 3;
    public static final long MMTVoipCallInfo = 25;
    public static final long MMVideoWithHash = 11;
    public static final long MinBigDataSize = 16384;
    public static final String MustToFollowNostrPub = "";
    public static final long NinjaAddr = 1;
    public static final long NoRightCodeNo = -1;
    public static final long NostrAddr = 2;
    public static final long TRXAddr = 5;
    public static final long UnreadBufSize = 1024;

    /**
     * Account lookups return their results as byte arrays and throw when the native call fails.
     */
    public static native byte[] accountAvatar(String address) throws Exception;

    public static native byte[] accountBalance(String address) throws Exception;

    public static native byte[] accountDetail(String address, byte type) throws Exception;

    public static native byte[] accountDetailByBID(String bid) throws Exception;

    public static native byte[] accountDetailByNinjaAddr(String ninjaAddr) throws Exception;

    public static native void accountNonce(long nonce);

    public static native void activeWallet(String wallet, String password) throws Exception;

    public static native void addFriend(String address, String alias, String remark) throws Exception;

    public static native String addGroupMembers(String groupId, byte[] members) throws Exception;

    public static native void addImg(byte[] data);

    public static native byte[] allFriendIDs() throws Exception;

    public static native String androidApkVersion() throws Exception;

    /**
     * Returns a MobileAPP proxy, so its native methods act through that handle rather than through
     * static calls here.
     */
    public static native MobileAPP appInst();

    public static native String applyFund() throws Exception;

    public static native String approveRedPack() throws Exception;

    public static native long bigMsgThreshold();

    public static native byte[] bindingsOfNinja(String ninjaAddr) throws Exception;

    /**
     * Returns a String built from caller and callee; invitePhoneCall and rejectOrCancelCall take a
     * callId string next to the same two parties, and startCall takes one as well.
     */
    public static native String callID(String caller, String callee);

    public static native String changeGroupName(String groupId, String name) throws Exception;

    public static native void closeWallet();

    public static native byte[] commitImg() throws Exception;

    public static native byte[] compressImg(byte[] data, int quality) throws Exception;

    public static native void confirmBinding(String address, boolean accept) throws Exception;

    /**
     * Takes the signature byte array along with from, to, amount and count; signRedPack produces a
     * byte array from the same parties and amounts.
     */
    public static native String confirmRedPack(String from, String to, byte[] signature, long amount, long count) throws Exception;

    public static native double convertBalance(long balance);

    public static native String createGroup(String name, byte[] members) throws Exception;

    /**
     * Paired with decryptBigDataByPrefix: both take a key and a data array, return a byte array
     * and throw on failure.
     */
    public static native byte[] cryptBigDataByPrefix(byte[] key, byte[] data) throws Exception;

    public static native byte[] decryptBigDataByPrefix(byte[] key, byte[] data) throws Exception;

    public static native void deleteFriend(String address) throws Exception;

    public static native String dismissGroup(String groupId) throws Exception;

    public static native void endCallByController();

    public static native double ethBalance(String address);

    public static native byte[] friendDetail(String address) throws Exception;

    /**
     * Getter and setter pairs for six exported Go error values: Avatar, BootIP, EmptyData, Nick,
     * NilCallBack and Wallet each have one getErr and one setErr method.
     */
    public static native Exception getErrAvatar();

    public static native Exception getErrBootIP();

    public static native Exception getErrEmptyData();

    public static native Exception getErrNick();

    public static native Exception getErrNilCallBack();

    public static native Exception getErrWallet();

    public static native String getEthAddr();

    public static native String getNostrAddr();

    public static native String getNostrPri();

    public static native byte[] groupImage(byte[] data) throws Exception;

    public static native byte[] groupMeta(String groupId) throws Exception;

    public static native void groupNonce(String groupId, long nonce);

    public static native String hashOfMsgData(byte[] data);

    public static native long iconIndex(String address, long count);

    public static native String importNostrPri(String privateKey, String password) throws Exception;

    /**
     * Hands the Go side a UICallBack; gomobile wraps a Java implementation so Go can call back
     * into Java, while a proxyUICallBack passes the underlying Go object back unchanged.
     */
    public static native void initAPP(String dataDir, String deviceToken, String config, UICallBack callback, byte deviceType);

    public static native String invitePhoneCall(String from, String to, String callId, String sdp, boolean video, boolean relay) throws Exception;

    public static native boolean isValidEthAddr(String address);

    public static native boolean isValidImgFmt(String format);

    public static native boolean isValidNinjaAddr(String address);

    public static native boolean isValidNostrPri(String privateKey);

    public static native boolean isValidNostrPub(String publicKey);

    public static native byte isValidSearchID(String id);

    public static native String kickOutMembers(String groupId, byte[] members) throws Exception;

    public static native byte[] latestBlock();

    public static native long maxAvatarSize();

    public static native long maxFileSize();

    public static native String newWallet(String password);

    public static native byte[] ninjaAddrByBid(String bid);

    public static native long nowInMilliSeconds();

    /**
     * Returns a String; readBigMsgByHash takes a hash String plus a key to read data back, and
     * bigMsgThreshold reports a size limit as a long.
     */
    public static native String postBigMsg(byte[] data) throws Exception;

    public static native void pushMsg(long type, String to, String msg) throws Exception;

    public static native long queryAllowance();

    public static native String queryContactOfNostrPub(String publicKey);

    public static native String queryNostrProfile(String publicKey);

    public static native String quitFromGroup(String groupId) throws Exception;

    public static native byte[] readBigMsgByHash(String hash, byte[] key) throws Exception;

    public static native String redPackStatusByHash(String hash);

    public static native void rejectOrCancelCall(String from, String to, String callId, boolean isCaller);

    public static native String sdpToRelay(String sdp, String relay);

    /**
     * Takes a long type, so the message-type constants above can be passed directly, and returns a
     * byte array or throws.
     */
    public static native byte[] send(long type, String to, byte[] data, boolean isGroup) throws Exception;

    public static native void sendAudioToPeer(byte[] data) throws Exception;

    public static native void sendVideoToPeer(byte[] data) throws Exception;

    public static native void setAnswerForOffer(String answer) throws Exception;

    public static native void setErrAvatar(Exception err);

    public static native void setErrBootIP(Exception err);

    public static native void setErrEmptyData(Exception err);

    public static native void setErrNick(Exception err);

    public static native void setErrNilCallBack(Exception err);

    public static native void setErrWallet(Exception err);

    public static native void setNostrName(String name) throws Exception;

    public static native void setPushParam(String token, long type);

    public static native void setVoipPushToken(String token);

    /**
     * Takes the same from, to, memo, amount and count that wrapRedPacket takes, minus the
     * signature, and returns a byte array.
     */
    public static native byte[] signRedPack(String from, String to, String memo, long amount, long count) throws Exception;

    /**
     * Takes a CallBack for call events; sendAudioToPeer, sendVideoToPeer and setAnswerForOffer are
     * the other natives that work on a call and each may throw.
     */
    public static native void startCall(boolean video, boolean isCaller, String callId, CallBack callback) throws Exception;

    public static native void subNostrMsg(long since, boolean all) throws Exception;

    public static native byte[] syncFriendWithDetails() throws Exception;

    public static native byte[] syncGroupIDs() throws Exception;

    public static native byte[] syncGroupWithDetails() throws Exception;

    public static native void transferLicense(String to, long days) throws Exception;

    public static native byte[] unmarshalGoByte(String encoded);

    public static native void unsubMsg();

    /**
     * Takes an UnwrapCallback whose method parameters match the wrap* builders below; for example
     * wrapImgV3(thumb, key, hash) lines up with img(thumb, key, hash), and wrapTxtV2(text) with
     * txt(text, type), which adds a type byte.
     */
    public static native void unwrapProMsg(byte[] data, UnwrapCallback unwrapCallback) throws Exception;

    public static native void updateAlias(String address, String alias) throws Exception;

    public static native void updateAvatar(byte[] avatar) throws Exception;

    public static native void updateFriend(String address, String alias, String remark) throws Exception;

    public static native void updateNickName(String name) throws Exception;

    public static native void updateRemark(String address, String remark) throws Exception;

    public static native double usdtBalance(String address);

    public static native String version();

    public static native String walletAddress();

    public static native boolean walletIsOpen();

    /**
     * Each wrap* builder turns one kind of content into a byte array and throws on failure;
     * wrapNostrMsg is the only builder with no matching UnwrapCallback method.
     */
    public static native byte[] wrapContact(String address, String name) throws Exception;

    public static native byte[] wrapFileV2(String name, int size, byte[] data) throws Exception;

    public static native byte[] wrapImgV3(byte[] thumb, byte[] key, String hash) throws Exception;

    public static native byte[] wrapLocationV2(String name, double longitude, double latitude) throws Exception;

    public static native byte[] wrapNostrMsg(String msg) throws Exception;

    public static native byte[] wrapRedPackAck(long status, String hash, String from) throws Exception;

    public static native byte[] wrapRedPacket(String from, String to, String memo, byte[] signature, long amount, long count) throws Exception;

    public static native byte[] wrapTxtV2(String text) throws Exception;

    public static native byte[] wrapVideoV3(byte[] thumb, byte[] key, String hash, boolean horizontal) throws Exception;

    public static native byte[] wrapVoiceV2(int seconds, byte[] data) throws Exception;

    public static native byte[] wrapVoipCall(int type, int duration, boolean video, long time) throws Exception;

    public static native void wsOffline();

    public static native void wsOnline() throws Exception;

    /**
     * Java face of a Go object that implements UICallBack: each interface method is native and
     * runs in Go against the object named by refnum.
     */
    public static final class proxyUICallBack implements Seq.Proxy, UICallBack {
        private final int refnum;

        /**
         * Registers this proxy with Seq under refnum, so the Go object is tracked for as long as
         * the proxy lives.
         */
        public proxyUICallBack(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        @Override // lanriRio.UICallBack
        public native void accountUpdate(byte[] data);

        @Override // lanriRio.UICallBack
        public native void bindingChanged(String address);

        @Override // lanriRio.UICallBack
        public native byte[] getMembersOfGroup(String groupId);

        @Override // lanriRio.UICallBack
        public native void groupUpdate(byte[] data);

        @Override // lanriRio.UICallBack
        public native void grpIM(String from, String groupId, byte[] cipherText, byte[] key, byte[] header, long time) throws Exception;

        @Override // lanriRio.UICallBack
        public native void msgResult(long msgId, String error, boolean isGroup);

        @Override // lanriRio.UICallBack
        public native void nodeIPChanged(String ip);

        @Override // lanriRio.UICallBack
        public native void peerIM(String from, byte[] cipherText, byte[] header, long time) throws Exception;

        @Override // lanriRio.UICallBack
        public native void webSocketClosed();

        @Override // lanriRio.UICallBack
        public native void webSocketDidOnline();
    }

    /**
     * The body is empty; a call from another class still forces LanriRio's class initialization,
     * which runs the static block below once.
     */
    public static void touch() {
    }

    /**
     * Native setup, called once from the static block after Seq.touch.
     */
    private static native void _init();

    /**
     * Same proxy pattern for a Go object implementing UnwrapCallback: registered by refnum at
     * construction, with every callback method native.
     */
    public static final class proxyUnwrapCallback implements Seq.Proxy, UnwrapCallback {
        private final int refnum;

        public proxyUnwrapCallback(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        @Override // lanriRio.UnwrapCallback
        public native void contact(String address, String name);

        @Override // lanriRio.UnwrapCallback
        public native void file(String name, int size, byte[] data);

        @Override // lanriRio.UnwrapCallback
        public native void img(byte[] thumb, byte[] key, String hash);

        @Override // lanriRio.UnwrapCallback
        public native void location(String name, double longitude, double latitude);

        @Override // lanriRio.UnwrapCallback
        public native void redPackAck(long status, String hash, String from);

        @Override // lanriRio.UnwrapCallback
        public native void redPacket(String from, String to, String memo, byte[] signature, long amount, long count);

        @Override // lanriRio.UnwrapCallback
        public native void txt(String text, byte type);

        @Override // lanriRio.UnwrapCallback
        public native void videoWithHash(byte[] thumb, byte[] key, String hash, boolean horizontal);

        @Override // lanriRio.UnwrapCallback
        public native void voice(int seconds, byte[] data);

        @Override // lanriRio.UnwrapCallback
        public native void voipCallTips(int type, int duration, boolean video, long time);
    }

    /**
     * Same proxy pattern for a Go object implementing CallBack, used when Go hands back its own
     * call-event handler.
     */
    public static final class proxyCallBack implements Seq.Proxy, CallBack {
        private final int refnum;

        public proxyCallBack(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        @Override // lanriRio.CallBack
        public native void answerCreated(String sdp);

        @Override // lanriRio.CallBack
        public native void connected();

        @Override // lanriRio.CallBack
        public native void disconnected();

        @Override // lanriRio.CallBack
        public native void newAudioData(byte[] data);

        @Override // lanriRio.CallBack
        public native void newVideoData(long timestamp, byte[] data);

        @Override // lanriRio.CallBack
        public native void offerCreated(String sdp);
    }

    /**
     * Private and abstract, so nothing outside this class can create or subclass it; all members
     * are static or nested.
     */
    private LanriRio() {
    }

    static {
        // Seq.touch comes first so Seq's own setup, which loads the native library, finishes
        // before _init calls into it.
        Seq.touch();
        _init();
    }
}
