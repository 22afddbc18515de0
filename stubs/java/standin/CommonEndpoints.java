// Stand-in for the app's server: the calls the start and every part reach (config, profile, sign-in).
package standin;

import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommonEndpoints {
    private CommonEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("loadConfig", request -> request.seed.getAsJsonObject("config"));
        server.on("loadProfile", CommonEndpoints::profile);
        server.on("loadSignStatus", CommonEndpoints::signStatus);
        server.on("postCheckIn", CommonEndpoints::checkIn);
        server.on("sendSmsCode", CommonEndpoints::sendSmsCode);
        server.on("verifyCode", CommonEndpoints::verifyCode);
    }

    /**
     * Sends a 6-digit code to the phone ("phone"). The stand-in's SMS gateway delivers it to the
     * system property standin.sms.last, where the run class reads it as a person reads an SMS.
     */
    private static Map<String, Object> sendSmsCode(StandInServer.Request request) {
        String phone = request.param("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new StandInServer.Reject(1003, "请输入正确的手机号");
        }
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        request.user.put("sms_code_" + phone, code);
        System.setProperty("standin.sms.last", code);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("phone", phone);
        return result;
    }

    /** Checks the code ("phoneId") sent to the phone ("uuid"); a right code verifies the user's phone. */
    private static Map<String, Object> verifyCode(StandInServer.Request request) {
        String phone = request.param("uuid");
        String sent = request.user.getString("sms_code_" + phone);
        if (sent.isEmpty() || !sent.equals(request.param("phoneId"))) {
            throw new StandInServer.Reject(1002, "验证码错误");
        }
        request.user.put("sms_code_" + phone, "");
        request.user.put("phone", phone);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("phone", phone);
        result.put("verified", true);
        return result;
    }

    static Map<String, Object> profile(StandInServer.Request request) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("uid", request.user.id);
        profile.put("nickname", "用户" + request.user.id.substring(0, Math.min(6, request.user.id.length())));
        profile.put("gold", request.user.getInt("gold"));
        profile.put("money", String.format("%.2f", request.user.getDouble("money")));
        return profile;
    }

    /** Consecutive days signed, counting today or yesterday as the end of the run. */
    private static int signDays(User user) {
        String last = user.getString("sign_date");
        LocalDate today = LocalDate.now();
        boolean running = last.equals(today.toString()) || last.equals(today.minusDays(1).toString());
        return running ? user.getInt("sign_days") : 0;
    }

    private static Map<String, Object> signStatus(StandInServer.Request request) {
        JsonArray golds = request.seed.getAsJsonArray("sign_in");
        int days = signDays(request.user);
        boolean signedToday = request.user.getString("sign_date").equals(LocalDate.now().toString());
        int todayIndex = signedToday ? (days - 1) % golds.size() : days % golds.size();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < golds.size(); i++) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day", i + 1);
            day.put("gold", golds.get(i).getAsInt());
            day.put("is_signed", i < days % golds.size() || (signedToday && i == todayIndex) ? 1 : 0);
            day.put("is_today", i == todayIndex);
            list.add(day);
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("signed_finish", signedToday);
        status.put("sign_days", days);
        status.put("daily_gold", list);
        return status;
    }

    /** Adds the day's gold once a day; a second sign-in the same day is refused. */
    private static Map<String, Object> checkIn(StandInServer.Request request) {
        User user = request.user;
        if (user.getString("sign_date").equals(LocalDate.now().toString())) {
            throw new StandInServer.Reject(1001, "今日已签到");
        }
        JsonArray golds = request.seed.getAsJsonArray("sign_in");
        int days = signDays(user);
        int gold = golds.get(days % golds.size()).getAsInt();
        user.put("sign_date", LocalDate.now().toString());
        user.put("sign_days", days + 1);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("gold", gold);
        result.put("user_gold", (int) user.add("gold", gold));
        result.put("sign_days", days + 1);
        return result;
    }
}
