// Part of the server stand-in (see StubServer): the track endpoint. Takes the JSON the app's Sender
// posts ({"logs":[{...},...]}, gzipped when sent with Content-Encoding gzip), prints each log and
// keeps it in RECEIVED.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class TrackEndpoints {

    /** Every log received since the class was loaded, oldest first. */
    public static final List<JsonObject> RECEIVED = Collections.synchronizedList(new ArrayList<JsonObject>());

    static void register(StubServer server) {
        server.handle("/api/v2/Adunion.track/", (exchange, query, body) -> {
            byte[] json = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes() : body;
            JsonObject upload = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            int count = 0;
            for (JsonElement log : upload.getAsJsonArray("logs")) {
                System.out.println("[stub server] track log: " + log);
                RECEIVED.add(log.getAsJsonObject());
                count++;
            }
            JsonObject result = new JsonObject();
            result.addProperty("received", count);
            StubServer.answer(exchange, 200, 0, "", result);
        });
    }
}
