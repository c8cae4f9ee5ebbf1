package com.jalsaria.yc.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.avos.avoscloud.Session;
import com.avos.avoscloud.SessionListener;
import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.jalsaria.yc.chat.imsdk.ChatSession;
import com.jalsaria.yc.provider.SubscriptionDatabaseOpenHelper;
import com.jalsaria.yc.qmtes.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalsaria.sdk.Rig.field;
import static com.jalsaria.sdk.Rig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the chat tests. */
public class ChatRig {

    public static YCApplication app() {
        return (YCApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The chat session and the database helper are process singletons that outlive the app object
     * Robolectric makes for each test: close and drop them, then start this test's app again.
     */
    public static void freshApp() throws Exception {
        // The singleton fields are private and reached by reflection.
        ChatSession old = (ChatSession) field(ChatSession.class, "instance").get(null);
        // The old session is closed first, so its connection cannot keep delivering messages into
        // this test.
        if (old != null) ((Session) field(ChatSession.class, "session").get(old)).close();
        field(ChatSession.class, "instance").set(null, null);
        field(SubscriptionDatabaseOpenHelper.class, "helper").set(null, null);
        // onCreate runs again to rebuild the singletons and start ChatKeepService, which
        // runChatService then picks up.
        app().onCreate();
    }

    /** Runs the ChatKeepService the app started, as the system would, until the session is open. */
    public static ChatKeepService runChatService() throws Exception {
        // Fails unless the app's last start-up started the keep service.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(ChatKeepService.class.getName(), intent.getComponent().getClassName());
        // Started with flags 0 and start id 1, as a first start.
        ChatKeepService service = Robolectric.buildIntentService(ChatKeepService.class, intent).create().startCommand(0, 1).get();
        // The session opens asynchronously.
        waitFor("chat session open", () -> ChatSession.getInstance(app()).isSessionOpen());
        return service;
    }

    /** Lays the list out and returns its rows' views. */
    public static View[] rows(ListView list) {
        // A fixed 480 by 4000 layout makes every row the tests use a child; ListView creates
        // children only for rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View[] rows = new View[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = list.getChildAt(i);
        return rows;
    }

    /** The visible half of a chat row: left for the peer's messages, right for ours. */
    public static View side(View row) {
        View left = row.findViewById(R.id.avos_parent_left);
        // The right half is returned whenever the left is not visible, without checking the right
        // itself.
        return left.getVisibility() == View.VISIBLE ? left : row.findViewById(R.id.avos_parent_right);
    }

    /** Another party's IM session in this process, open under peerId. */
    public static Session peer(String peerId) {
        // The listener ignores every callback; this session is only used to send.
        Session s = new Session(app(), new SessionListener() {
            public void onMessage(Session s, String m, String from) {}
            public void onMessageSent(Session s, String m, List<String> to) {}
            public void onMessageFailure(Session s, String m, List<String> to) {}
            public void onSessionOpen(Session s) {}
            public void onSessionPaused(Session s) {}
            public void onSessionResumed(Session s) {}
            public void onError(Session s, Throwable e) {}
            public void onStatusOnline(Session s, List<String> ids) {}
            public void onStatusOffline(Session s, List<String> ids) {}
        });
        // Opened with an empty list of peers to watch.
        s.open(peerId, new ArrayList<String>());
        return s;
    }

    /** Sends text as a string message from the id from to the peer to, over the given session; returns that session. */
    public static Session send(Session session, String text, String from, String to) {
        // from is written into the message body and may differ from the session's id, which lets
        // ChatSessionTest send a forged sender.
        session.sendMessage(IOUtil.obj2Json(ChatMessage.makeStringMsg(text, from, to)), Collections.singletonList(to));
        return session;
    }
}
