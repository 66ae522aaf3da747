/*
 * Declares a Retrofit call that POSTs the caller's multipart parts to Update_cart and parses the
 * reply into a GetCartDetail.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetCartDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceUpdateCart {

    @Multipart
    @POST("Update_cart")
    Call<GetCartDetail> uploadImage(@PartMap Map<String, RequestBody> params);

}
