// Stands in for the Oaknet SOAP service (POST /Oaknet.asmx): keeps accounts in memory and answers
// Login, Signup, UpdateUserProfile and ChangePassword from them, each result a JSON string.
package oaknet.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Accounts live only in this process, keyed by lower-cased email, and are lost when it exits.
 */
class OaknetService implements HttpHandler {
    private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>%s</soap:Body></soap:Envelope>";
    /**
     * Concurrent map, though every read and write goes through the synchronized answer method.
     */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // A missing header becomes "null"; quotes and the namespace prefix are stripped, so a
        // quoted Login action URI becomes just Login.
        String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction"))
                .replace("\"", "").trim().replace("http://tempuri.org/", "");
        // Kept as the fault text when answer returns null for an action it does not handle.
        String result, fault = "Unknown action: " + action;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            // The body is parsed before the method check, so a body that is not XML gets a Bad
            // request fault whatever the method.
            result = answer(action, f.newDocumentBuilder().parse(ex.getRequestBody()));
        } catch (Exception e) {
            result = null;
            fault = "Bad request: " + e.getMessage();
        }
        if (!"POST".equals(ex.getRequestMethod()) || result == null) {
            StandIns.send(ex, 500, "text/xml; charset=utf-8", String.format(ENVELOPE, "<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>" + escape(fault) + "</faultstring></soap:Fault>"));
            return;
        }
        // The result is JSON text escaped into the XML Result element, so the client reads a JSON
        // string out of a SOAP reply.
        StandIns.send(ex, 200, "text/xml; charset=utf-8", String.format(ENVELOPE, "<" + action + "Response xmlns=\"http://tempuri.org/\"><"
                + action + "Result>" + escape(result) + "</" + action + "Result></" + action + "Response>"));
    }

    /**
     * Synchronized so that Signup's duplicate check and its put happen as one step across the
     * server's worker threads.
     */
    private synchronized String answer(String action, Document doc) {
        // A missing UserID gives "", and "" is never a key because Signup and UpdateUserProfile
        // both refuse it.
        String key = field(doc, "UserID").toLowerCase(Locale.ROOT);
        String password = field(doc, "Password");
        JsonObject user = users.get(key);
        JsonObject out = new JsonObject();
        switch (action) {
            case "Signup":
                String email = field(doc, "Email");
                if (email.isEmpty() || users.containsKey(email.toLowerCase(Locale.ROOT))) {
                    out.addProperty("Success", "False");
                    out.addProperty("Message", email.isEmpty() ? "Email is required" : "Email " + email + " is already registered");
                    return out.toString();
                }
                user = newUser(email);
                // An empty Password is stored as sent, but Login never accepts an empty password.
                for (String name : new String[]{"Name", "Mobile", "Password"}) {
                    user.addProperty(name, field(doc, name));
                }
                users.put(email.toLowerCase(Locale.ROOT), user);
                out.addProperty("Success", "True");
                return out.toString();
            case "Login":
                JsonArray data = new JsonArray();
                // A match gives data as one array holding the user row, Password included;
                // anything else gives an empty data array.
                if (user != null && !password.isEmpty() && password.equals(user.get("Password").getAsString())) {
                    JsonArray rows = new JsonArray();
                    rows.add(user);
                    data.add(rows);
                }
                out.add("data", data);
                return out.toString();
            case "UpdateUserProfile":
                if (key.isEmpty()) {
                    out.addProperty("Success", "False");
                    return out.toString();
                }
                // An unknown UserID creates an account under the lower-cased key, with UserID and
                // Email kept as typed.
                user = users.computeIfAbsent(key, k -> newUser(field(doc, "UserID")));
                // Fields absent from the request overwrite the stored ones with "".
                for (String name : new String[]{"Name", "Mobile", "UserImage"}) {
                    user.addProperty(name, field(doc, name));
                }
                out.addProperty("Success", "True");
                return out.toString();
            case "ChangePassword":
                // Any existing user with a non-empty new Password succeeds; unlike the other
                // actions, the flag sits inside a data object.
                boolean changed = user != null && !password.isEmpty();
                if (changed) {
                    user.addProperty("Password", password);
                }
                JsonObject success = new JsonObject();
                success.addProperty("Success", changed ? "True" : "False");
                out.add("data", success);
                return out.toString();
            default:
                // Null makes handle answer with the Unknown action fault.
                return null;
        }
    }

    /**
     * Every field gets a value, so Login's read of Password never meets a missing property.
     */
    private static JsonObject newUser(String email) {
        JsonObject user = new JsonObject();
        for (String name : new String[]{"UserID", "Email", "Name", "Mobile", "Password", "UserImage"}) {
            user.addProperty(name, name.equals("UserID") || name.equals("Email") ? email : "");
        }
        return user;
    }

    private static String field(Document doc, String name) {
        // Matches the local name in any namespace and takes the first element in document order;
        // an absent element gives "".
        Node node = doc.getElementsByTagNameNS("*", name).item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    /**
     * The ampersand goes first, so the entities added by the later replacements are not escaped
     * twice.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
