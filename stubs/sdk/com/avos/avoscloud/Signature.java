// Stand-in for the IM SDK (AVOSCloud): a signature for opening a session or watching peers.
package com.avos.avoscloud;

import java.util.List;

public class Signature {
    public final String signature;
    public final long timestamp;
    public final String nonce;
    public final List<String> signedPeerIds;

    public Signature(String signature, long timestamp, String nonce, List<String> signedPeerIds) {
        this.signature = signature;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.signedPeerIds = signedPeerIds;
    }
}
