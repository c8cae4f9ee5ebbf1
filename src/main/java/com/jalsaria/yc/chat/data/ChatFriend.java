/*
 * Holds one chat contact as a serializable record. Identity, type, push setting, settings map,
 * supported formats and a relative expiry in seconds are serialized. The unread count, last
 * message and absolute expiry time are transient, so they come back as zero or null after
 * deserialization and callers must set them again. The display helpers read the settings map and
 * the last message and fall back to fixed placeholder text, while isExpired compares the stored
 * absolute expiry against the current clock.
 */
package com.jalsaria.yc.chat.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatFriend implements Serializable{
    /**
     * 24*60*60*1000 = 86,400,000 milliseconds, which fits in int arithmetic before being widened
     * to long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    private static final long serialVersionUID = 2855777696526834548L;
    private String receiverId;
    private String type;
    private String pushSetting;
    private long lastChatTime;
    private String userId;
    private String anonymousId;
    private boolean enableChat;
    private String statusText;
    private long expireInSeconds;

    private List<String> supportFormat;

    /**
     * Only the "displayName" and "icon" keys are read here; a value of any type is shown through
     * toString().
     */
    private Map<String, Object> settings;
    private transient int unReadCount;
    private transient ChatMessage lastMessage;
    /**
     * Absolute epoch milliseconds, compared with System.currentTimeMillis(); nothing in this class
     * derives it from expireInSeconds.
     */
    private transient long expireTime;

    /**
     * Builds a placeholder contact: id becomes userId, benzId becomes receiverId, and only
     * displayName is set. getFriendAvatar therefore returns null, and every other field keeps its
     * default, including expireTime 0, so isExpired reports true.
     */
    public static ChatFriend createUnknownFriend(String id, String benzId) {
        ChatFriend unknown = new ChatFriend();
        unknown.receiverId = benzId;
        unknown.userId = id;

        unknown.settings = new HashMap<String, Object>();
        unknown.settings.put("displayName", "未知用户");
        return unknown;
    }

    public String getFriendName() {
        // A null settings map or a missing key falls back to the same literal that
        // createUnknownFriend stores.
        if (settings != null && settings.get("displayName") != null)
            return settings.get("displayName").toString();
        else
            return "未知用户";
    }

    public String getFriendAvatar() {
        if (settings != null && settings.get("icon") != null)
            return settings.get("icon").toString();
        else
            return null;
    }

    // Expired once past the expiry time, or when the expiry lies implausibly far (over a day) ahead
    public boolean isExpired() {
        // With now = 1,000,000, expireTime 0 is already past, so the result is true. With
        // expireTime = now + 90,000,000, now + 86,400,000 is below it, so the result is also true.
        // Only a value from now to now + 86,400,000 counts as live.
        if (System.currentTimeMillis() > expireTime || System.currentTimeMillis() + ONE_DAY < expireTime)
            return true;
        return false;
    }

    public String getLastDisplay() {
        String displayText = "无";
        // Without a last message, and for any type not listed below, the default literal is
        // returned.
        if (lastMessage != null) {
            // A text message returns getText() as is, so a null text yields null.
            if ("text".equals(lastMessage.getType()))
                displayText = lastMessage.getText();
            else if ("image".equals(lastMessage.getType()))
                displayText = "[图片]";
            else if ("location".equals(lastMessage.getType()))
                displayText = "[位置信息]";
            else if ("ad".equals(lastMessage.getType()))
                displayText = "[链接]" + lastMessage.getContent().get("title");
            else if ("voice".equals(lastMessage.getType()))
                displayText = "[语音信息]";
        }
        return displayText;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String id) {
        this.receiverId = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPushSetting() {
        return pushSetting;
    }

    public void setPushSetting(String pushSetting) {
        this.pushSetting = pushSetting;
    }

    public long getLastChatTime() {
        return lastChatTime;
    }

    public void setLastChatTime(long lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * The count is transient, so a deserialized friend starts at 0 until this is called.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isEnableChat() {
        return enableChat;
    }

    public void setEnableChat(boolean enableChat) {
        this.enableChat = enableChat;
    }

    public List<String> getSupportFormat() {
        return supportFormat;
    }

    public void setSupportFormat(List<String> supportFormat) {
        this.supportFormat = supportFormat;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getExpireInSeconds() {
        return expireInSeconds;
    }

    public void setExpireInSeconds(long expireInSeconds) {
        this.expireInSeconds = expireInSeconds;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * The value must be epoch milliseconds for isExpired to judge it correctly, not the seconds
     * held in expireInSeconds.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
