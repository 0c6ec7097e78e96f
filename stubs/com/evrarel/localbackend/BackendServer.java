/*
 * Stand-in for the app's backend (https://api.example), which can't be had here: a small local
 * HTTP server on 127.0.0.1 with the webhooks the app calls. It keeps the registrations it is sent
 * and answers from them and from live-classes.json beside this file (class times are given there
 * as hours from now). The live-class and account webhooks need a Bearer token; the account
 * deletion takes the Firebase ID token's user out of the auth and database stand-ins. No account has a
 * subscription here: the status webhook answers that none is active. The app is pointed at it with the
 * system property evrarel.api.url (see backend.APICalls.getBaseUrl).
 */
package com.evrarel.localbackend;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class BackendServer {

    private final HttpServer server;
    private final List<JSONObject> registrations = new ArrayList<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and points the app at it. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/", backend::handle);
        http.start();
        System.setProperty("evrarel.api.url", backend.getUrl());
        return backend;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JSONObject> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            boolean open = exchange.getRequestURI().getPath().matches("/webhooks/(subscription_status|cancel_stripe)");
            boolean hasToken = auth != null && auth.startsWith("Bearer ") && auth.length() > "Bearer ".length();
            if (!open && !hasToken) {
                status = 401;
                body = "{\"error\":\"missing token\"}";
            } else {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                String path = exchange.getRequestURI().getPath();
                body = answer(exchange.getRequestMethod(), path, query, readBody(exchange), open ? null : auth.substring("Bearer ".length()));
                if (body == null) {
                    status = 404;
                    body = "{\"error\":\"not found\"}";
                } else if (body.startsWith("{\"error\":\"unknown token")) {
                    status = 401;
                }
            }
        } catch (JSONException e) {
            status = 400;
            body = "{\"error\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer for one request, or null for an unknown endpoint. */
    private synchronized String answer(String method, String path, Map<String, String> query, String body, String token) throws JSONException, IOException {
        switch (method + " " + path) {
            case "GET /webhooks/get_live_classes":
                return liveClasses(query.get("email")).toString();
            case "GET /webhooks/search_client":
                return searchClient(query.get("search")).toString();
            case "POST /webhooks/register":
                return register(new JSONObject(body)).toString();
            case "GET /webhooks/subscription_status":
                return new JSONObject().put("hasUnlockAllNote", false).put("hasNoActiveSubscription", true)
                        .put("hasAndroidSubscription", false).put("hasIOSSubscription", false)
                        .put("hasStripeSubscription", false).toString();
            case "POST /webhooks/cancel_stripe":
                new JSONObject(body).getString("subscriptionId");
                return "{}";
            case "POST /webhooks/delete_account":
                String uid = FirebaseAuth.getInstance().verifyIdToken(token);
                if (uid == null) return "{\"error\":\"unknown token\"}";
                FirebaseAuth.getInstance().deleteUser(uid);
                FirebaseDatabase.getInstance().getReference("users").child(uid).removeValue();
                return "{}";
            default:
                return null;
        }
    }

    private JSONArray liveClasses(String email) throws JSONException, IOException {
        JSONArray data = new JSONArray(readResource("live-classes.json"));
        JSONArray answer = new JSONArray();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = 0; i < data.length(); i++) {
            JSONObject liveClass = data.getJSONObject(i);
            long start = System.currentTimeMillis() + (long) (liveClass.getDouble("startsInHours") * 3600_000L);
            liveClass.remove("startsInHours");
            liveClass.put("time", iso.format(new Date(start)));
            // The join link is only given to the clients registered to that class.
            if (!isRegistered(email, liveClass.getInt("appointmentTypeID"))) liveClass.remove("joinURL");
            answer.put(liveClass);
        }
        return answer;
    }

    private boolean isRegistered(String email, int appointmentTypeID) throws JSONException {
        if (email == null) return false;
        for (JSONObject registration : registrations) {
            if (registration.getString("email").equalsIgnoreCase(email)
                    && registration.getInt("appointmentTypeID") == appointmentTypeID) return true;
        }
        return false;
    }

    private JSONArray searchClient(String search) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = registrations.size() - 1; i >= 0 && answer.length() == 0; i--) {
            JSONObject registration = registrations.get(i);
            if (registration.getString("email").equalsIgnoreCase(search)) {
                JSONObject client = new JSONObject();
                for (String key : new String[]{"firstName", "lastName", "phone", "timezone"}) {
                    if (registration.has(key)) client.put(key, registration.getString(key));
                }
                answer.put(client);
            }
        }
        return answer;
    }

    private JSONObject register(JSONObject request) throws JSONException {
        String email = request.optString("email", "");
        if (!email.contains("@")) return new JSONObject().put("error", "A valid email is required.");
        if (request.optString("firstName", "").isEmpty() || request.optString("lastName", "").isEmpty()) {
            return new JSONObject().put("error", "First and last names are required.");
        }
        if (isRegistered(email, request.getInt("appointmentTypeID"))) {
            return new JSONObject().put("error", "You are already registered to this class.");
        }
        registrations.add(request);
        return new JSONObject().put("id", registrations.size())
                .put("appointmentTypeID", request.getInt("appointmentTypeID"))
                .put("datetime", request.optString("datetime"));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String readResource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
