// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library
// that cannot be had); see ShadowLanriRio. Media: content hashes, the size limits, image
// compression, and big messages (a picture or video is encrypted with a key of its own, posted to
// the network's store under its hash, and read back by hash and key by any wallet of the network).
package core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class CoreMedia {
    private CoreMedia() {
    }

    /** Files larger than this are not sent as they are (10 MiB). */
    static final long MAX_FILE_SIZE = 10L << 20;
    /** Pictures up to this size travel inside the message; larger ones as big messages (16 KiB). */
    static final long BIG_MSG_THRESHOLD = 16L << 10;

    private static final int IV_SIZE = 16;
    private static final SecureRandom random = new SecureRandom();

    /** The network's store of big messages by hash (as posted: encrypted). */
    private static final Map<String, byte[]> store = new HashMap<>();

    static synchronized void reset() {
        store.clear();
    }

    /** The content hash of [data]: SHA-256 as 64 hex digits. */
    static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data == null ? new byte[0] : data);
            StringBuilder out = new StringBuilder();
            for (byte b : digest) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** [data] encrypted with the 16-byte [key]: a random IV, then AES-CTR of the data. */
    static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        random.nextBytes(iv);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        byte[] out = new byte[IV_SIZE + body.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(body, 0, out, IV_SIZE, body.length);
        return out;
    }

    /** What [encrypt] made of the data, read back with the same [key]. */
    static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        if (data == null || data.length < IV_SIZE) throw new Exception("not encrypted data");
        byte[] iv = java.util.Arrays.copyOf(data, IV_SIZE);
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data, IV_SIZE, data.length - IV_SIZE);
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        if (key == null || key.length != lanriRio.LanriRio.BigMsgCryptoKeySize) throw new Exception("bad key size");
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** Posts [data] to the network's store from the online wallet; returns its hash. */
    static String post(byte[] data) throws Exception {
        if (Network.self() == null || !ShadowLanriRio.online) throw new Exception("not connected");
        if (data == null || data.length == 0) throw new Exception("empty data");
        String hash = hash(data);
        synchronized (CoreMedia.class) {
            store.put(hash, data.clone());
        }
        return hash;
    }

    /** The data posted under [hash], decrypted with [key]; null when the store has none. */
    static byte[] read(String hash, byte[] key) throws Exception {
        if (Network.self() == null || !ShadowLanriRio.online) throw new Exception("not connected");
        byte[] data;
        synchronized (CoreMedia.class) {
            data = hash == null ? null : store.get(hash);
        }
        return data == null ? null : decrypt(key, data);
    }

    /** The picture [data] as a JPEG of at most [maxBytes] bytes (lower quality, then smaller); no picture throws. */
    static byte[] compress(byte[] data, int maxBytes) throws Exception {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) throw new Exception("not an image");
        while (true) {
            for (int quality = 90; quality >= 30; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxBytes) return out.toByteArray();
            }
            if (bitmap.getWidth() <= 16 || bitmap.getHeight() <= 16) throw new Exception("cannot compress to " + maxBytes);
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
    }
}
