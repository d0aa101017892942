// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library
// that cannot be had); see ShadowLanriRio. Messages: the payload format of the wrap* natives and
// unwrapProMsg, and the delivery of what send/pushMsg get to the addressee's wallet (Network).
//
// Payload format: byte 0 is the MMT type (LanriRio.MMTTxt, ...), which the app reads back as the
// message type; the rest is the UTF-8 JSON array of the wrap native's arguments in their order
// (byte[] as Base64 NO_WRAP strings). unwrapProMsg hands them back, in that order, to the one
// UnwrapCallback method of the type. A new type: an @Implementation wrapX in ShadowLanriRio that
// returns CoreMessages.wrap(LanriRio.MMTx, args...), and its case in unwrap below.
package core;

import android.util.Base64;

import lanriRio.LanriRio;
import lanriRio.UICallBack;
import lanriRio.UnwrapCallback;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;

final class CoreMessages {

    /** The payload of [type] carrying [args]. */
    static byte[] wrap(long type, Object... args) {
        JSONArray json = new JSONArray();
        for (Object arg : args) {
            json.put(arg instanceof byte[] ? Base64.encodeToString((byte[]) arg, Base64.NO_WRAP) : arg);
        }
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[body.length + 1];
        out[0] = (byte) type;
        System.arraycopy(body, 0, out, 1, body.length);
        return out;
    }

    /** Calls the callback method of the payload's type with the wrapped values; a bad payload throws. */
    static void unwrap(byte[] data, UnwrapCallback cb) throws Exception {
        if (data == null || data.length < 2) throw new Exception("empty message");
        JSONArray a = new JSONArray(new String(data, 1, data.length - 1, StandardCharsets.UTF_8));
        long type = data[0];
        if (type == LanriRio.MMTTxt || type == LanriRio.MMNostrMsg) {
            cb.txt(a.getString(0), data[0]);
        } else if (type == LanriRio.MMTImg) {
            cb.img(bytes(a, 0), bytes(a, 1), a.isNull(2) ? null : a.getString(2));
        } else if (type == LanriRio.MMTVoice) {
            cb.voice(a.getInt(0), bytes(a, 1));
        } else if (type == LanriRio.MMTLcl) {
            cb.location(a.getString(0), a.getDouble(1), a.getDouble(2));
        } else if (type == LanriRio.MMTFile) {
            cb.file(a.getString(0), a.getInt(1), bytes(a, 2));
        } else if (type == LanriRio.MMVideoWithHash) {
            cb.videoWithHash(bytes(a, 0), bytes(a, 1), a.getString(2), a.getBoolean(3));
        } else if (type == LanriRio.MMTRedPacket) {
            cb.redPacket(a.getString(0), a.getString(1), a.getString(2), bytes(a, 3), a.getLong(4), a.getLong(5));
        } else if (type == LanriRio.MMTContact) {
            cb.contact(a.getString(0), a.getString(1));
        } else if (type == LanriRio.MMTRedPackAck) {
            cb.redPackAck(a.getLong(0), a.getString(1), a.getString(2));
        } else if (type == LanriRio.MMTVoipCallInfo) {
            cb.voipCallTips(a.getInt(0), a.getInt(1), a.getBoolean(2), a.getLong(3));
        } else {
            throw new Exception("unknown message type " + type);
        }
    }

    private static byte[] bytes(JSONArray a, int i) throws Exception {
        return a.isNull(i) ? null : Base64.decode(a.getString(i), Base64.NO_WRAP);
    }

    /**
     * Sends [data] from the open wallet: to the account [to], or with [isGroup] to each other member of
     * the group [to] (the members as the app answers getMembersOfGroup). It reaches each addressee's
     * wallet through Network (at once when open and online, else when it next goes online); the app
     * then hears msgResult(msgId, "", true), or msgResult(msgId, to, false) when no account has
     * that address. Throws when no wallet is online or the data is empty.
     */
    static void send(long msgId, String to, byte[] data, boolean isGroup) throws Exception {
        Network.Account self = Network.self();
        if (self == null || !ShadowLanriRio.online) throw new Exception("not connected");
        if (data == null || data.length == 0) throw new Exception("empty message");
        boolean delivered = deliver(self.address, to, data, isGroup, now());
        result(msgId, delivered ? "" : to, delivered);
    }

    /** Hands [data] from the account [from] to [to] (an account, or with [isGroup] a group); false when it reaches no one. */
    static boolean deliver(String from, String to, byte[] data, boolean isGroup, long time) throws Exception {
        if (!isGroup) {
            Network.Account target = Network.find(to);
            if (target != null) {
                synchronized (Network.class) {
                    target.mail.add(new AbstractMap.SimpleEntry<>(from, data));
                }
            }
            Network.deliver(to, () -> {
                try {
                    ShadowLanriRio.callback.peerIM(from, data, new byte[0], time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return target != null;
        }
        UICallBack app = ShadowLanriRio.callback;
        byte[] members = app == null ? null : app.getMembersOfGroup(to);
        JSONArray list = new JSONArray(members == null || members.length == 0 ? "[]" : new String(members, StandardCharsets.UTF_8));
        for (int i = 0; i < list.length(); i++) {
            String member = list.getString(i);
            if (member.equals(from)) continue;
            Network.deliver(member, () -> {
                try {
                    ShadowLanriRio.callback.grpIM(from, to, data, data, new byte[0], time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        return list.length() > 0;
    }

    /**
     * A Nostr message: [text] goes from the open wallet's Nostr key to the Nostr public key [to]; the
     * account with that key receives it as a NostrMsg payload from the sender's Nostr key (Network, as
     * send). Relays take any key, so the app hears msgResult(msgId, "", true) once it is handed on.
     * Throws when no wallet is online.
     */
    static void push(long msgId, String to, String text) throws Exception {
        Network.Account self = Network.self();
        if (self == null || !ShadowLanriRio.online) throw new Exception("not connected");
        final String from = self.nostr;
        final byte[] data = wrap(LanriRio.MMNostrMsg, text);
        final long time = now();
        Network.Account target = Network.findNostr(to);
        if (target != null) {
            synchronized (Network.class) {
                target.mail.add(new AbstractMap.SimpleEntry<>(from, data));
            }
            Network.deliver(target.address, () -> {
                try {
                    ShadowLanriRio.callback.peerIM(from, data, new byte[0], time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        result(msgId, "", true);
    }

    private static long lastTime;

    /** The core's clock for message times: each message gets a later time than the one before. */
    static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /** Tells the app how its message [msgId] went. */
    static void result(long msgId, String error, boolean ok) {
        final UICallBack app = ShadowLanriRio.callback;
        if (app != null) ShadowLanriRio.callbacks.execute(() -> app.msgResult(msgId, error, ok));
    }
}
