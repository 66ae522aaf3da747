/*
 * Declares a Retrofit multipart POST to "Filter_list". Each map entry is sent as a named form
 * part, and the call returns GetProduct.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceFilter {

    @Multipart
    @POST("Filter_list")
    public Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> map);
}
