package server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

public class StandInServerTest {

    @Test
    public void configGivesFirstTemplatePageAndCursorGivesTheSecond() throws Exception {
        JsonArray all = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/templates.json"))).getAsJsonArray();
        JsonObject config = post(StandInServer.CONFIG, "use_id=u1&version_code=17");
        assertEquals(1, config.get("status").getAsInt());
        assertEquals(ids(all, 0, 4), ids(decode(config, "data"), 0, 4));
        JsonObject next = post(StandInServer.HOME_NEXT, "f_next_page=" + config.get("f_next_page").getAsString());
        assertEquals(ids(all, 4, 8), ids(decode(next, "data"), 0, 4));
        assertEquals("u1", StandInServer.lastRequest(StandInServer.CONFIG).get("use_id"));
    }

    static JsonObject post(String key, String form) throws Exception {
        URL url = new URL(StandInServer.start() + "api/" + URLEncoder.encode(key, UTF_8));
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    static JsonArray decode(JsonObject reply, String key) {
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply.get(key).getAsString()), UTF_8)).getAsJsonArray();
    }

    static String ids(JsonArray list, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to; i++) {
            s.append(list.get(i).getAsJsonObject().get("id").getAsString()).append(' ');
        }
        return s.toString();
    }
}
