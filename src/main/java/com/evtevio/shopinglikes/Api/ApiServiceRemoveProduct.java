/*
 * Declares a Retrofit multipart POST to "Remove_cart". Each map entry is sent as a named form
 * part, and the call is typed to GetCartDetail.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetCartDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceRemoveProduct {

    @Multipart
    @POST("Remove_cart")
    public Call<GetCartDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
