// Stand-in for the IM SDK (AVOSCloud): what a Session tells its owner, on the main thread.
package com.avos.avoscloud;

import java.util.List;

public interface SessionListener {
    void onMessage(Session session, String message, String fromPeer);
    void onMessageSent(Session session, String message, List<String> peerIds);
    void onMessageFailure(Session session, String message, List<String> peerIds);
    void onSessionOpen(Session session);
    void onSessionPaused(Session session);
    void onSessionResumed(Session session);
    void onError(Session session, Throwable exception);
    void onStatusOnline(Session session, List<String> peerIds);
    void onStatusOffline(Session session, List<String> peerIds);
}
