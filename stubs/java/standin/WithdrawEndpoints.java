// Stand-in for the app's server: the walk withdrawals and what they need. A header cash red packet
// (walk.header of type "zfblxj") is paid out of the day's cash ("daily_cash") a set number of times a
// day (its remain_num), to a user with a bound Alipay and a verified phone, and from the day's
// "captcha_after"-th payout on only after a passed captcha; step "1" (bank) only applies, any other
// step pays out. The red-packet withdrawal pays out of the user's money. Amounts under "min" are refused.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

final class WithdrawEndpoints {
    private static final String CASH = "zfblxj";

    private WithdrawEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("loadBalance", request -> Map.of("money", money(request.user.getDouble("money"))));
        server.on("postVote", WithdrawEndpoints::withdraw);
        server.on("postPayment", WithdrawEndpoints::bindAlipay);
        server.on("submitComment", WithdrawEndpoints::verifyPhone);
        server.on("submitFeedback", WithdrawEndpoints::verifyCaptcha);
    }

    private static JsonObject seed(StandInServer.Request request) {
        return request.seed.getAsJsonObject("withdraw");
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static boolean captchaNeeded(User user, JsonObject seed) {
        return user.getInt("wd_count_" + today()) >= seed.get("captcha_after").getAsInt();
    }

    /** Adds to the header's cash tasks what their withdrawal needs and how many are left today. */
    static List<Map<String, Object>> cashTasks(StandInServer.Request request, List<Map<String, Object>> tasks) {
        JsonObject seed = seed(request);
        User user = request.user;
        for (Map<String, Object> task : tasks) {
            if (CASH.equals(task.get("type"))) {
                task.put("withdraw_id", task.get("task_id"));
                task.put("remain_num", ((Number) task.get("remain_num")).intValue() - user.getInt("wd_count_" + today()));
                task.put("isBind_zfb", !user.getString("wd_alipay").isEmpty());
                task.put("is_verify_phone", user.getString("phone").isEmpty());
                task.put("is_verify_captcha", captchaNeeded(user, seed));
                task.put("captcha_id", seed.get("captcha_id").getAsString());
                task.put("verify_mode", seed.get("verify_mode").getAsString());
            }
        }
        return tasks;
    }

    /**
     * A withdrawal of "amount": "reference" names the cash task's type ("voteId" its id), or is empty for the
     * red-packet balance; "bank" "1" only applies.
     */
    private static Map<String, Object> withdraw(StandInServer.Request request) {
        JsonObject seed = seed(request);
        User user = request.user;
        boolean pay = !"1".equals(request.param("bank"));
        double amount;
        if (request.param("reference").isEmpty()) {
            amount = parse(request.param("amount"));
            checkMin(seed, amount);
            if (amount > user.getDouble("money") + 1e-9) {
                throw new StandInServer.Reject(1021, "余额不足");
            }
            if (pay) {
                user.add("money", -amount);
            }
        } else {
            JsonObject task = cashTask(request);
            amount = parse(task.get("money").getAsString());
            checkMin(seed, amount);
            String day = today();
            if (user.getInt("wd_count_" + day) >= task.get("remain_num").getAsInt()) {
                throw new StandInServer.Reject(1022, "今日领取已达上限，请明日再来~");
            }
            if (user.getDouble("wd_paid_" + day) + amount > seed.get("daily_cash").getAsDouble() + 1e-9) {
                throw new StandInServer.Reject(1023, "今日现金红包余额不足");
            }
            if (pay) {
                if (user.getString("wd_alipay").isEmpty()) {
                    throw new StandInServer.Reject(1024, "请先绑定支付宝");
                }
                if (user.getString("phone").isEmpty()) {
                    throw new StandInServer.Reject(1025, "请先完成手机号认证");
                }
                if (captchaNeeded(user, seed) && user.getString("wd_captcha_ok").isEmpty()) {
                    throw new StandInServer.Reject(1026, "请先完成安全验证");
                }
                user.add("wd_count_" + day, 1);
                user.add("wd_paid_" + day, amount);
                user.put("wd_captcha_ok", "");
            }
        }
        return Map.of("money", money(amount));
    }

    private static JsonObject cashTask(StandInServer.Request request) {
        for (JsonElement element : request.seed.getAsJsonObject("walk").getAsJsonArray("header")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("type").getAsString().equals(request.param("reference"))
                    && task.get("task_id").getAsString().equals(request.param("voteId"))) {
                return task;
            }
        }
        throw new StandInServer.Reject(1004, "任务不存在");
    }

    private static double parse(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void checkMin(JsonObject seed, double amount) {
        double min = seed.get("min").getAsDouble();
        if (amount < min - 1e-9) {
            throw new StandInServer.Reject(1020, "提现金额不能低于" + money(min) + "元");
        }
    }

    /**
     * Alipay binding: without an auth code ("idToken") it answers the sign string to authorise; the code that
     * authorising that string gives binds the account.
     */
    private static Map<String, Object> bindAlipay(StandInServer.Request request) {
        User user = request.user;
        String sign = "alipay_sign_" + user.id;
        String code = request.param("idToken");
        if (user.getString("wd_alipay").isEmpty()) {
            if (code.isEmpty()) {
                return Map.of("auth_str", sign);
            }
            if (!code.equals("auth_code_" + sign)) {
                throw new StandInServer.Reject(1013, "支付宝授权失败");
            }
            user.put("wd_alipay", code);
        }
        return Map.of("bound", true);
    }

    /** One-click phone verification: the token ("commentId") and the number's last four digits ("codeValue"). */
    private static Map<String, Object> verifyPhone(StandInServer.Request request) {
        String accessCode = request.param("codeValue");
        if (!request.param("commentId").startsWith("token-") || !accessCode.matches("\\d{4}")) {
            throw new StandInServer.Reject(1012, "一键验证失败");
        }
        request.user.put("phone", "*******" + accessCode);
        return Map.of("verified", true);
    }

    /**
     * The captcha's check: "feedback" is the validate token for the captcha "uuid". A wrong or empty one counts
     * as a failed try; once the day's tries are used up no check passes.
     */
    private static Map<String, Object> verifyCaptcha(StandInServer.Request request) {
        JsonObject seed = seed(request);
        User user = request.user;
        String fails = "wd_captcha_fails_" + today();
        String id = seed.get("captcha_id").getAsString();
        boolean out = user.getInt(fails) >= seed.get("captcha_tries").getAsInt();
        if (!out && request.param("uuid").equals(id) && request.param("feedback").equals("validate-" + id)) {
            user.put("wd_captcha_ok", "1");
            return Map.of("isResult", true);
        }
        out = out || user.add(fails, 1) >= seed.get("captcha_tries").getAsInt();
        return Map.of("isResult", false, "captcha_verify_out", out,
                "captcha_verify_out_text", out ? "验证失败次数过多，请明日再试" : "验证失败，请重试");
    }
}
