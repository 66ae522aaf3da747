/*
 * Declares a Retrofit multipart POST to "Forget_password". Each map entry is sent as a named form
 * part, and the call is typed to GetUserDetail.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetUserDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceForgotPassword {

    @Multipart
    @POST("Forget_password")
    public Call<GetUserDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
