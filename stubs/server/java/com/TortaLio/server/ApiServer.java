// A stand-in for the app's booking server (the calls that APIManager makes), in memory, for tests and local runs.
package com.TortaLio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves api/... (JSON), files/NAME (seed images and PDF), photos/NAME (meeting photos) and
 * pay/ID (the payment page, which always answers unpaid) on 127.0.0.1. The state is in {@link #store}.
 */
public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The server's in-memory state: accounts, favourites, meetings, schedule. */
    public final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;

    private ApiServer(HttpServer http) {
        this.http = http;
        this.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.store = new Store(url);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Booking server stand-in listening on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                api(ex, method + " " + path.substring(5));
            } else if (method.equals("GET") && path.matches("/files/[\\w-]+\\.(png|pdf)")) {
                try (InputStream in = ApiServer.class.getResourceAsStream("files/" + path.substring(7))) {
                    if (in == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, contentType(path), in.readAllBytes());
                }
            } else if (method.equals("GET") && path.startsWith("/photos/") && store.photoFiles.containsKey(path.substring(8))) {
                send(ex, 200, contentType(path), store.photoFiles.get(path.substring(8)));
            } else if (method.equals("GET") && path.startsWith("/pay/")) {
                payPage(ex, store.meetingById(path.substring(5)));
            } else {
                error(ex, 404, "Not found.");
            }
        } catch (Store.ApiError e) {
            error(ex, e.status, e.getMessage());
        } catch (com.google.gson.JsonParseException | IllegalArgumentException e) {
            error(ex, 400, "The request could not be read.");
        } catch (Exception e) {
            error(ex, 500, "Something went wrong on the server. Please try again.");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String call) throws IOException {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject json = null;
        if (type.startsWith("application/json")) {
            json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        } else if (body.length > 0) {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        switch (call) {
            case "POST register": ok(ex, 201, "Your account has been created.", store.register(p)); break;
            case "POST login": ok(ex, 200, "Welcome back.", store.login(p)); break;
            case "POST logout": ok(ex, 200, "You are logged out.", store.logout(p)); break;
            case "GET profile": ok(ex, 200, "Profile", store.profile(p)); break;
            case "POST profile/update": ok(ex, 201, "Your profile has been saved.", store.updateProfile(p)); break;
            case "POST password": ok(ex, 201, "Your password has been changed.", store.password(p)); break;
            case "GET categories": ok(ex, 200, "Categories", store.categories()); break;
            case "GET subcategories": ok(ex, 200, "Sections", store.subcategories(p)); break;
            case "GET designs": ok(ex, 200, "Designs", store.designs(p, false)); break;
            case "GET designs/filter": ok(ex, 200, "Designs", store.designs(p, true)); break;
            case "GET design": ok(ex, 200, "Design", store.design(p)); break;
            case "GET schedule": ok(ex, 200, "Open days", store.openSchedule()); break;
            case "GET terms": ok(ex, 200, "Terms", store.terms()); break;
            case "GET materials": ok(ex, 200, "Materials", store.materials()); break;
            case "GET favourites": ok(ex, 200, "Favourites", store.favouriteList(p)); break;
            case "POST favourite": ok(ex, 200, "Favourites updated.", store.favourite(p)); break;
            case "GET appointments": ok(ex, 200, "Appointments", store.appointments(p)); break;
            case "GET appointments/designs": ok(ex, 200, "Appointments", store.appointmentDesigns(p)); break;
            case "POST meeting/update": ok(ex, 200, "Your meeting has been moved.", store.updateMeeting(p)); break;
            case "POST meeting":
                if (json == null) throw new Store.ApiError(400, "The meeting request must be sent as JSON.");
                ok(ex, 201, "Your meeting has been requested.", store.meeting(json));
                break;
            default:
                error(ex, 404, "Unknown call: " + call);
        }
    }

    private static void payPage(HttpExchange ex, Store.Meeting m) throws IOException {
        String html = m == null
                ? "<!DOCTYPE html><html><body><p>This payment was not found.</p></body></html>"
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Payment</title></head><body><h3>Deposit for meeting " + m.id + "</h3><p>Amount: " + m.payAmount
                + " KD</p><p>The payment could not be completed.</p>"
                + "<input type=\"hidden\" id=\"payment_state\" value=\"error\"></body></html>";
        send(ex, m == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void ok(HttpExchange ex, int status, String message, Object data) throws IOException {
        json(ex, status, Store.map("response_code", String.valueOf(status), "message", message, "data", data));
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        json(ex, status, Store.map("response_code", String.valueOf(status), "message", message));
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "pdf": return "application/pdf";
            case "jpg": return "image/jpeg";
            default: return "image/" + ext;
        }
    }

    /** Parses a=1&b=2 (query string or form body), URL-decoded. */
    private static Map<String, String> form(String s) {
        Map<String, String> out = new HashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
