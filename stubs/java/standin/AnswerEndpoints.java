// Stand-in for the app's server: the calls of the answer part's challenge home (home data, rolling
// broadcasts, last round's result, signing up, free energy, tasks and claims, rank, withdrawing the
// challenge reward), of the answer page (question, answer, red packets, a life for an ad) and of the wallet (balance and withdrawals by level, binding Alipay / WeChat,
// one-click phone verification, captcha checks, withdrawal records). The sign-in uses the common
// loadSignStatus / postCheckIn, binding a phone the common sendSmsCode / verifyCode.
// A new user starts as "answer.new_user" in seed.json says: a finished round (status 3) whose reward
// waits to be withdrawn, and no lives yet. Withdrawing (or the withdraw time running out) settles the
// round and opens a new one for signing up (status 1). Lives come back one per "life_seconds".
// The user's answer state keys: ans_status, ans_lives, ans_life_at, ans_cg_num (passes this round),
// ans_cg_total, ans_right (right answers), ans_reward (money waiting), ans_reward_until, ans_reward_cg,
// ans_bm_count (results not seen), ans_withdraws; the wallet's: ans_alipay, ans_wechat (bound),
// ans_wd_<level> (withdrawn), ans_wd_step_<level> (first step done), ans_captcha_<id> (passed),
// ans_captcha_fail_<day>, ans_records (JSON list); the answer page's: ans_red_used_<day>, ans_red_offer
// (a red list offered after a right answer and not opened), ans_close_red (such lists in a row).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AnswerEndpoints {
    private AnswerEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("loadActivities", AnswerEndpoints::home);
        server.on("loadMessages", AnswerEndpoints::rolling);
        server.on("loadFavorites", AnswerEndpoints::lastResult);
        server.on("loadAgreement", AnswerEndpoints::signUp);
        server.on("loadFollowers", AnswerEndpoints::freeEnergy);
        server.on("loadDetailByCode", AnswerEndpoints::tasks);
        server.on("loadArticle", AnswerEndpoints::claimTask);
        server.on("loadRankings", AnswerEndpoints::rank);
        server.on("loadFiltered", AnswerEndpoints::withdraw);
        server.on("loadWalletInfo", AnswerEndpoints::wallet);
        server.on("submitOrder", AnswerEndpoints::withdrawLevel);
        server.on("loadByPair", AnswerEndpoints::bind);
        server.on("updateStatus", AnswerEndpoints::verifyPhone);
        server.on("loadPairDetail", AnswerEndpoints::captcha);
        server.on("loadRecords", request -> Map.of("list", records(request.user)));
        server.on("loadTopics", AnswerEndpoints::question);
        server.on("uploadFeedback", AnswerEndpoints::answer);
        server.on("loadTopic", AnswerEndpoints::redList);
        server.on("loadComments", AnswerEndpoints::openRed);
        server.on("postSearch", AnswerEndpoints::addLife);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    /** The answer seed, with the user's answer state brought up to now. */
    static JsonObject state(StandInServer.Request request) {
        JsonObject seed = request.seed.getAsJsonObject("answer");
        User user = request.user;
        if (user.getString("ans_init").isEmpty()) {
            JsonObject start = seed.getAsJsonObject("new_user");
            user.put("ans_init", "1");
            user.put("ans_status", start.get("status").getAsInt());
            user.put("ans_lives", start.get("lives").getAsInt());
            user.put("ans_life_at", now());
            user.put("ans_bm_count", 1);
            user.put("ans_reward", start.get("reward").getAsDouble());
            user.put("ans_reward_cg", start.get("reward_cg").getAsInt());
            user.put("ans_reward_until", now() + start.get("reward_hours").getAsLong() * 3600);
        }
        int max = seed.get("lives_max").getAsInt();
        long period = seed.get("life_seconds").getAsLong();
        long lifeAt = (long) user.getDouble("ans_life_at");
        int lives = user.getInt("ans_lives");
        if (lives >= max) {
            user.put("ans_life_at", now());
        } else {
            long gained = (now() - lifeAt) / period;
            user.put("ans_lives", (int) Math.min(max, lives + gained));
            user.put("ans_life_at", user.getInt("ans_lives") >= max ? now() : lifeAt + gained * period);
        }
        if (user.getInt("ans_status") == 2 && now() >= (long) user.getDouble("ans_round_end")) {
            // The round is over: its passes earn the reward, to be withdrawn within the seed's hours.
            int passes = user.getInt("ans_cg_num");
            user.put("ans_status", 3);
            user.put("ans_bm_count", 1);
            user.put("ans_reward", passes * seed.getAsJsonObject("round").get("money_per_pass").getAsDouble());
            user.put("ans_reward_cg", passes);
            user.put("ans_reward_until", now() + seed.getAsJsonObject("new_user").get("reward_hours").getAsLong() * 3600);
        }
        if (user.getDouble("ans_reward") > 0 && now() >= (long) user.getDouble("ans_reward_until")) {
            settle(user);
        }
        String today = LocalDate.now().toString();
        if (!today.equals(user.getString("ans_energy_day"))) {
            user.put("ans_energy_day", today);
            user.put("ans_free_used", 0);
            user.put("ans_video_used", 0);
        }
        return seed;
    }

    /** The round's reward is gone (withdrawn or expired): a new round opens for signing up. */
    private static void settle(User user) {
        user.put("ans_reward", 0.0);
        user.put("ans_reward_until", 0);
        if (user.getInt("ans_status") == 3) {
            user.put("ans_status", 1);
        }
    }

    static Map<String, Object> live(JsonObject seed, User user) {
        int free = seed.get("free_energy_per_day").getAsInt() - user.getInt("ans_free_used");
        int video = seed.get("video_energy_per_day").getAsInt() - user.getInt("ans_video_used");
        boolean full = user.getInt("ans_lives") >= seed.get("lives_max").getAsInt();
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("lives", user.getInt("ans_lives"));
        live.put("next_live_time", full ? -1 : seed.get("life_seconds").getAsLong() - (now() - (long) user.getDouble("ans_life_at")));
        live.put("video_day_num", free + video);
        live.put("free_power_num", free);
        live.put("free_power_num_admin", "1");
        return live;
    }

    private static Map<String, Object> home(StandInServer.Request request) {
        JsonObject seed = state(request);
        User user = request.user;
        JsonObject round = seed.getAsJsonObject("round");
        int status = user.getInt("ans_status");
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("bmCgStatus", status);
        home.put("bm_count", user.getInt("ans_bm_count"));
        home.put("cgadopt", user.getDouble("ans_reward") > 0 ? (long) user.getDouble("ans_reward_until") - now() : 0);
        home.put("withdrawalLimit", money(user.getDouble("money")));
        home.put("ctivity_rules_link", seed.get("rules_link").getAsString());
        home.put("is_task_tip", taskList(request, "1").stream().anyMatch(t -> (int) t.get("status") == 1)
                || taskList(request, "2").stream().anyMatch(t -> (int) t.get("status") == 1));
        home.put("bind_phone", !user.getString("phone").isEmpty());
        if (status == 2) {
            Map<String, Object> cging = new LinkedHashMap<>();
            cging.put("remainingTime", (long) user.getDouble("ans_round_end") - now());
            cging.put("sjjsb_time", 0);
            cging.put("cgNum", user.getInt("ans_cg_num"));
            home.put("cgingInfo", cging);
        }
        home.put("live", live(seed, user));
        Map<String, Object> draw = new LinkedHashMap<>();
        draw.put("money", round.get("draw_money").getAsString());
        draw.put("num", Math.max(0, round.get("draw_num").getAsInt() - user.getInt("ans_cg_num")));
        draw.put("routine_money", round.get("routine_money").getAsString());
        home.put("drawRule", draw);
        return home;
    }

    /** The user's own withdrawals first, then the seed's broadcasts. */
    private static Map<String, Object> rolling(StandInServer.Request request) {
        JsonObject seed = state(request);
        List<Map<String, Object>> list = new ArrayList<>();
        String own = request.user.getString("ans_broadcast");
        if (!own.isEmpty()) {
            list.add(Map.of("content", own));
        }
        for (JsonElement item : seed.getAsJsonArray("broadcasts")) {
            list.add(Map.of("content", item.getAsString()));
        }
        return Map.of("broadcastList", list);
    }

    /** The waiting reward's round (5), else the round under way (2); it counts as seen. */
    private static Map<String, Object> lastResult(StandInServer.Request request) {
        state(request);
        User user = request.user;
        user.put("ans_bm_count", 0);
        boolean reward = user.getDouble("ans_reward") > 0;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bm_cg_status", reward ? 5 : 2);
        result.put("cg_num", reward ? user.getInt("ans_reward_cg") : user.getInt("ans_cg_num"));
        result.put("money", money(user.getDouble("ans_reward")));
        return result;
    }

    private static Map<String, Object> signUp(StandInServer.Request request) {
        JsonObject seed = state(request);
        User user = request.user;
        int status = user.getInt("ans_status");
        if (status != 1 && status != 2) {
            throw new StandInServer.Reject(2001, "本轮奖励提现后才能报名下一轮");
        }
        if (status == 1) {
            user.put("ans_status", 2);
            user.put("ans_cg_num", 0);
            user.put("ans_round_end", now() + seed.getAsJsonObject("round").get("seconds").getAsLong());
        }
        return Map.of("bm_cg_status", 2);
    }

    /** Gives the day's free claim first, then the video claims; each fills the lives. */
    private static Map<String, Object> freeEnergy(StandInServer.Request request) {
        JsonObject seed = state(request);
        User user = request.user;
        if (user.getInt("ans_free_used") < seed.get("free_energy_per_day").getAsInt()) {
            user.put("ans_free_used", user.getInt("ans_free_used") + 1);
        } else if (user.getInt("ans_video_used") < seed.get("video_energy_per_day").getAsInt()) {
            user.put("ans_video_used", user.getInt("ans_video_used") + 1);
        } else {
            throw new StandInServer.Reject(2002, "今日能量已领完");
        }
        user.put("ans_lives", seed.get("lives_max").getAsInt());
        user.put("ans_life_at", now());
        return live(seed, user);
    }

    /** Tab 1's tasks are daily, so their claims count per day; tab 2's count once. */
    private static String claimKey(JsonObject task) {
        return "ans_task_" + task.get("id").getAsInt() + (task.get("tab").getAsInt() == 1 ? "_" + LocalDate.now() : "");
    }

    private static boolean done(StandInServer.Request request, JsonObject task) {
        User user = request.user;
        int target = task.has("target") ? task.get("target").getAsInt() : 1;
        switch (task.get("type").getAsInt()) {
            case 1:
                return user.getString("sign_date").equals(LocalDate.now().toString());
            case 2:
            case 4:
                return user.getInt("ans_right") >= target;
            case 7:
                return user.getInt("ans_cg_total") >= target;
            case 8:
                return user.getInt("ans_withdraws") >= target;
            default:
                return false;
        }
    }

    private static List<Map<String, Object>> taskList(StandInServer.Request request, String tab) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : request.seed.getAsJsonObject("answer").getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (!task.get("tab").getAsString().equals(tab)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", task.get("id").getAsInt());
            item.put("type", task.get("type").getAsInt());
            item.put("title", task.get("title").getAsString());
            item.put("red", task.get("red").getAsString());
            item.put("status", !request.user.getString(claimKey(task)).isEmpty() ? 2 : done(request, task) ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    private static Map<String, Object> tasks(StandInServer.Request request) {
        state(request);
        String tab = request.param("languageCode");
        if (!tab.equals("1") && !tab.equals("2")) {
            throw new StandInServer.Reject(2003, "没有这个任务分类");
        }
        return Map.of("taskList", taskList(request, tab));
    }

    /** Moves a finished task's reward to the balance, once. */
    private static Map<String, Object> claimTask(StandInServer.Request request) {
        state(request);
        for (JsonElement element : request.seed.getAsJsonObject("answer").getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (!task.get("id").getAsString().equals(request.param("messageId"))) {
                continue;
            }
            if (!request.user.getString(claimKey(task)).isEmpty()) {
                throw new StandInServer.Reject(2004, "奖励已领取");
            }
            if (!done(request, task)) {
                throw new StandInServer.Reject(2005, "任务还未完成");
            }
            request.user.put(claimKey(task), "1");
            request.user.add("money", task.get("red").getAsDouble());
            return Map.of("red", task.get("red").getAsString());
        }
        throw new StandInServer.Reject(2006, "任务不存在");
    }

    /** The seed's players and the user, by passes. */
    private static Map<String, Object> rank(StandInServer.Request request) {
        JsonObject seed = state(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("ranks")) {
            JsonObject player = element.getAsJsonObject();
            list.add(Map.of("name", player.get("name").getAsString(), "head_img", "", "cg_num", player.get("cg_num").getAsInt()));
        }
        int mine = request.user.getInt("ans_cg_total");
        Map<String, Object> me = Map.of("name", "我", "head_img", "", "cg_num", mine);
        if (mine > 0) {
            list.add(me);
        }
        list.sort((a, b) -> (int) b.get("cg_num") - (int) a.get("cg_num"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("my_rank", list.indexOf(me) + 1);
        return result;
    }

    /**
     * Withdraws the waiting reward to "regionParam" (alipay or wechat) for a user with a bound
     * phone. Alipay needs one authorisation: without the code ("message") it answers the string to
     * authorise with.
     */
    private static Map<String, Object> withdraw(StandInServer.Request request) {
        state(request);
        User user = request.user;
        String way = request.param("regionParam");
        double reward = user.getDouble("ans_reward");
        if (reward <= 0) {
            throw new StandInServer.Reject(2007, "暂无可提现的奖励");
        }
        if (user.getString("phone").isEmpty()) {
            throw new StandInServer.Reject(2008, "请先绑定手机号");
        }
        if (!way.equals("alipay") && !way.equals("wechat")) {
            throw new StandInServer.Reject(2009, "请选择提现方式");
        }
        if (way.equals("alipay") && user.getString("ans_alipay").isEmpty()) {
            Map<String, Object> auth = bindAlipay(user, request.param("message"));
            if (!auth.isEmpty()) {
                return auth;
            }
        }
        settle(user);
        user.put("ans_withdraws", user.getInt("ans_withdraws") + 1);
        record(user, "闯关奖励提现", reward);
        user.put("ans_broadcast", "我 刚刚闯关提现" + money(reward) + "元");
        return Map.of("money", money(reward));
    }

    /** Without a code: the string to authorise with; with Alipay's code for it: binds the account. */
    private static Map<String, Object> bindAlipay(User user, String code) {
        String sign = "alipay_sign_" + user.id;
        if (code.isEmpty()) {
            return Map.of("auth_str", sign);
        }
        if (!code.equals("auth_code_" + sign)) {
            throw new StandInServer.Reject(2010, "支付宝授权失败");
        }
        user.put("ans_alipay", "1");
        return Map.of();
    }

    private static final java.util.Set<String> usedWxCodes = new java.util.HashSet<>();

    /** Binds the account "code" (alipay or wechat) by its authorisation code "id"; a WeChat code counts once. */
    private static Map<String, Object> bind(StandInServer.Request request) {
        state(request);
        String code = request.param("id");
        if (request.param("code").equals("alipay")) {
            return bindAlipay(request.user, code);
        }
        if (!request.param("code").equals("wechat") || !code.startsWith("wx_code_") || !usedWxCodes.add(code)) {
            throw new StandInServer.Reject(2019, "微信授权已失效");
        }
        request.user.put("ans_wechat", "1");
        return Map.of();
    }

    /** The one-click verification's number ("id") becomes the user's verified phone. */
    private static Map<String, Object> verifyPhone(StandInServer.Request request) {
        if (!request.param("id").matches("1\\d{10}")) {
            throw new StandInServer.Reject(2020, "手机号认证失败");
        }
        request.user.put("phone", request.param("id"));
        return Map.of("phone", request.param("id"));
    }

    /** Checks a captcha's validate token ("serviceId") for captcha "shopId"; failures count per day. */
    private static Map<String, Object> captcha(StandInServer.Request request) {
        JsonObject wallet = state(request).getAsJsonObject("wallet");
        User user = request.user;
        String failKey = "ans_captcha_fail_" + LocalDate.now();
        int tries = wallet.get("captcha_tries").getAsInt();
        String id = request.param("shopId");
        Map<String, Object> result = new LinkedHashMap<>();
        if (user.getInt(failKey) < tries && !id.isEmpty() && request.param("serviceId").equals("validate-" + id)) {
            user.put("ans_captcha_" + id, "1");
            result.put("result", true);
            return result;
        }
        user.put(failKey, Math.min(tries, user.getInt(failKey) + 1));
        boolean out = user.getInt(failKey) >= tries;
        result.put("result", false);
        result.put("captcha_verify_out", out);
        result.put("captcha_verify_out_text", out ? "今日验证次数已用完，请明日再试" : "验证失败，请重试");
        return result;
    }

    private static List<Map<String, Object>> records(User user) {
        String json = user.getString("ans_records");
        return json.isEmpty() ? new ArrayList<>() : StandInServer.GSON.fromJson(json, new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    private static void record(User user, String title, double money) {
        List<Map<String, Object>> list = records(user);
        list.add(0, Map.of("title", title, "money", money(money), "status", "提现成功",
                "time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
        user.put("ans_records", StandInServer.GSON.toJson(list));
    }

    /** A level's state: 3 withdrawn, 2 reached, 1 not yet. */
    private static int levelStatus(User user, JsonObject level) {
        if (!user.getString("ans_wd_" + level.get("id").getAsInt()).isEmpty()) {
            return 3;
        }
        return user.getInt("ans_cg_total") >= level.get("need").getAsInt() ? 2 : 1;
    }

    private static Map<String, Object> wallet(StandInServer.Request request) {
        JsonObject seed = state(request);
        JsonObject wallet = seed.getAsJsonObject("wallet");
        User user = request.user;
        List<Map<String, Object>> rules = new ArrayList<>();
        for (JsonElement element : wallet.getAsJsonArray("levels")) {
            JsonObject level = element.getAsJsonObject();
            int need = level.get("need").getAsInt();
            String captcha = level.get("captcha").getAsString();
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("withdraw_id", level.get("id").getAsInt());
            rule.put("title", need == 0 ? "新人专享" : "闯过" + need + "关");
            rule.put("money", level.get("money").getAsString());
            rule.put("withdraw_status", levelStatus(user, level));
            rule.put("jlsp_num", level.get("video").getAsInt());
            rule.put("is_verify_phone", level.get("phone").getAsInt() == 1 && user.getString("phone").isEmpty() ? 1 : 0);
            rule.put("is_verify_captcha", !captcha.isEmpty() && user.getString("ans_captcha_" + captcha).isEmpty());
            rule.put("captcha_id", captcha);
            rule.put("verify_mode", level.get("mode").getAsString());
            rules.add(rule);
        }
        Map<String, Object> live = live(seed, user);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("money", money(user.getDouble("money")));
        result.put("level_withdraw", Map.of("title", wallet.get("title").getAsString(), "desc", wallet.get("desc").getAsString(), "rule_list", rules));
        result.put("ctivity_rules_link", seed.get("rules_link").getAsString());
        result.put("bmCgStatus", user.getInt("ans_status"));
        result.put("lives", live.get("lives"));
        result.put("video_day_num", live.get("video_day_num"));
        result.put("bind_wx", !user.getString("ans_wechat").isEmpty());
        result.put("bind_zfb", !user.getString("ans_alipay").isEmpty());
        result.put("atm_amounts", wallet.get("atm_amounts"));
        return result;
    }

    /**
     * Withdraws level "orderNo" to account "shopType" (1 WeChat, 2 Alipay) in two steps ("shopId"):
     * 1 checks it, 2 makes it (after the captcha when the level has one) and lowers the balance.
     */
    private static Map<String, Object> withdrawLevel(StandInServer.Request request) {
        JsonObject wallet = state(request).getAsJsonObject("wallet");
        User user = request.user;
        JsonObject level = null;
        for (JsonElement element : wallet.getAsJsonArray("levels")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(request.param("orderNo"))) {
                level = element.getAsJsonObject();
            }
        }
        if (level == null) {
            throw new StandInServer.Reject(2011, "提现档位不存在");
        }
        int status = levelStatus(user, level);
        if (status != 2) {
            throw new StandInServer.Reject(2012, status == 3 ? "该档位已提现" : "闯过" + level.get("need").getAsInt() + "关才能提现");
        }
        double amount = level.get("money").getAsDouble();
        if (user.getDouble("money") + 1e-9 < amount) {
            throw new StandInServer.Reject(2013, "余额不足");
        }
        String type = request.param("shopType");
        if (!(type.equals("1") && !user.getString("ans_wechat").isEmpty()) && !(type.equals("2") && !user.getString("ans_alipay").isEmpty())) {
            throw new StandInServer.Reject(2014, "请先绑定提现账户");
        }
        if (level.get("phone").getAsInt() == 1 && user.getString("phone").isEmpty()) {
            throw new StandInServer.Reject(2015, "请先完成手机号认证");
        }
        String id = level.get("id").getAsString();
        if (request.param("shopId").equals("1")) {
            user.put("ans_wd_step_" + id, "1");
            return Map.of("money", money(amount));
        }
        String captcha = level.get("captcha").getAsString();
        if (user.getString("ans_wd_step_" + id).isEmpty() || !captcha.isEmpty() && user.getString("ans_captcha_" + captcha).isEmpty()) {
            throw new StandInServer.Reject(2016, "请先完成提现验证");
        }
        user.add("money", -amount);
        user.put("ans_wd_" + id, "1");
        user.put("ans_withdraws", user.getInt("ans_withdraws") + 1);
        record(user, level.get("money").getAsString() + "元档位提现", amount);
        return Map.of("money", money(amount), "withdraw_tips_title", "提现成功",
                "withdraw_tips", "预计1-3个工作日到账，可在提现明细查看");
    }

    /** The question of the user's level: the passes so far, cycling through the seed's questions. */
    private static JsonObject currentQuestion(JsonObject seed, User user) {
        JsonArray questions = seed.getAsJsonArray("questions");
        return questions.get(user.getInt("ans_cg_total") % questions.size()).getAsJsonObject();
    }

    private static int redsLeft(JsonObject seed, User user) {
        return seed.getAsJsonObject("red").get("per_day").getAsInt() - user.getInt("ans_red_used_" + LocalDate.now());
    }

    private static Map<String, Object> question(StandInServer.Request request) {
        JsonObject seed = state(request);
        User user = request.user;
        JsonObject question = currentQuestion(seed, user);
        Map<String, Object> questions = new LinkedHashMap<>();
        questions.put("id", question.get("id").getAsInt());
        questions.put("question_num", user.getInt("ans_cg_total") + 1);
        questions.put("question", question.get("question").getAsString());
        questions.put("options", question.get("options"));
        questions.put("analysis", question.get("analysis").getAsString());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("live", live(seed, user));
        page.put("remove_red_num", redsLeft(seed, user));
        page.put("withdrawal_limit", money(user.getDouble("money")));
        page.put("user_profile", Map.of("close_red_num", user.getInt("ans_close_red")));
        page.put("questions", questions);
        return page;
    }

    /**
     * Checks the choice ("userName") for question "feedbackId": a wrong one takes a life, a right one
     * passes the level (and counts in a challenge round) and offers a red list while any are left.
     */
    private static Map<String, Object> answer(StandInServer.Request request) {
        JsonObject seed = state(request);
        User user = request.user;
        if (user.getInt("ans_lives") <= 0) {
            throw new StandInServer.Reject(2021, "体力不足");
        }
        JsonObject question = currentQuestion(seed, user);
        if (!question.get("id").getAsString().equals(request.param("feedbackId"))) {
            throw new StandInServer.Reject(2022, "题目已更新，请重新作答");
        }
        boolean right = question.get("answer").getAsString().equals(request.param("userName"));
        if (right) {
            user.put("ans_right", user.getInt("ans_right") + 1);
            user.put("ans_cg_total", user.getInt("ans_cg_total") + 1);
            if (user.getInt("ans_status") == 2) {
                user.put("ans_cg_num", user.getInt("ans_cg_num") + 1);
            }
            if (!user.getString("ans_red_offer").isEmpty()) {
                user.put("ans_close_red", user.getInt("ans_close_red") + 1);
            }
            user.put("ans_red_offer", redsLeft(seed, user) > 0 ? "1" : "");
        } else {
            user.put("ans_lives", user.getInt("ans_lives") - 1);
        }
        String rule = "";
        for (JsonElement element : seed.getAsJsonObject("wallet").getAsJsonArray("levels")) {
            JsonObject level = element.getAsJsonObject();
            if (levelStatus(user, level) == 1) {
                rule = "再闯<font color='#F0393A'>" + (level.get("need").getAsInt() - user.getInt("ans_cg_total"))
                        + "</font>关，即可提现" + level.get("money").getAsString() + "元";
                break;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isRight", right);
        result.put("withdraw_rule_msg", rule);
        result.put("user_live", live(seed, user));
        return result;
    }

    private static Map<String, Object> redList(StandInServer.Request request) {
        JsonObject seed = state(request);
        if (redsLeft(seed, request.user) <= 0) {
            throw new StandInServer.Reject(2023, "今日红包已拆完，请明日再来");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < seed.getAsJsonObject("red").get("count").getAsInt(); i++) {
            list.add(Map.of("index", i, "status", 1));
        }
        return Map.of("list", list);
    }

    /** Opens a red packet: an amount from the seed's range goes to the balance. */
    private static Map<String, Object> openRed(StandInServer.Request request) {
        JsonObject seed = state(request);
        User user = request.user;
        if (redsLeft(seed, user) <= 0) {
            throw new StandInServer.Reject(2023, "今日红包已拆完，请明日再来");
        }
        JsonObject red = seed.getAsJsonObject("red");
        double min = red.get("min").getAsDouble();
        double amount = Math.round((min + Math.random() * (red.get("max").getAsDouble() - min)) * 100) / 100.0;
        user.add("money", amount);
        user.put("ans_red_used_" + LocalDate.now(), user.getInt("ans_red_used_" + LocalDate.now()) + 1);
        user.put("ans_red_offer", "");
        user.put("ans_close_red", 0);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("remove_red_num", redsLeft(seed, user));
        page.put("withdrawalLimit", money(user.getDouble("money")));
        page.put("live", live(seed, user));
        return Map.of("red", Map.of("red", money(amount)), "page", page);
    }

    /** A life for a watched reward ad ("serviceName" life), up to the full lives. */
    private static Map<String, Object> addLife(StandInServer.Request request) {
        JsonObject seed = state(request);
        User user = request.user;
        if (!request.param("serviceName").equals("life") || user.getInt("ans_lives") >= seed.get("lives_max").getAsInt()) {
            throw new StandInServer.Reject(2024, "体力已满");
        }
        user.put("ans_lives", user.getInt("ans_lives") + 1);
        return live(seed, user);
    }
}
