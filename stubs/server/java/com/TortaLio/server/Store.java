// The in-memory state and rules of the booking server stand-in (ApiServer), for tests and local runs.
package com.TortaLio.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Accounts, favourites, meetings and the schedule, plus the read-only catalogue from seed.json. */
public class Store {

    public static class Account {
        public final String id;
        public String name, email, phone, password, deviceToken;

        Account(String id) { this.id = id; }
    }

    public static class Slot {
        public final String from, to;

        Slot(String from, String to) { this.from = from; this.to = to; }
    }

    public static class Meeting {
        public String id, custId, designId, option, paymentType, day, time, timeTo;
        public int area;
        public String totalPrice, payAmount;
        public List<String> styleIds, includeIds;
        /** URLs of the photos sent with the request, served by ApiServer under photos/. */
        public final List<String> photos = new ArrayList<>();
    }

    /** A refusal: HTTP status (also the response_code) and a message for the user. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        ApiError(int status, String message) { super(message); this.status = status; }
    }

    /** Account id to account. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Account id to the ids of the designs it marked, in the order marked. */
    public final Map<String, Set<String>> favourites = new LinkedHashMap<>();
    /** Meeting id to meeting, in booking order. */
    public final Map<String, Meeting> meetings = new LinkedHashMap<>();
    /** Open day ("2027-01-10") to its free times, in seed order. A booked time leaves its list. */
    public final Map<String, List<Slot>> schedule = new LinkedHashMap<>();
    /** Photo file name to its bytes. */
    final Map<String, byte[]> photoFiles = new ConcurrentHashMap<>();

    private final String base;
    private final JsonObject seed;
    private final Map<String, JsonObject> designs = new LinkedHashMap<>();
    private final Map<String, JsonObject> subs = new LinkedHashMap<>();
    private final Map<String, JsonObject> includes = new HashMap<>();
    private final Map<String, String> styles = new HashMap<>();
    private int nextAccount = 1, nextMeeting = 1;

    Store(String baseUrl) {
        base = baseUrl;
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
        for (JsonElement s : seed.getAsJsonArray("styles"))
            styles.put(str(s, "style_id"), str(s, "style_name"));
        for (JsonElement i : seed.getAsJsonArray("includes"))
            includes.put(str(i, "include_id"), i.getAsJsonObject());
        for (JsonElement c : seed.getAsJsonArray("categories"))
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subcategories")) {
                subs.put(str(s, "id"), s.getAsJsonObject());
                for (JsonElement d : s.getAsJsonObject().getAsJsonArray("designs"))
                    designs.put(str(d, "id"), d.getAsJsonObject());
            }
        for (JsonElement d : seed.getAsJsonArray("schedule")) {
            List<Slot> times = new ArrayList<>();
            for (JsonElement t : d.getAsJsonObject().getAsJsonArray("times"))
                times.add(new Slot(str(t, "from"), str(t, "to")));
            schedule.put(str(d, "day"), times);
        }
    }

    // ---- accounts

    public synchronized Object register(Map<String, String> p) {
        String name = need(p, "cust_username", "Please enter your name."), email = need(p, "cust_email", "Please enter your email address.");
        String password = need(p, "cust_password", "Please choose a password.");
        if (!email.contains("@")) throw new ApiError(400, "Please enter a valid email address.");
        if (byEmail(email) != null) throw new ApiError(409, "This email is already registered. Please log in.");
        Account a = new Account(String.valueOf(nextAccount++));
        a.name = name; a.email = email; a.password = password;
        a.phone = p.getOrDefault("cust_phone", "").trim();
        a.deviceToken = p.getOrDefault("device_token", "");
        accounts.put(a.id, a);
        return map("cust_id", a.id);
    }

    public synchronized Object login(Map<String, String> p) {
        Account a = byEmail(p.getOrDefault("cust_email", ""));
        if (a == null || !a.password.equals(p.getOrDefault("cust_password", "")))
            throw new ApiError(401, "Wrong email or password.");
        a.deviceToken = p.getOrDefault("device_token", "");
        return map("cust_id", a.id, "cust_username", a.name, "cust_email", a.email, "mobile", a.phone);
    }

    public synchronized Object logout(Map<String, String> p) {
        customer(p.get("cust_id")).deviceToken = "";
        return new LinkedHashMap<>();
    }

    public synchronized Object profile(Map<String, String> p) {
        Account a = customer(p.get("cust_id"));
        return list(map("name", a.name, "email", a.email, "mobile", a.phone));
    }

    public synchronized Object updateProfile(Map<String, String> p) {
        Account a = customer(p.get("cust_id"));
        String name = need(p, "cust_username", "Please enter your name."), email = need(p, "cust_email", "Please enter your email address.");
        if (!email.contains("@")) throw new ApiError(400, "Please enter a valid email address.");
        Account other = byEmail(email);
        if (other != null && other != a) throw new ApiError(409, "This email is already used by another account.");
        a.name = name; a.email = email;
        a.phone = p.getOrDefault("cust_phone", "").trim();
        return map("cust_id", a.id, "cust_username", a.name, "cust_email", a.email);
    }

    public synchronized Object password(Map<String, String> p) {
        Account a = customer(p.get("cust_id"));
        if (!a.password.equals(p.getOrDefault("old_password", ""))) throw new ApiError(400, "The old password is not correct.");
        a.password = need(p, "new_password", "Please enter a new password.");
        return new LinkedHashMap<>();
    }

    // ---- catalogue

    public synchronized Object categories() {
        List<Object> out = new ArrayList<>();
        for (JsonElement c : seed.getAsJsonArray("categories")) out.add(item(c.getAsJsonObject()));
        return out;
    }

    public synchronized Object subcategories(Map<String, String> p) {
        String id = whole(p.get("cat_id"), "category");
        for (JsonElement c : seed.getAsJsonArray("categories"))
            if (str(c, "id").equals(id)) {
                List<Object> out = new ArrayList<>();
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subcategories")) out.add(item(s.getAsJsonObject()));
                return out;
            }
        throw new ApiError(404, "This category was not found.");
    }

    /** Designs of a subcategory, in seed order; with min and max only prices min..max (inclusive). */
    public synchronized Object designs(Map<String, String> p, boolean filter) {
        Set<String> fav = favOf(guestOr(p.get("cust_id")));
        JsonObject sub = subs.get(whole(p.get("sub_id"), "section"));
        if (sub == null) throw new ApiError(404, "This section was not found.");
        int min = filter ? Integer.parseInt(whole(p.get("min"), "lowest price")) : Integer.MIN_VALUE;
        int max = filter ? Integer.parseInt(whole(p.get("max"), "highest price")) : Integer.MAX_VALUE;
        if (min > max) throw new ApiError(400, "The lowest price cannot be above the highest price.");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : sub.getAsJsonArray("designs")) {
            JsonObject d = e.getAsJsonObject();
            int price = Integer.parseInt(str(d, "price"));
            if (price < min || price > max) continue;
            Map<String, Object> m = designItem(d);
            m.put("fav", fav.contains(str(d, "id")) ? "1" : "0");
            out.add(m);
        }
        return out;
    }

    public synchronized Object design(Map<String, String> p) {
        Set<String> fav = favOf(guestOr(p.get("cust_id")));
        JsonObject d = design(p.get("p_id"));
        String id = str(d, "id");
        List<Object> st = new ArrayList<>(), inc = new ArrayList<>();
        for (JsonElement s : d.getAsJsonArray("styles")) st.add(map("style_id", s.getAsString(), "style_name", styles.get(s.getAsString())));
        for (JsonElement i : d.getAsJsonArray("includes")) {
            JsonObject in = includes.get(i.getAsString());
            inc.add(map("include_id", str(in, "include_id"), "include_name", str(in, "include_name"), "include_img", files(in.getAsJsonArray("include_img"))));
        }
        return map("id", id, "name", str(d, "name"), "description", str(d, "description"), "price", str(d, "price"),
                "price_wz_supervision", str(d, "price_wz_supervision"), "deposit_percentage", str(d, "deposit_percentage"),
                "p_min_size", str(d, "p_min_size"), "fav", fav.contains(id) ? "1" : "0",
                "link", String.format(seed.get("link").getAsString(), id), "view_image", file(str(d, "view_image")),
                "design_image", files(d.getAsJsonArray("design_image")), "style_array", st, "include_img", inc);
    }

    public synchronized Object materials() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("materials"))
            out.add(map("id", str(e, "id"), "name", str(e, "name"), "feature_img", file(str(e, "feature_img")),
                    "materials_pdf", files(e.getAsJsonObject().getAsJsonArray("materials_pdf"))));
        return out;
    }

    public synchronized Object terms() {
        return list(map("name", seed.get("terms").getAsString()));
    }

    /** The open days that still have a free time, with those times. */
    public synchronized Object openSchedule() {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Slot>> e : schedule.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            List<Object> times = new ArrayList<>();
            for (Slot s : e.getValue()) times.add(map("from", s.from, "to", s.to));
            out.add(map("day", e.getKey(), "times", times));
        }
        return out;
    }

    // ---- favourites

    public synchronized Object favourite(Map<String, String> p) {
        Account a = customer(p.get("cust_id"));
        String id = str(design(p.get("p_id")), "id"), fav = p.getOrDefault("fav", "");
        Set<String> set = favourites.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
        if (fav.equals("1")) set.add(id);
        else if (fav.equals("0")) set.remove(id);
        else throw new ApiError(400, "fav must be 1 (add) or 0 (remove).");
        return map("id", id, "fav", fav);
    }

    public synchronized Object favouriteList(Map<String, String> p) {
        Set<String> set = favOf(customer(p.get("cust_id")));
        if (set.isEmpty()) throw new ApiError(404, "You have no favourite designs yet.");
        List<Object> out = new ArrayList<>();
        for (String id : set) out.add(designItem(designs.get(id)));
        return out;
    }

    // ---- meetings

    /** Books a meeting from the JSON body the app sends; returns [] or [{link}] for a deposit. */
    public synchronized Object meeting(JsonObject b) {
        Account a = customer(js(b, "cust_id"));
        JsonObject d = design(js(b, "p_id"));
        String option = js(b, "meeting_option"), pay = js(b, "payment_type");
        if (!option.equals("1") && !option.equals("2")) throw new ApiError(400, "Please choose a design option.");
        if (!pay.equals("1") && !pay.equals("2")) throw new ApiError(400, "Please choose a payment type.");
        List<String> st = ids(b, "meeting_style", d.getAsJsonArray("styles"), "Please choose a style.", "This style is not offered for this design.");
        List<String> inc = ids(b, "meeting_include", d.getAsJsonArray("includes"), "Please choose what the design should include.", "This include is not offered for this design.");
        int area = Integer.parseInt(whole(js(b, "area"), "area"));
        String minSize = str(d, "p_min_size");
        if (area < Integer.parseInt(minSize)) throw new ApiError(400, "The area must be at least " + minSize + " square metres.");
        List<byte[]> photos = new ArrayList<>();
        if (b.has("meeting_img") && b.get("meeting_img").isJsonArray())
            for (JsonElement e : b.getAsJsonArray("meeting_img")) {
                byte[] img = decodePhoto(e.isJsonNull() ? "" : e.getAsString());
                if (img != null) photos.add(img);
            }
        String day = js(b, "date"), time = js(b, "time");
        Slot slot = freeSlot(day, time);

        Meeting m = new Meeting();
        m.id = String.valueOf(nextMeeting++);
        m.custId = a.id; m.designId = str(d, "id"); m.option = option; m.paymentType = pay;
        m.area = area; m.styleIds = st; m.includeIds = inc;
        BigDecimal total = new BigDecimal(str(d, option.equals("1") ? "price" : "price_wz_supervision")).multiply(BigDecimal.valueOf(area));
        m.totalPrice = num(total);
        m.payAmount = pay.equals("1") ? m.totalPrice
                : num(total.multiply(new BigDecimal(str(d, "deposit_percentage"))).divide(BigDecimal.valueOf(100)));
        take(m, day, slot);
        for (int i = 0; i < photos.size(); i++) {
            byte[] img = photos.get(i);
            String name = "meeting-" + m.id + "-" + (i + 1) + "." + imageType(img);
            photoFiles.put(name, img);
            m.photos.add(base + "photos/" + name);
        }
        meetings.put(m.id, m);
        return pay.equals("1") ? list() : list(map("link", base + "pay/" + m.id));
    }

    /** Moves a meeting to another free time; its old time returns to the schedule. */
    public synchronized Object updateMeeting(Map<String, String> p) {
        Meeting m = meetings.get(whole(p.get("meeting_id"), "appointment"));
        if (m == null) throw new ApiError(404, "This appointment was not found.");
        String day = p.getOrDefault("day", ""), time = p.getOrDefault("time", "");
        if (!(day.equals(m.day) && time.equals(m.time))) {
            Slot slot = freeSlot(day, time);
            List<Slot> old = schedule.computeIfAbsent(m.day, k -> new ArrayList<>());
            old.add(new Slot(m.time, m.timeTo));
            old.sort(Comparator.comparing((Slot s) -> s.from));
            take(m, day, slot);
        }
        return map("meetin_id", m.id, "day", m.day, "time", m.time);
    }

    public synchronized Object appointments(Map<String, String> p) {
        Account a = customer(p.get("cust_id"));
        List<Object> out = new ArrayList<>();
        for (Meeting m : meetings.values()) {
            if (!m.custId.equals(a.id)) continue;
            JsonObject d = designs.get(m.designId);
            out.add(map("meetin_id", m.id, "name", str(d, "name"), "design_img", file(str(d, "view_image")), "day", m.day,
                    "time", m.time, "pay_amount", m.payAmount, "total_price", m.totalPrice, "area", String.valueOf(m.area)));
        }
        return out;
    }

    /** One entry per meeting, in the order of appointments(): its photos, style and include names. */
    public synchronized Object appointmentDesigns(Map<String, String> p) {
        Account a = customer(p.get("cust_id"));
        List<Object> out = new ArrayList<>();
        for (Meeting m : meetings.values()) {
            if (!m.custId.equals(a.id)) continue;
            List<String> st = new ArrayList<>(), inc = new ArrayList<>();
            for (String s : m.styleIds) st.add(styles.get(s));
            for (String i : m.includeIds) inc.add(str(includes.get(i), "include_name"));
            out.add(map("meetin_id", m.id, "design_img", new ArrayList<>(m.photos), "style", st, "include", inc));
        }
        return out;
    }

    public synchronized Meeting meetingById(String id) {
        return meetings.get(id);
    }

    // ---- helpers

    private Slot freeSlot(String day, String time) {
        List<Slot> free = schedule.get(day);
        if (free == null) throw new ApiError(400, "Meetings cannot be booked on this day. Please choose another date.");
        for (Slot s : free) if (s.from.equals(time)) return s;
        throw new ApiError(409, "This time is not free any more. Please choose another time.");
    }

    private void take(Meeting m, String day, Slot slot) {
        schedule.get(day).remove(slot);
        m.day = day; m.time = slot.from; m.timeTo = slot.to;
    }

    /** Decodes "data:image/...;base64,...." (line breaks allowed); null for an empty payload. */
    private static byte[] decodePhoto(String s) {
        int comma = s.indexOf("base64,");
        String data = (comma >= 0 ? s.substring(comma + 7) : s).replaceAll("\\s", "");
        if (data.isEmpty()) return null;
        byte[] img;
        try {
            img = Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "A photo could not be read. Please choose it again.");
        }
        if (imageType(img) == null) throw new ApiError(400, "A photo could not be read. Please choose it again.");
        return img;
    }

    static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b.length > 12 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        return null;
    }

    private List<String> ids(JsonObject b, String key, JsonArray allowed, String none, String wrong) {
        Set<String> out = new LinkedHashSet<>();
        if (b.has(key) && b.get(key).isJsonArray())
            for (JsonElement e : b.getAsJsonArray(key)) out.add(text(e));
        if (out.isEmpty()) throw new ApiError(400, none);
        Set<String> offered = new LinkedHashSet<>();
        for (JsonElement e : allowed) offered.add(e.getAsString());
        if (!offered.containsAll(out)) throw new ApiError(400, wrong);
        return new ArrayList<>(out);
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    private Account customer(String id) {
        Account a = id == null ? null : accounts.get(id.trim());
        if (a == null) throw new ApiError(504, "Your session has expired. Please log in again.");
        return a;
    }

    /** null for a guest (empty cust_id); an unknown id is refused with 504. */
    private Account guestOr(String id) {
        return id == null || id.trim().isEmpty() ? null : customer(id);
    }

    private Set<String> favOf(Account a) {
        return a == null ? new LinkedHashSet<>() : favourites.getOrDefault(a.id, new LinkedHashSet<>());
    }

    private JsonObject design(String id) {
        JsonObject d = designs.get(whole(id, "design"));
        if (d == null) throw new ApiError(404, "This design was not found.");
        return d;
    }

    private Map<String, Object> designItem(JsonObject d) {
        return map("id", str(d, "id"), "name", str(d, "name"), "price", str(d, "price"), "img", file(str(d, "view_image")));
    }

    private Map<String, Object> item(JsonObject o) {
        return map("id", str(o, "id"), "name", str(o, "name"), "img", file(str(o, "img")));
    }

    private String file(String name) { return base + "files/" + name; }

    private List<String> files(JsonArray names) {
        List<String> out = new ArrayList<>();
        for (JsonElement n : names) out.add(file(n.getAsString()));
        return out;
    }

    private static String whole(String v, String what) {
        String t = v == null ? "" : v.trim();
        if (!t.matches("-?\\d{1,9}")) throw new ApiError(400, "The " + what + " must be given as a whole number.");
        return String.valueOf(Integer.parseInt(t));
    }

    private static String need(Map<String, String> p, String key, String message) {
        String v = p.getOrDefault(key, "").trim();
        if (v.isEmpty()) throw new ApiError(400, message);
        return v;
    }

    private static String str(JsonElement o, String key) {
        return text(o.getAsJsonObject().get(key));
    }

    private static String js(JsonObject o, String key) {
        return text(o.get(key)).trim();
    }

    /** A JSON value as text: numbers in plain form (1.0 becomes "1"), null as "". */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return num(e.getAsBigDecimal());
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String num(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(Object... items) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) out.add(o);
        return out;
    }
}
