// Stand-in for the app's server: the walk nine-cell lottery (seed key "lottery"). Each day a user starts with
// "draws" draws; a watched ad adds "ad_num" draws up to "ad_times" times a day, after which a free draw can be
// asked "free_times" times. The user's n-th draw lands on the cell order[n % size]: gold is added at once, a
// cash prize waits for its withdrawal (once, by the order id the draw gave), a gift's gold is paid once its
// video has been watched. Each cash withdrawal counts toward the day's withdrawal task ("task_need").
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LotteryEndpoints {
    private LotteryEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("loadGoods", request -> page(request));
        server.on("postCommonData", LotteryEndpoints::draw);
        server.on("submitOrderDetail", LotteryEndpoints::claim);
    }

    private static JsonObject seed(StandInServer.Request request) {
        return request.seed.getAsJsonObject("lottery");
    }

    private static int seedInt(StandInServer.Request request, String key) {
        return seed(request).get(key).getAsInt();
    }

    /** The user, with the day's counts set afresh on a new day. */
    private static User today(StandInServer.Request request) {
        User user = request.user;
        String day = LocalDate.now().toString();
        if (!day.equals(user.getString("lot_day"))) {
            user.put("lot_day", day);
            user.put("lot_draws", (double) seedInt(request, "draws"));
            user.put("lot_ads", (double) seedInt(request, "ad_times"));
            user.put("lot_free", (double) seedInt(request, "free_times"));
            user.put("lot_withdrawn", 0.0);
        }
        return user;
    }

    /** Draws left, the draws an ad adds and its type (0 once the day's ads are used). */
    private static Map<String, Object> counts(StandInServer.Request request) {
        User user = today(request);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cxjdj_num", user.getInt("lot_draws"));
        out.put("lingqu_ad_num", seedInt(request, "ad_num"));
        out.put("lingqu_ad_type", user.getInt("lot_ads") > 0 ? seedInt(request, "ad_type") : 0);
        return out;
    }

    private static Map<String, Object> page(StandInServer.Request request) {
        Map<String, Object> out = counts(request);
        List<Object> cells = new ArrayList<>();
        JsonArray list = seed(request).getAsJsonArray("cells");
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> cell = StandInServer.GSON.fromJson(list.get(i), Map.class);
            cell.put("index", i);
            cells.add(cell);
        }
        List<Object> ticker = new ArrayList<>();
        for (JsonElement text : seed(request).getAsJsonArray("lunbo")) {
            ticker.add(Map.of("text", text.getAsString()));
        }
        out.put("list", cells);
        out.put("lunbo", ticker);
        return out;
    }

    private static Map<String, Object> draw(StandInServer.Request request) {
        User user = today(request);
        if (user.getInt("lot_draws") <= 0) {
            throw new StandInServer.Reject(1031, "抽奖次数已用完");
        }
        JsonArray order = seed(request).getAsJsonArray("order");
        int n = user.getInt("lot_count");
        user.add("lot_count", 1);
        user.add("lot_draws", -1);
        int index = order.get(n % order.size()).getAsInt();
        JsonObject cell = seed(request).getAsJsonArray("cells").get(index).getAsJsonObject();
        int type = cell.get("type").getAsInt();
        Map<String, Object> out = counts(request);
        out.put("index", index);
        out.put("type", type);
        out.put("name", cell.get("name").getAsString());
        if (type == 2) {
            String id = "L" + n;
            String money = cell.get("money").getAsString();
            user.put("lot_cash_" + id, money);
            out.put("tixian_gui_ze", Map.of("id", id, "money", money));
        } else if (type == 1) {
            out.put("gold", cell.get("gold").getAsInt());
            user.add("gold", cell.get("gold").getAsInt());
        } else {
            user.put("lot_gift", cell.get("gold").getAsDouble());
        }
        return out;
    }

    /**
     * A claim of kind "itemId": "ad" (after the ad) and "free" add draws, "gift" pays the gift's gold, "withdraw"
     * pays the cash prize of order "orderId".
     */
    private static Map<String, Object> claim(StandInServer.Request request) {
        User user = today(request);
        switch (request.param("itemId")) {
            case "ad":
                if (user.getInt("lot_ads") <= 0) {
                    throw new StandInServer.Reject(1032, "今日看视频领次数已用完");
                }
                user.add("lot_ads", -1);
                user.add("lot_draws", seedInt(request, "ad_num"));
                return counts(request);
            case "free":
                if (user.getInt("lot_free") <= 0) {
                    throw new StandInServer.Reject(1033, "今日免费次数已用完，明天再来吧");
                }
                user.add("lot_free", -1);
                user.add("lot_draws", 1);
                return counts(request);
            case "gift":
                int gold = user.getInt("lot_gift");
                if (gold <= 0) {
                    throw new StandInServer.Reject(1034, "礼包已领取");
                }
                user.put("lot_gift", 0.0);
                user.add("gold", gold);
                Map<String, Object> out = counts(request);
                out.put("type", 1);
                out.put("gold", gold);
                return out;
            case "withdraw":
                return withdraw(request, user);
            default:
                throw new StandInServer.Reject(1004, "未知的领取");
        }
    }

    private static Map<String, Object> withdraw(StandInServer.Request request, User user) {
        String key = "lot_cash_" + request.param("orderId");
        String money = user.getString(key);
        if (money.isEmpty()) {
            throw new StandInServer.Reject(1035, "该奖励已提现");
        }
        user.put(key, "");
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("finish_num", (int) user.add("lot_withdrawn", 1));
        task.put("need_num", seedInt(request, "task_need"));
        task.put("is_tx", false);
        return Map.of("money", money, "xjdrwtx", task);
    }
}
