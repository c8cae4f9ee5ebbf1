/*
 * Checks how the chat session routes incoming IM payloads to registered message listeners and to a
 * single global listener. Screen records what it hears, and its return value from onMessageArrived
 * says whether it took the message. A dynamic proxy logs every global callback as its method name
 * plus arguments. Notifications go out only for a message no listener took that came from a peer
 * other than ourselves. A sender id written inside the payload is replaced by the id of the
 * session that actually sent it.
 */
package com.jalsaria.yc.chat.imsdk;

import com.avos.avoscloud.Session;
import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.chat.data.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServerRunner;

import static com.jalsaria.sdk.Rig.waitFor;
import static com.jalsaria.yc.chat.ChatRig.*;
import static org.junit.Assert.assertEquals;

@RunWith(StubServerRunner.class)
public class ChatSessionTest {

    /**
     * takes is what onMessageArrived returns; heard collects message texts and action names in
     * arrival order.
     */
    static class Screen extends ChatSession.SimpleChatMessageListener {
        final boolean takes;
        final List<String> heard = new ArrayList<String>();

        Screen(boolean takes) {
            this.takes = takes;
        }

        public boolean onMessageArrived(ChatMessage message, String fromId) {
            heard.add(message.getText());
            return takes;
        }

        public void onActionMessageArrived(String action, String fromPeerId) {
            heard.add(action);
        }
    }

    @Test
    public void routesActionsMessagesAndNotifications() throws Exception {
        freshApp();
        ChatSession chat = ChatSession.getInstance(app());
        chat.openSession();
        waitFor("the session", chat::isSessionOpen);
        String me = UserChatInfoPref.getUserChatPeerId(app());
        List<String> global = new ArrayList<String>();
        // For a ChatMessage argument the log keeps its text and sender id; otherwise it keeps the
        // first two arguments.
        chat.setGlobalListener((ChatSession.ChatGlobalListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ChatSession.ChatGlobalListener.class}, (p, m, a) -> global.add(m.getName() + " "
                        + (a[0] instanceof ChatMessage ? ((ChatMessage) a[0]).getText() + " " + ((ChatMessage) a[0]).getFromId() : a[0] + " " + a[1]))));
        Screen other = new Screen(false), open = new Screen(true);
        chat.registerMessageListener(open);
        chat.registerMessageListener(other);
        Session peer = peer("user-u1001"), self = peer(me);
        List<String> to = Collections.singletonList(me);
        // An action arrives first, then a text whose payload claims the sender "forged". The
        // global log shows user-u1001 for it.
        peer.sendMessage(IOUtil.obj2Json(ChatMessage.makeActionMessage(ChatMessage.Action.ShutUp, "user-u1001", me)), to);
        send(peer, "一", "forged", me);
        waitFor("two", () -> open.heard.size() == 2);
        // Only other remains registered, and it returns false. So "二" raises
        // onMessageNotification, while "三", sent from our own id, does not.
        chat.unregisterMessageListener(open);
        send(peer, "二", "user-u1001", me);
        send(self, "三", me, me);
        waitFor("four", () -> other.heard.size() == 4);
        peer.close();
        self.close();
        chat.setGlobalListener(null);
        assertEquals(Arrays.asList("onActionMessageArrived shutup user-u1001", "onMessageArrived 一 user-u1001",
                "onMessageArrived 二 user-u1001", "onMessageNotification 二 user-u1001", "onMessageArrived 三 " + me), global);
        assertEquals(Arrays.asList("shutup", "一", "二", "三"), other.heard);
        // open heard the action and "一" before it was removed; other heard all four.
        assertEquals(Arrays.asList("shutup", "一"), open.heard);
    }
}
