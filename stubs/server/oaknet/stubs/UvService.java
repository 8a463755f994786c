// Stands in for the UV service (GET api.openweathermap.org/data/2.5/uvi?appid&lat&lon): a clear-sky UV index
// from the sun's noon elevation for the latitude and today's date.
package oaknet.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;

class UvService implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = StandIns.query(ex);
        double lat, lon;
        try {
            // A missing parameter makes parseDouble throw NullPointerException; a malformed one
            // throws NumberFormatException.
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            lat = lon = Double.NaN;
        }
        // Written as a negated test so that the NaN from bad input also fails it and gets the 400.
        if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
            JsonObject error = new JsonObject();
            error.addProperty("cod", "400");
            error.addProperty("message", "wrong latitude or longitude: lat=" + q.get("lat") + " lon=" + q.get("lon"));
            StandIns.sendJson(ex, 400, error.toString());
            return;
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Near day 172, 284 + 172 = 456 gives a sine close to 1, so the declination is close to
        // 23.44 degrees.
        double declination = 23.44 * Math.sin(2 * Math.PI * (284 + today.getDayOfYear()) / 365);
        // The noon zenith angle depends only on latitude and date; longitude is echoed back but
        // never used.
        double zenith = Math.toRadians(Math.abs(lat - declination));
        // Zenith 0 gives 12.5, and 60 degrees gives about 12.5 × 0.5^2.42 ≈ 2.3; the sun below the
        // horizon gives 0.
        double uv = zenith >= Math.PI / 2 ? 0 : 12.5 * Math.pow(Math.cos(zenith), 2.42);
        JsonObject out = new JsonObject();
        out.addProperty("lat", lat);
        out.addProperty("lon", lon);
        // The date is today's noon UTC, in epoch seconds.
        out.addProperty("date", today.atTime(12, 0).toEpochSecond(ZoneOffset.UTC));
        // Rounded to two decimals.
        out.addProperty("value", Math.round(uv * 100) / 100.0);
        StandIns.sendJson(ex, 200, out.toString());
    }
}
