/*
 * Declares a Retrofit multipart POST to "Add_to_cart". Each map entry is sent as a named form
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

public interface ApiServiceAddToCart {

    @Multipart
    @POST("Add_to_cart")
    public Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> map);
}
