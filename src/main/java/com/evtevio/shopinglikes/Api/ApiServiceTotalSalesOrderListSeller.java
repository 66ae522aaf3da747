/*
 * Declares a Retrofit call that POSTs the map's entries as multipart parts to
 * Total_sale_order_list_seller and reads the reply as GetProduct.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceTotalSalesOrderListSeller {

    @Multipart
    @POST("Total_sale_order_list_seller")
    Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> params);

}
