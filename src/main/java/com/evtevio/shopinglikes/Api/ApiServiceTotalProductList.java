/*
 * Declares a Retrofit call that POSTs the caller's named multipart parts to
 * Total_product_list_seller and parses the JSON reply into GetProduct.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceTotalProductList {

    @Multipart
    @POST("Total_product_list_seller")
    Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> params);

}
