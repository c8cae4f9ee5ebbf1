/*
 * Runs the chat screen end to end, reached from an ad in the city list. The tests cover sending
 * the ad, text and an emoji, showing incoming messages, raising a notification once the chat is
 * closed, and showing then resending a failed message. setUp resets the app singletons and runs
 * the keep service until the session opens, and openChatFromAd drives the activity into the chat.
 * messages() reads the stored conversation from the provider, so each test checks both the
 * database and the ListView rows, while peer messages come from a second Session in the same
 * process.
 */
package com.jalsaria.yc.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.Session;
import com.jalsaria.yc.activity.MainActivity;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.jalsaria.yc.chat.imsdk.ChatSession;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.provider.ChatFriendsProvider;
import com.jalsaria.yc.provider.ChatMessageProvider;
import com.jalsaria.yc.qmtes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServerRunner;

import static com.jalsaria.sdk.Rig.field;
import static com.jalsaria.sdk.Rig.waitFor;
import static com.jalsaria.yc.activity.MainActivityTest.beijingList;
import static com.jalsaria.yc.activity.MainActivityTest.text;
import static com.jalsaria.yc.chat.ChatRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubServerRunner.class)
public class ChatFragmentTest {
    static final String PEER = "user-u1001";
    /**
     * activity is set by openChatFromAd; me is the own chat id, read once the session is open.
     */
    MainActivity activity;
    String me;

    @Before
    public void setUp() throws Exception {
        // freshApp must come first: its onCreate starts the service that runChatService then runs.
        freshApp();
        runChatService();
        me = UserChatInfoPref.getUserChatPeerId(app());
    }

    /** A row of the city's list opens its ad, whose chat button opens the chat with the ad's poster. */
    void openChatFromAd() throws Exception {
        activity = beijingList();
        ListView ads = (ListView) activity.findViewById(R.id.list_item);
        // Opens the first ad of the list.
        ads.performItemClick(null, 0, 0);
        waitFor("the ad", () -> activity.findViewById(R.id.ad_chat) != null);
        String title = ((TextView) activity.findViewById(R.id.ad_title)).getText().toString();
        activity.findViewById(R.id.ad_chat).performClick();
        // Opening the chat first sends the ad itself. The wait ends when exactly one message is
        // stored, of type "ad" with status 1 (sent), and that message's title must equal the title
        // on the ad page.
        waitFor("the ad sent first", () -> {
            List<ChatMessage> l = messages();
            return l.size() == 1 && "ad".equals(l.get(0).getType()) && l.get(0).getStatus() == 1;
        });
        assertEquals(title, messages().get(0).getStringValueByKey("title"));
    }

    @Test
    public void chatFromAdSendsAdTextEmojiAndShowsIncoming() throws Exception {
        openChatFromAd();
        // The poster's display name was fetched from the stub server and stored as a friend under
        // PEER.
        assertEquals("张先生", new ChatFriendsProvider(app()).findFriendByReceiverId(PEER).getFriendName());
        ListView list = (ListView) activity.findViewById(R.id.id_listview_avos);
        // rows lays the list out at a fixed size first, since otherwise the list has no child
        // views to read.
        waitFor("the ad shown", () -> rows(list).length == 1);
        assertEquals(messages().get(0).getStringValueByKey("title"), text(side(rows(list)[0]), R.id.tv_ad));

        EditText edit = (EditText) activity.findViewById(R.id.id_edit);
        edit.setText("你好");
        activity.findViewById(R.id.btn_send).performClick();
        // A send empties the input box.
        assertEquals("", edit.getText().toString());
        activity.findViewById(R.id.btn_emoji).performClick();
        GridView emoji = (GridView) activity.findViewById(R.id.chat_emoji_box);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        // The emoji grid turns the picked cell into its code text in the input box, here for
        // position 1.
        emoji.performItemClick(emoji.getAdapter().getView(1, null, emoji), 1, emoji.getAdapter().getItemId(1));
        assertEquals("[大笑]", edit.getText().toString());
        activity.findViewById(R.id.btn_send).performClick();
        // The wait ends at three rows, the last one sent and its progress indicator gone.
        waitFor("text and emoji sent and shown", () -> rows(list).length == 3 && messages().get(2).getStatus() == 1
                && side(rows(list)[2]).findViewById(R.id.id_progress_parent).getVisibility() == View.GONE);
        View text = side(rows(list)[1]);
        // Own messages use the right half of a row.
        assertSame(text, rows(list)[1].findViewById(R.id.avos_parent_right));
        assertEquals("你好", text(text, R.id.tv_chatcontent));
        assertEquals(View.GONE, text.findViewById(R.id.id_warning_fail).getVisibility());
        Spanned emojiText = (Spanned) ((TextView) side(rows(list)[2]).findViewById(R.id.tv_chatcontent)).getText();
        // The emoji code is shown as exactly one ImageSpan.
        assertEquals(1, emojiText.getSpans(0, emojiText.length(), ImageSpan.class).length);

        Session peer = peer(PEER);
        // The peer session sends as PEER to me.
        send(peer, "在的", PEER, me);
        waitFor("the answer shown", () -> rows(list).length == 4);
        View answer = side(rows(list)[3]);
        // Incoming messages use the left half of a row.
        assertSame(answer, rows(list)[3].findViewById(R.id.avos_parent_left));
        assertEquals("在的", text(answer, R.id.tv_chatcontent));
        // The answer arrives while the chat is shown, so it is stored as read and raises no
        // notification.
        assertTrue("marked read", messages().get(3).isRead());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("no notification while the chat shows", 0, shadowOf(nm).size());

        // Once the chat has closed, the next incoming message raises notification 3001, whose
        // title starts with the friend's name.
        activity.onBackPressed();
        waitFor("the chat closed", () -> activity.findViewById(R.id.id_listview_avos) == null);
        send(peer, "人呢", PEER, me);
        waitFor("the notification", () -> shadowOf(nm).size() == 1);
        peer.close();
        assertEquals("张先生对你说:", shadowOf(shadowOf(nm).getNotification(3001)).getContentTitle());
    }

    @Test
    public void failedMessageShowsWarningAndIsResent() throws Exception {
        openChatFromAd();
        ListView list = (ListView) activity.findViewById(R.id.id_listview_avos);
        ((Session) field(ChatSession.class, "session").get(ChatSession.getInstance(app()))).close(); // the IM link drops
        ((EditText) activity.findViewById(R.id.id_edit)).setText("还在吗");
        // The IM session was closed just before, so the send fails. The row shows the warning, the
        // stored status becomes 2, and a toast reports the failure.
        activity.findViewById(R.id.btn_send).performClick();
        waitFor("the failure shown", () -> rows(list).length == 2
                && side(rows(list)[1]).findViewById(R.id.id_warning_fail).getVisibility() == View.VISIBLE);
        assertEquals(2, messages().get(1).getStatus());
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());

        // The session is reopened before the warning is tapped. Tapping it resends the same
        // message, so its status turns to 1 and its warning hides, while the count stays at 2
        // because nothing is appended.
        ChatSession.getInstance(app()).openSession();
        side(rows(list)[1]).findViewById(R.id.id_warning_fail).performClick();
        waitFor("resent", () -> messages().get(1).getStatus() == 1
                && side(rows(list)[1]).findViewById(R.id.id_warning_fail).getVisibility() == View.GONE);
        assertEquals(2, messages().size());
    }

    /**
     * Reads up to 100 messages of the conversation between me and PEER, with the earliest at index
     * 0 (the ad).
     */
    List<ChatMessage> messages() {
        return new ChatMessageProvider(app()).getMessageList(me, PEER, 0, 100);
    }
}
