// Part of the server stand-in (see StubServer): the content endpoints. Cities, config, root items,
// item lists (paged, filtered), ads, filters, reverse geocoding and pictures, all computed from the
// data file; answers are {"result": ..., "error": 0} and its paths are handed out as full URLs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds every ad once, in the constructor, from the data file; the handlers then read data, ads
 * and picture, and they change only copies of what they send.
 */
class ContentEndpoints {

    /** A range bound's parameter name, name[index]. */
    private static final Pattern INDEXED_PARAMETER = Pattern.compile("(.*)\\[(\\d+)\\]$");

    private final StubServer server;
    private final JsonObject data;
    /** picture.png, next to the data file: the answer for every picture path. */
    private final byte[] picture;
    /** Every ad made from data.adSets, with its city, category and filterable attributes. */
    private final List<JsonObject> ads = new ArrayList<JsonObject>();

    /**
     * makeAds must run after data is set, because it looks up cities and categories in it. A
     * missing picture.png throws IOException here, and register passes it on.
     */
    private ContentEndpoints(StubServer server) throws IOException {
        this.server = server;
        this.data = server.getData();
        this.picture = Files.readAllBytes(server.getDataFile().resolveSibling("picture.png"));
        makeAds();
    }

    /**
     * All the handlers share this one instance, so every request sees the same ads and the same
     * picture bytes.
     */
    static void register(StubServer server) throws IOException {
        final ContentEndpoints c = new ContentEndpoints(server);
        server.handle("/api/v2/city.all/", (ex, q, b) -> ok(ex, c.cities(c.data.getAsJsonArray("cities"))));
        // The config is deep-copied because absolute rewrites values in place; without the copy,
        // each request would prefix the host again onto data's own config.
        server.handle("/api/v2/Adunion.config/", (ex, q, b) -> ok(ex, c.absolute(c.data.getAsJsonObject("config").deepCopy())));
        server.handle("/api/v2/Adunion.root/", (ex, q, b) -> c.root(ex, q));
        server.handle("/list/", (ex, q, b) -> c.list(ex, withBody(q, b)));
        server.handle("/ad/", (ex, q, b) -> c.ad(ex));
        server.handle("/filters/", (ex, q, b) -> c.filters(ex));
        server.handle("/filter/", (ex, q, b) -> c.filter(ex));
        server.handle("/geocoder/v2/", (ex, q, b) -> c.geocode(ex, withBody(q, b)));
        server.handle("/picture/", (ex, q, b) -> StubServer.send(ex, 200, "image/png", c.picture));
    }

    /**
     * The answer is HTTP 200 with error code 0 and result as the payload.
     */
    static void ok(HttpExchange ex, JsonElement result) throws IOException {
        StubServer.answer(ex, 200, 0, null, result);
    }

    /**
     * Failures use 404 both as the HTTP status and as the error code in the body.
     */
    static void fail(HttpExchange ex, String message) throws IOException {
        StubServer.answer(ex, 404, 404, message, null);
    }

    /** Query parameters plus those of a form body (POST). */
    static Map<String, String> withBody(Map<String, String> query, byte[] body) {
        // The query parameters come first, and body parameters with the same name replace them;
        // for example, query city=a with body city=b gives city=b.
        Map<String, String> all = new LinkedHashMap<String, String>(query);
        String s = new String(body, StandardCharsets.UTF_8);
        // A body is ignored if it has no "=" or looks like JSON (starts with "{"), so a JSON or
        // empty POST adds nothing.
        if (s.contains("=") && !s.trim().startsWith("{")) all.putAll(StubServer.parseQuery(s.trim()));
        return all;
    }

    /** The path's parts after the context, e.g. /filter/beijing/ershou/kind -> [beijing, ershou, kind]. */
    static String[] parts(HttpExchange ex) {
        // The context path is cut off the front; for example, context /filter/ with path
        // /filter/beijing/ershou/kind leaves beijing/ershou/kind.
        String rest = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        // Leading and trailing slashes are trimmed before splitting; a path equal to the context
        // gives a single empty part [""].
        return rest.replaceAll("^/+|/+$", "").split("/");
    }

    String url(String path) {
        return "http://" + server.getHost() + path;
    }

    /** Turns the image and url paths of a config object into full URLs. */
    JsonObject absolute(JsonObject o) {
        // The walk recurses into nested objects only, so an image or url key inside an array keeps
        // its relative path.
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject()) absolute(e.getValue().getAsJsonObject());
            else if (e.getKey().equals("image") || e.getKey().equals("url")) e.setValue(new JsonPrimitive(url(e.getValue().getAsString())));
        }
        return o;
    }

    /** The city list: name, englishName, id and sub-cities. */
    JsonArray cities(JsonArray list) {
        // Only name, englishName, id and sub-cities are copied, so lat, lng and districts stay on
        // the server.
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"name", "englishName", "id"}) o.add(k, c.get(k));
            if (c.has("cities")) o.add("cities", cities(c.getAsJsonArray("cities")));
            out.add(o);
        }
        return out;
    }

    /** Cities one can choose (those without sub-cities). */
    List<JsonObject> leafCities() {
        // Only two levels are looked at: a top-level entry with sub-cities contributes those
        // sub-cities and not itself, and deeper nesting is not searched.
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("cities")) for (JsonElement s : c.getAsJsonArray("cities")) out.add(s.getAsJsonObject());
            else out.add(c);
        }
        return out;
    }

    /** A city by englishName, id or name. */
    JsonObject city(String key) {
        // The first leaf city whose englishName, id or name equals the key wins; with no match the
        // result is null.
        for (JsonObject c : leafCities()) {
            if (c.get("englishName").getAsString().equals(key) || c.get("id").getAsString().equals(key)
                    || c.get("name").getAsString().equals(key)) return c;
        }
        return null;
    }

    JsonObject category(String id) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The index wraps around the array; for example, with 3 entries, i=4 picks index 1. An empty
     * array makes i % 0 throw ArithmeticException.
     */
    static JsonElement cycle(JsonArray a, int i) {
        return a.get(i % a.size());
    }

    /**
     * Every adSet needs a city that city() finds and a category that exists, or a null lookup
     * throws. Variants, prices, districts, pictures, phones, users and tags are each cycled by i
     * on their own; with 2 variants and 3 prices, i=3 gets variant index 1 and price index 0.
     */
    private void makeAds() {
        JsonArray users = data.getAsJsonArray("users");
        for (JsonElement e : data.getAsJsonArray("adSets")) {
            JsonObject set = e.getAsJsonObject();
            String cityName = set.get("city").getAsString(), catId = set.get("category").getAsString();
            JsonObject cat = category(catId);
            // Districts follow the entry order of the city's districts object, so ad i gets
            // district i modulo their count.
            List<Map.Entry<String, JsonElement>> districts = new ArrayList<Map.Entry<String, JsonElement>>(
                    city(cityName).getAsJsonObject("districts").entrySet());
            for (int i = 0; i < set.get("count").getAsInt(); i++) {
                JsonObject variant = cycle(cat.getAsJsonArray("variants"), i).getAsJsonObject();
                Map.Entry<String, JsonElement> district = districts.get(i % districts.size());
                int price = cycle(cat.getAsJsonArray("prices"), i).getAsInt();
                // The id is city-category-number with a 1-based number; for example, the first ad
                // of city beijing and category ershou is beijing-ershou-1. ad() returns the first
                // ad with a given id.
                String id = cityName + "-" + catId + "-" + (i + 1);
                String title = variant.get("title").getAsString() + "（" + (i + 1) + "）";
                // attrs is what list filters on: the variant's fields without title, plus area
                // (the district key) and price.
                JsonObject attrs = variant.deepCopy();
                attrs.remove("title");
                attrs.addProperty("area", district.getKey());
                attrs.addProperty("price", price);
                JsonArray images = new JsonArray();
                // The picture count is cycled per ad, and a count of 0 leaves the ad with no
                // images; every path is answered with the same picture.png.
                for (int k = 1; k <= cycle(data.getAsJsonArray("pictures"), i).getAsInt(); k++) images.add("/picture/" + id + "-" + k + ".png");
                JsonObject ad = new JsonObject();
                ad.addProperty("id", id);
                ad.addProperty("title", title);
                ad.add("images", images);
                // The {title}, {area} and {price} placeholders in the category's content template
                // are filled in; area uses the district's display value, not its key.
                ad.addProperty("content", cat.get("content").getAsString().replace("{title}", title)
                        .replace("{area}", district.getValue().getAsString()).replace("{price}", String.valueOf(price)));
                ad.add("phone", cycle(data.getAsJsonArray("phones"), i));
                ad.add("userId", cycle(users, i).getAsJsonObject().get("id"));
                // Fields starting with "_" are used only inside the server: list reads them, and
                // ad() leaves them out of its answer.
                ad.addProperty("_city", cityName);
                ad.addProperty("_category", catId);
                ad.addProperty("_district", district.getValue().getAsString());
                ad.addProperty("_unit", cat.get("unit").getAsString());
                ad.add("_tags", cycle(data.getAsJsonArray("tags"), i));
                ad.add("_attrs", attrs);
                ads.add(ad);
            }
        }
    }

    /** Root items of a city (parameter city: englishName, id or name): one per category. */
    void root(HttpExchange ex, Map<String, String> q) throws IOException {
        // A missing city parameter becomes "", which finds no city unless one has an empty name or
        // id.
        JsonObject city = city(q.getOrDefault("city", ""));
        if (city == null) {
            fail(ex, "unknown city: " + q.get("city"));
            return;
        }
        // The URLs always use englishName, and list compares that path part with each ad's _city,
        // so these lists show only ad sets whose city is given by englishName.
        String c = city.get("englishName").getAsString();
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject(), item = new JsonObject();
            JsonArray titles = new JsonArray(), images = new JsonArray();
            titles.add(cat.get("title"));
            titles.add(cat.get("subtitle"));
            images.add(url(cat.get("image").getAsString()));
            item.add("titles", titles);
            item.add("images", images);
            item.addProperty("dataSourceUrl", url("/list/" + c + "/" + cat.get("id").getAsString()));
            item.addProperty("filterUrl", url("/filters/" + c + "/" + cat.get("id").getAsString()));
            if (cat.has("defaults")) item.add("defaults", cat.get("defaults"));
            items.add(item);
        }
        JsonObject list = new JsonObject();
        list.add("items", items);
        ok(ex, list);
    }

    /** /list/{city}/{category}: the ads as rows, filtered by the parameters that name an ad attribute, from/size paged. */
    void list(HttpExchange ex, Map<String, String> q) throws IOException {
        // Only the category is checked here; an unknown city is not an error and just gives an
        // empty item list.
        String[] p = parts(ex);
        if (p.length < 2 || category(p[1]) == null) {
            fail(ex, "unknown list: " + ex.getRequestURI().getPath());
            return;
        }
        // name[0], name[1] are a range's bounds, each at its index: a lone one leaves the other bound open ("")
        Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        // Every parameter is collected, including from and size; matches skips names that are not
        // attributes of the ad.
        for (Map.Entry<String, String> e : q.entrySet()) {
            Matcher m = INDEXED_PARAMETER.matcher(e.getKey());
            if (!m.matches()) {
                params.computeIfAbsent(e.getKey(), k -> new ArrayList<String>()).add(e.getValue());
                continue;
            }
            List<String> v = params.computeIfAbsent(m.group(1), k -> new ArrayList<String>());
            // The list is padded with empty strings to at least two entries, so a lone bound still
            // forms a range; for example, price[1]=500 alone gives ["", "500"], meaning below 500.
            int i = Integer.parseInt(m.group(2));
            while (v.size() < Math.max(i + 1, 2)) v.add("");
            v.set(i, e.getValue());
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject ad : ads) {
            if (ad.get("_city").getAsString().equals(p[0]) && ad.get("_category").getAsString().equals(p[1])
                    && matches(ad.getAsJsonObject("_attrs"), params)) found.add(ad);
        }
        // Paging defaults to from=0 and size=30; for example, from=30 and size=30 over 45 matches
        // returns rows 30 to 44. A from past the end gives no rows, and a non-numeric value throws
        // NumberFormatException.
        int from = Integer.parseInt(q.getOrDefault("from", "0")), size = Integer.parseInt(q.getOrDefault("size", "30"));
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject ad = found.get(i), item = new JsonObject();
            JsonArray titles = new JsonArray(), images = new JsonArray();
            titles.add(ad.get("title"));
            // The second title is the price followed by the category's unit, and the third is the
            // district's display name.
            titles.add(ad.getAsJsonObject("_attrs").get("price").getAsString() + ad.get("_unit").getAsString());
            titles.add(ad.get("_district"));
            // Only the first image goes into a row, as a full URL; an ad without images gets an
            // empty images array.
            if (ad.getAsJsonArray("images").size() > 0) images.add(url(ad.getAsJsonArray("images").get(0).getAsString()));
            item.add("titles", titles);
            item.add("images", images);
            item.add("tags", ad.get("_tags"));
            item.addProperty("dataSourceUrl", url("/ad/" + ad.get("id").getAsString()));
            items.add(item);
        }
        JsonObject list = new JsonObject();
        list.add("items", items);
        ok(ex, list);
    }

    /**
     * An ad passes a parameter it has as attribute when the value is empty, equals the attribute or
     * is in its list; two values are a number range [low, high), an empty bound is open.
     */
    static boolean matches(JsonObject attrs, Map<String, List<String>> params) {
        // All parameters must pass, so the filters combine with AND.
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            JsonElement a = attrs.get(e.getKey());
            List<String> v = e.getValue();
            // A parameter the ad does not have as an attribute, or a single empty value, does not
            // filter anything.
            if (a == null || (v.size() == 1 && v.get(0).isEmpty())) continue;
            if (v.size() == 2 && a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()) {
                double n = a.getAsDouble();
                // The lower bound is inclusive and the upper bound exclusive; for example, price
                // 2500 passes ["2000","3000"], while 3000 fails it.
                if ((!v.get(0).isEmpty() && n < Double.parseDouble(v.get(0))) || (!v.get(1).isEmpty() && n >= Double.parseDouble(v.get(1)))) return false;
                continue;
            }
            boolean any = false;
            for (String s : v) {
                // Two values on a non-numeric attribute, or any other number of values, are
                // alternatives: an array attribute passes if it contains any of them, and a plain
                // value passes if it equals one of them as a string.
                any |= a.isJsonArray() ? a.getAsJsonArray().contains(new JsonPrimitive(s)) : a.getAsString().equals(s);
            }
            if (!any) return false;
        }
        return true;
    }

    /** /ad/{id}: the ad with full image URLs. */
    void ad(HttpExchange ex) throws IOException {
        // The first path part is taken as the id; an empty path gives "", which matches no ad and
        // ends in a 404.
        String id = parts(ex)[0];
        for (JsonObject ad : ads) {
            if (ad.get("id").getAsString().equals(id)) {
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> e : ad.entrySet()) {
                    // Every field except those starting with "_" is deep-copied, so the stored ad
                    // is left unchanged.
                    if (!e.getKey().startsWith("_")) out.add(e.getKey(), e.getValue().deepCopy());
                }
                JsonArray images = new JsonArray();
                for (JsonElement i : ad.getAsJsonArray("images")) images.add(url(i.getAsString()));
                // Adding images again replaces the copied relative paths with full URLs.
                out.add("images", images);
                ok(ex, out);
                return;
            }
        }
        fail(ex, "unknown ad: " + id);
    }

    /** /filters/{city}/{category}: the category's filters; a remote one comes with its selectDataUrl instead of options. */
    void filters(HttpExchange ex) throws IOException {
        // Unlike list, an unknown city is rejected here as well as an unknown category.
        String[] p = parts(ex);
        JsonObject cat = p.length < 2 ? null : category(p[1]);
        if (cat == null || city(p[0]) == null) {
            fail(ex, "unknown filters: " + ex.getRequestURI().getPath());
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("filters")) {
            JsonObject f = e.getAsJsonObject();
            String base = "/filter/" + p[0] + "/" + p[1] + "/" + f.get("name").getAsString();
            // A filter marked remote gets only a selectDataUrl; that URL is
            // /filter/{city}/{category}/{name}, which filter() answers with the full options.
            out.add(filterData(f, p[0], base, f.has("remote")));
        }
        ok(ex, out);
    }

    /**
     * /filter/{city}/{category}/{name}: the filter with its options;
     * /filter/{city}/{category}/{name}/{value}: the children of the option with that value.
     */
    void filter(HttpExchange ex) throws IOException {
        // With several filters of the same name, the loop keeps the last one.
        String[] p = parts(ex);
        JsonObject cat = p.length < 3 ? null : category(p[1]);
        JsonObject f = null;
        if (cat != null && city(p[0]) != null) {
            for (JsonElement e : cat.getAsJsonArray("filters")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(p[2])) f = e.getAsJsonObject();
            }
        }
        if (f == null) {
            fail(ex, "unknown filter: " + ex.getRequestURI().getPath());
            return;
        }
        String base = "/filter/" + p[0] + "/" + p[1] + "/" + p[2];
        // With three parts, the whole filter is sent with its options inline, even when the filter
        // itself is marked remote.
        if (p.length == 3) {
            ok(ex, filterData(f, p[0], base, false));
            return;
        }
        // The value is searched at any depth among the options, city districts included. The
        // children are converted with the same base, so a remote option nested further down also
        // gets a URL of the form base/value.
        JsonObject option = find(options(f, p[0]), p[3]);
        if (option == null || !option.has("children")) {
            fail(ex, "unknown option: " + ex.getRequestURI().getPath());
            return;
        }
        ok(ex, convert(option.getAsJsonArray("children"), base));
    }

    /**
     * A key missing from the filter is added as JSON null by Gson's add, so all four keys are
     * always present.
     */
    JsonObject filterData(JsonObject f, String city, String base, boolean byUrl) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"name", "displayName", "displayOnList", "level"}) o.add(k, f.get(k));
        if (byUrl) o.addProperty("selectDataUrl", url(base));
        else o.add("selectData", convert(options(f, city), base));
        return o;
    }

    /** The filter's options, followed by the city's districts for a districts filter. */
    JsonArray options(JsonObject f, String city) {
        // selectData is deep-copied, so appending districts does not grow the data file's filter
        // on each request.
        JsonArray a = f.has("selectData") ? f.getAsJsonArray("selectData").deepCopy() : new JsonArray();
        if (f.has("districts")) {
            // The city must exist; filters and filter check this before getting here.
            for (Map.Entry<String, JsonElement> d : city(city).getAsJsonObject("districts").entrySet()) {
                JsonObject o = new JsonObject();
                o.add("label", d.getValue());
                o.addProperty("value", d.getKey());
                a.add(o);
            }
        }
        return a;
    }

    /** Copies options; a remote option's children are replaced by its childrenUrl. */
    JsonArray convert(JsonArray options, String base) {
        // A remote option loses its children and remote flag and gets childrenUrl base/value
        // instead; other options keep their children, converted recursively.
        JsonArray out = new JsonArray();
        for (JsonElement e : options) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.has("remote")) {
                o.remove("remote");
                o.remove("children");
                o.addProperty("childrenUrl", url(base + "/" + o.get("value").getAsString()));
            } else if (o.has("children")) {
                o.add("children", convert(o.getAsJsonArray("children"), base));
            }
            out.add(o);
        }
        return out;
    }

    /**
     * The search is depth-first in option order, and it returns only an option that both has the
     * value and has children.
     */
    static JsonObject find(JsonArray options, String value) {
        for (JsonElement e : options) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("value") && o.get("value").getAsString().equals(value) && o.has("children")) return o;
            JsonObject in = o.has("children") ? find(o.getAsJsonArray("children"), value) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** Reverse geocoding (location=lat,lng): the nearest city, in the shape of the map service's answer. */
    void geocode(HttpExchange ex, Map<String, String> q) throws IOException {
        // A location without exactly one comma is rejected; parts that are not numbers make
        // parseDouble throw NumberFormatException.
        String[] loc = q.getOrDefault("location", "").split(",");
        if (loc.length != 2) {
            fail(ex, "location=lat,lng wanted");
            return;
        }
        double lat = Double.parseDouble(loc[0]), lng = Double.parseDouble(loc[1]);
        JsonObject best = null;
        String province = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            // A top-level city without sub-cities counts as its own only leaf, and its own name is
            // then used as the province.
            JsonArray leaves = c.has("cities") ? c.getAsJsonArray("cities") : new JsonArray();
            if (!c.has("cities")) leaves.add(c);
            for (JsonElement s : leaves) {
                JsonObject sc = s.getAsJsonObject();
                // Squared differences in degrees are enough to rank the distances; the strict <
                // keeps the first city on a tie.
                double d = Math.pow(sc.get("lat").getAsDouble() - lat, 2) + Math.pow(sc.get("lng").getAsDouble() - lng, 2);
                if (d < bestD) {
                    bestD = d;
                    best = sc;
                    province = c.get("name").getAsString();
                }
            }
        }
        JsonObject result = new JsonObject(), location = new JsonObject(), address = new JsonObject(), city = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        address.addProperty("province", province);
        address.addProperty("city", best.get("name").getAsString());
        for (String k : new String[]{"name", "englishName", "id"}) city.add(k, best.get(k));
        result.add("location", location);
        // For a standalone city the province and city names are equal, so the name appears once;
        // otherwise the two are joined, province first.
        result.addProperty("formatted_address", province.equals(best.get("name").getAsString()) ? province : province + best.get("name").getAsString());
        result.add("addressComponent", address);
        result.add("city", city);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("error", 0);
        o.add("result", result);
        // sendJson is used instead of answer, so this status/error/result object is the body as it
        // stands.
        StubServer.sendJson(ex, o);
    }
}
