/*
 * Declares a Retrofit call that POSTs the given parts to Update_mobile_number_fb_user; only the
 * path annotation separates it from the other same-named methods.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetUserDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceUpdateMobileNumberFBUser {

    @Multipart
    @POST("Update_mobile_number_fb_user")
    Call<GetUserDetail> uploadImage(@PartMap Map<String, RequestBody> params);

}
