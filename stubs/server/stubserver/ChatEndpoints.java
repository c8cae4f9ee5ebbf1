// Part of the server stand-in (see StubServer): the chat endpoints. chat.enable gives each app
// installation its own peer id (kept until chat.disable), chat.peer tells a chat peer by user id
// (from data.users, the users whose ids the ads carry) or by peer id; a peer id given up by
// chat.disable leads to its installation's current one, if it enabled chat again. Answers are
// {"result": ..., "error": 0}, or an error code with a message.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ChatEndpoints {

    static final String USER_PEER = "user-";

    private final StubServer server;
    /** installation id to its peer id */
    private final Map<String, String> peers = new HashMap<String, String>();
    /** peer id given up to its installation id */
    private final Map<String, String> retired = new HashMap<String, String>();
    private int lastPeer;

    private ChatEndpoints(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        final ChatEndpoints c = new ChatEndpoints(server);
        server.handle("/api/v2/chat.enable/", (ex, q, b) -> c.enable(ex, q));
        server.handle("/api/v2/chat.peer/", (ex, q, b) -> c.peer(ex, q));
        server.handle("/api/v2/chat.disable/", (ex, q, b) -> c.disable(ex, q));
    }

    private synchronized void enable(HttpExchange ex, Map<String, String> q) throws IOException {
        String installation = q.get("installationId");
        if (installation == null) {
            StubServer.answer(ex, 200, 1, "installationId missing", null);
            return;
        }
        String peer = peers.get(installation);
        if (peer == null) {
            peer = "peer-" + (++lastPeer);
            peers.put(installation, peer);
        }
        JsonObject self = new JsonObject();
        self.addProperty("selfId", peer);
        StubServer.answer(ex, 200, 0, null, self);
    }

    private synchronized void peer(HttpExchange ex, Map<String, String> q) throws IOException {
        String userId = q.get("userId");
        String peerId = q.get("peerId");
        if (userId == null && peerId != null && peerId.startsWith(USER_PEER)) userId = peerId.substring(USER_PEER.length());
        JsonObject friend = null;
        if (userId != null) {
            for (JsonElement e : server.getData().getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (userId.equals(user.get("id").getAsString())) {
                    friend = friend(USER_PEER + userId, userId, "user", user.get("name").getAsString(),
                            "http://" + server.getHost() + user.get("avatar").getAsString());
                }
            }
        } else if (peerId != null) {
            String current = peers.containsValue(peerId) ? peerId : peers.get(retired.get(peerId));
            if (current != null) friend = friend(current, null, "anonymous", "匿名用户", null);
        }
        if (friend == null) StubServer.answer(ex, 200, 1, "no such chat peer", null);
        else StubServer.answer(ex, 200, 0, null, friend);
    }

    private synchronized void disable(HttpExchange ex, Map<String, String> q) throws IOException {
        String peerId = q.get("peerId");
        boolean removed = peerId != null && peerId.equals(peers.get(q.get("installationId")));
        if (removed) retired.put(peers.remove(q.get("installationId")), q.get("installationId"));
        StubServer.answer(ex, 200, 0, null, new JsonPrimitive(removed));
    }

    private static JsonObject friend(String peerId, String userId, String type, String name, String icon) {
        JsonObject settings = new JsonObject();
        settings.addProperty("displayName", name);
        if (icon != null) settings.addProperty("icon", icon);
        JsonObject friend = new JsonObject();
        friend.addProperty("receiverId", peerId);
        if (userId != null) friend.addProperty("userId", userId);
        friend.addProperty("type", type);
        friend.addProperty("enableChat", true);
        friend.addProperty("expireInSeconds", 3600);
        friend.add("settings", settings);
        return friend;
    }
}
