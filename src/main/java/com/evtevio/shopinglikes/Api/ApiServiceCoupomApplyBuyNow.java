/*
 * Declares a Retrofit multipart POST to "Coupen_apply_buynow". Each map entry is sent as a named
 * form part, and the call is typed to GetProduct.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceCoupomApplyBuyNow {

    @Multipart
    @POST("Coupen_apply_buynow")
    public Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> map);
}
