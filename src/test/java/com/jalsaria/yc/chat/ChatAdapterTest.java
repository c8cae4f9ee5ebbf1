/*
 * Checks the chat list adapter. It tests the relative-time labels the adapter formats, and a voice
 * row for an own message that failed to send, which must keep its warning and start playback from
 * the server copy without blocking the tap. It also checks that picture rows keep their own
 * picture when a row is recycled during a decode, and that an ad row still shows for a peer with
 * an empty icon. Each test binds a single message through setList and getView on the shared
 * adapter, then looks inside the visible half that ChatRig.side picks.
 */
package com.jalsaria.yc.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.qmtes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServerRunner;

import static android.os.Looper.getMainLooper;
import static com.jalsaria.sdk.Rig.field;
import static com.jalsaria.sdk.Rig.waitFor;
import static com.jalsaria.yc.chat.ChatRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubServerRunner.class)
public class ChatAdapterTest {
    /**
     * PEER is the chat id used as the other party. PICTURE is a picture on the stub server, whose
     * host comes from the jalsaria.host system property.
     */
    static final String PEER = "user-u1001", HOST = "http://" + System.getProperty("jalsaria.host"), PICTURE = HOST + "/picture/u1001.png";
    final ChatAdapter adapter = new ChatAdapter(app());
    final ListView parent = new ListView(app());

    /**
     * Gives the label for a moment that many seconds before now, so a negative count names a time
     * in the future.
     */
    static String ago(long seconds) {
        Context c = RuntimeEnvironment.getApplication();
        return ChatAdapter.timeTillNow(System.currentTimeMillis() - seconds * 1000, c);
    }

    @Test
    public void timeTillNowRanges() {
        long day = 24 * 3600;
        // Each pair is seconds ago and the expected label, with cases on both sides of every
        // bucket edge. For example, 30*day-1 still reads 29 days, while 30*day turns into 1 month.
        // A future time (-60) falls in the same bucket as 10 seconds, and 3600 days or more gives
        // the last, unknown label.
        String[][] cases = {{"-60", "刚刚"}, {"10", "刚刚"}, {"11", "11秒前"}, {"59", "59秒前"}, {"60", "1分钟前"},
                {"3599", "59分钟前"}, {"3600", "1小时前"}, {"" + (day - 1), "23小时前"}, {"" + day, "1天前"},
                {"" + (30 * day - 1), "29天前"}, {"" + 30 * day, "1个月前"}, {"" + (360 * day - 1), "11个月前"},
                {"" + 360 * day, "1年前"}, {"" + (3600 * day - 1), "9年前"}, {"" + 3600 * day, "未知"}};
        // The assertion message names the failing case by its seconds.
        for (String[] c : cases) assertEquals(c[0] + " s", c[1], ago(Long.parseLong(c[0])));
    }

    /** Binds msg as the only row, into row when it is given (a recycled row). */
    View bind(View row, ChatMessage msg) {
        adapter.setList(Collections.singletonList(msg));
        // Position 0 is the only row. Passing an earlier row as the convertView makes the adapter
        // rebind that view, which is how recycling is exercised.
        return adapter.getView(0, row, parent);
    }

    static ChatMessage image(String url, String local) {
        // A 192x192 picture from PEER. The url is put into the content afterwards, so a test can
        // give a remote url, a local path, or leave either null.
        ChatMessage m = ChatMessage.makeImageMsg(new int[] {192, 192}, local, PEER, "me");
        m.getContent().put("url", url);
        return m;
    }

    @Test
    public void ownFailedVoiceKeepsItsWarningAndPlaysFromTheServerWithoutBlocking() throws Exception {
        // The service needs a fresh app and an open session before the voice row is tapped.
        freshApp();
        runChatService();
        String me = UserChatInfoPref.getUserChatPeerId(app());
        ChatMessage voice = ChatMessage.makeVoiceMsg(2, null, me, PEER);
        voice.getContent().put("url", HOST + "/voice/1.amr");
        // Status 2 is the failed state that ChatFragmentTest also reads after a send fails.
        voice.setStatus(2);
        // The message is bound twice, the second time into the row from the first bind. The
        // warning must survive that rebind, and the status check below shows binding leaves the
        // message's status unchanged.
        View row = bind(bind(null, voice), voice);
        assertEquals(View.VISIBLE, side(row).findViewById(R.id.id_warning_fail).getVisibility());
        assertEquals(2, voice.getStatus());

        // no local file: the server's copy, which takes 3 s to buffer
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getRemoteVoicePath()), new ShadowMediaPlayer.MediaInfo(2000, 3000));
        // The stub media info gives 2000 ms of duration and a 3000 ms preparation delay, so a
        // click that waited for preparation would move the clock past 3000 ms.
        long tapped = SystemClock.uptimeMillis();
        side(row).findViewById(R.id.id_voice).performClick();
        assertTrue("the tap waits for no buffering", SystemClock.uptimeMillis() - tapped < 3000);
        // Idling the main looper for 3 s lets the delayed preparation finish. After that, the
        // adapter's private mMediaPlayer, read by reflection, must be playing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(((MediaPlayer) field(ChatAdapter.class, "mMediaPlayer").get(adapter)).isPlaying());
    }

    @Test
    public void picturesLandInTheirOwnRowsAndAnAdOrAPeerMayHaveNone() throws Exception {
        ImageView img = side(bind(null, image(PICTURE, null))).findViewById(R.id.iv_chatcontent);
        System.gc(); // the loader holds its target only weakly
        // Because a collection is forced first, this wait passes only if the request survives the
        // loader's weak hold on the view.
        waitFor("the downloaded picture", () -> img.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) img.getDrawable()).getBitmap();

        View row = bind(null, image(null, "stubs/picture.png")); // still decoding when the row is recycled
        // The row is rebound to the remote picture while the local decode for its previous message
        // is still pending.
        bind(row, image(PICTURE, null));
        // A separate row bound to the same local file signals, through its own drawable, when that
        // later decode has completed.
        ImageView other = side(bind(null, image(null, "stubs/picture.png"))).findViewById(R.id.iv_chatcontent);
        waitFor("the later decode", () -> other.getDrawable() instanceof BitmapDrawable);
        // After the late decode, the recycled row must still hold the very bitmap from the first
        // download, so the stale decode did not land in it.
        assertSame(picture, ((BitmapDrawable) ((ImageView) side(row).findViewById(R.id.iv_chatcontent)).getDrawable()).getBitmap());

        ChatFriend peer = ChatFriend.createUnknownFriend("u1001", PEER);
        // An empty icon string and an empty url list are edge cases the ad row must tolerate while
        // still showing.
        peer.getSettings().put("icon", "");
        adapter.setPeer(peer);
        ChatMessage ad = ChatMessage.makeAdMsg(new Ad(), PEER, "me");
        ad.getContent().put("url", new ArrayList<String>());
        assertEquals(View.VISIBLE, side(bind(null, ad)).findViewById(R.id.id_avos_ad).getVisibility());
    }
}
