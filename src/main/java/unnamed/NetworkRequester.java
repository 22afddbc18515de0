/*
 * Sends the app's HTTP requests through Retrofit and reports each outcome through a
 * ResultCallback. Every public method follows the same path: a RequestParams builder makes the
 * field map, RetrofitClient creates an ApiService or SecondaryApiService proxy, that proxy's
 * endpoint method builds a Call with RequestParams.headers, and enqueueTracked registers the
 * callback and then enqueues the call. The only shared state is the map from pending calls to
 * their callbacks, which every access locks on the map itself. Transport errors, HTTP errors,
 * server-side rejections and successes are each reduced to one onSuccess or onFailed call.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garrilix.common.R;
import com.garrilix.common.app.AppContextHolder;
import com.garrilix.common.network.ApiService;
import com.garrilix.common.network.RequestParams;
import com.zzxy.httplibrary.QdResponse;
import com.zzxy.httplibrary.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers get no Call back from these methods, so results arrive only through the callback they
 * pass in. Each instance keeps its own pending map. Every SecondaryApiService request passes true
 * as the first headers flag. Every request that logs its parameters passes false. The second flag
 * is false in every call here.
 */
public class NetworkRequester {
    // Each callback is removed when its call finishes, so it is invoked at most once.
    private Map<Call<QdResponse>, ResultCallback> pendingCallbacks = new HashMap<>();

    /**
     * Gets and removes the entry in one locked step, so a completion can claim its callback only
     * once. It returns null when nothing is registered for the call, including when the registered
     * callback was itself null.
     */
    private ResultCallback removePending(Call<QdResponse> call) {
        // HashMap is not thread-safe, and put runs on the caller's thread while remove runs
        // wherever Retrofit delivers its callback, so both sides lock the same map.
        synchronized (pendingCallbacks) {
            return pendingCallbacks.remove(call);
        }
    }

    /**
     * The callback is stored under the Call as the key, and the Retrofit callback later finds it
     * again through the call object it is handed. Each public method builds a new Call, so two
     * requests never share an entry.
     */
    private void enqueueTracked(Call<QdResponse> request, ResultCallback callback) {
        synchronized (pendingCallbacks) {
            // Registration must come before enqueue. If the order were swapped, a completion could
            // run removePending before the put, find nothing, drop the result and leave an entry
            // that is never removed.
            pendingCallbacks.put(request, callback);
        }
        // The anonymous Callback holds a reference to this NetworkRequester, so the instance stays
        // reachable until the call completes.
        request.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                // The entry is removed before anything else, so the map never keeps a finished
                // call, even when there is no callback to notify.
                ResultCallback cb = removePending(call);
                // The failure is logged even when no callback was registered. The throwable's text
                // goes only to the log.
                Logger.error("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (cb == null) return;
                // Transport-level failure: fromServer is false, status is -1, and the error is a
                // localized string resource. This needs AppContextHolder.context to be set by the
                // time any request fails.
                cb.onFailed(false, -1, AppContextHolder.context.getString(R.string.network_error));
            }

            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                ResultCallback cb = removePending(call);
                // A null callback means the result is dropped without notice, because the map
                // accepted a null value at registration.
                if (cb == null) return;
                // Any non-2xx code, or a 2xx with no parsed body, counts as a client-side failure
                // carrying the HTTP status. For example, a 404 gives onFailed(false, 404,
                // response.message()), and a 204 with an empty body gives onFailed(false, 204,
                // ...).
                if (!response.isSuccessful() || response.body() == null) {
                    cb.onFailed(false, response.code(), response.message());
                    return;
                }
                QdResponse body = response.body();
                // The HTTP exchange itself succeeded here, so success or failure is now decided by
                // the flag that QdResponse reports for the server's own result.
                if (body.isSuccess()) {
                    // The result field wins over data. If result is null and data holds a list,
                    // the list is delivered. If both are set, result is delivered. If both are
                    // null, onSuccess receives null. Status and msg are passed through unchanged.
                    cb.onSuccess(body.getResult() == null ? body.getData() : body.getResult(), body.getStatus(), body.getMsg());
                } else {
                    // fromServer is true only on this path, which marks an application-level
                    // rejection. When msg is null or empty (TextUtils.isEmpty), the text form of
                    // the result is sent as the error instead.
                    cb.onFailed(true, body.getStatus(), TextUtils.isEmpty(body.getMsg()) ? String.valueOf(body.getResult()) : body.getMsg());
                }
            }
        });
    }

    /**
     * Each registered request gets exactly one of these two methods. The class uses the interface
     * raw, so T is never checked: implementations receive whatever object the response's result or
     * data holds and must cast it themselves.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data, int status, String message);

        /**
         * The meaning of status depends on the path: -1 for a transport failure, the HTTP code
         * when fromServer is false after a response, or the server's own status when fromServer is
         * true.
         */
        void onFailed(boolean fromServer, int status, String error);
    }

    /**
     * Uses commonParams with the first headers flag false, and writes the whole parameter map to
     * the debug log before enqueueing.
     */
    public void postCommonData(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).postCommonData(RequestParams.headers(false, false), params);
        Logger.debug("BBZRequest", "postData:" + params.toString());
        enqueueTracked(request, callback);
    }

    /**
     * Uses basicParams rather than commonParams; loadRecommend is the only other method that does
     * so.
     */
    public void loadConfig(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.basicParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadConfig(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Same common parameters and false header flag as postCommonData, but with no debug log.
     */
    public void loadHome(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadHome(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Same common parameters as loadHome but with the first headers flag set to true.
     */
    public void loadBanner(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadBanner(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * The map comes from itemDetailParams built around the single itemId.
     */
    public void loadItemDetail(String itemId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.itemDetailParams(itemId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadItemDetail(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Uses basicParams with a false header flag, as loadConfig does, but calls a different
     * ApiService endpoint.
     */
    public void loadRecommend(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.basicParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadRecommend(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters and a false header flag, sent to the ApiService category endpoint.
     */
    public void loadCategory(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadCategory(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Both the feedback text and the uuid go into the map through feedbackParams, and the first
     * headers flag is true.
     */
    public void submitFeedback(String feedback, String uuid, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.feedbackParams(feedback, uuid);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).submitFeedback(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Writes the registration map to the debug log before sending. That map holds the uuid,
     * account name and both biz values passed in.
     */
    public void postRegistration(String uuid, String accountName, String bizToken, String bizUniqueId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.registrationParams(uuid, accountName, bizToken, bizUniqueId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).postRegistration(RequestParams.headers(false, false), params);
        Logger.debug("BBZRequest", "postData:" + params.toString());
        enqueueTracked(request, callback);
    }

    /**
     * Uses localeParams, the same builder as updateStatus, but with orderId as its first argument,
     * and sends it to SecondaryApiService.
     */
    public void loadOrderList(String orderId, String languageCode, String countryCode, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.localeParams(orderId, languageCode, countryCode);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadOrderList(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the ApiService notice endpoint.
     */
    public void loadNotice(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadNotice(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Same shape as loadNotice but calls the profile endpoint.
     */
    public void loadProfile(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadProfile(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters go to SecondaryApiService rather than ApiService.
     */
    public void loadWalletInfo(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadWalletInfo(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * All five payment arguments go into paymentParams, and the resulting map is logged in full
     * before enqueueing.
     */
    public void postPayment(String idToken, String paymentType, String platform, String spotId, String os, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.paymentParams(idToken, paymentType, platform, spotId, os);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).postPayment(RequestParams.headers(false, false), params);
        Logger.debug("BBZRequest", "postData:" + params.toString());
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the task list endpoint.
     */
    public void loadTaskList(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadTaskList(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * The map comes from addressParams with the address and content strings, and the first headers
     * flag is false.
     */
    public void updateAddress(String address, String content, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.addressParams(address, content);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).updateAddress(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Uses pairParams, the builder loadByPair also uses, here with roleCode and userId as the
     * pair.
     */
    public void loadComments(String roleCode, String userId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.pairParams(roleCode, userId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadComments(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Wraps the single messageId with articleParams and sends it to SecondaryApiService.
     */
    public void loadArticle(String messageId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.articleParams(messageId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadArticle(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the SecondaryApiService favorites
     * endpoint.
     */
    public void loadFavorites(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadFavorites(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the ApiService history endpoint.
     */
    public void loadHistory(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadHistory(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a false header flag and no logging.
     */
    public void loadSignStatus(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadSignStatus(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService messages endpoint.
     */
    public void loadMessages(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadMessages(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Carries only the common parameters, yet logs them like the other requests that pass false as
     * the first headers flag.
     */
    public void postCheckIn(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).postCheckIn(RequestParams.headers(false, false), params);
        Logger.debug("BBZRequest", "postData:" + params.toString());
        enqueueTracked(request, callback);
    }

    /**
     * Wraps shopId and serviceId with pairDetailParams, a different builder from pairParams.
     */
    public void loadPairDetail(String shopId, String serviceId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.pairDetailParams(shopId, serviceId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadPairDetail(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Concatenating the map into the log message calls its toString implicitly, so the output
     * matches the other postData logs.
     */
    public void submitOrderDetail(String itemId, String invoiceNumber, String orderId, String couponCode, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.orderDetailParams(itemId, invoiceNumber, orderId, couponCode);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).submitOrderDetail(RequestParams.headers(false, false), params);
        Logger.debug("BBZRequest", "postData:" + params);
        enqueueTracked(request, callback);
    }

    /**
     * Three identifiers go into subItemsParams. The invoiceNumber also appears in
     * submitOrderDetail.
     */
    public void loadSubItems(String itemId, String invoiceNumber, String toolId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.subItemsParams(itemId, invoiceNumber, toolId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadSubItems(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Wraps the single orderNo with tagItemsParams and sends it to SecondaryApiService.
     */
    public void loadTagItems(String orderNo, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.tagItemsParams(orderNo);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadTagItems(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a false header flag, sent to the rankings endpoint.
     */
    public void loadRankings(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadRankings(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Five vote fields go into voteParams. Unlike postPayment, this request uses a true header
     * flag and writes no log.
     */
    public void postVote(String voteId, String amount, String gateway, String bank, String reference, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.voteParams(voteId, amount, gateway, bank, reference);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).postVote(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService coupons endpoint.
     */
    public void loadCoupons(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadCoupons(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Five comment fields go into commentParams, and the request is sent with a true header flag.
     */
    public void submitComment(String commentId, String userId, String bizCode, String source, String codeValue, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commentParams(commentId, userId, bizCode, source, codeValue);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).submitComment(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Here the page number is a String, while loadPageOf takes an int and goes to ApiService
     * instead.
     */
    public void loadPagedItems(String itemId, String pageNum, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.pagedItemsParams(itemId, pageNum);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadPagedItems(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the ApiService latest endpoint.
     */
    public void loadLatest(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadLatest(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService topics endpoint. loadTopic is the separate
     * single-item request.
     */
    public void loadTopics(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadTopics(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService videos endpoint.
     */
    public void loadVideos(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadVideos(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService goods endpoint.
     */
    public void loadGoods(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadGoods(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService followers endpoint, as opposed to loadFans
     * on ApiService.
     */
    public void loadFollowers(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadFollowers(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the ApiService collections endpoint.
     */
    public void loadCollections(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadCollections(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the ApiService settings endpoint.
     */
    public void loadSettings(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadSettings(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService shop cart endpoint.
     */
    public void loadShopCart(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadShopCart(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Reuses localeParams, putting uuid where loadOrderList puts orderId, so both maps share one
     * layout.
     */
    public void updateStatus(String uuid, String languageCode, String countryCode, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.localeParams(uuid, languageCode, countryCode);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).updateStatus(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Uses its own menuParams builder, which takes no arguments, with a false header flag.
     */
    public void loadMenu(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.menuParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadMenu(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Carries only the common parameters and logs them before enqueueing.
     */
    public void postLogout(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).postLogout(RequestParams.headers(false, false), params);
        Logger.debug("BBZRequest", "postData:" + params.toString());
        enqueueTracked(request, callback);
    }

    /**
     * All seven user fields go into userInfoParams and are sent to SecondaryApiService with a true
     * header flag.
     */
    public void postUserInfo(String bankName, String profileImage, String rewardName, String nickname, String memberType, String bindingInfo, String itemId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.userInfoParams(bankName, profileImage, rewardName, nickname, memberType, bindingInfo, itemId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).postUserInfo(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the inbox endpoint.
     */
    public void loadInbox(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadInbox(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Passes pageNum as an int to pageParams, which builds the map given to the ApiService paging
     * endpoint.
     */
    public void loadPageOf(String itemId, int pageNum, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.pageParams(itemId, pageNum);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadPageOf(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService activities endpoint.
     */
    public void loadActivities(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadActivities(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * The languageCode is the only input to codeParams.
     */
    public void loadDetailByCode(String languageCode, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.codeParams(languageCode);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadDetailByCode(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Builds the map from the address alone through smsCodeParams and sends it with a false header
     * flag.
     */
    public void sendSmsCode(String address, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.smsCodeParams(address);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).sendSmsCode(RequestParams.headers(false, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Also takes a single address string, but uses searchSuggestParams and SecondaryApiService
     * with a true flag.
     */
    public void loadSearchSuggest(String address, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.searchSuggestParams(address);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadSearchSuggest(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService balance endpoint.
     */
    public void loadBalance(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadBalance(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Builds the map from orderNo, shopId and shopType through orderParams. This is separate from
     * submitOrderDetail, which goes to ApiService.
     */
    public void submitOrder(String orderNo, String shopId, String shopType, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.orderParams(orderNo, shopId, shopType);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).submitOrder(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters with a true header flag, sent to the ApiService fans endpoint.
     */
    public void loadFans(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).loadFans(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Wraps the orderId with topicParams to request one topic.
     */
    public void loadTopic(String orderId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.topicParams(orderId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadTopic(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Three values go into verifyCodeParams, and the request is sent to ApiService with a true
     * header flag.
     */
    public void verifyCode(String uuid, String phoneId, String limitOption, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.verifyCodeParams(uuid, phoneId, limitOption);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).verifyCode(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService records endpoint.
     */
    public void loadRecords(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadRecords(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Wraps the single typeCode with tagParams.
     */
    public void loadByTag(String typeCode, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.tagParams(typeCode);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadByTag(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Three values go into uploadFeedbackParams. This is a separate builder and service from
     * submitFeedback.
     */
    public void uploadFeedback(String feedbackId, String userName, String countryCode, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.uploadFeedbackParams(feedbackId, userName, countryCode);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).uploadFeedback(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Two strings go into filterParams, and the request is sent to SecondaryApiService.
     */
    public void loadFiltered(String regionParam, String message, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.filterParams(regionParam, message);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadFiltered(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Builds the search map from serviceName and catId, and logs it in full before enqueueing.
     */
    public void postSearch(String serviceName, String catId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.searchParams(serviceName, catId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(ApiService.class).postSearch(RequestParams.headers(false, false), params);
        Logger.debug("BBZRequest", "postData:" + params.toString());
        enqueueTracked(request, callback);
    }

    /**
     * Common parameters sent to the SecondaryApiService agreement endpoint.
     */
    public void loadAgreement(@NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadAgreement(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }

    /**
     * Reuses pairParams with serviceCode and serviceId, the same builder loadComments fills with
     * roleCode and userId.
     */
    public void loadByPair(String serviceCode, String serviceId, @NonNull ResultCallback callback) {
        Map<String, String> params = RequestParams.pairParams(serviceCode, serviceId);
        Call<QdResponse> request = RetrofitClient.getInstance().create(SecondaryApiService.class).loadByPair(RequestParams.headers(true, false), params);
        enqueueTracked(request, callback);
    }
}
