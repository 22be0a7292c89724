// Stand-in of the app's own server, for running and testing the app: its data, read from the
// seed.json resource and kept in memory with everything clients send, plus generic list helpers.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {
    /** Seed fields given in hours from server start. */
    private static final List<String> TIMES = Arrays.asList("createdt", "lastdt", "replytime", "bookendtime", "monthvipduetime");

    private final Map<String, List<JSONObject>> tables = new HashMap<>();

    Store(String baseUrl) throws IOException {
        String text;
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        }
        long now = System.currentTimeMillis();
        JSONObject seed = JSON.parseObject(text);
        for (String name : seed.keySet()) {
            Object value = seed.get(name);
            if (!(value instanceof JSONArray)) {
                continue;
            }
            List<JSONObject> rows = table(name);
            for (Object o : (JSONArray) value) {
                JSONObject row = (JSONObject) o;
                for (String f : TIMES) {
                    if (row.get(f) instanceof Number && row.getDoubleValue(f) != 0) {
                        row.put(f, now + (long) (row.getDoubleValue(f) * 3600000));
                    }
                }
                rows.add(row);
            }
        }
    }

    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JSONObject get(String table, Object id) {
        return first(table, r -> eq(r, "id", id));
    }

    JSONObject first(String table, Predicate<JSONObject> test) {
        for (JSONObject r : table(table)) {
            if (test.test(r)) {
                return r;
            }
        }
        return null;
    }

    List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) {
            if (test.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Stores the row under the next free id. */
    JSONObject add(String table, JSONObject row) {
        int max = 0;
        for (JSONObject r : table(table)) {
            max = Math.max(max, r.getIntValue("id"));
        }
        row.put("id", max + 1);
        table(table).add(row);
        return row;
    }

    static boolean eq(JSONObject row, String field, Object value) {
        Object v = row.get(field);
        return v != null && value != null && v.toString().equals(value.toString());
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    /** Sorts by the numeric field, largest first. */
    static List<JSONObject> desc(List<JSONObject> rows, String field) {
        rows.sort(Comparator.comparingDouble((JSONObject r) -> r.getDoubleValue(field)).reversed());
        return rows;
    }

    static List<JSONObject> asc(List<JSONObject> rows, String field) {
        rows.sort(Comparator.comparingDouble((JSONObject r) -> r.getDoubleValue(field)));
        return rows;
    }

    /** Page is 1-based. */
    static <T> List<T> page(List<T> rows, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        if (limit <= 0 || from >= rows.size()) {
            return limit <= 0 ? rows : Collections.<T>emptyList();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }
}
