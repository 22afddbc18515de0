// Stand-in for the app's server: the walk home page's calls (its data, the header tasks and the gold
// claims). Cooldowns are kept per user as the time (seconds) a reward opens again; countdown rows count
// from the user's first visit; the day's bubble claims and taken task rewards are kept per date. The server
// runs here beside the device and counts seconds on the device's clock, so its cooldowns and the app's
// countdowns run alike.
package standin;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalkEndpoints {
    private static final Gson GSON = StandInServer.GSON;

    private WalkEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("loadHome", WalkEndpoints::home);
        server.on("loadTaskList", request -> WithdrawEndpoints.cashTasks(request, headerTasks(request.user, walk(request))));
        server.on("updateAddress", WalkEndpoints::claim);
    }

    private static JsonObject walk(StandInServer.Request request) {
        return request.seed.getAsJsonObject("walk");
    }

    private static long now() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    /** Seconds until the reward under [key] opens; one not yet taken opens [first] seconds after the first visit. */
    private static int left(User user, String key, int first) {
        long at = user.getString(key).isEmpty() ? (long) user.getDouble("walk_since") + first : (long) user.getDouble(key);
        return (int) Math.max(0, at - now());
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    static Map<String, Object> home(StandInServer.Request request) {
        User user = request.user;
        JsonObject walk = walk(request);
        if (user.getString("walk_since").isEmpty()) {
            user.put("walk_since", (double) now());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", user.getInt("gold"));
        data.put("step_gold", walk.get("step_gold").getAsInt());
        data.put("yundong_red_time", left(user, "walk_next_step", 0));
        data.put("sqhb_residuetime", left(user, "walk_next_luck", walk.getAsJsonObject("luck").get("first").getAsInt()));
        data.put("isSign_tips", user.getString("sign_date").equals(today()));
        data.put("kf_url", walk.get("kf_url").getAsString());
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : walk.getAsJsonArray("rows")) {
            JsonObject row = element.deepCopy().getAsJsonObject();
            JsonObject fields = row.has("data") ? row.getAsJsonObject("data") : row;
            if (fields.has("wait")) {
                int wait = left(user, "walk_wait_" + row.get("kind") + fields.get("url"), fields.get("wait").getAsInt());
                fields.addProperty("task".equals(row.get("kind").getAsString()) ? "countdown" : "remain_time", wait);
            }
            if (row.has("progress")) {
                row.addProperty("finish_num", String.valueOf(progress(user, row)));
                row.addProperty("isIs_tx", isTaken(user, row.get("task_id").getAsString()));
            }
            rows.add(GSON.fromJson(row, Map.class));
        }
        Map<String, Object> user0 = new LinkedHashMap<>();
        user0.put("data", data);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("user", user0);
        home.put("rows", rows);
        return home;
    }

    /** A task row's progress: signed today (0 or 1), or the header bubbles claimed today. */
    private static int progress(User user, JsonObject row) {
        if ("sign".equals(row.get("progress").getAsString())) {
            return user.getString("sign_date").equals(today()) ? 1 : 0;
        }
        return user.getInt("walk_claims_" + today());
    }

    private static boolean isTaken(User user, String taskId) {
        return user.getString("walk_taken_" + taskId).equals(today());
    }

    private static List<Map<String, Object>> headerTasks(User user, JsonObject walk) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : walk.getAsJsonArray("header")) {
            Map<String, Object> task = GSON.fromJson(element, Map.class);
            task.put("times", left(user, "walk_next_" + task.get("task_id"), 0));
            list.add(task);
        }
        return list;
    }

    /** Gold of a reward: "address" is its kind, "content" the task id (or the flow count); the charging kinds are the "me" part's. */
    private static Map<String, Object> claim(StandInServer.Request request) {
        User user = request.user;
        JsonObject walk = walk(request);
        String id = request.param("content");
        if (request.param("address").startsWith("charge")) {
            return MeEndpoints.charge(request);
        }
        int gold;
        switch (request.param("address")) {
            case "step":
                gold = open(user, "walk_next_step", walk.get("step_gold").getAsInt(), walk.get("step_cooldown").getAsInt(),
                        "你刚兑换了金币，请再积累步数后来领取吧!");
                break;
            case "task":
                if ("limitSqhb".equals(id)) {
                    JsonObject luck = walk.getAsJsonObject("luck");
                    if (left(user, "walk_next_luck", luck.get("first").getAsInt()) > 0) {
                        throw new StandInServer.Reject(1005, "手气红包冷却中，请稍后再来");
                    }
                    gold = open(user, "walk_next_luck", luck.get("gold").getAsInt(), luck.get("cooldown").getAsInt(), "");
                    break;
                }
                gold = bubble(user, headerTask(walk, "task_id", id), 1);
                break;
            case "flow":
                gold = bubble(user, headerTask(walk, "type", "lmkhb"), Math.max(1, request.intParam("content", 1)));
                break;
            case "task_reward":
                gold = taskReward(user, walk, id);
                break;
            default:
                throw new StandInServer.Reject(1004, "未知奖励");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("gold", gold);
        result.put("user_gold", (int) user.add("gold", gold));
        return result;
    }

    /** Gives [gold] when the reward under [key] is open and closes it for [cooldown] seconds. */
    private static int open(User user, String key, int gold, int cooldown, String cooling) {
        if (left(user, key, 0) > 0) {
            throw new StandInServer.Reject(1005, cooling);
        }
        user.put(key, (double) (now() + cooldown));
        return gold;
    }

    private static JsonObject headerTask(JsonObject walk, String field, String value) {
        for (JsonElement element : walk.getAsJsonArray("header")) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new StandInServer.Reject(1004, "任务不存在");
    }

    /** A header bubble's gold ([count] times its gold); a cash bubble is withdrawn, not claimed. */
    private static int bubble(User user, JsonObject task, int count) {
        if (!task.has("gold")) {
            throw new StandInServer.Reject(1008, "请前往提现");
        }
        int gold = open(user, "walk_next_" + task.get("task_id").getAsString(), task.get("gold").getAsInt() * count,
                task.get("cooldown").getAsInt(), "红包冷却中，请稍后再来!");
        user.add("walk_claims_" + today(), 1);
        return gold;
    }

    private static int taskReward(User user, JsonObject walk, String taskId) {
        JsonArray rows = walk.getAsJsonArray("rows");
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if (row.has("progress") && row.get("task_id").getAsString().equals(taskId)) {
                if (progress(user, row) < row.get("need_num").getAsInt()) {
                    throw new StandInServer.Reject(1006, "任务未完成");
                }
                if (isTaken(user, taskId)) {
                    throw new StandInServer.Reject(1007, "奖励已领取");
                }
                user.put("walk_taken_" + taskId, today());
                return row.get("rewardGold").getAsInt();
            }
        }
        throw new StandInServer.Reject(1004, "任务不存在");
    }
}
