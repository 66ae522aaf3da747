/*
 * Declares a Retrofit call that POSTs the caller's multipart parts to User_detail and parses the
 * JSON reply into GetUserDetail.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetUserDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceUserDetails {

    @Multipart
    @POST("User_detail")
    Call<GetUserDetail> uploadImage(@PartMap Map<String, RequestBody> params);

}
