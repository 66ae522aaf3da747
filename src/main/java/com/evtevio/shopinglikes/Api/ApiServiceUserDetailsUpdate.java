/*
 * Declares a Retrofit call that sends the map's entries as a multipart POST to Update_profile and
 * reads the reply as GetUserDetail.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetUserDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceUserDetailsUpdate {

    @Multipart
    @POST("Update_profile")
    Call<GetUserDetail> uploadImage(@PartMap Map<String, RequestBody> params);

}
