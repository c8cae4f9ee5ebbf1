/*
 * Keeps the chat connection alive and stores incoming chat events, and is restarted by a repeating
 * one-shot alarm. Each intent opens ChatSession if it is closed, first installing a global
 * listener, then schedules the next run CHECK_INTERVAL later. The listener writes friends and
 * messages to ChatFriendsProvider and ChatMessageProvider, rekeys records when ids change, and
 * posts a notification for new messages.
 */
package com.jalsaria.yc.chat;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.jalsaria.yc.chat.imsdk.ChatSession;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.chat.util.ViewUtil;
import com.jalsaria.yc.provider.ChatFriendsProvider;
import com.jalsaria.yc.provider.ChatMessageProvider;
import com.jalsaria.yc.provider.SubscriptionDatabaseOpenHelper;

/**
 * Currently only in charge of keep connection alive.
 * Lifecycle is managed by AlarmManager
 */
public class ChatKeepService extends IntentService {
    /**
     * 1000 * 60 * 20 = 1200000 ms, so the service runs every 20 minutes.
     */
    public static final int CHECK_INTERVAL = 1000 * 60 * 20;

    public ChatKeepService() {
        super("");
        // If the process dies while onHandleIntent is running, the intent is delivered again, so
        // the session check and the alarm are not lost.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The global listener is set before openSession, so events that arrive while the
            // session opens are already handled.
            if (!ChatSession.getInstance(this).isSessionOpen()) {
                // open chat session, which will keep the chat service alive for next
                ChatSession.getInstance(this).setGlobalListener(getChatGlobalListener());
                ChatSession.getInstance(this).openSession();
            }
        } catch (Exception e) {
            // Failures are only printed, so the alarm below is still set and the next attempt
            // comes one interval later.
            e.printStackTrace();
        }

        // reset alarm
        PendingIntent pi = PendingIntent.getService(this, 0, new Intent(this, ChatKeepService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The same component, request code and FLAG_UPDATE_CURRENT give the same PendingIntent
        // each time, so this replaces any pending alarm rather than adding a new one.
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + CHECK_INTERVAL, pi);
    }


    public ChatSession.ChatGlobalListener getChatGlobalListener() {
        // A new listener object is built on each call, and it holds a reference to this service.
        return new ChatSession.ChatGlobalListener() {
            @Override
            public void onActionMessageArrived(String action, String userId) {
                // A ShutUp action closes the chat with the user who sent it.
                if (ChatMessage.Action.ShutUp.equals(action)) {
                    // the peer asked me to shut up
                    ChatSession.getInstance(getApplicationContext()).closeChatWith(userId);
                }
            }

            @Override
            public void onUserPeerIdUpdated(String newPeerId) {

            }

            @Override
            public void onChatFriendUpdated(ChatFriend info) {
                // a chat friend arrived
                Context appContext = getApplicationContext();
                ChatFriendsProvider friendsProvider = new ChatFriendsProvider(appContext);
                // The friend is saved before the status check, and the status text is then stored
                // as a message from the friend to the user's own peer id.
                friendsProvider.insertOrUpdateFriend(info);
                if (info != null && !TextUtils.isEmpty(info.getStatusText())) {
                    ChatMessageProvider messageProvider = new ChatMessageProvider(appContext);
                    messageProvider.insertMessage(ChatMessage.makeStatusMessage(info.getStatusText(),
                            info.getReceiverId(),
                            UserChatInfoPref.getUserChatPeerId(appContext)));
                }
            }

            @Override
            public void onGetChatFriendFailed(ChatFriend friend) {
                Context appContext = YCApplication.getInstance().getApplicationContext();
                ChatFriendsProvider provider = new ChatFriendsProvider(appContext);
                // A friend whose lookup failed is still inserted, so it appears in the friend
                // list.
                provider.insertFriend(friend);
            }

            @Override
            public void onMessageArrived(ChatMessage message,String senderId) {
                // A chat message arrived
                Context appContext = getApplicationContext();

                // 如果是首次聊天,获取用户资料
                ChatFriendsProvider friendsProvider = new ChatFriendsProvider(appContext);
                ChatFriend chatFriend = friendsProvider.findFriendByReceiverId(senderId);
                if (chatFriend == null) {
                    // The lookup is started without waiting for it, and the message is stored at
                    // once whatever its outcome.
                    ChatSession.getInstance(appContext).getChatFriendInfo(
                            UserChatInfoPref.getUserChatPeerId(getApplicationContext())
                            , null, senderId);// try async get chat friend info
                }

                ChatMessageProvider provider = new ChatMessageProvider(appContext);
                provider.insertMessage(message);
            }

            @Override
            public void onMessageSendStatusChanged(ChatSession.ChatError chatError, ChatMessage message) {
                // SUCCESS and every other ChatError map to two different status codes before the
                // message is updated in place.
                if (ChatSession.ChatError.SUCCESS.equals(chatError)) {
                    message.setStatus(1);
                } else {
                    message.setStatus(2);
                }
                new ChatMessageProvider(getApplicationContext()).updateMessage(message);
            }

            @Override
            public void onMessageNotification(ChatMessage message) {
                String userName = "";
                // A sender who is not in the friend table gets an empty name in the notification
                // title.
                ChatFriend friend = new ChatFriendsProvider(ChatKeepService.this).findFriendByReceiverId(message.getFromId());
                if (friend != null) {
                    userName = friend.getFriendName();
                }
                Bundle msgExtra = new Bundle();
                msgExtra.putBoolean("chat_action", true);
                msgExtra.putString("page", "chat");
                msgExtra.putString("data", "chat");
                // Each call passes the same notification id, 3001, and an extras bundle that
                // routes to the chat page.
                ViewUtil.putOrUpdateNotification(ChatKeepService.this, 3001,
                        "com.jalsaria.action.notify.bxinfo",
                        userName + "对你说:", "" + message.getDisplay(),
                        msgExtra, false);

                SubscriptionDatabaseOpenHelper.getInstance(ChatKeepService.this).insertChatMessage();
            }

            @Override
            public void onChatFriendIdChanged(ChatFriend oldFriend, ChatFriend newFriend) {
                // new UID created for chat friend
                if (oldFriend != null && newFriend != null) {
                    // Both friends must be non-null. The friend row is moved to the new id,
                    // existing messages are rekeyed, and a status message records the change.
                    Context appContext = getApplicationContext();
                    new ChatFriendsProvider(appContext).changeFriendId(oldFriend, newFriend);
                    ChatMessageProvider provider = new ChatMessageProvider(appContext);
                    provider.changeMessageUserId(oldFriend.getReceiverId(), newFriend.getReceiverId());
                    provider.insertMessage(ChatMessage.makeFriendIdChangeStatus(oldFriend, newFriend, UserChatInfoPref.getUserChatPeerId(appContext)));
                }
            }

            @Override
            public void onBlacklistUpdate(String reason) {

            }

            @Override
            public void onAnonymousLogin(String oldId, String newId) {
                // Only messages are rekeyed from the old id to the new one; friend records are not
                // changed here.
                new ChatMessageProvider(getApplicationContext()).changeMessageUserId(oldId, newId);
            }
        };
    }

}
