/*
 * Declares a Retrofit multipart POST to "Add_new_address_08_03". Each map entry is sent as a form
 * part, and the call is typed to return GetProduct.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceAddNewAddress {

    @Multipart
    @POST("Add_new_address_08_03")
    public Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> map);
}
