// Part of the in-process replacement of the chat core's natives (see ShadowLanriRio), for tests: the other
// side of a call. Both sides of a call cannot be open in one app process, so this is the wallet of another
// device of the network whose core takes part in calls through the same call code as the app's (CoreCalls):
// it starts its end, invites or answers through the call server and applies the other's description, as the
// app's VideoCallViewModel does, and keeps what it hears (pushes, connected, disconnected, audio and video).
package core;

import lanriRio.CallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CallPeer {
    private final CoreWallet wallet;
    private final CoreCalls.Device device;
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "call-peer");
        t.setDaemon(true);
        return t;
    });
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> audio = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> video = Collections.synchronizedList(new ArrayList<>());
    /** The invite ringing here (its push), or null. */
    private volatile Map<String, String> ringing;
    private volatile String callId;
    private volatile boolean isCaller;
    private volatile boolean connected;

    /** The account of the Nostr private key [nostrKey] on another device, made known to the network. */
    public CallPeer(String nostrKey) throws Exception {
        wallet = CoreWallet.open(CoreWallet.fromNostrKey(nostrKey, "peer"), "peer");
        Network.join(wallet);
        device = new CoreCalls.Device() {
            @Override
            String address() {
                return wallet.address;
            }

            @Override
            boolean online() {
                return true;
            }

            @Override
            Executor executor() {
                return thread;
            }

            @Override
            void push(Map<String, String> extras) {
                String from = extras.get("from-ninja");
                if (Boolean.parseBoolean(extras.get("callEnd"))) {
                    if (extras.get("callID").equals(ringing == null ? null : ringing.get("callID"))) ringing = null;
                    heard.add("ended by " + from);
                } else {
                    ringing = extras;
                    heard.add("invited by " + from + (Boolean.parseBoolean(extras.get("isVideo")) ? " (video)" : " (voice)"));
                }
            }
        };
        synchronized (CoreCalls.class) {
            CoreCalls.peers.put(wallet.address, device);
        }
    }

    public String address() {
        return wallet.address;
    }

    /** Calls the account [to]: the invite rings there until it is answered, refused or cancelled. */
    public void call(String to, boolean video) throws Exception {
        String id = CoreCalls.id(wallet.address, to);
        callId = id;
        isCaller = true;
        CoreCalls.start(device, video, true, id, callBack(to, true));
    }

    /** The address of the account whose call rings here, or null. */
    public String ringingFrom() {
        Map<String, String> invite = ringing;
        return invite == null ? null : invite.get("from-ninja");
    }

    /** Answers the call ringing here; throws when none rings. */
    public void answer() throws Exception {
        Map<String, String> invite = ringing;
        if (invite == null) throw new Exception("no call rings");
        ringing = null;
        callId = invite.get("callID");
        isCaller = false;
        CoreCalls.start(device, Boolean.parseBoolean(invite.get("isVideo")), false, callId, callBack(invite.get("from-ninja"), false));
    }

    /** Refuses the call ringing here; throws when none rings. */
    public void decline() throws Exception {
        Map<String, String> invite = ringing;
        if (invite == null) throw new Exception("no call rings");
        ringing = null;
        CoreCalls.reject(device, invite.get("callID"), false);
    }

    /** Hangs up a connected call, or cancels the call this device placed. */
    public void hangUp() {
        if (connected) {
            CoreCalls.hangUp(device);
            connected = false;
        } else if (callId != null) CoreCalls.reject(device, callId, isCaller);
    }

    public void sendAudio(byte[] data) {
        CoreCalls.send(device, data, false);
    }

    public void sendVideo(byte[] data) {
        CoreCalls.send(device, data, true);
    }

    public boolean isConnected() {
        return connected;
    }

    /** What this device heard, oldest first: "invited by X (voice)", "ended by X", "connected", "disconnected", "failed: ...". */
    public List<String> heard() {
        synchronized (heard) {
            return new ArrayList<>(heard);
        }
    }

    /** The audio frames that reached this device, oldest first. */
    public List<byte[]> audio() {
        synchronized (audio) {
            return new ArrayList<>(audio);
        }
    }

    /** The video frames that reached this device, oldest first. */
    public List<byte[]> video() {
        synchronized (video) {
            return new ArrayList<>(video);
        }
    }

    /** This device's app: it invites (or answers) with its description and applies the one it gets back. */
    private CallBack callBack(String other, boolean caller) {
        return new CallBack() {
            @Override
            public void offerCreated(String sdp) {
                try {
                    String remote = CoreCalls.invite(device, sdp, caller ? other : wallet.address, caller);
                    if (!remote.isEmpty()) CoreCalls.apply(device, remote);
                } catch (Throwable t) {
                    heard.add("failed: " + t.getMessage());
                }
            }

            @Override
            public void answerCreated(String sdp) {
            }

            @Override
            public void connected() {
                connected = true;
                heard.add("connected");
            }

            @Override
            public void disconnected() {
                connected = false;
                heard.add("disconnected");
            }

            @Override
            public void newAudioData(byte[] data) {
                audio.add(data);
            }

            @Override
            public void newVideoData(long timestamp, byte[] data) {
                video.add(data);
            }
        };
    }
}
