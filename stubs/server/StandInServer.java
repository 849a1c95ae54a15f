// Stand-in for the app's API server (https://mobile.breathapp.example/api/..., plus the file hosts and
// the pollen service): a small HTTPS server over the JDK's com.sun.net.httpserver that keeps accounts,
// tokens, profiles, results, uploads and content in memory. SMS codes and reset links go to stdout.
// GET /api/_test/last-code?to=<phone or e-mail> returns the last code or link sent there (for tests).
// Usage: java -cp <classes:gson> server.StandInServer <tlsdir> [--exit-with-parent (when stdin closes)]
// It listens on 127.0.0.1:443 and prints READY.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final String BASE = "https://mobile.breathapp.example";
    static final long TOKEN_TTL = 30 * 60_000L, LINK_TTL = 10 * 60_000L;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    static class Account {
        long id;
        String password;
        JsonObject user;
        final List<JsonObject> profiles = new ArrayList<>();
        final Map<String, String> devices = new HashMap<>();
    }

    record Session(long account, String access, String refresh, long expires) {}

    record Reply(int code, String type, byte[] body, Map<String, String> headers) {
        static Reply json(int code, JsonElement e) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8), new HashMap<>());
        }
    }

    static class ApiException extends RuntimeException {
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> byAccess = new HashMap<>(), byRefresh = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>(), verified = new HashMap<>(), socialCodes = new HashMap<>();
    final Map<String, long[]> resets = new HashMap<>();
    final Map<String, String> lastSent = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Long, JsonObject> tutorials = new HashMap<>();
    final Map<String, Long> cards = new HashMap<>();
    final Analysis analysis = new Analysis(this);
    long nextId = 1000;

    public static void main(String[] args) throws Exception {
        String dir = args.length > 0 ? args[0] : "target/tls";
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir + "/server.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StandInServer server = new StandInServer();
        https.createContext("/", server::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        if (args.length > 1 && args[1].equals("--exit-with-parent")) {
            new Thread(() -> {
                try {
                    while (System.in.read() != -1) {
                    }
                } catch (java.io.IOException ignored) {
                }
                System.exit(0);
            }).start();
        }
        System.out.println("READY");
    }

    StandInServer() {
        Content.seed(this);
    }

    void handle(HttpExchange x) {
        String path = x.getRequestURI().getPath();
        Reply r;
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            synchronized (this) {
                r = route(x, path, body);
            }
        } catch (ApiException e) {
            r = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            r = error(400, "Bad request: " + e);
        } catch (Exception e) {
            r = error(500, e.toString());
        }
        System.out.println(x.getRequestMethod() + " " + path + " -> " + r.code());
        try {
            r.headers().forEach((k, v) -> x.getResponseHeaders().set(k, v));
            x.getResponseHeaders().set("Content-Type", r.type());
            x.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
            x.getResponseBody().write(r.body());
        } catch (Exception ignored) {
        } finally {
            x.close();
        }
    }

    static Reply error(int code, String message) {
        return Reply.json(code, obj("Message", obj("error", message)));
    }

    Reply route(HttpExchange x, String path, byte[] body) throws Exception {
        Map<String, String> query = query(x.getRequestURI().getRawQuery());
        if (path.startsWith("/pollen/")) {
            return Reply.json(200, analysis.pollen(num(query.get("lat")), num(query.get("lon"))));
        }
        if (path.startsWith("/card/")) {
            return card(path.substring(6));
        }
        for (String[] c : Analysis.CAUSES) {
            if (path.equalsIgnoreCase("/articles/" + c[0])) return html("<h1>" + c[1] + "</h1><p>Signs: " + Analysis.signs(c) + "</p>");
        }
        if (!path.startsWith("/api/")) {
            throw new ApiException(404, "No such page");
        }
        String op = path.substring(5);
        switch (op) {
            case "_test/last-code":
                String sent = lastSent.get(query.get("to"));
                if (sent == null) throw new ApiException(404, "Nothing sent to " + query.get("to"));
                return new Reply(200, "text/plain; charset=utf-8", sent.getBytes(StandardCharsets.UTF_8), new HashMap<>());
            case "File/Get":
                return file(query.get("path"));
            case "Tutorial/Video":
                Reply v = new Reply(302, "text/plain", new byte[0], new HashMap<>());
                v.headers().put("Location", Content.VIDEO);
                return v;
            case "Breezometer/GetAirQuality":
                return Reply.json(200, analysis.airQuality(num(query.get("Latitude")), num(query.get("Longitude"))));
        }
        String type = x.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> parts = type != null && type.startsWith("multipart/") ? Analysis.multipart(type, body) : null;
        JsonObject in = parts != null || body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (op.startsWith("account/") && !op.matches("account/(Update|Logout|DeleteAccount|UpdateDeviceRegistrationToken)")) {
            return account(op.substring(8), in);
        }
        String token = x.getRequestHeaders().getFirst("Authorization");
        Session s = token == null ? null : byAccess.get(token);
        if (s == null || s.expires() < System.currentTimeMillis()) {
            throw new ApiException(401, "Authorization expired");
        }
        Account a = accounts.get(s.account());
        String tz = x.getRequestHeaders().getFirst("Timezone");
        return Reply.json(200, authorized(op, in, parts, a, s, tz == null ? 0 : Integer.parseInt(tz)));
    }

    Reply account(String op, JsonObject in) {
        switch (op) {
            case "GetVerificationCode": {
                String phone = need(in, "Phone");
                String code = String.format("%04d", RANDOM.nextInt(10000));
                smsCodes.put(phone, code);
                send(phone, code, "SMS to " + phone + ": your Lung Passport code is " + code);
                return Reply.json(200, obj("Success", true));
            }
            case "ValidatePhoneNumber": {
                String phone = need(in, "Phone"), code = need(in, "Code");
                if (!code.equals(smsCodes.get(phone))) throw new ApiException(400, "Wrong confirmation code");
                verified.put(phone, code);
                return Reply.json(200, obj("Success", true));
            }
            case "ValidateGoogleToken":
            case "ValidateFacebookToken": {
                String provider = op.contains("Google") ? "google" : "facebook";
                String identity = signIn(provider, str(in, op.contains("Google") ? "IdToken" : "AccessToken"));
                if (identity == null) return Reply.json(200, obj("IsValid", false));
                String code = token(8);
                socialCodes.put(code, provider + ":" + identity);
                System.out.println(provider + " sign-in: token accepted for " + identity);
                return Reply.json(200, obj("IsValid", true, "Code", code));
            }
            case "IsPhoneRegistered":
                return Reply.json(200, obj("IsRegistered", find("Phone", need(in, "Phone")) != null));
            case "IsSocialRegistered":
                return Reply.json(200, obj("IsRegistered", find("Email", need(in, "Email")) != null));
            case "GetEmailByPhone": {
                Account a = find("Phone", need(in, "Phone"));
                if (a == null) throw new ApiException(404, "No account with this phone");
                return Reply.json(200, obj("Email", a.user.get("Email")));
            }
            case "Registration":
                return register(in);
            case "Login": {
                String login = need(in, "Login");
                Account a = find("Phone", login);
                a = a != null ? a : find("Email", login);
                if (a == null || !a.password.equals(str(in, "Password"))) {
                    throw new ApiException(400, "Wrong login or password");
                }
                return signedIn(a);
            }
            case "SendPasswordLink": {
                Account a = str(in, "Email") != null ? find("Email", str(in, "Email")) : null;
                a = a != null ? a : str(in, "Phone") != null ? find("Phone", str(in, "Phone")) : null;
                if (a == null) throw new ApiException(404, "No account found");
                String email = str(a.user, "Email"), t = token(16);
                long now = System.currentTimeMillis();
                resets.put(t, new long[]{a.id, now});
                String link = BASE + "/account/reset?mills=" + now + "&email=" + enc(email) + "&token=" + t;
                send(email != null ? email : str(a.user, "Phone"), link, "MAIL to " + email + ": reset your password at " + link);
                if (str(in, "Phone") != null) lastSent.put(str(in, "Phone"), link);
                return Reply.json(200, obj("ActualEmail", email));
            }
            case "UpdatePassword": {
                long[] reset = resets.get(str(in, "UpdateToken"));
                if (reset == null || System.currentTimeMillis() - reset[1] > LINK_TTL) {
                    throw new ApiException(401, "The reset link has expired");
                }
                Account a = accounts.get(reset[0]);
                if (a == null) throw new ApiException(404, "No account found");
                a.password = need(in, "Password");
                resets.remove(str(in, "UpdateToken"));
                return signedIn(a);
            }
            case "RefreshToken": {
                Session old = byRefresh.remove(need(in, "RefreshToken"));
                if (old == null || !accounts.containsKey(old.account())) throw new ApiException(401, "Unknown refresh token");
                byAccess.remove(old.access());
                Session s = session(old.account());
                Reply r = Reply.json(200, obj("RefreshToken", s.refresh(), "AccessTokenExpirationDate", s.expires()));
                r.headers().put("Authorization", s.access());
                return r;
            }
        }
        throw new ApiException(404, "Unknown method account/" + op);
    }

    Reply register(JsonObject in) {
        String phone = str(in, "Phone"), email = str(in, "Email"), code = str(in, "Code");
        if (phone == null && email == null) throw new ApiException(400, "Phone or email is required");
        String social = code == null ? null : socialCodes.get(code);
        if (social == null && (phone == null || code == null || !code.equals(verified.get(phone)))) {
            throw new ApiException(400, "Wrong confirmation code");
        }
        if (social != null && social.contains("@") && !social.substring(social.indexOf(':') + 1).equalsIgnoreCase(email)) {
            throw new ApiException(400, "The e-mail does not match the sign-in account");
        }
        if ((phone != null && find("Phone", phone) != null) || (email != null && find("Email", email) != null)) {
            throw new ApiException(409, "Already registered");
        }
        Account a = new Account();
        a.id = ++nextId;
        a.password = need(in, "Password");
        long now = System.currentTimeMillis();
        a.user = obj("UserId", a.id, "FirstName", str(in, "FirstName"), "LastName", str(in, "LastName"),
                "Photo", photo(str(in, "Photo")), "Email", email, "Phone", phone, "RegistrationDate", now,
                "LastUpdateDate", now, "IsDoctor", in.has("IsDoctor") && in.get("IsDoctor").getAsBoolean(),
                "IsInstructionCompleted", false);
        accounts.put(a.id, a);
        verified.remove(phone);
        socialCodes.remove(code);
        System.out.println("account " + a.id + " registered" + (social != null ? " with " + social : ""));
        return signedIn(a);
    }

    Reply signedIn(Account a) {
        Session s = session(a.id);
        JsonObject user = a.user.deepCopy();
        JsonArray profiles = new JsonArray();
        a.profiles.forEach(profiles::add);
        user.add("Profiles", profiles);
        user.addProperty("RefreshToken", s.refresh());
        user.addProperty("AccessTokenExpirationDate", s.expires());
        Reply r = Reply.json(200, user);
        r.headers().put("Authorization", s.access());
        return r;
    }

    Session session(long account) {
        Session s = new Session(account, token(24), token(24), System.currentTimeMillis() + TOKEN_TTL);
        byAccess.put(s.access(), s);
        byRefresh.put(s.refresh(), s);
        return s;
    }

    JsonElement authorized(String op, JsonObject in, Map<String, Object> parts, Account a, Session s, int tzMinutes) throws Exception {
        switch (op) {
            case "account/Update":
                for (String k : new String[]{"Phone", "Email"}) {
                    Account other = str(in, k) == null ? null : find(k, str(in, k));
                    if (other != null && other != a) throw new ApiException(409, k + " belongs to another account");
                }
                copy(in, a.user, "Phone", "Email", "FirstName", "LastName");
                if (str(in, "Photo") != null) a.user.addProperty("Photo", photo(str(in, "Photo")));
                a.user.addProperty("LastUpdateDate", System.currentTimeMillis());
                return obj("PhotoUrl", a.user.get("Photo"), "Success", true);
            case "account/Logout":
                byAccess.remove(s.access());
                byRefresh.remove(s.refresh());
                a.devices.remove(str(in, "DeviceId"));
                return obj("Success", true);
            case "account/DeleteAccount":
                if (in.has("UserId") && in.get("UserId").getAsLong() != a.id) throw new ApiException(403, "Not your account");
                accounts.remove(a.id);
                byAccess.values().removeIf(t -> t.account() == a.id);
                byRefresh.values().removeIf(t -> t.account() == a.id);
                return obj("Success", true);
            case "account/UpdateDeviceRegistrationToken":
                a.devices.put(need(in, "DeviceId"), need(in, "FirebaseToken"));
                return obj("Success", true);
            case "profile/GetOrganizations":
                return obj("Organizations", Content.organizations());
            case "profile/Add": {
                JsonObject p = obj("ChronicDiseases", new JsonArray(), "OrganizationIds", new JsonArray());
                in.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
                p.addProperty("ProfileId", ++nextId);
                p.addProperty("Photo", photo(str(in, "Photo")));
                p.addProperty("PeakFlowMaximum", Analysis.peakFlow(p));
                p.add("DiagnosticResults", new JsonArray());
                p.add("TreatmentScheme", obj("CurrentTreatment", new JsonArray(), "History", new JsonArray(), "Comments", ""));
                a.profiles.add(p);
                return obj("ProfileId", nextId, "PhotoUrl", p.get("Photo"));
            }
            case "profile/Update": {
                JsonObject p = profile(a, in);
                copy(in, p, "FirstName", "LastName", "BirthDate", "Weight", "IsHarmfulWork", "IsSmoking", "ChronicDiseases", "OrganizationIds");
                if (str(in, "Photo") != null) p.addProperty("Photo", photo(str(in, "Photo")));
                p.addProperty("PeakFlowMaximum", Analysis.peakFlow(p));
                return obj("PhotoUrl", p.get("Photo"), "Success", true);
            }
            case "profile/Delete":
                for (JsonElement id : in.getAsJsonArray("ProfileIds")) {
                    a.profiles.removeIf(p -> p.get("ProfileId").getAsLong() == id.getAsLong());
                }
                return obj("Success", true);
            case "profile/GetProfileData":
                return profile(a, in);
            case "profile/GetWebLink": {
                JsonObject p = profile(a, in);
                String t = token(12);
                cards.put(t, p.get("ProfileId").getAsLong());
                return obj("Success", true, "Link", BASE + "/card/" + t);
            }
            case "profile/GetLatestNews":
                return obj("News", Content.news(profile(a, in), in.get("FromDate").getAsLong()));
            case "treatment/GetTreatment":
                return profile(a, in).get("TreatmentScheme");
            case "treatment/AddMedicine":
            case "treatment/EditMedicine":
            case "treatment/DeleteMedicine":
                return medicine(op.substring(10), profile(a, in).getAsJsonObject("TreatmentScheme"), in);
            case "Tutorial/Add": {
                JsonObject t = obj("TutorialId", ++nextId, "ProfileId", profile(a, in).get("ProfileId"), "Status", 1);
                tutorials.put(nextId, t);
                return t;
            }
            case "Tutorial/Finish": {
                JsonObject t = tutorials.get(in.get("TutorialId").getAsLong());
                if (t == null) throw new ApiException(404, "No such tutorial");
                t.addProperty("Status", in.get("Status").getAsInt());
                if (t.get("Status").getAsInt() == 2) a.user.addProperty("IsInstructionCompleted", true);
                return t;
            }
            case "uploadAuscultation/ProcessLungPart":
                return analysis.classify(a, parts);
            case "UploadAuscultation":
                return analysis.upload(a, parts);
        }
        if (op.startsWith("Questionnaire/")) {
            return analysis.questionnaire(op.substring(14), profile(a, in), in, tzMinutes);
        }
        throw new ApiException(404, "Unknown method " + op);
    }

    JsonObject medicine(String op, JsonObject scheme, JsonObject in) {
        JsonArray current = scheme.getAsJsonArray("CurrentTreatment"), history = scheme.getAsJsonArray("History");
        if (!op.equals("AddMedicine")) {
            long id = in.get("MedicineId").getAsLong();
            boolean found = false;
            for (JsonArray list : new JsonArray[]{current, history}) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getAsJsonObject().get("MedicineId").getAsLong() == id) {
                        list.remove(i);
                        found = true;
                    }
                }
            }
            if (!found) throw new ApiException(404, "No such medicine");
            if (op.equals("DeleteMedicine")) return obj("Success", true);
        } else {
            in.addProperty("MedicineId", ++nextId);
        }
        JsonObject m = in.deepCopy();
        m.remove("ProfileId");
        boolean ended = m.has("EndDate") && !m.get("EndDate").isJsonNull() && m.get("EndDate").getAsLong() > 0
                && m.get("EndDate").getAsLong() < System.currentTimeMillis();
        (ended ? history : current).add(m);
        return m;
    }

    JsonObject profile(Account a, JsonObject in) {
        long id = Long.parseLong(need(in, "ProfileId"));
        for (JsonObject p : a.profiles) {
            if (p.get("ProfileId").getAsLong() == id) return p;
        }
        throw new ApiException(404, "No such profile");
    }

    Reply file(String path) {
        byte[] data = path != null && path.startsWith("uploads/samples/") ? Analysis.sample(path.substring(16)) : files.get(path);
        if (data == null) throw new ApiException(404, "No such file");
        String type = path.endsWith(".wav") ? "audio/wav" : path.endsWith(".png") ? "image/png" : "image/jpeg";
        return new Reply(200, type, data, new HashMap<>());
    }

    Reply card(String token) {
        Long id = cards.get(token);
        for (Account a : accounts.values()) {
            for (JsonObject p : a.profiles) {
                if (id != null && p.get("ProfileId").getAsLong() == id) {
                    StringBuilder html = new StringBuilder("<h1>" + str(p, "FirstName") + " " + str(p, "LastName") + "</h1><ul>");
                    for (JsonElement r : p.getAsJsonArray("DiagnosticResults")) {
                        html.append("<li>").append(new java.util.Date(r.getAsJsonObject().get("Date").getAsLong()))
                                .append(": ").append(str(r.getAsJsonObject(), "Summary")).append("</li>");
                    }
                    return html(html.append("</ul>").toString());
                }
            }
        }
        throw new ApiException(404, "No such card");
    }

    static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), new HashMap<>());
    }

    String put(String folder, String ext, byte[] data) {
        String path = "uploads/" + folder + "/" + (++nextId) + ext;
        files.put(path, data);
        return BASE + "/api/File/Get?path=" + enc(path);
    }

    String photo(String value) {
        if (value == null || value.isEmpty() || value.startsWith("http")) return value;
        try {
            return put("photos", ".jpg", Base64.getMimeDecoder().decode(value.substring(value.indexOf(',') + 1)));
        } catch (IllegalArgumentException e) {
            throw new ApiException(400, "Photo is neither a URL nor base64");
        }
    }

    /** Sign-in service stand-in: a non-blank token is valid; the identity is a JWT's email/sub claim, else derived from the token. */
    static String signIn(String provider, String token) {
        if (token == null || token.isBlank()) return null;
        String[] jwt = token.split("\\.");
        // Only the middle, base64url part of a three-part token is read as JSON claims, and the
        // signature, issuer, audience and expiry are never checked, whereas Google's ID-token
        // verification rejects a token that fails any of these. Undecodable claims, or claims with
        // neither email nor sub, give null and so IsValid false.
        if (jwt.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                return str(claims, "email") != null ? str(claims, "email") : need(claims, "sub");
            } catch (RuntimeException e) {
                return null;
            }
        }
        // A token without three dot-separated parts, such as a Facebook access token, is never
        // sent to the provider to check, while Facebook's own check looks the token up through its
        // Graph API. The identity is the provider name plus the hex hashCode of the token, so the
        // same token always gives the same identity, for example "facebook-" followed by that hex.
        return provider + "-" + Integer.toHexString(token.hashCode());
    }

    void send(String to, String what, String log) {
        lastSent.put(to, what);
        System.out.println(log);
    }

    Account find(String field, String value) {
        for (Account a : accounts.values()) {
            if (value != null && value.equalsIgnoreCase(str(a.user, field))) return a;
        }
        return null;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte v : b) s.append(String.format("%02x", v));
        return s.toString();
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k));
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String need(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.isEmpty()) throw new ApiException(400, key + " is required");
        return v;
    }

    static double num(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static String enc(String s) {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** A JSON object from key/value pairs; null values are left out, as Gson does. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
