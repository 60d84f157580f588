/*
 * Declares the Retrofit endpoints behind RequestObserveClient; Retrofit generates the
 * implementation. Every method takes a full or relative @Url in place of a fixed path. Query maps
 * end up in the URL, field maps in a form-encoded body, and a prepared RequestBody is sent as
 * given. Header maps add request headers. Text responses come back as Observable<String>,
 * downloads as Observable<ResponseBody>, and HEAD as a plain Call.
 */
package com.obdera.liveplus.network.http.rx;

import io.reactivex.Observable;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RxRequestService {
    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<String> get(@Url String url, @HeaderMap Map<String, String> headers,
                  @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, Object> params);

    @POST
    Observable<String> postRaw(@Url String url, @Body RequestBody body);

    @POST
    Observable<String> postRaw(@Url String url, @HeaderMap Map<String, String> headers,
                      @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Observable<String> put(@Url String url, @FieldMap Map<String, Object> params);

    @PUT
    Observable<String> putRaw(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<String> delete(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The caller builds the single part, so this method fixes neither its name nor its media type.
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url, @QueryMap Map<String, Object> params);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url,
                                           @HeaderMap WeakHashMap<String, Object> headers,
                                           @QueryMap Map<String, Object> params);

    @HEAD
    Call<Void> head(@Url String url, @HeaderMap WeakHashMap<String, Object> headers,
                    @QueryMap Map<String, Object> params);
}
