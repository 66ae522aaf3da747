/*
 * Declares a Retrofit call that sends the given parts as one multipart POST to Total_return_order;
 * the reply is parsed into GetProduct.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceTotalReturnOrder {

    @Multipart
    @POST("Total_return_order")
    Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> params);

}
