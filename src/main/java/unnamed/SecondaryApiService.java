/*
 * Declares for Retrofit thirty form-posted routes that share one signature: per-call headers, a
 * map of form fields, and a QdResponse back. Retrofit.create builds the implementation from these
 * annotations alone.
 */
package unnamed;

import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The second group of the app server's calls made through NetworkRequester, posted as
 * ApiService's are.
 */
public interface SecondaryApiService {
    @FormUrlEncoded
    @POST("loadActivities")
    Call<QdResponse> loadActivities(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadAgreement")
    Call<QdResponse> loadAgreement(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadArticle")
    Call<QdResponse> loadArticle(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Retrofit throws IllegalArgumentException when either map holds a null key or a null value.
     */
    @FormUrlEncoded
    @POST("loadBalance")
    Call<QdResponse> loadBalance(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadByPair")
    Call<QdResponse> loadByPair(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadByTag")
    Call<QdResponse> loadByTag(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The paths have no leading slash, so they resolve against the base URL's path instead of
     * replacing it.
     */
    @FormUrlEncoded
    @POST("loadComments")
    Call<QdResponse> loadComments(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadCoupons")
    Call<QdResponse> loadCoupons(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadDetailByCode")
    Call<QdResponse> loadDetailByCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadFavorites")
    Call<QdResponse> loadFavorites(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Nothing is sent until the caller runs execute or enqueue on the returned Call.
     */
    @FormUrlEncoded
    @POST("loadFiltered")
    Call<QdResponse> loadFiltered(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadFollowers")
    Call<QdResponse> loadFollowers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadGoods")
    Call<QdResponse> loadGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadMessages")
    Call<QdResponse> loadMessages(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadOrderList")
    Call<QdResponse> loadOrderList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * A Call runs only once; a retry needs call.clone().
     */
    @FormUrlEncoded
    @POST("loadPagedItems")
    Call<QdResponse> loadPagedItems(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadPairDetail")
    Call<QdResponse> loadPairDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadRecords")
    Call<QdResponse> loadRecords(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadSearchSuggest")
    Call<QdResponse> loadSearchSuggest(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadShopCart")
    Call<QdResponse> loadShopCart(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadSubItems")
    Call<QdResponse> loadSubItems(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadTagItems")
    Call<QdResponse> loadTagItems(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Differs from loadTopics only by its path string, so a slip between the two sends the request
     * to the other route.
     */
    @FormUrlEncoded
    @POST("loadTopic")
    Call<QdResponse> loadTopic(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadTopics")
    Call<QdResponse> loadTopics(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadVideos")
    Call<QdResponse> loadVideos(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Every route shares the QdResponse type, so each route's content is not typed here.
     */
    @FormUrlEncoded
    @POST("loadWalletInfo")
    Call<QdResponse> loadWalletInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postUserInfo")
    Call<QdResponse> postUserInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitOrder")
    Call<QdResponse> submitOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateStatus")
    Call<QdResponse> updateStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("uploadFeedback")
    Call<QdResponse> uploadFeedback(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
