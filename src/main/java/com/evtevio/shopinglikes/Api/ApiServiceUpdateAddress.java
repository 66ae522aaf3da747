/*
 * Declares a Retrofit multipart POST to the annotated path, relative to the Retrofit base URL;
 * each map key becomes a part name, reply parsed as GetProduct.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetProduct;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceUpdateAddress {

    @Multipart
    @POST("Update_address_08_03")
    Call<GetProduct> uploadImage(@PartMap Map<String, RequestBody> params);

}
