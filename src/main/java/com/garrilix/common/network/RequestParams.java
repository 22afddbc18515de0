/*
 * Static builders for the two maps that every ApiService call takes. headers always carries the
 * device id. Each builder based on with starts from commonParams, a fresh map of platform, version
 * and deviceId, then adds its own name/value pairs, with later pairs replacing earlier ones.
 * deviceId reads AppSettings and creates and stores a random UUID only when none is stored, so
 * calls after the first send the same id.
 */
package com.garrilix.common.network;

import com.garrilix.common.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.AppSettings;

/**
 * Headers and form parameters of the app server's calls. Every call carries the install's device id,
 * by which the server knows the user; each builder adds its values under the names of its arguments.
 */
public class RequestParams {
    /**
     * The settings key under which the id persists across launches.
     */
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    /** The install's id, made on first use and kept in the settings. */
    public static String deviceId() {
        // A null and an empty stored id both count as unset; the new UUID is saved before
        // returning, so the next read finds it.
        String id = AppSettings.getString(KEY_DEVICE_ID);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            AppSettings.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** The device id always; the user's token too when the call needs the signed-in user. */
    public static Map<String, String> headers(boolean withToken, boolean json) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Device-Id", deviceId());
        if (withToken) {
            // The token is read on every call, so a new sign-in applies to the next request; with
            // no stored token, the empty default is sent.
            headers.put("Token", AppSettings.getString("KEY_TOKEN", ""));
        }
        if (json) {
            // Added only when asked; without it, the map holds just the device id and, when
            // requested, the token.
            headers.put("Accept", "application/json");
        }
        return headers;
    }

    /** The platform and the app's version. */
    public static Map<String, String> basicParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        try {
            params.put("version", AppContextHolder.context.getPackageManager()
                    .getPackageInfo(AppContextHolder.context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            params.put("version", "");
        }
        return params;
    }

    /** The basic parameters and the device id. */
    public static Map<String, String> commonParams() {
        // basicParams returns a new map on each call, so adding the device id here changes no
        // other request's map.
        Map<String, String> params = basicParams();
        params.put("deviceId", deviceId());
        return params;
    }

    /** The common parameters with the given names and values; a missing value is sent empty. */
    private static Map<String, String> with(String... namesAndValues) {
        Map<String, String> params = commonParams();
        // Reads the varargs as name, value pairs, so ("itemId", "7", "pageNum", "2") adds itemId=7
        // and pageNum=2. The count must be even; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String value = namesAndValues[i + 1];
            // put replaces an existing key, so a name here equal to a common one overrides it.
            // paymentParams' platform argument, for example, replaces "android".
            params.put(namesAndValues[i], value == null ? "" : value);
        }
        return params;
    }

    public static Map<String, String> menuParams() {
        // Only the common parameters, with no call-specific values.
        return commonParams();
    }

    public static Map<String, String> pageParams(String itemId, int pageNum) {
        // Uses pagedItemsParams' names, so page 3 is sent as pageNum "3".
        return pagedItemsParams(itemId, String.valueOf(pageNum));
    }

    public static Map<String, String> itemDetailParams(String itemId) {
        // A null itemId is still sent, as itemId with an empty value, rather than being left out.
        return with("itemId", itemId);
    }

    public static Map<String, String> articleParams(String messageId) {
        return with("messageId", messageId);
    }

    public static Map<String, String> codeParams(String languageCode) {
        return with("languageCode", languageCode);
    }

    public static Map<String, String> smsCodeParams(String phone) {
        return with("phone", phone);
    }

    public static Map<String, String> searchSuggestParams(String address) {
        return with("address", address);
    }

    public static Map<String, String> topicParams(String orderId) {
        return with("orderId", orderId);
    }

    public static Map<String, String> tagParams(String typeCode) {
        return with("typeCode", typeCode);
    }

    public static Map<String, String> tagItemsParams(String orderNo) {
        return with("orderNo", orderNo);
    }

    public static Map<String, String> feedbackParams(String feedback, String uuid) {
        // The two pairs join the three common fields, for five fields in all.
        return with("feedback", feedback, "uuid", uuid);
    }

    public static Map<String, String> addressParams(String address, String content) {
        return with("address", address, "content", content);
    }

    public static Map<String, String> pairParams(String code, String id) {
        return with("code", code, "id", id);
    }

    public static Map<String, String> pairDetailParams(String shopId, String serviceId) {
        return with("shopId", shopId, "serviceId", serviceId);
    }

    public static Map<String, String> pagedItemsParams(String itemId, String pageNum) {
        return with("itemId", itemId, "pageNum", pageNum);
    }

    public static Map<String, String> filterParams(String regionParam, String message) {
        return with("regionParam", regionParam, "message", message);
    }

    public static Map<String, String> searchParams(String serviceName, String catId) {
        return with("serviceName", serviceName, "catId", catId);
    }

    public static Map<String, String> localeParams(String id, String languageCode, String countryCode) {
        return with("id", id, "languageCode", languageCode, "countryCode", countryCode);
    }

    public static Map<String, String> subItemsParams(String itemId, String invoiceNumber, String toolId) {
        return with("itemId", itemId, "invoiceNumber", invoiceNumber, "toolId", toolId);
    }

    public static Map<String, String> orderParams(String orderNo, String shopId, String shopType) {
        return with("orderNo", orderNo, "shopId", shopId, "shopType", shopType);
    }

    public static Map<String, String> verifyCodeParams(String uuid, String phoneId, String limitOption) {
        return with("uuid", uuid, "phoneId", phoneId, "limitOption", limitOption);
    }

    public static Map<String, String> uploadFeedbackParams(String feedbackId, String userName, String countryCode) {
        return with("feedbackId", feedbackId, "userName", userName, "countryCode", countryCode);
    }

    public static Map<String, String> registrationParams(String uuid, String accountName, String bizToken, String bizUniqueId) {
        return with("uuid", uuid, "accountName", accountName, "bizToken", bizToken, "bizUniqueId", bizUniqueId);
    }

    public static Map<String, String> orderDetailParams(String itemId, String invoiceNumber, String orderId, String couponCode) {
        return with("itemId", itemId, "invoiceNumber", invoiceNumber, "orderId", orderId, "couponCode", couponCode);
    }

    public static Map<String, String> paymentParams(String idToken, String paymentType, String platform, String spotId, String os) {
        return with("idToken", idToken, "paymentType", paymentType, "platform", platform, "spotId", spotId, "os", os);
    }

    public static Map<String, String> voteParams(String voteId, String amount, String gateway, String bank, String reference) {
        return with("voteId", voteId, "amount", amount, "gateway", gateway, "bank", bank, "reference", reference);
    }

    public static Map<String, String> commentParams(String commentId, String userId, String bizCode, String source, String codeValue) {
        return with("commentId", commentId, "userId", userId, "bizCode", bizCode, "source", source, "codeValue", codeValue);
    }

    /**
     * Seven pairs, the most of any builder, giving ten fields once the three common ones are
     * added.
     */
    public static Map<String, String> userInfoParams(String bankName, String profileImage, String rewardName, String nickname, String memberType, String bindingInfo, String itemId) {
        return with("bankName", bankName, "profileImage", profileImage, "rewardName", rewardName, "nickname", nickname, "memberType", memberType, "bindingInfo", bindingInfo, "itemId", itemId);
    }
}
