/*
 * Tests the contacts list. A first message from an unknown peer adds a contact showing the last
 * text and an unread count, and both update live as more messages arrive. Opening that chat and
 * going back clears the count. A second test checks that a recycled row of the list adapter loses
 * its avatar when rebound to a friend who has no icon.
 */
package com.jalsaria.yc.chat;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.avos.avoscloud.Session;
import com.jalsaria.yc.activity.MainActivity;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.provider.ChatFriendsProvider;
import com.jalsaria.yc.qmtes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubserver.StubServerRunner;

import static com.jalsaria.sdk.Rig.waitFor;
import static com.jalsaria.yc.activity.MainActivityTest.shown;
import static com.jalsaria.yc.activity.MainActivityTest.text;
import static com.jalsaria.yc.chat.ChatRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubServerRunner.class)
public class ChatFriendListFragmentTest {

    @Test
    public void contactsShowLastMessageAndUnreadAndOpenTheChat() throws Exception {
        freshApp();
        runChatService();
        // peerId is a peer the stub server knows by name.
        String me = UserChatInfoPref.getUserChatPeerId(app()), peerId = "user-u1002";
        Session peer = peer(peerId);
        send(peer, "你好", peerId, me);
        // Contacts show only stored friends, so the test waits until the service has fetched and
        // saved the sender.
        waitFor("the sender fetched", () -> new ChatFriendsProvider(app()).findFriendByReceiverId(peerId) != null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the first screen", () -> shown(activity) != null);
        shadowOf(activity).clickMenuItem(R.id.action_contacts);
        waitFor("the contacts", () -> activity.findViewById(R.id.chatFriendsList) != null
                && rows((ListView) activity.findViewById(R.id.chatFriendsList)).length == 1);
        ListView list = (ListView) activity.findViewById(R.id.chatFriendsList);
        assertEquals("李女士", text(rows(list)[0], R.id.name));
        assertEquals("你好", text(rows(list)[0], R.id.lastmsg));
        // The red dot carries the unread count as text.
        assertEquals("1", text(rows(list)[0], R.id.id_red_dot_text));

        send(peer, "在吗", peerId, me);
        // The second message updates the visible row in place, without reopening the list.
        waitFor("a second unread", () -> "2".equals(text(rows(list)[0], R.id.id_red_dot_text)));
        peer.close();
        assertEquals("在吗", text(rows(list)[0], R.id.lastmsg));

        // Opening the contact shows both unread messages in the chat.
        list.performItemClick(rows(list)[0], 0, 0);
        waitFor("the chat", () -> activity.findViewById(R.id.id_listview_avos) != null
                && rows((ListView) activity.findViewById(R.id.id_listview_avos)).length == 2);
        activity.onBackPressed();
        // After going back, the list rebuilds with the red dot INVISIBLE rather than gone.
        waitFor("the contacts again, all read", () -> activity.findViewById(R.id.chatFriendsList) != null
                && rows((ListView) activity.findViewById(R.id.chatFriendsList)).length == 1 && rows((ListView) activity
                .findViewById(R.id.chatFriendsList))[0].findViewById(R.id.id_red_dot_text).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void recycledRowOfAFriendWithoutIconDropsTheLastAvatar() throws Exception {
        ChatFriend with = ChatFriend.createUnknownFriend("u1002", "user-u1002"), without = ChatFriend.createUnknownFriend("u1003", "user-u1003");
        // Only the first friend has an icon on the stub server; the second keeps whatever icon
        // createUnknownFriend gives it.
        with.getSettings().put("icon", "http://" + System.getProperty("jalsaria.host") + "/picture/u1002.png");
        ChatFriendListAdapter adapter = new ChatFriendListAdapter(app(), Arrays.asList(with, without));
        ListView parent = new ListView(app());
        View row = adapter.getView(0, null, parent);
        ImageView img = (ImageView) row.findViewById(R.id.img_friend);
        waitFor("the avatar", () -> img.getDrawable() instanceof BitmapDrawable);
        Drawable avatar = img.getDrawable();
        // The row with the first friend's avatar is rebound to the friend without an icon; its
        // drawable must change.
        adapter.getView(1, row, parent);
        assertNotSame(avatar, img.getDrawable());
    }
}
