// Stand-in for the app's web API server, used for runs and tests: an HTTP front (JDK HttpServer)
// routing the app's relative paths to Store. Every answer is HTTP 200 with a JSON body whose
// response_status is 200 (success) or 400 (refusal, with a French message).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ApiStub {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;

    private ApiStub(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port), seeded from data.json. */
    public static ApiStub start(int port) {
        try {
            Store store;
            try (Reader data = openData()) {
                store = new Store(data);
            }
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final ApiStub stub = new ApiStub(http, store);
            http.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    stub.handle(exchange);
                }
            });
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Reader openData() throws IOException {
        InputStream in = ApiStub.class.getResourceAsStream("/server/data.json");
        if (in == null) in = new FileInputStream("stubs/server/data.json");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** The last verification code "sent by SMS" to this phone number, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            try {
                return store.lastCode(phone);
            } catch (Store.Refusal e) {
                return null;
            }
        }
    }

    public static void main(String[] args) {
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stub listening on " + stub.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body;
        try {
            Map<String, String> p = new HashMap<>();
            decode(exchange.getRequestURI().getRawQuery(), p);
            String method = exchange.getRequestMethod().toUpperCase();
            if ("POST".equals(method)) decode(readAll(exchange.getRequestBody()), p);
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            // Reads name their user in the path: users/{user_id}/...
            java.util.regex.Matcher userPath = java.util.regex.Pattern.compile("^users/(\\d+)/(.*)").matcher(path);
            if (userPath.matches()) { p.put("user_id", userPath.group(1)); path = userPath.group(2); }
            synchronized (store) {
                body = route(method, path.isEmpty() ? new String[0] : path.split("/+"), p);
            }
        } catch (Store.Refusal r) {
            body = Store.refusal(r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = Store.refusal("Erreur interne : " + e);
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String method, String[] s, Map<String, String> p) {
        // The key names the route: "GET posts", "POST posts/{id}/like", ...
        String key = method + " " + (s.length > 0 ? s[0] : "") + (s.length > 1 ? "/{id}" : "") + (s.length > 2 ? "/" + s[2] : "");
        long id = s.length > 1 ? number(s[1], "identifiant") : 0;
        if (s.length > 3) key = "?";
        switch (key) {
            case "GET parameters": return store.parameters();
            case "POST identification": return store.identification(p.get("phone_number"), p.get("token"));
            case "POST verification": return store.verification(p.get("phone_number"), p.get("verification_code"));
            case "POST become-member":
                return store.becomeMember(p.get("phone_number"), p.get("user_first_name"), p.get("user_last_name"),
                        p.get("user_born_at"), optional(p, "user_prefecture_id"), p.get("user_email"));
            case "POST code-qr": return store.codeQr(p.get("user_token"), p.get("code_qr"));
            case "POST logout": return store.logout(p.get("user_token"));
            case "GET posts":
                return store.posts(user(p), optional(p, "post_id"), optional(p, "post_published_at"), p.get("pagination_for"));
            case "GET posts/{id}": return store.post(user(p), id);
            case "POST posts/{id}/like": return store.like(user(p), id);
            case "POST posts/{id}/share": return store.share(user(p), id);
            case "GET posts/{id}/comments": return store.comments(user(p), id);
            case "POST posts/{id}/comments": return store.comment(user(p), id, p.get("content"));
            case "POST organizations/{id}/follow": return store.follow(user(p), id, true);
            case "POST organizations/{id}/unfollow": return store.follow(user(p), id, false);
            case "GET forums": return store.forums(user(p));
            case "POST forums":
                return store.submitForum(user(p), p.get("forum_title"), p.get("forum_type"), p.get("forum_description"));
            case "GET forums/{id}/messages": return store.forumMessages(user(p), id);
            case "POST forums/{id}/messages": return store.sendForumMessage(user(p), id, p.get("content"));
            case "POST discussions":
                return store.startDiscussion(user(p), required(p, "recipient_id"), p.get("subject"), p.get("message"));
            case "GET discussions/{id}/messages": return store.discussionMessages(user(p), id);
            case "POST discussions/{id}/messages": return store.sendMessage(user(p), id, p.get("message"));
            case "GET projects": return store.projects(user(p));
            case "POST projects":
                return store.submitProject(user(p), p.get("project_title"), p.get("project_amount"), p.get("project_description"));
            case "GET projects/{id}/donations": return store.donations(user(p), id);
            default: throw new Store.Refusal("Service inconnu : " + method + " /" + String.join("/", s));
        }
    }

    private static long user(Map<String, String> p) { return required(p, "user_id"); }

    private static long required(Map<String, String> p, String name) {
        if (p.get(name) == null) throw new Store.Refusal("Paramètre manquant : " + name + ".");
        return number(p.get(name), name);
    }

    private static Long optional(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : number(v, name);
    }

    private static long number(String v, String name) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new Store.Refusal("Paramètre invalide : " + name + ".");
        }
    }

    private static void decode(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
