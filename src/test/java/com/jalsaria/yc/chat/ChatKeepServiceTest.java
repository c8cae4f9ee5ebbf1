/*
 * Tests the background keep service. Starting it schedules a wakeup alarm one check interval ahead
 * that starts the service again. An incoming message from an unknown sender gets stored, the
 * sender's profile fetched, and notification 3001 posted, whose tap opens the contacts list. When
 * a peer takes a new chat id, opening its chat moves the friend and its messages to the new id and
 * adds a status row. setUp resets the app, runs the service, and keeps the own id and a friend
 * provider.
 */
package com.jalsaria.yc.chat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.widget.ListView;

import com.jalsaria.network.api.ApiError;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.yc.activity.MainActivity;
import com.jalsaria.yc.chat.api.ApiChat;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.provider.ChatFriendsProvider;
import com.jalsaria.yc.provider.ChatMessageProvider;
import com.jalsaria.yc.provider.SubscriptionDatabaseOpenHelper;
import com.jalsaria.yc.qmtes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServerRunner;

import static com.jalsaria.sdk.Rig.waitFor;
import static com.jalsaria.yc.activity.MainActivityTest.shown;
import static com.jalsaria.yc.activity.MainActivityTest.text;
import static com.jalsaria.yc.chat.ChatRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubServerRunner.class)
public class ChatKeepServiceTest {
    String me;
    ChatFriendsProvider friends;

    @Before
    public void setUp() throws Exception {
        freshApp();
        runChatService();
        me = UserChatInfoPref.getUserChatPeerId(app());
        friends = new ChatFriendsProvider(app());
    }

    /**
     * Starts MainActivity with the intent saved in the notification's contentIntent, as a tap
     * would. It expects the contacts fragment showing exactly one friend.
     */
    MainActivity contacts(Notification n) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertTrue(shown(activity) instanceof ChatFriendListFragment);
        waitFor("the contacts", () -> rows((ListView) activity.findViewById(R.id.chatFriendsList)).length == 1);
        return activity;
    }

    @Test
    public void keepsTheSessionStoresFetchesNotifiesAndRearms() throws Exception {
        ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // Allows 1000 ms between the alarm's scheduling and this reading of the clock.
        assertEquals(SystemClock.elapsedRealtime() + ChatKeepService.CHECK_INTERVAL, alarm.triggerAtTime, 1000);
        // The alarm's PendingIntent names ChatKeepService.
        assertEquals(ChatKeepService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // send returns the peer session, so it is closed straight away.
        send(peer("user-u1003"), "还在卖吗", "user-u1003", me).close();
        waitFor("the sender fetched", () -> friends.findFriendByReceiverId("user-u1003") != null);
        assertEquals("王师傅", friends.findFriendByReceiverId("user-u1003").getFriendName());
        assertEquals("还在卖吗", new ChatMessageProvider(app()).getMessageList(me, "user-u1003", 0, 10).get(0).getText());
        Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3001);
        // Here the title is the suffix alone, with no name in front.
        assertEquals("对你说:", shadowOf(n).getContentTitle());
        assertEquals("还在卖吗", shadowOf(n).getContentText());
        // A subscription with the hash "chatMessage" is stored.
        assertNotNull(SubscriptionDatabaseOpenHelper.getInstance(app()).findSubscriptionByHash("chatMessage"));
        contacts(n);
    }

    @Test
    public void peerIdChangeMovesTheFriendAndItsMessages() throws Exception {
        // A fresh installation id per run means each enableChat call works on an identity of its
        // own.
        String other = "installation-" + System.nanoTime();
        // enableChat runs synchronously and returns the id the other side chats under.
        String oldId = ApiChat.enableChat(app(), null, "b", "1", other).getResult().getSelfId();
        send(peer(oldId), "你好", oldId, me).close();
        waitFor("the sender fetched", () -> friends.findFriendByReceiverId(oldId) != null);
        ChatFriend friend = friends.findFriendByReceiverId(oldId);
        // The stored friend is saved with an expire time of 0 before its id changes.
        friend.setExpireTime(0);
        friends.insertOrUpdateFriend(friend);
        // the other side gives up its chat identity and takes a new one
        AtomicBoolean disabled = new AtomicBoolean();
        // The callback stores the result of the async disable. A failure leaves the flag false, so
        // the wait below times out.
        ApiChat.disableChatAsync(app(), null, oldId, other, new ApiChat.ChatCallback<Boolean>() {
            public void onSuccess(ApiResult<Boolean> result) {
                disabled.set(result.getResult());
            }

            public void onFailed(ApiError error) {
            }
        });
        waitFor("disabled", disabled::get);
        // The same installation enabling again receives a new id.
        String newId = ApiChat.enableChat(app(), null, "b", "1", other).getResult().getSelfId();

        // The notification from the first message leads into contacts, and opening that friend's
        // chat triggers the move.
        MainActivity activity = contacts(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3001));
        ListView contacts = (ListView) activity.findViewById(R.id.chatFriendsList);
        contacts.performItemClick(rows(contacts)[0], 0, 0);
        // The old id must be gone, not just the new one present.
        waitFor("the friend moved", () -> friends.findFriendByReceiverId(newId) != null && friends.findFriendByReceiverId(oldId) == null);
        ListView chat = (ListView) activity.findViewById(R.id.id_listview_avos);
        waitFor("the change shown", () -> rows(chat).length == 2);
        assertEquals("你好", text(side(rows(chat)[0]), R.id.tv_chatcontent));
        // The move adds a status row after the old message.
        assertEquals("匿名用户更换了聊天身份", text(side(rows(chat)[1]), R.id.id_avos_status_content));
    }
}
