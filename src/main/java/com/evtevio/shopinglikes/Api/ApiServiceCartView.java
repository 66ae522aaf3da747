/*
 * Declares a Retrofit multipart POST to "Cart_list_view". Each map entry is sent as a named form
 * part, and the call returns GetCartDetail.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetCartDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceCartView {

    @Multipart
    @POST("Cart_list_view")
    public Call<GetCartDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
