// Stand-in for the app's server: the walk home page's calls (its data, the header tasks and the gold
// claims), the red-envelope rain (the day's plays and chances, a rain's catch) and the cash task page. Cooldowns are kept per user as the time (seconds) a reward opens again; countdown rows count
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
        server.on("loadItemDetail", WalkEndpoints::redEnvelope);
        server.on("loadPageOf", WalkEndpoints::taskPage);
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
        data.put("isBaiyuan_guide", walk.get("baiyuan_guide").getAsBoolean());
        Map<String, Object> user0 = new LinkedHashMap<>();
        user0.put("data", data);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("user", user0);
        home.put("rows", rows(user, walk.getAsJsonArray("rows")));
        return home;
    }

    /** Rows as the user sees them now: countdowns left, and the progress of the rows that count one. */
    private static List<Object> rows(User user, JsonArray list) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : list) {
            JsonObject row = element.deepCopy().getAsJsonObject();
            JsonObject fields = row.has("data") ? row.getAsJsonObject("data") : row;
            if (fields.has("wait")) {
                int wait = left(user, waitKey(row), fields.get("wait").getAsInt());
                fields.addProperty("task".equals(row.get("kind").getAsString()) ? "countdown" : "remain_time", wait);
            }
            if (row.has("progress")) {
                row.addProperty("finish_num", String.valueOf(progress(user, row)));
                row.addProperty("isIs_tx", isTaken(user, row.get("task_id").getAsString()));
            }
            rows.add(GSON.fromJson(row, Map.class));
        }
        return rows;
    }

    private static String waitKey(JsonObject row) {
        JsonObject fields = row.has("data") ? row.getAsJsonObject("data") : row;
        return "walk_wait_" + row.get("kind") + fields.get("url");
    }

    /** The cash task page's rows, [size] a page; page 1 is the first. */
    private static List<Object> taskPage(StandInServer.Request request) {
        if ("me".equals(request.param("itemId"))) {
            return MeEndpoints.page(request);
        }
        if (!"cash".equals(request.param("itemId"))) {
            throw new StandInServer.Reject(1004, "任务不存在");
        }
        List<Object> rows = rows(request.user, walk(request).getAsJsonArray("cash_tasks"));
        int size = 20;
        int from = Math.min(rows.size(), (Math.max(1, request.intParam("pageNum", 1)) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The red-envelope rain's plays left today: the day's plays, plus the chances won, less the rains played. */
    private static int playsLeft(User user, JsonObject hby) {
        return hby.get("times").getAsInt() + user.getInt("walk_hby_chances_" + today()) - user.getInt("walk_hby_plays_" + today());
    }

    private static Map<String, Object> redEnvelope(StandInServer.Request request) {
        if (!"hby".equals(request.param("itemId"))) {
            throw new StandInServer.Reject(1004, "活动不存在");
        }
        JsonObject hby = walk(request).getAsJsonObject("hby");
        Map<String, Object> result = GSON.fromJson(hby.getAsJsonObject("task"), Map.class);
        result.put("left_times", playsLeft(request.user, hby));
        result.put("duration", hby.get("duration").getAsInt());
        result.put("gold_each", hby.get("gold_each").getAsInt());
        return result;
    }

    /** A rain's catch ([count] packets, at most max_packets) uses one of the day's plays. */
    private static int rain(User user, JsonObject hby, int count) {
        if (count <= 0) {
            throw new StandInServer.Reject(1011, "没有抢到红包，下次加油");
        }
        if (playsLeft(user, hby) <= 0) {
            throw new StandInServer.Reject(1009, "今日红包雨次数已用完");
        }
        user.add("walk_hby_plays_" + today(), 1);
        return Math.min(count, hby.get("max_packets").getAsInt()) * hby.get("gold_each").getAsInt();
    }

    /** A watched video gives one more rain, up to the day's chances. */
    private static int chance(User user, JsonObject hby) {
        if (user.getInt("walk_hby_chances_" + today()) >= hby.get("chances").getAsInt()) {
            throw new StandInServer.Reject(1010, "今日机会已领完");
        }
        user.add("walk_hby_chances_" + today(), 1);
        return 0;
    }

    /** The video row's gold; the row waits its cooldown again. */
    private static int video(User user, JsonObject walk) {
        for (JsonElement element : walk.getAsJsonArray("rows")) {
            JsonObject row = element.getAsJsonObject();
            if ("video".equals(row.get("kind").getAsString())) {
                JsonObject data = row.getAsJsonObject("data");
                if (left(user, waitKey(row), data.get("wait").getAsInt()) > 0) {
                    throw new StandInServer.Reject(1005, "视频冷却中，请稍后再来");
                }
                user.put(waitKey(row), (double) (now() + data.get("cooldown").getAsInt()));
                return data.get("gold").getAsInt();
            }
        }
        throw new StandInServer.Reject(1004, "任务不存在");
    }

    /** A task row's progress: signed today (0 or 1), the rains played today, or the header bubbles claimed today. */
    private static int progress(User user, JsonObject row) {
        if ("sign".equals(row.get("progress").getAsString())) {
            return user.getString("sign_date").equals(today()) ? 1 : 0;
        }
        if ("hby".equals(row.get("progress").getAsString())) {
            return user.getInt("walk_hby_plays_" + today());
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
            case "hby":
                gold = rain(user, walk.getAsJsonObject("hby"), request.intParam("content", 0));
                break;
            case "hby_chance":
                gold = chance(user, walk.getAsJsonObject("hby"));
                break;
            case "video":
                gold = video(user, walk);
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
        JsonArray rows = walk.getAsJsonArray("rows").deepCopy();
        rows.addAll(walk.getAsJsonArray("cash_tasks"));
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
