/*
 * Declares a Retrofit call that POSTs the caller's parts to Version_update; the reply is parsed
 * into GetUserDetail by the configured converter.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetUserDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceVersionUpdate {

    @Multipart
    @POST("Version_update")
    Call<GetUserDetail> uploadImage(@PartMap Map<String, RequestBody> params);

}
