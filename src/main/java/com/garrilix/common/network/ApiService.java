/*
 * Retrofit interface in which every method becomes a POST. The body is the form-encoded params
 * map, the headers come from the headers map, and the result is an unexecuted Call of QdResponse.
 * All methods share one shape, so a new call is added by copying one and changing its path and
 * name. The paths are relative and resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package com.garrilix.common.network;

import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The app server's calls made through NetworkRequester: each posts its parameters as a form to
 * the path of its own name.
 */
public interface ApiService {
    /**
     * Retrofit throws IllegalArgumentException when the request is built if either map is null or
     * holds a null key or value. RequestParams turns null values into empty strings, which keeps
     * the params clear of that.
     */
    @FormUrlEncoded
    @POST("loadBanner")
    Call<QdResponse> loadBanner(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * A Call runs only once; a retry needs clone() or a fresh call to this method.
     */
    @FormUrlEncoded
    @POST("loadCategory")
    Call<QdResponse> loadCategory(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadCollections")
    Call<QdResponse> loadCollections(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Nothing is sent until the Call is executed or enqueued; on Android, enqueue delivers its
     * callback on the main thread.
     */
    @FormUrlEncoded
    @POST("loadConfig")
    Call<QdResponse> loadConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadFans")
    Call<QdResponse> loadFans(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadHistory")
    Call<QdResponse> loadHistory(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadHome")
    Call<QdResponse> loadHome(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadInbox")
    Call<QdResponse> loadInbox(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadItemDetail")
    Call<QdResponse> loadItemDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadLatest")
    Call<QdResponse> loadLatest(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadMenu")
    Call<QdResponse> loadMenu(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadNotice")
    Call<QdResponse> loadNotice(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadPageOf")
    Call<QdResponse> loadPageOf(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadProfile")
    Call<QdResponse> loadProfile(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadRankings")
    Call<QdResponse> loadRankings(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadRecommend")
    Call<QdResponse> loadRecommend(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadSettings")
    Call<QdResponse> loadSettings(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadSignStatus")
    Call<QdResponse> loadSignStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loadTaskList")
    Call<QdResponse> loadTaskList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Retrofit requires the base URL to end in a slash. A path without a leading slash, like this
     * one, is then appended after the base URL's own path segments.
     */
    @FormUrlEncoded
    @POST("postCheckIn")
    Call<QdResponse> postCheckIn(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postCommonData")
    Call<QdResponse> postCommonData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postLogout")
    Call<QdResponse> postLogout(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Each map holds one value per key, so a form field or header name never repeats in a request.
     */
    @FormUrlEncoded
    @POST("postPayment")
    Call<QdResponse> postPayment(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postRegistration")
    Call<QdResponse> postRegistration(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postSearch")
    Call<QdResponse> postSearch(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postVote")
    Call<QdResponse> postVote(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The body is sent as application/x-www-form-urlencoded, with each name and value
     * percent-encoded, so characters like "+" or spaces in a value arrive intact.
     */
    @FormUrlEncoded
    @POST("sendSmsCode")
    Call<QdResponse> sendSmsCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitComment")
    Call<QdResponse> submitComment(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitFeedback")
    Call<QdResponse> submitFeedback(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitOrderDetail")
    Call<QdResponse> submitOrderDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateAddress")
    Call<QdResponse> updateAddress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * HashMap entries have no fixed order, so the order of the fields in the body varies; only
     * their names carry meaning.
     */
    @FormUrlEncoded
    @POST("verifyCode")
    Call<QdResponse> verifyCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
