// Part of the in-process replacement of the chat core's natives (see ShadowLanriRio): the secp256k1
// curve of Nostr keys. A private key is a scalar 1..n-1 written as 64 hex digits; its public key
// is the x coordinate of key * G (BIP-340 "x-only"), also 64 hex digits.
package core;

import java.math.BigInteger;

final class Secp256k1 {
    private static final BigInteger P = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F", 16);
    private static final BigInteger N = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141", 16);
    private static final BigInteger[] G = {
            new BigInteger("79BE667EF9DCBBAC55A06295CE870B07029BFCDB2DCE28D959F2815B16F81798", 16),
            new BigInteger("483ADA7726A3C4655DA4FBFC0E1108A8FD17B448A68554199C47D08FFB10D4B8", 16)};
    private static final BigInteger SEVEN = BigInteger.valueOf(7);

    private Secp256k1() {
    }

    static boolean isPrivateKey(String key) {
        if (!isHex64(key)) return false;
        BigInteger k = new BigInteger(key, 16);
        return k.signum() > 0 && k.compareTo(N) < 0;
    }

    /** A public key names a point of the curve: x < p and x^3 + 7 is a square mod p. */
    static boolean isPublicKey(String key) {
        if (!isHex64(key)) return false;
        BigInteger x = new BigInteger(key, 16);
        if (x.compareTo(P) >= 0) return false;
        BigInteger rhs = x.pow(3).add(SEVEN).mod(P);
        return rhs.signum() == 0 || rhs.modPow(P.subtract(BigInteger.ONE).shiftRight(1), P).equals(BigInteger.ONE);
    }

    static String publicKey(byte[] secret) {
        BigInteger[] point = multiply(new BigInteger(1, secret), G);
        String x = point[0].toString(16);
        return "0".repeat(64 - x.length()) + x;
    }

    private static boolean isHex64(String s) {
        return s != null && s.length() == 64 && CoreWallet.isHex(s);
    }

    private static BigInteger[] multiply(BigInteger k, BigInteger[] point) {
        BigInteger[] result = null;
        for (int i = k.bitLength() - 1; i >= 0; i--) {
            result = add(result, result);
            if (k.testBit(i)) result = add(result, point);
        }
        return result;
    }

    /** Affine point addition; null is the point at infinity. */
    private static BigInteger[] add(BigInteger[] a, BigInteger[] b) {
        if (a == null) return b;
        if (b == null) return a;
        BigInteger slope;
        if (a[0].equals(b[0])) {
            if (a[1].add(b[1]).mod(P).signum() == 0) return null;
            slope = a[0].pow(2).multiply(BigInteger.valueOf(3)).multiply(a[1].shiftLeft(1).modInverse(P)).mod(P);
        } else {
            slope = b[1].subtract(a[1]).multiply(b[0].subtract(a[0]).modInverse(P)).mod(P);
        }
        BigInteger x = slope.pow(2).subtract(a[0]).subtract(b[0]).mod(P);
        return new BigInteger[]{x, slope.multiply(a[0].subtract(x)).subtract(a[1]).mod(P)};
    }

    /**
     * A Schnorr signature (BIP-340 style, SHA-256 in place of tagged hashes) of [message] by the
     * private key [secret]: R.x and s, 64 bytes. verify checks it against the x-only public key.
     */
    static byte[] sign(byte[] secret, byte[] message) {
        BigInteger d = new BigInteger(1, secret);
        BigInteger[] pub = multiply(d, G);
        if (pub[1].testBit(0)) d = N.subtract(d);
        BigInteger k = new BigInteger(1, sha256(bytes32(d), message)).mod(N);
        if (k.signum() == 0) k = BigInteger.ONE;
        BigInteger[] r = multiply(k, G);
        if (r[1].testBit(0)) k = N.subtract(k);
        BigInteger e = new BigInteger(1, sha256(bytes32(r[0]), bytes32(pub[0]), message)).mod(N);
        byte[] out = new byte[64];
        System.arraycopy(bytes32(r[0]), 0, out, 0, 32);
        System.arraycopy(bytes32(k.add(e.multiply(d)).mod(N)), 0, out, 32, 32);
        return out;
    }

    static boolean verify(String publicKey, byte[] message, byte[] signature) {
        if (!isPublicKey(publicKey) || signature == null || signature.length != 64) return false;
        BigInteger x = new BigInteger(publicKey, 16);
        BigInteger y = x.pow(3).add(SEVEN).mod(P).modPow(P.add(BigInteger.ONE).shiftRight(2), P);
        if (y.testBit(0)) y = P.subtract(y);
        BigInteger r = new BigInteger(1, java.util.Arrays.copyOfRange(signature, 0, 32));
        BigInteger s = new BigInteger(1, java.util.Arrays.copyOfRange(signature, 32, 64));
        if (r.compareTo(P) >= 0 || s.compareTo(N) >= 0) return false;
        BigInteger e = new BigInteger(1, sha256(bytes32(r), bytes32(x), message)).mod(N);
        BigInteger[] point = add(multiply(s, G), multiply(e, new BigInteger[]{x, P.subtract(y).mod(P)}));
        return point != null && !point[1].testBit(0) && point[0].equals(r);
    }

    private static byte[] bytes32(BigInteger v) {
        byte[] raw = v.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(32, raw.length);
        System.arraycopy(raw, raw.length - n, out, 32 - n, n);
        return out;
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) sha.update(part);
            return sha.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
