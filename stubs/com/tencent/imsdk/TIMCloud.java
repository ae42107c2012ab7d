/*
 * Stand-in for the Tencent IM cloud behind IM SDK 4.x (no registry serves it): one process-wide
 * in-memory store of C2C messages, read marks and profiles, shared by every SDK call in this
 * process; no network. send() is also how another user (or the system account) delivers a message.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TIMCloud {
    private static final List<TIMMessage> sMessages = new ArrayList<>();
    private static final Map<String, Long> sReadSeq = new HashMap<>();
    private static final Map<String, Map<String, Object>> sProfiles = new HashMap<>();
    private static final List<Runnable> sListeners = new CopyOnWriteArrayList<>();
    private static long sSeq;

    private TIMCloud() {
    }

    /** Every SDK callback runs through here, on the main looper. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Stores a copy of msg from one user to another and stamps msg itself as sent. */
    public static void send(String from, String to, TIMMessage msg) {
        TIMMessage stored = msg.copy();
        synchronized (TIMCloud.class) {
            stored.seq = msg.seq = ++sSeq;
            stored.sender = msg.sender = from;
            stored.receiver = msg.receiver = to;
            stored.timeMillis = msg.timeMillis = System.currentTimeMillis();
            sMessages.add(stored);
        }
        changed();
    }

    /** Up to count messages between owner and peer older than before (all if null), newest first. */
    public static synchronized List<TIMMessage> messages(String owner, String peer, TIMMessage before, int count) {
        List<TIMMessage> page = new ArrayList<>();
        for (int i = sMessages.size() - 1; i >= 0 && page.size() < count; i--) {
            TIMMessage m = sMessages.get(i);
            if (between(m, owner, peer) && (before == null || before.seq == 0 || m.seq < before.seq)) {
                page.add(m);
            }
        }
        return page;
    }

    /** The users owner has messages with, latest conversation first. */
    public static synchronized List<String> peers(String owner) {
        LinkedHashSet<String> peers = new LinkedHashSet<>();
        for (int i = sMessages.size() - 1; i >= 0; i--) {
            TIMMessage m = sMessages.get(i);
            if (m.sender.equals(owner)) {
                peers.add(m.receiver);
            } else if (m.receiver.equals(owner)) {
                peers.add(m.sender);
            }
        }
        return new ArrayList<>(peers);
    }

    public static synchronized long unread(String owner, String peer) {
        Long read = sReadSeq.get(owner + '\n' + peer);
        long count = 0;
        for (TIMMessage m : sMessages) {
            if (m.sender.equals(peer) && m.receiver.equals(owner) && (read == null || m.seq > read)) {
                count++;
            }
        }
        return count;
    }

    /** Marks the conversation read up to upTo, or entirely if it is null. */
    public static void markRead(String owner, String peer, TIMMessage upTo) {
        synchronized (TIMCloud.class) {
            long seq = upTo != null && upTo.seq > 0 ? upTo.seq : sSeq;
            sReadSeq.merge(owner + '\n' + peer, seq, Math::max);
        }
        changed();
    }

    public static synchronized TIMUserProfile profile(String identifier) {
        return new TIMUserProfile(identifier, sProfiles.get(identifier));
    }

    public static void modifyProfile(String identifier, Map<String, Object> values) {
        synchronized (TIMCloud.class) {
            sProfiles.computeIfAbsent(identifier, k -> new HashMap<>()).putAll(values);
        }
        changed();
    }

    /** Ends identifier's session here, as when the account signs in on another device. */
    public static void forceOffline(String identifier) {
        TIMManager.getInstance().kick(identifier);
    }

    /** listener runs on the main looper after every change to messages, read marks or profiles. */
    public static void addChangeListener(Runnable listener) {
        sListeners.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        sListeners.remove(listener);
    }

    private static boolean between(TIMMessage m, String a, String b) {
        return m.sender.equals(a) && m.receiver.equals(b) || m.sender.equals(b) && m.receiver.equals(a);
    }

    private static void changed() {
        for (Runnable l : sListeners) {
            post(l);
        }
    }
}
