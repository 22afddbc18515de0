// Stand-in for the app's server (it cannot be had): a plain HTTP server on loopback that answers the
// calls of ApiService / SecondaryApiService (POST /<call name>, form parameters) in the QdResponse
// envelope. It keeps each user's state in memory (users are told apart by the Device-Id header),
// seeds its lists from standin/seed.json and computes every answer from the request and that state;
// files under a folder that a part serves (GET /media/...) are sent as they are.
// The run class and the tests start it in-process; it listens where garrilix.baseUrl points.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zzxy.httplibrary.QdResponse;
import com.zzxy.httplibrary.RetrofitClient;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final String STARTED = "standin.server";
    static final Gson GSON = new Gson();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    final JsonObject seed;

    private StandInServer() {
        seed = GSON.fromJson(new InputStreamReader(StandInServer.class.getResourceAsStream("/standin/seed.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        CommonEndpoints.register(this);
        ToolEndpoints.register(this);
        AnswerEndpoints.register(this);
        WalkEndpoints.register(this);
        WithdrawEndpoints.register(this);
        LotteryEndpoints.register(this);
    }

    /** Starts the server once per process; returns its base URL. */
    public static synchronized String start() throws IOException {
        String base = System.getProperty(RetrofitClient.BASE_URL_PROPERTY, RetrofitClient.DEFAULT_BASE_URL);
        if (System.getProperties().get(STARTED) == null) {
            URI uri = URI.create(base);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
            StandInServer server = new StandInServer();
            http.createContext("/", server::serve);
            http.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            http.start();
            System.getProperties().put(STARTED, http);
        }
        return base;
    }

    void on(String call, Endpoint endpoint) {
        endpoints.put(call, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        Endpoint endpoint = endpoints.get(call);
        if (endpoint == null && call.indexOf('/') > 0) {
            // A file under a folder that a part serves, e.g. "media/x.aac" by "media/".
            endpoint = endpoints.get(call.substring(0, call.indexOf('/') + 1));
        }
        if (endpoint == null) {
            reply(exchange, 404, null);
            return;
        }
        String deviceId = exchange.getRequestHeaders().getFirst("Device-Id");
        User user = users.computeIfAbsent(deviceId == null ? "" : deviceId, id -> new User(id, seed));
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object result = endpoint.handle(new Request(call, form(exchange), user, seed));
            if (result instanceof byte[]) {
                reply(exchange, 200, (byte[]) result, "application/octet-stream");
                return;
            }
            body.put("status", QdResponse.SUCCESS);
            body.put("msg", "success");
            body.put("result", result);
        } catch (Reject reject) {
            if (call.indexOf('/') > 0) {
                reply(exchange, 404, null);
                return;
            }
            body.put("status", reject.status);
            body.put("msg", reject.getMessage());
        }
        reply(exchange, 200, GSON.toJson(body));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        reply(exchange, code, json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void reply(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers one call: returns the result, or throws Reject for the server's refusal. */
    interface Endpoint {
        Object handle(Request request);
    }

    /** A call's parameters, the user who made it and the seed data. */
    static final class Request {
        final String call;
        final Map<String, String> params;
        final User user;
        final JsonObject seed;

        Request(String call, Map<String, String> params, User user, JsonObject seed) {
            this.call = call;
            this.params = params;
            this.user = user;
            this.seed = seed;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** The server's refusal: an answer with a status other than success and a message. */
    static final class Reject extends RuntimeException {
        final int status;

        Reject(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
