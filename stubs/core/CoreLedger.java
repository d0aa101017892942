// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library that
// cannot be had); see ShadowLanriRio. The test chain the wallet jobs use, kept as the replacement's own
// ledger (in each Network.Account): ETH and USDT balances of each account's chain address, the faucet
// that credits the open wallet, the red-packet contract's allowance, and red packets. A red packet is
// signed off-chain by the sender's wallet (Schnorr over the sender's chain address, the receiver, the
// time and the amount in USDT hundredths); the receiver's confirmation checks that signature, then
// moves the amount from the sender to the receiver once: a second claim of the same packet is refused.
package core;

import lanriRio.LanriRio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

final class CoreLedger {
    /** What the faucet gives each time: ETH for fees and USDT in hundredths. */
    static final double FAUCET_ETH = 0.05;
    static final long FAUCET_USDT = 1000;
    /** What approveRedPack lets the red-packet contract spend (ERC-20 "unlimited"). */
    static final long UNLIMITED = Long.MAX_VALUE;

    private static final SecureRandom random = new SecureRandom();

    private CoreLedger() {
    }

    /** The account whose chain address is [eth], or null. */
    static Network.Account byEth(String eth) {
        synchronized (Network.class) {
            for (Network.Account account : Network.accounts.values()) {
                if (account.eth.equalsIgnoreCase(eth)) return account;
            }
        }
        return null;
    }

    static double usdtBalance(String eth) {
        Network.Account account = byEth(eth);
        return account == null ? 0 : account.usdt / 100.0;
    }

    static double ethBalance(String eth) {
        Network.Account account = byEth(eth);
        return account == null ? 0 : account.ethBalance;
    }

    private static Network.Account self() throws Exception {
        Network.Account self = Network.self();
        if (self == null) throw new Exception("no wallet is open");
        return self;
    }

    /** The faucet credits the open wallet's chain address; the answer is the transaction hash. */
    static String applyFund() throws Exception {
        Network.Account self = self();
        synchronized (Network.class) {
            self.ethBalance += FAUCET_ETH;
            self.usdt += FAUCET_USDT;
        }
        return txHash();
    }

    static long queryAllowance() {
        Network.Account self = Network.self();
        return self == null ? 0 : self.allowance;
    }

    /** Lets the red-packet contract spend the open wallet's USDT; the answer is the transaction hash. */
    static String approveRedPack() throws Exception {
        Network.Account self = self();
        synchronized (Network.class) {
            self.allowance = UNLIMITED;
        }
        return txHash();
    }

    /** The sender's signature of a red packet; the wallet JSON opens with the password only (a wrong one throws). */
    static byte[] signRedPack(String walletJson, String password, String to, long time, long amount) throws Exception {
        CoreWallet wallet = CoreWallet.open(walletJson, password);
        return Secp256k1.sign(wallet.secret, terms(wallet.eth, to, time, amount));
    }

    /**
     * The open wallet claims the red packet [from] sent it: the signature must be the sender's over these
     * terms and this receiver, the packet not claimed before, and the sender's allowance and USDT must
     * cover it. The amount moves from sender to receiver; the answer is the transaction hash.
     */
    static String confirmRedPack(String from, String fromEth, byte[] sig, long time, long amount) throws Exception {
        Network.Account self = self();
        Network.Account sender = Network.find(from);
        if (sender == null || !sender.eth.equalsIgnoreCase(fromEth)) throw new Exception("unknown red packet sender");
        if (!Secp256k1.verify(sender.nostr, terms(fromEth, self.address, time, amount), sig)) {
            throw new Exception("invalid red packet signature");
        }
        String key = CoreWallet.hex(sig);
        synchronized (Network.class) {
            if (sender.redPacketsPaid.containsKey(key)) throw new Exception("red packet already claimed");
            if (amount <= 0) throw new Exception("invalid red packet amount");
            if (sender.allowance < amount) throw new Exception("red packet contract not approved");
            if (sender.usdt < amount) throw new Exception("insufficient USDT balance of the sender");
            sender.usdt -= amount;
            if (sender.allowance != UNLIMITED) sender.allowance -= amount;
            self.usdt += amount;
            String hash = txHash();
            sender.redPacketsPaid.put(key, hash);
            return hash;
        }
    }

    /** The status of a red packet's claim transaction: "success" when the ledger holds it, else "not found". */
    static String redPackStatusByHash(String hash) {
        synchronized (Network.class) {
            for (Network.Account account : Network.accounts.values()) {
                if (account.redPacketsPaid.containsValue(hash)) return "success";
            }
        }
        return "not found";
    }

    static byte[] wrapRedPacket(String from, String fromEth, String to, byte[] sig, long time, long amount) {
        return CoreMessages.wrap(LanriRio.MMTRedPacket, from, fromEth, to, sig, time, amount);
    }

    static byte[] wrapRedPackAck(long packetTime, String hash, String receiver) {
        return CoreMessages.wrap(LanriRio.MMTRedPackAck, packetTime, hash, receiver);
    }

    private static byte[] terms(String fromEth, String to, long time, long amount) throws Exception {
        String text = "red packet|" + fromEth.toLowerCase() + "|" + to + "|" + time + "|" + amount;
        return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String txHash() {
        byte[] hash = new byte[32];
        random.nextBytes(hash);
        return "0x" + CoreWallet.hex(hash);
    }
}
