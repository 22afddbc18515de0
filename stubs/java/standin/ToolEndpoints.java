// Stand-in for the app's server: the calls of the charging tools (animations, prompt sounds,
// account cancellation) and the media files they name (placeholder bytes by file type).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zzxy.httplibrary.RetrofitClient;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ToolEndpoints {
    private static final int SOUND_PAGE = 12;

    private ToolEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("loadVideos", ToolEndpoints::home);
        server.on("loadSubItems", r -> page(animations(r, r.param("itemId")), r.intParam("invoiceNumber", 1), r.intParam("toolId", 12)));
        server.on("loadByTag", r -> tool(r).getAsJsonArray("types"));
        server.on("loadPagedItems", r -> page(sounds(r, r.param("itemId")), r.intParam("pageNum", 1), SOUND_PAGE));
        server.on("postLogout", ToolEndpoints::logout);
        server.on("media/", ToolEndpoints::media);
        String sound = server.seed.getAsJsonObject("tool").get("default_sound").getAsString();
        server.on(sound.substring(0, sound.indexOf('/') + 1), ToolEndpoints::media);
    }

    /** Where this server's files are: its own address (the setting garrilix.baseUrl). */
    private static String files() {
        return System.getProperty(RetrofitClient.BASE_URL_PROPERTY, RetrofitClient.DEFAULT_BASE_URL) + "media/";
    }

    /**
     * A file that an answer named (a cover, a video, a sound) or the app's default sound: the
     * placeholder of its type (stubs/resources/standin/media); any other name is not there.
     */
    private static byte[] media(StandInServer.Request request) {
        String path = request.call;
        String url = files() + path.substring(path.indexOf('/') + 1);
        boolean named = path.equals(tool(request).get("default_sound").getAsString());
        for (JsonElement type : tool(request).getAsJsonArray("types")) {
            for (Object item : animations(request, type.getAsJsonObject().get("id").getAsString())) {
                named |= ((Map<?, ?>) item).containsValue(url);
            }
        }
        for (String category : tool(request).getAsJsonObject("sounds").keySet()) {
            for (Object item : sounds(request, category)) {
                named |= ((Map<?, ?>) item).containsValue(url);
            }
        }
        try (InputStream in = ToolEndpoints.class.getResourceAsStream("/standin/media/placeholder" + path.substring(path.lastIndexOf('.')))) {
            if (!named || in == null) {
                throw new StandInServer.Reject(404, "文件不存在");
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new StandInServer.Reject(500, e.getMessage());
        }
    }

    private static JsonObject tool(StandInServer.Request request) {
        return request.seed.getAsJsonObject("tool");
    }

    /** The animations of one type: "<type>_<n>" covers and videos, as many as the type counts. */
    private static List<Object> animations(StandInServer.Request request, String type) {
        for (JsonElement t : tool(request).getAsJsonArray("types")) {
            JsonObject kind = t.getAsJsonObject();
            if (kind.get("id").getAsString().equals(type)) {
                List<Object> list = new ArrayList<>();
                for (int i = 1; i <= kind.get("count").getAsInt(); i++) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    String name = kind.get("key").getAsString() + "_" + i;
                    item.put("coverImg", files() + name + ".png");
                    item.put("resource", files() + name + ".mp4");
                    list.add(item);
                }
                return list;
            }
        }
        throw new StandInServer.Reject(1004, "动画分类不存在");
    }

    private static List<Object> sounds(StandInServer.Request request, String category) {
        JsonArray titles = tool(request).getAsJsonObject("sounds").getAsJsonArray(category);
        if (titles == null) {
            throw new StandInServer.Reject(1004, "铃声分类不存在");
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", titles.get(i).getAsString());
            item.put("audiourl", files() + category + "_" + (i + 1) + ".aac");
            list.add(item);
        }
        return list;
    }

    /** The hot and the new animations (a first page of each) with their type codes. */
    private static Map<String, Object> home(StandInServer.Request request) {
        JsonArray types = tool(request).getAsJsonArray("types");
        String hot = types.get(0).getAsJsonObject().get("id").getAsString();
        String latest = types.get(1).getAsJsonObject().get("id").getAsString();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hot_type", hot);
        result.put("new_type", latest);
        result.put("hot", animations(request, hot).subList(0, Math.min(12, animations(request, hot).size())));
        result.put("latest", animations(request, latest).subList(0, Math.min(12, animations(request, latest).size())));
        return result;
    }

    /** Page [page] (from 1) of [size] items: {"data": {"data": items, "total": count}}. */
    private static Map<String, Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
        data.put("total", all.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        return result;
    }

    /** Cancels the account: its balances go, and it cannot be cancelled twice. */
    private static Map<String, Object> logout(StandInServer.Request request) {
        User user = request.user;
        if (!user.getString("cancelled").isEmpty()) {
            throw new StandInServer.Reject(1005, "账号已注销");
        }
        user.put("cancelled", LocalDate.now().toString());
        user.put("gold", 0.0);
        user.put("money", 0.0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("cancelled", true);
        result.put("days", tool(request).get("cancel_days").getAsInt());
        return result;
    }
}
