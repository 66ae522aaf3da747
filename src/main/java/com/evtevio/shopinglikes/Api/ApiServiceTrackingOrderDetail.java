/*
 * Declares a Retrofit call that POSTs the caller's parts to Order_by_tracking_details; nothing is
 * sent until the returned Call is executed or enqueued.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceTrackingOrderDetail {

    @Multipart
    @POST("Order_by_tracking_details")
    Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> params);

}
