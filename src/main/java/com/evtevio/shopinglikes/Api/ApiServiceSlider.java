/*
 * Declares a Retrofit multipart POST to the nested path "homepage/template3/banner". Each map
 * entry is sent as a form part, and the call returns GetUserDetail.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetUserDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceSlider {

    @Multipart
    @POST("homepage/template3/banner")
    public Call<GetUserDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
