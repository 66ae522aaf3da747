/*
 * Declares a Retrofit multipart POST to "Subcategory_new_menu". Each map entry is sent as a named
 * form part, and the call is typed to GetCategory.
 */
package com.evtevio.shopinglikes.Api;

import com.evtevio.shopinglikes.ApiModel.GetCategory;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiServiceCategoryList {

    @Multipart
    @POST("Subcategory_new_menu")
    public Call<GetCategory> uploadImage(@PartMap Map<String, RequestBody> map);
}
