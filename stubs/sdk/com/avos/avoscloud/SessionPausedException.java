// Stand-in for the IM SDK (AVOSCloud): an action tried on a session that is not open; the
// message is the payload of a failed send.
package com.avos.avoscloud;

public class SessionPausedException extends Exception {
    public enum Actions { SEND_MESSAGE }

    private final Actions action;

    public SessionPausedException(Actions action, String message) {
        super(message);
        this.action = action;
    }

    public Actions getAction() {
        return action;
    }
}
