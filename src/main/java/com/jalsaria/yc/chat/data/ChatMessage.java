/*
 * Every factory goes through make, which sets a fresh random guid, the current time and empty
 * content and object maps. The factory then adds the type's fields to content and local-only data
 * to object. Readers go through getValue, which looks in content first and then in object, so a
 * key in either map is found. The typed getters convert the value and give null or 0 when it is
 * missing or of another type. getDisplay turns the type into a notification line.
 */
package com.jalsaria.yc.chat.data;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.util.IOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: a row of chat_message, and sent over the IM as its JSON. content is the
 * payload the peer reads; object keeps local extras (file paths). timestamp is in seconds.
 * status: 0 sending, 1 sent, 2 failed, 3 voice listened.
 */
public class ChatMessage {

    public static class Action {
        public static final String ShutUp = "shutup";
    }

    /**
     * Set through setId; ChatFriendsProvider.getFriendList uses it to order friends whose last
     * messages have equal times.
     */
    private long id;
    /**
     * make sets a random UUID, so two messages built with the same content still differ.
     */
    private String guid;
    /**
     * One of text, ad, image, location, voice, action or status from the factories; getDisplay
     * branches on it.
     */
    private String type;
    private String fromId;
    private String toId;
    private long timestamp;
    private Map<String, Object> content;
    private int status;
    /**
     * make leaves it false and makeStatusMessage sets it true; ChatFriendsProvider counts messages
     * with read = 0 as unread.
     */
    private boolean read;
    private Map<String, Object> object;

    private static ChatMessage make(String type, String fromId, String toId) {
        ChatMessage m = new ChatMessage();
        m.guid = UUID.randomUUID().toString();
        m.type = type;
        m.fromId = fromId;
        m.toId = toId;
        // Integer division drops the fraction: 12,345 ms becomes 12.
        m.timestamp = System.currentTimeMillis() / 1000;
        // Both maps start empty rather than null, so the factories can put into them; messages
        // built any other way may hold null maps, which the readers check.
        m.content = new HashMap<String, Object>();
        m.object = new HashMap<String, Object>();
        return m;
    }

    public static ChatMessage makeStringMsg(String text, String fromId, String toId) {
        ChatMessage m = make("text", fromId, toId);
        m.content.put("text", text);
        return m;
    }

    public static ChatMessage makeAdMsg(Ad ad, String fromId, String toId) {
        ChatMessage m = make("ad", fromId, toId);
        m.content.put("title", ad.getTitle());
        m.content.put("content", ad.getContent());
        // ChatAdapter shows the first url, so an ad without pictures gets no url list
        if (ad.getImages() != null && !ad.getImages().isEmpty())
            m.content.put("url", ad.getImages());
        // The Ad object itself is stored; once the message has been through JSON this entry is no
        // longer an Ad, which getAd handles.
        m.content.put("ad", ad);
        return m;
    }

    /** wh is {width, height} of the picture at path. */
    public static ChatMessage makeImageMsg(int[] wh, String path, String fromId, String toId) {
        // wh needs at least two entries; width and height go into content, and the local path goes
        // only into object.
        ChatMessage m = make("image", fromId, toId);
        m.content.put("width", wh[0]);
        m.content.put("height", wh[1]);
        m.object.put("localImagePath", path);
        return m;
    }

    public static ChatMessage makeLocationMsg(BXLocation loc, String fromId, String toId) {
        ChatMessage m = make("location", fromId, toId);
        // Coordinates are stored as strings, so getIntValueByKey would give 0 for them; read them
        // with getStringValueByKey.
        m.content.put("lat", String.valueOf(loc.getLatitude()));
        m.content.put("lon", String.valueOf(loc.getLongitude()));
        m.content.put("loc_type", loc.getType());
        m.content.put("text", loc.getAddress());
        return m;
    }

    public static ChatMessage makeVoiceMsg(long duration, String path, String fromId, String toId) {
        ChatMessage m = make("voice", fromId, toId);
        m.content.put("duration", duration);
        m.object.put("path", path);
        return m;
    }

    public static ChatMessage makeActionMessage(String action, String fromId, String toId) {
        ChatMessage m = make("action", fromId, toId);
        m.content.put("action", action);
        return m;
    }

    /** A local notice in the conversation: already done and read. */
    public static ChatMessage makeStatusMessage(String text, String fromId, String toId) {
        ChatMessage m = make("status", fromId, toId);
        m.content.put("text", text);
        // Status 1 and read true keep the notice out of the sending state and out of the unread
        // counts.
        m.status = 1;
        m.read = true;
        return m;
    }

    public static ChatMessage makeFriendIdChangeStatus(ChatFriend oldFriend, ChatFriend newFriend, String myId) {
        // The notice goes from the new peer id to myId, so it belongs to the conversation under
        // the new identity.
        return makeStatusMessage(newFriend.getFriendName() + "更换了聊天身份", newFriend.getReceiverId(), myId);
    }

    private Object getValue(String key) {
        Object v = content == null ? null : content.get(key);
        // object is consulted only when content has no non-null value for the key:
        // "localImagePath" is found in object, while a key set in both maps returns content's
        // value.
        return v != null || object == null ? v : object.get(key);
    }

    public String getStringValueByKey(String key) {
        Object v = getValue(key);
        return v == null ? null : v.toString();
    }

    public int getIntValueByKey(String key) {
        Object v = getValue(key);
        // Any Number is truncated, so a Double 12.7 gives 12; strings and missing keys give 0.
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public List<String> getListValueByKey(String key) {
        Object v = getValue(key);
        return v instanceof List ? (List<String>) v : null;
    }

    public String getText() {
        return getStringValueByKey("text");
    }

    public String getStatusText() {
        return getText();
    }

    /** The line a notification shows for this message. */
    public String getDisplay() {
        if ("text".equals(type))
            return getText();
        else if ("image".equals(type))
            return "[图片]";
        else if ("location".equals(type))
            return "[位置信息]";
        else if ("ad".equals(type))
            return "[链接]" + getStringValueByKey("title");
        else if ("voice".equals(type))
            return "[语音信息]";
        // action, status and unknown types give an empty line.
        return "";
    }

    public String getUrl() {
        return getStringValueByKey("url");
    }

    public int getWidth() {
        return getIntValueByKey("width");
    }

    public int getHeight() {
        return getIntValueByKey("height");
    }

    public String getLocalImagePath() {
        // Reads object directly, without looking in content, and casts the value to String.
        return object == null ? null : (String) object.get("localImagePath");
    }

    public void setLocalImagePath(String path) {
        // The map is created on demand because a message filled any other way may have none.
        if (object == null)
            object = new HashMap<String, Object>();
        object.put("localImagePath", path);
    }

    public String getLocalVoicePath() {
        return object == null ? null : (String) object.get("path");
    }

    public String getRemoteVoicePath() {
        return getUrl();
    }

    public Ad getAd() {
        Object ad = content == null ? null : content.get("ad");
        // A stored Ad is returned as is; anything else is written to JSON and parsed back as an
        // Ad.
        return ad instanceof Ad ? (Ad) ad : IOUtil.json2Obj(IOUtil.obj2Json(ad), Ad.class);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Map<String, Object> getObject() {
        return object;
    }

    public void setObject(Map<String, Object> object) {
        this.object = object;
    }
}
