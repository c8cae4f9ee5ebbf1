// Stand-in for the IM SDK (AVOSCloud): a chat session on an in-process message bus. A message
// sent to peer ids reaches the open sessions of those peers in this process; the sender hears
// that it was sent, or an error when its own session is not open. Callbacks run on the main thread.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Session {
    private static final List<Session> OPEN = new ArrayList<Session>();

    private final SessionListener listener;
    private final Set<String> watching = Collections.synchronizedSet(new HashSet<String>());
    private SignatureFactory signatureFactory;
    private volatile String selfId;

    public Session(Context context, SessionListener listener) {
        this.listener = listener;
    }

    public void setSignatureFactory(SignatureFactory signatureFactory) {
        this.signatureFactory = signatureFactory;
    }

    public void open(String selfId, List<String> peerIds) {
        if (!signed(selfId, peerIds)) return;
        this.selfId = selfId;
        watching.clear();
        watching.addAll(peerIds);
        synchronized (OPEN) {
            if (!OPEN.contains(this)) OPEN.add(this);
        }
        post(() -> listener.onSessionOpen(this));
    }

    public void close() {
        synchronized (OPEN) {
            OPEN.remove(this);
        }
        watching.clear();
    }

    public boolean isOpen() {
        synchronized (OPEN) {
            return OPEN.contains(this);
        }
    }

    public boolean watchPeers(List<String> peerIds) {
        if (!isOpen() || !signed(selfId, peerIds)) return false;
        watching.addAll(peerIds);
        return true;
    }

    public void unwatchPeers(List<String> peerIds) {
        watching.removeAll(peerIds);
    }

    public boolean isWatching(String peerId) {
        return watching.contains(peerId);
    }

    public void sendMessage(String message, List<String> peerIds) {
        List<Session> receivers = new ArrayList<Session>();
        synchronized (OPEN) {
            if (!OPEN.contains(this)) {
                post(() -> listener.onError(this, new SessionPausedException(SessionPausedException.Actions.SEND_MESSAGE, message)));
                return;
            }
            for (Session s : OPEN) {
                if (peerIds.contains(s.selfId)) receivers.add(s);
            }
        }
        String from = selfId;
        // Only sessions open in this process whose selfId is listed receive the message; the SDK's
        // Session sends through its server instead.
        for (Session s : receivers) post(() -> s.listener.onMessage(s, message, from));
        post(() -> listener.onMessageSent(this, message, peerIds));
    }

    private boolean signed(String peerId, List<String> watchIds) {
        return signatureFactory == null || signatureFactory.createSignature(peerId, watchIds) != null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
