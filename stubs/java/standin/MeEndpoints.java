// Stand-in for the app's server: the walk "me" page's rows and the home's charging reward. The "me"
// page is cut from me.rows by page and page size; its "tasks" row stands for the home's daily task rows
// with this user's progress. Charging earns me.charge.gold for every me.charge.seconds of charging (on
// the device's clock), at most me.charge.daily a day; the gold earned waits until it is claimed.
package standin;

import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeEndpoints {
    private MeEndpoints() {
    }

    private static JsonObject me(StandInServer.Request request) {
        return request.seed.getAsJsonObject("me");
    }

    /** The page "pageNum" of the "me" list; a page past the end is empty. */
    static List<Object> page(StandInServer.Request request) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement row : me(request).getAsJsonArray("rows")) {
            if ("tasks".equals(row.getAsJsonObject().get("kind").getAsString())) {
                for (Object task : (List<?>) WalkEndpoints.home(request).get("rows")) {
                    if (((Map<?, ?>) task).containsKey("progress")) {
                        rows.add(task);
                    }
                }
            } else {
                rows.add(StandInServer.GSON.fromJson(row, Map.class));
            }
        }
        int size = me(request).get("page_size").getAsInt();
        int from = (Math.max(1, request.intParam("pageNum", 1)) - 1) * size;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /**
     * The charging state ("content": "1" charging, else not) or, with "address" "charge", the claim of
     * the gold charging earned. Both answer the gold now waiting and what charging can still earn today.
     */
    static Map<String, Object> charge(StandInServer.Request request) {
        User user = request.user;
        JsonObject charge = me(request).getAsJsonObject("charge");
        String day = "charge_day_" + LocalDate.now();
        long now = SystemClock.elapsedRealtime() / 1000;
        int seconds = charge.get("seconds").getAsInt();
        if (!user.getString("charge_since").isEmpty()) {
            long periods = (now - (long) user.getDouble("charge_since")) / seconds;
            int earned = (int) Math.min(periods * charge.get("gold").getAsInt(), charge.get("daily").getAsInt() - user.getInt(day));
            user.add(day, earned);
            user.add("charge_gold", earned);
            user.put("charge_since", user.getDouble("charge_since") + periods * seconds);
        }
        boolean charging = "1".equals(request.param("content"));
        if (!charging) {
            user.put("charge_since", "");
        } else if (user.getString("charge_since").isEmpty()) {
            user.put("charge_since", (double) now);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        if ("charge".equals(request.param("address"))) {
            int gold = user.getInt("charge_gold");
            if (gold <= 0) {
                throw new StandInServer.Reject(1009, "暂无充电金币，充电即可赚取");
            }
            user.put("charge_gold", 0.0);
            result.put("gold", gold);
            result.put("user_gold", (int) user.add("gold", gold));
        }
        result.put("reward_gold", user.getInt("charge_gold"));
        result.put("remain_reward_gold", charge.get("daily").getAsInt() - user.getInt(day));
        return result;
    }
}
