/*
 * Declares a Retrofit call that POSTs the caller's multipart parts to Wishlist and parses the JSON
 * reply into GetProduct.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceWishList {

    @Multipart
    @POST("Wishlist")
    Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> params);

}
