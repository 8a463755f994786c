// Stands in for the open-data pollution API (GET api.data.gov.in/resource/<id>?format=json&api-key&offset&limit):
// serves the records of stubs/data/pollution.json (or the file or folder named by -Doaknet.stubs.data).
package oaknet.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

class PollutionService implements HttpHandler {
    /**
     * Only this one resource id is served; any other id answers 404.
     */
    private static final String RESOURCE = "/resource/3b01bcb8-0b14-4abf-b6f2-c1bfd384ba69";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = StandIns.query(ex);
        // Trailing slashes are dropped, so the id followed by a slash still matches.
        if (!ex.getRequestURI().getPath().replaceAll("/+$", "").equals(RESOURCE)) {
            StandIns.sendJson(ex, 404, "{\"error\":\"Resource not found\"}");
            return;
        }
        // Any non-empty key is accepted; a missing or empty key gives 403.
        if (q.getOrDefault("api-key", "").isEmpty()) {
            StandIns.sendJson(ex, 403, "{\"error\":\"Key not authorised\"}");
            return;
        }
        int offset, limit;
        try {
            // Negative values clamp to 0; the limit defaults to 10, and limit 0 gives no records
            // while total is still reported.
            offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
            limit = Math.max(0, Integer.parseInt(q.getOrDefault("limit", "10")));
        } catch (NumberFormatException e) {
            StandIns.sendJson(ex, 400, "{\"error\":\"offset and limit must be integers\"}");
            return;
        }
        // The data is read on every request, so edits to the file show up without a restart; the
        // property may name the file itself or its folder.
        Path path = Paths.get(System.getProperty("oaknet.stubs.data", "stubs/data"));
        if (Files.isDirectory(path)) {
            path = path.resolve("pollution.json");
        }
        JsonArray all;
        try {
            all = JsonParser.parseString(Files.readString(path)).getAsJsonObject().getAsJsonArray("records");
        } catch (IOException e) {
            StandIns.sendJson(ex, 500, "{\"error\":\"cannot read " + path.toAbsolutePath() + "\"}");
            return;
        }
        JsonArray records = new JsonArray();
        // With 12 records, offset 5 and limit 10 give indices 5 to 11 and count 7; an offset past
        // the end gives an empty page.
        for (int i = offset; i < all.size() && i - offset < limit; i++) {
            records.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("records", records);
        out.addProperty("total", all.size());
        out.addProperty("count", records.size());
        out.addProperty("offset", offset);
        out.addProperty("limit", limit);
        StandIns.sendJson(ex, 200, out.toString());
    }
}
