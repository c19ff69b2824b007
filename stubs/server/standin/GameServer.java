/*
 * Runs an HTTP server on the host and port of a base URL, keeping users, sessions, shared posts
 * and level-complete events only in memory. A request for "/json" gets a fixed country code. Paths
 * under the base URL's path are split on "/" and dispatched on the method plus the first two
 * segments. Apart from user register, login and checkToken, every route needs an x-access-token
 * header naming a session that signIn made, or it fails with 401. An ApiError becomes its status
 * with an {"error"} body, and any other runtime exception becomes a 500. The levels reply is
 * rebuilt on each request from each user's best stars per category, which opens later categories
 * and levels.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Stand-in for the game's server and for the location service, neither of which can be had here.
 * A small HTTP server on this machine that answers every call of the app's Api from what it was
 * sent and what it keeps in memory. The JSON names are those of the app's API models; errors are
 * a 4xx with {"error": "..."}.
 */
public class GameServer {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/superdavid/api/v2/";
    static final String[] LEVEL_IDS = {"rocks", "fire", "flood", "wind", "flash", "earthquake", "landslid", "deluge"};
    static final int CATEGORIES = 3;
    static final int QUESTIONS = 7;
    static final int WINNING_STARS = 6;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String basePath;
    private final String countryCode;
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final List<User> users = new CopyOnWriteArrayList<>();
    /**
     * Posts to the school portal, as sent.
     */
    public final List<JsonObject> shares = new CopyOnWriteArrayList<>();
    /**
     * Level-complete events, as "login: level".
     */
    public final List<String> completedLevels = new CopyOnWriteArrayList<>();

    public static class User {
        String login;
        String email;
        String password;
        String facebookToken;
        String firstName;
        String lastName;
        String country;
        String device;
        int played;
        final Map<Integer, Integer> stars = new ConcurrentHashMap<>();

        int collectedStars() {
            return stars.values().stream().mapToInt(Integer::intValue).sum();
        }

        public String getCountry() {
            return country;
        }

        public String getDevice() {
            return device;
        }

        public int getPlayed() {
            return played;
        }

        public int getStars(int categoryId) {
            return stars.getOrDefault(categoryId, 0);
        }
    }

    private GameServer(String baseUrl, String countryCode) throws IOException {
        URI uri = URI.create(baseUrl);
        this.basePath = uri.getPath();
        this.countryCode = countryCode;
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Serves the app's Api under the path of baseUrl, and the location service's "json" at the
     * root, on baseUrl's host and port.
     */
    public static GameServer start(String baseUrl, String countryCode) throws IOException {
        return new GameServer(baseUrl, countryCode);
    }

    public void stop() {
        server.stop(0);
    }

    public User findUser(String login) {
        return users.stream().filter(user -> login.equals(user.login)).findFirst().orElse(null);
    }

    public static void main(String[] args) throws IOException {
        String baseUrl = args.length > 0 ? args[0] : DEFAULT_BASE_URL;
        start(baseUrl, args.length > 1 ? args[1] : "AM");
        System.out.println("Stand-in game server on " + baseUrl);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Object reply;
            if (path.equals("/json")) {
                JsonObject location = new JsonObject();
                location.addProperty("countryCode", countryCode);
                reply = location;
            } else if (path.startsWith(basePath)) {
                reply = route(exchange.getRequestMethod(), path.substring(basePath.length()).split("/"), exchange);
            } else {
                throw new ApiError(404, "Not found");
            }
            send(exchange, 200, gson.toJson(reply));
        } catch (ApiError error) {
            JsonObject body = new JsonObject();
            body.addProperty("error", error.getMessage());
            send(exchange, error.status, gson.toJson(body));
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private Object route(String method, String[] path, HttpExchange exchange) throws IOException {
        String route = method + " " + path[0] + "/" + (path.length > 1 ? path[1] : "");
        if (route.startsWith("POST user/")) {
            JsonObject body = body(exchange);
            switch (route) {
                case "POST user/register":
                    return register(text(body, "username"), text(body, "email"), text(body, "password"));
                case "POST user/login":
                    if (path.length > 2) {
                        return loginFacebook(text(body, "access_token"));
                    }
                    User user = findUser(text(body, "username"));
                    if (user == null || !user.password.equals(text(body, "password"))) {
                        throw new ApiError(401, "Wrong login or password");
                    }
                    return signIn(user);
                case "POST user/checkToken":
                    return authorisation(signedIn(text(body, "token")), text(body, "token"));
            }
        }
        User user = signedIn(exchange.getRequestHeaders().getFirst("x-access-token"));
        switch (route) {
            case "GET user/me": {
                JsonObject me = new JsonObject();
                me.addProperty("collected_stars", user.collectedStars());
                me.addProperty("avatar", "");
                return me;
            }
            case "PUT user/me": {
                JsonObject body = body(exchange);
                user.country = text(body, "country");
                user.device = text(body, "device");
                return new JsonObject();
            }
            case "GET quiz/levels":
                return levels(user);
            case "GET quiz/questions":
                return questions(path);
            case "POST quiz/points": {
                JsonObject body = body(exchange);
                int category = Integer.parseInt(text(body, "category"));
                user.stars.merge(category, Integer.parseInt(text(body, "stars")), Math::max);
                return new JsonObject();
            }
            case "GET quiz/played":
                user.played++;
                return new JsonObject();
            case "GET quiz/levelcomplete":
                completedLevels.add(user.login + ": " + path[2]);
                return new JsonObject();
            case "POST quiz/share":
                shares.add(body(exchange));
                return new JsonObject();
            case "GET quiz/leaderboard":
                return leaderboard(path[2]);
        }
        throw new ApiError(404, "Not found");
    }

    private Object register(String login, String email, String password) {
        if (login == null || email == null || password == null) {
            throw new ApiError(400, "Login, email and password are needed");
        }
        synchronized (users) {
            if (findUser(login) != null) {
                throw new ApiError(409, "This login is already taken");
            }
            User user = new User();
            user.login = login;
            user.email = email;
            user.password = password;
            user.firstName = login;
            user.lastName = "";
            users.add(user);
            return signIn(user);
        }
    }

    /**
     * One user per Facebook token: the first sign-in with a token makes the user.
     */
    private Object loginFacebook(String accessToken) {
        if (accessToken == null) {
            throw new ApiError(400, "No Facebook token");
        }
        synchronized (users) {
            User user = users.stream().filter(u -> accessToken.equals(u.facebookToken)).findFirst().orElse(null);
            if (user == null) {
                user = new User();
                user.login = "fb" + (users.size() + 1);
                user.facebookToken = accessToken;
                user.firstName = "Facebook";
                user.lastName = "player " + (users.size() + 1);
                users.add(user);
            }
            return signIn(user);
        }
    }

    private Object signIn(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return authorisation(user, token);
    }

    private Object authorisation(User user, String token) {
        JsonObject details = new JsonObject();
        details.addProperty("login", user.login);
        details.addProperty("first_name", user.firstName);
        details.addProperty("last_name", user.lastName);
        details.addProperty("role", "pupil");
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.add("user", details);
        return reply;
    }

    private User signedIn(String token) {
        User user = token == null ? null : sessions.get(token);
        if (user == null) {
            throw new ApiError(401, "Sign in first");
        }
        return user;
    }

    /**
     * Rocks is open. The first category of an open level is open, the next one once the one
     * before has a star, and the next level once this one has its winning stars.
     */
    private List<Map<String, Object>> levels(User user) {
        List<Map<String, Object>> levels = new ArrayList<>();
        boolean levelOpen = true;
        for (int level = 0; level < LEVEL_IDS.length; level++) {
            String id = LEVEL_IDS[level];
            List<Map<String, Object>> categories = new ArrayList<>();
            boolean categoryOpen = levelOpen;
            int collected = 0;
            for (int category = 1; category <= CATEGORIES; category++) {
                int categoryId = level * CATEGORIES + category;
                int stars = user.getStars(categoryId);
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("category_id", categoryId);
                model.put("collected_stars", stars);
                model.put("active", categoryOpen);
                categories.add(model);
                collected += stars;
                categoryOpen = categoryOpen && stars > 0;
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("level_id", id);
            model.put("title", title(id));
            model.put("description", "Level " + (level + 1) + ": how to stay safe from " + id + ".");
            model.put("achievement_name", title(id) + " expert");
            model.put("collected_stars", collected);
            model.put("level_total_stars", CATEGORIES * 3);
            model.put("winning_stars", WINNING_STARS);
            model.put("super", collected == CATEGORIES * 3);
            model.put("achievement", collected >= WINNING_STARS);
            model.put("active", levelOpen);
            model.put("popup_icon", "pop_" + id);
            model.put("categories", categories);
            levels.add(model);
            levelOpen = levelOpen && collected >= WINNING_STARS;
        }
        return levels;
    }

    /**
     * Seven sums a category, made from the level and category; the right answer is one of four.
     */
    private Object questions(String[] path) {
        int level = path.length > 3 ? Arrays.asList(LEVEL_IDS).indexOf(path[2]) : -1;
        int category = level < 0 ? -1 : Integer.parseInt(path[3]) - level * CATEGORIES;
        if (category < 1 || category > CATEGORIES) {
            throw new ApiError(404, "No such category");
        }
        List<Map<String, Object>> questions = new ArrayList<>();
        for (int q = 0; q < QUESTIONS; q++) {
            int a = (level + 1) * category + q;
            int b = q + 2;
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("question", title(path[2]) + " " + category + "." + (q + 1) + ": how much is " + a + " + " + b + "?");
            question.put("answers", Arrays.asList(
                    String.valueOf(a + b), String.valueOf(a + b + 1), String.valueOf(a + b - 1), String.valueOf(a + b + 2)));
            question.put("right_answer", String.valueOf(a + b));
            questions.add(question);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("questions", questions);
        return reply;
    }

    /**
     * all: everyone; fb: Facebook users; school: login and password users; friends: none, as the
     * stand-in knows of no friends.
     */
    private Object leaderboard(String type) {
        List<Map<String, Object>> list = users.stream()
                .filter(user -> type.equals("all")
                        || type.equals("fb") && user.facebookToken != null
                        || type.equals("school") && user.facebookToken == null)
                .sorted(Comparator.comparingInt(User::collectedStars).reversed())
                .map(user -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("first_name", user.firstName);
                    row.put("last_name", user.lastName);
                    row.put("avatar", "");
                    row.put("collected_stars", user.collectedStars());
                    row.put("total_played", user.played);
                    return row;
                })
                .collect(Collectors.toList());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        return reply;
    }

    private static String title(String id) {
        return Character.toUpperCase(id.charAt(0)) + id.substring(1);
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
