package com.velvoto.utils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Requests to the content server, each on a full URL. The body is the JSON text.
 */
public interface ApiService {
    @GET
    Call<ResponseBody> getLatest(@Url String url);

    @GET
    Call<ResponseBody> getPoses(@Url String url);

    @GET
    Call<ResponseBody> getAdvertise(@Url String url);
}
