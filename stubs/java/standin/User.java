// Stand-in for the app's server: one user's state, kept in memory (see StandInServer).
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class User {
    final String id;
    private final Map<String, Object> values = new HashMap<>();

    /** A new user starts with the seed's "user" values (gold, money ...). */
    User(String id, JsonObject seed) {
        this.id = id;
        seed.getAsJsonObject("user").entrySet().forEach(e -> values.put(e.getKey(),
                e.getValue().getAsJsonPrimitive().isNumber() ? (Object) e.getValue().getAsDouble() : e.getValue().getAsString()));
    }

    int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    double getDouble(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    void put(String key, Object value) {
        values.put(key, value);
    }

    /** Adds to a number and returns the new value. */
    double add(String key, double amount) {
        double value = getDouble(key) + amount;
        values.put(key, value);
        return value;
    }
}
