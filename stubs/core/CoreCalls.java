// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library that
// cannot be had); see ShadowLanriRio. Voice and video calls between two wallets of the network.
//
// A call has two ends, the caller's device and the callee's. Each device's core makes its session
// description when its app starts the call (startCall -> CallBack.offerCreated); the app hands it to the
// call server (invitePhoneCall). The caller's invite is pushed to the callee's device (the push the app's
// NotificationHandler hears: isVoip, from-ninja, isVideo, callID, callEnd) and waits for the answer; the
// callee's invite is that answer. Each side gets the other's description back and applies it
// (setAnswerForOffer); once both have, both CallBacks hear connected(), and the audio and video one end
// sends (sendAudioToPeer, sendVideoToPeer) reach the other's newAudioData / newVideoData. A hang-up
// (endCallByController) or a refusal or cancel (rejectOrCancelCall) ends the call: the other side hears
// disconnected() when the call was connected, else a push with callEnd. A device's core takes part in one
// call at a time. The app's device is this process (the open wallet); a test's CallPeer is another one.
package core;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import lanriRio.CallBack;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

final class CoreCalls {
    /** How long an invite rings before the call server gives up (the caller's side cancels it). */
    static final long RING_TIMEOUT_MS = 60_000;

    private static final SecureRandom random = new SecureRandom();
    private static long counter;

    /** A device that takes part in calls, with the call its core is in now. */
    abstract static class Device {
        Call call;
        End end;

        /** The address of the device's open wallet, "" when none is open. */
        abstract String address();

        abstract boolean online();

        /** Where the device's core calls its app back. */
        abstract Executor executor();

        /** A push the call server sends to the device. */
        abstract void push(Map<String, String> extras);
    }

    /** This process: the app's open wallet; its core calls back on the core's thread, pushes reach NotificationHandler. */
    static final Device app = new Device() {
        @Override
        String address() {
            CoreWallet wallet = ShadowLanriRio.wallet;
            return wallet == null ? "" : wallet.address;
        }

        @Override
        boolean online() {
            return ShadowLanriRio.wallet != null && ShadowLanriRio.online;
        }

        @Override
        Executor executor() {
            return ShadowLanriRio.callbacks;
        }

        /** As the push service does: the app's registered message handler hears it on the main thread. */
        @Override
        void push(Map<String, String> extras) {
            final Application context = ActivityThread.currentApplication();
            if (context == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                UmengMessageHandler handler = PushAgent.getInstance(context).getMessageHandler();
                if (handler == null) return;
                UMessage message = new UMessage();
                message.extra = new HashMap<>(extras);
                handler.dealWithNotificationMessage(context, message);
            });
        }
    };

    /** The other devices of the network that take part in calls (CallPeer), by address. */
    static final Map<String, Device> peers = new LinkedHashMap<>();

    /** One end of a call: the device, the CallBack its app gave, its session description. */
    static final class End {
        final Device device;
        final CallBack callback;
        final String sdp;
        /** The device applied the other end's description. */
        boolean applied;

        End(Device device, CallBack callback, String sdp) {
            this.device = device;
            this.callback = callback;
            this.sdp = sdp;
        }

        /** Calls the app of this end back, on its device's callback thread. */
        void tell(Consumer<CallBack> what) {
            device.executor().execute(() -> {
                try {
                    what.accept(callback);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    static final class Call {
        final String id;
        final String caller;
        String callee;
        final boolean video;
        End callerEnd;
        End calleeEnd;
        boolean answered;
        boolean connected;
        boolean ended;

        Call(String id, String caller, boolean video) {
            this.id = id;
            this.caller = caller;
            this.video = video;
        }
    }

    /** The calls the server knows, by id. */
    static final Map<String, Call> calls = new HashMap<>();

    static synchronized void reset() {
        for (Call call : calls.values()) call.ended = true;
        calls.clear();
        app.call = null;
        app.end = null;
        peers.clear();
        CoreCalls.class.notifyAll();
    }

    /** A new call id for a call from [caller] to [callee] (32 hex digits). */
    static synchronized String id(String caller, String callee) {
        String seed = caller + "|" + callee + "|" + System.nanoTime() + "|" + (++counter);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return CoreWallet.hex(digest).substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's core starts its end of the call [callId] (a new one as the caller, the one ringing here as
     * the callee) and hands its description to the app (offerCreated). Throws with no wallet open.
     */
    static void start(Device device, boolean video, boolean isCaller, String callId, CallBack callback) throws Exception {
        String self = device.address();
        if (self.isEmpty()) throw new Exception("no wallet is open");
        if (callback == null) throw new Exception("no call back");
        final End end = new End(device, callback, description(video));
        synchronized (CoreCalls.class) {
            Call call = calls.get(callId);
            if (isCaller) {
                if (call != null) throw new Exception("call " + callId + " exists already");
                call = new Call(callId, self, video);
                calls.put(callId, call);
                call.callerEnd = end;
            } else if (call == null || call.ended || call.calleeEnd != null || !self.equals(call.callee)) {
                // Not a call ringing for this wallet (over, answered, or another's): its answer is refused.
                call = new Call(callId, "", video);
                call.ended = true;
                call.calleeEnd = end;
            } else {
                call.calleeEnd = end;
            }
            device.call = call;
            device.end = end;
        }
        end.tell(cb -> cb.offerCreated(end.sdp));
    }

    /**
     * The call server: the caller's invite is pushed to the callee's device and waits until the callee
     * answers (the callee's description), or the call ends unanswered (""; after RING_TIMEOUT_MS the caller's
     * side cancels it). The callee's invite is its answer and gets the caller's description. A failure (the
     * device offline, no such call or account, a call that is over) is an Error, as the app expects.
     */
    static String invite(Device device, String sdp, String callee, boolean isCaller) {
        final Call call;
        synchronized (CoreCalls.class) {
            call = device.call;
            if (!device.online()) throw new Error("not connected");
            if (call == null || device.end == null || !device.end.sdp.equals(sdp)) {
                throw new Error("no call was started with this session description");
            }
            if (!isCaller) {
                if (call.ended) throw new Error("the call is over");
                call.answered = true;
                CoreCalls.class.notifyAll();
                return call.callerEnd.sdp;
            }
            if (call.ended) return "";
            if (Network.find(callee) == null) throw new Error("no account " + callee);
            call.callee = callee;
        }
        deliver(callee, extras(call.caller, call, false));
        long deadline = System.currentTimeMillis() + RING_TIMEOUT_MS;
        synchronized (CoreCalls.class) {
            while (!call.answered && !call.ended) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    finish(call, true);
                    break;
                }
                try {
                    CoreCalls.class.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    finish(call, true);
                }
            }
            return call.answered && !call.ended ? call.calleeEnd.sdp : "";
        }
    }

    /**
     * The device applies the other end's description; once both ends have, the call is connected and both
     * hear connected(). A call that is over is left as it is; another description throws.
     */
    static void apply(Device device, String sdp) throws Exception {
        synchronized (CoreCalls.class) {
            Call call = device.call;
            End mine = device.end;
            if (call == null || call.ended || mine == null) return;
            End other = mine == call.callerEnd ? call.calleeEnd : call.callerEnd;
            if (other == null || !other.sdp.equals(sdp)) throw new Exception("not the other end's session description");
            mine.applied = true;
            if (other.applied && !call.connected) {
                call.connected = true;
                call.callerEnd.tell(CallBack::connected);
                call.calleeEnd.tell(CallBack::connected);
            }
        }
    }

    /** The device's wallet refuses (callee) or cancels (caller) the call [callId]; a connected one is hung up. */
    static void reject(Device device, String callId, boolean isCaller) {
        synchronized (CoreCalls.class) {
            Call call = calls.get(callId);
            if (call == null || call.ended) return;
            if (!device.address().equals(isCaller ? call.caller : call.callee)) return;
            finish(call, isCaller);
        }
    }

    /** The device hangs up the call it is in. */
    static void hangUp(Device device) {
        synchronized (CoreCalls.class) {
            Call call = device.call;
            if (call == null || call.ended) return;
            finish(call, device.end == call.callerEnd);
        }
    }

    /** Audio or video from the device's end to the other end; dropped while no call of it is connected. */
    static void send(Device device, byte[] data, boolean video) {
        final End to;
        synchronized (CoreCalls.class) {
            Call call = device.call;
            if (data == null || call == null || !call.connected || call.ended) return;
            to = device.end == call.callerEnd ? call.calleeEnd : call.callerEnd;
        }
        final byte[] copy = data.clone();
        final long time = System.currentTimeMillis();
        if (video) to.tell(cb -> cb.newVideoData(time, copy));
        else to.tell(cb -> cb.newAudioData(copy));
    }

    /** A description whose connection lines name the relay's host (relay: host or host:port). */
    static String toRelay(String sdp, String relay) {
        int colon = relay.lastIndexOf(':');
        String host = colon > 0 ? relay.substring(0, colon) : relay;
        return sdp.replaceAll("(?m)^c=IN IP[46] \\S+", "c=IN IP4 " + host);
    }

    /** Ends the call as its caller's side or the callee's did; the other side is told. Holds the lock. */
    private static void finish(Call call, boolean byCaller) {
        if (call.ended) return;
        call.ended = true;
        CoreCalls.class.notifyAll();
        if (call.connected) {
            (byCaller ? call.calleeEnd : call.callerEnd).tell(CallBack::disconnected);
        } else {
            String to = byCaller ? call.callee : call.caller;
            if (to != null) deliver(to, extras(byCaller ? call.caller : call.callee, call, true));
        }
        List<Device> devices = new ArrayList<>(peers.values());
        devices.add(app);
        for (Device device : devices) {
            if (device.call == call) {
                device.call = null;
                device.end = null;
            }
        }
    }

    /** A push from the call server to the devices of the account [to]. */
    private static void deliver(String to, Map<String, String> extras) {
        if (to.equals(app.address())) app.push(extras);
        Device peer;
        synchronized (CoreCalls.class) {
            peer = peers.get(to);
        }
        if (peer != null) peer.push(extras);
    }

    private static Map<String, String> extras(String from, Call call, boolean callEnd) {
        Map<String, String> extras = new HashMap<>();
        extras.put("isVoip", "true");
        extras.put("from-ninja", from);
        extras.put("isVideo", String.valueOf(call.video));
        extras.put("callID", call.id);
        extras.put("callEnd", String.valueOf(callEnd));
        return extras;
    }

    /** A session description: 16 kHz PCM audio, and H.264 video for a video call. */
    private static String description(boolean video) {
        StringBuilder sdp = new StringBuilder("v=0\r\n")
                .append("o=- ").append(Long.toUnsignedString(random.nextLong())).append(" 2 IN IP4 0.0.0.0\r\n")
                .append("s=-\r\nt=0 0\r\n")
                .append("m=audio 9 RTP/AVP 96\r\nc=IN IP4 0.0.0.0\r\na=rtpmap:96 L16/16000\r\n");
        if (video) sdp.append("m=video 9 RTP/AVP 97\r\nc=IN IP4 0.0.0.0\r\na=rtpmap:97 H264/90000\r\n");
        return sdp.toString();
    }
}
