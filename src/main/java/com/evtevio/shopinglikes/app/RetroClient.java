/*
 * Builds Retrofit service objects for the app's HTTP endpoints. Each public static getter calls
 * getRetroClient, which creates an OkHttpClient with 300-second connect, read and write timeouts.
 * It wraps that client in a Retrofit instance aimed at BuildConfig.Base_URL with a Gson converter,
 * then hands one Api interface to Retrofit.create. Nothing is stored between calls, so each getter
 * returns a proxy on its own freshly built client and Retrofit. No call order is needed, and any
 * getter can be used first and on its own.
 */
package com.evtevio.shopinglikes.app;

import com.evtevio.shopinglikes.Api.ApiServiceAddNewAddress;
import com.evtevio.shopinglikes.Api.ApiServiceAddToCart;
import com.evtevio.shopinglikes.Api.ApiServiceAddressList;
import com.evtevio.shopinglikes.Api.ApiServiceAppPopup;
import com.evtevio.shopinglikes.Api.ApiServiceBlockCheck;
import com.evtevio.shopinglikes.Api.ApiServiceBuyNowCheck;
import com.evtevio.shopinglikes.Api.ApiServiceBuyNowOrderInsert;
import com.evtevio.shopinglikes.Api.ApiServiceBuyNowOrderInsertDummy;
import com.evtevio.shopinglikes.Api.ApiServiceCancelOrder;
import com.evtevio.shopinglikes.Api.ApiServiceCartView;
import com.evtevio.shopinglikes.Api.ApiServiceCategoryList;
import com.evtevio.shopinglikes.Api.ApiServiceCategoryWiseProduct;
import com.evtevio.shopinglikes.Api.ApiServiceCoupomApplyBuyNow;
import com.evtevio.shopinglikes.Api.ApiServiceCouponNow;
import com.evtevio.shopinglikes.Api.ApiServiceDeleteAddress;
import com.evtevio.shopinglikes.Api.ApiServiceFavourite;
import com.evtevio.shopinglikes.Api.ApiServiceFilter;
import com.evtevio.shopinglikes.Api.ApiServiceFilterData;
import com.evtevio.shopinglikes.Api.ApiServiceForgotPassword;
import com.evtevio.shopinglikes.Api.ApiServiceLogin;
import com.evtevio.shopinglikes.Api.ApiServiceLoginWithFBGoogle;
import com.evtevio.shopinglikes.Api.ApiServiceLoginWithOtp;
import com.evtevio.shopinglikes.Api.ApiServiceMyOrderList;
import com.evtevio.shopinglikes.Api.ApiServiceOrderDetail;
import com.evtevio.shopinglikes.Api.ApiServiceOrderDetails;
import com.evtevio.shopinglikes.Api.ApiServiceOrderInsert;
import com.evtevio.shopinglikes.Api.ApiServiceOrderInsertCheck;
import com.evtevio.shopinglikes.Api.ApiServiceOrderInsertDummy;
import com.evtevio.shopinglikes.Api.ApiServiceOutSideOrderList;
import com.evtevio.shopinglikes.Api.ApiServiceOutsideDashbord;
import com.evtevio.shopinglikes.Api.ApiServiceProductDetails;
import com.evtevio.shopinglikes.Api.ApiServiceRegister;
import com.evtevio.shopinglikes.Api.ApiServiceRemoveProduct;
import com.evtevio.shopinglikes.Api.ApiServiceSearch;
import com.evtevio.shopinglikes.Api.ApiServiceSellerDashbord;
import com.evtevio.shopinglikes.Api.ApiServiceSiteSetting;
import com.evtevio.shopinglikes.Api.ApiServiceSizeWiseQty;
import com.evtevio.shopinglikes.Api.ApiServiceTotalOrderListSeller;
import com.evtevio.shopinglikes.Api.ApiServiceTotalProductList;
import com.evtevio.shopinglikes.Api.ApiServiceTotalReturnOrder;
import com.evtevio.shopinglikes.Api.ApiServiceTotalSalesOrderListSeller;
import com.evtevio.shopinglikes.Api.ApiServiceTrackingOrderDetail;
import com.evtevio.shopinglikes.Api.ApiServiceUpdateAddress;
import com.evtevio.shopinglikes.Api.ApiServiceUpdateCart;
import com.evtevio.shopinglikes.Api.ApiServiceUpdateMobileNumberFBUser;
import com.evtevio.shopinglikes.Api.ApiServiceUserDetails;
import com.evtevio.shopinglikes.Api.ApiServiceUserDetailsUpdate;
import com.evtevio.shopinglikes.Api.ApiServiceVersionUpdate;
import com.evtevio.shopinglikes.Api.ApiServiceWishList;

import com.evtevio.shopinglikes.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Has no fields and only static methods, so nothing built here outlives a single getter call
 * unless the caller keeps the returned service.
 */
public class RetroClient {

    /**
     * Builds a new Retrofit instance on every call rather than caching one. The result depends
     * only on BuildConfig.Base_URL and the fixed settings below, so any two calls yield equivalent
     * but separate clients.
     */
    private static Retrofit getRetroClient() {

        // timeout in seconds for connect, read and write
        int timeOutTime = 300;

        // Deriving the builder from a default client keeps every OkHttp default except the three
        // timeouts. At 300 seconds each phase may wait up to five minutes. The read timeout counts
        // idle time between reads, so a slow but steady response can run longer than that in total
        // before it fails with a timeout.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(timeOutTime, TimeUnit.SECONDS)
                .readTimeout(timeOutTime, TimeUnit.SECONDS)
                .writeTimeout(timeOutTime, TimeUnit.SECONDS)
                .build();

        // Retrofit rejects a base URL whose path does not end in a slash, so a malformed
        // BuildConfig.Base_URL makes every getter in this class throw. The Gson converter turns
        // JSON response bodies into the model types the Api interfaces declare and serializes body
        // arguments back to JSON.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.Base_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Retrofit.create returns a dynamic proxy that implements the interface, and each annotated
     * method becomes an HTTP call relative to the base URL. A method's annotations are parsed the
     * first time that method is invoked, so a bad annotation surfaces at that call rather than
     * here.
     */
    public static ApiServiceUserDetails getApiServiceUserDetails() {
        return getRetroClient().create(ApiServiceUserDetails.class);
    }

    /**
     * Like every getter here, this builds its own client, so calling it once per request creates a
     * new OkHttpClient each time instead of reusing one.
     */
    public static ApiServiceUserDetailsUpdate getApiServiceUserDetailsUpdate() {
        return getRetroClient().create(ApiServiceUserDetailsUpdate.class);
    }

    public static ApiServiceCartView getApiServiceCartView() {
        return getRetroClient().create(ApiServiceCartView.class);
    }

    /**
     * The type passed to create must be a Java interface. Retrofit throws IllegalArgumentException
     * for a class or for an interface with type parameters.
     */
    public static ApiServiceSiteSetting getApiServiceSiteSetting() {
        return getRetroClient().create(ApiServiceSiteSetting.class);
    }
    public static ApiServiceBlockCheck getApiServiceBlockCheck() {
        return getRetroClient().create(ApiServiceBlockCheck.class);
    }
    public static ApiServiceAppPopup getApiServiceAppPopup() {
        return getRetroClient().create(ApiServiceAppPopup.class);
    }
    public static ApiServiceCategoryList getApiServiceCategoryList() {
        return getRetroClient().create(ApiServiceCategoryList.class);
    }
    public static ApiServiceCategoryWiseProduct getApiServiceCategoryWiseProduct() {
        return getRetroClient().create(ApiServiceCategoryWiseProduct.class);
    }

    public static ApiServiceFilter getApiServiceFilter() {
        return getRetroClient().create(ApiServiceFilter.class);
    }
    public static ApiServiceFilterData getApiServiceFilterData() {
        return getRetroClient().create(ApiServiceFilterData.class);
    }
    public static ApiServiceFavourite getApiServiceFavourite() {
        return getRetroClient().create(ApiServiceFavourite.class);
    }

    /**
     * Services returned by different getter calls do not share a connection pool, because each one
     * comes from a distinct OkHttpClient built in getRetroClient.
     */
    public static ApiServiceLogin getApiServiceLogin() {
        return getRetroClient().create(ApiServiceLogin.class);
    }
    public static ApiServiceWishList getApiServiceWishList() {
        return getRetroClient().create(ApiServiceWishList.class);
    }
    public static ApiServiceProductDetails getApiServiceProductDetails() {
        return getRetroClient().create(ApiServiceProductDetails.class);
    }
    public static ApiServiceSizeWiseQty getApiServiceSizeWiseQty() {
        return getRetroClient().create(ApiServiceSizeWiseQty.class);
    }
    public static ApiServiceAddToCart getApiServiceAddToCart() {
        return getRetroClient().create(ApiServiceAddToCart.class);
    }
    public static ApiServiceBuyNowCheck getApiServiceBuyNowCheck() {
        return getRetroClient().create(ApiServiceBuyNowCheck.class);
    }
    public static ApiServiceUpdateCart getApiServiceUpdateCart() {
        return getRetroClient().create(ApiServiceUpdateCart.class);
    }
    public static ApiServiceVersionUpdate getApiServiceVersionUpdate() {
        return getRetroClient().create(ApiServiceVersionUpdate.class);
    }

    /**
     * Login-related services get the same 300-second timeouts as every other service, since
     * getRetroClient takes no parameters.
     */
    public static ApiServiceLoginWithFBGoogle getApiServiceLoginWithFBGoogle() {
        return getRetroClient().create(ApiServiceLoginWithFBGoogle.class);
    }
    public static ApiServiceUpdateMobileNumberFBUser getApiServiceUpdateMobileNumberFBUser() {
        return getRetroClient().create(ApiServiceUpdateMobileNumberFBUser.class);
    }
    public static ApiServiceLoginWithOtp getApiServiceLoginWithOtp() {
        return getRetroClient().create(ApiServiceLoginWithOtp.class);
    }
    public static ApiServiceSellerDashbord getApiServiceSellerDashbord() {
        return getRetroClient().create(ApiServiceSellerDashbord.class);
    }

    public static ApiServiceOutsideDashbord getApiServiceOutsideDashbord() {
        return getRetroClient().create(ApiServiceOutsideDashbord.class);
    }
    public static ApiServiceRemoveProduct getApiServiceRemoveProduct() {
        return getRetroClient().create(ApiServiceRemoveProduct.class);
    }
    public static ApiServiceTotalProductList getApiServiceTotalProductList() {
        return getRetroClient().create(ApiServiceTotalProductList.class);
    }
    public static ApiServiceTotalOrderListSeller getApiServiceTotalOrderListSeller() {
        return getRetroClient().create(ApiServiceTotalOrderListSeller.class);
    }
    public static ApiServiceTotalSalesOrderListSeller getApiServiceTotalSalesOrderListSeller() {
        return getRetroClient().create(ApiServiceTotalSalesOrderListSeller.class);
    }

    /**
     * No request is sent by any getter; building the client and the proxy touches no network until
     * a proxy method is invoked.
     */
    public static ApiServiceTotalReturnOrder getApiServiceTotalReturnOrder() {
        return getRetroClient().create(ApiServiceTotalReturnOrder.class);
    }

    public static ApiServiceMyOrderList getApiServiceMyOrderList() {
        return getRetroClient().create(ApiServiceMyOrderList.class);
    }
    public static ApiServiceOrderDetail getApiServiceOrderDetail() {
        return getRetroClient().create(ApiServiceOrderDetail.class);
    }
    public static ApiServiceCancelOrder getApiServiceCancelOrder() {
        return getRetroClient().create(ApiServiceCancelOrder.class);
    }
    public static ApiServiceAddressList getApiServiceAddressList() {
        return getRetroClient().create(ApiServiceAddressList.class);
    }
    public static ApiServiceAddNewAddress getApiServiceAddNewAddress() {
        return getRetroClient().create(ApiServiceAddNewAddress.class);
    }
    public static ApiServiceDeleteAddress getApiServiceDeleteAddress() {
        return getRetroClient().create(ApiServiceDeleteAddress.class);
    }
    public static ApiServiceUpdateAddress getApiServiceUpdateAddress() {
        return getRetroClient().create(ApiServiceUpdateAddress.class);
    }
    public static ApiServiceCoupomApplyBuyNow getApiServiceCoupomApplyBuyNow() {
        return getRetroClient().create(ApiServiceCoupomApplyBuyNow.class);
    }
    public static ApiServiceCouponNow getApiServiceCouponNow() {
        return getRetroClient().create(ApiServiceCouponNow.class);
    }
    /**
     * Changing the base URL, timeouts or converter in getRetroClient changes this service and
     * every other one at once, because no getter supplies its own settings.
     */
    public static ApiServiceOrderInsertCheck getApiServiceOrderInsertCheck() {
        return getRetroClient().create(ApiServiceOrderInsertCheck.class);
    }
    public static ApiServiceOrderInsert getApiServiceOrderInsert() {
        return getRetroClient().create(ApiServiceOrderInsert.class);
    }
    public static ApiServiceBuyNowOrderInsert getApiServiceBuyNowOrderInsert() {
        return getRetroClient().create(ApiServiceBuyNowOrderInsert.class);
    }

    public static ApiServiceOutSideOrderList getApiServiceOutSideOrderList() {
        return getRetroClient().create(ApiServiceOutSideOrderList.class);
    }
    public static ApiServiceForgotPassword getApiServiceForgotPassword() {
        return getRetroClient().create(ApiServiceForgotPassword.class);
    }

    public static ApiServiceTrackingOrderDetail getApiServiceTrackingOrderDetail() {
        return getRetroClient().create(ApiServiceTrackingOrderDetail.class);
    }

    public static ApiServiceSearch getApiServiceSearch() {
        return getRetroClient().create(ApiServiceSearch.class);
    }
    public static ApiServiceOrderDetails getApiServiceOrderDetails() {
        return getRetroClient().create(ApiServiceOrderDetails.class);
    }
    public static ApiServiceRegister getApiServiceRegister() {
        return getRetroClient().create(ApiServiceRegister.class);
    }
    /**
     * Returns a proxy built exactly like the non-Dummy order insert service; the two differ only
     * in the interface handed to create.
     */
    public static ApiServiceOrderInsertDummy getApiServiceOrderInsertDummy() {
        return getRetroClient().create(ApiServiceOrderInsertDummy.class);
    }
    /**
     * Follows the same construction path as getApiServiceBuyNowOrderInsert. Which endpoint is hit
     * is fixed entirely by the annotations in the interface passed to create.
     */
    public static ApiServiceBuyNowOrderInsertDummy getApiServiceBuyNowOrderInsertDummy() {
        return getRetroClient().create(ApiServiceBuyNowOrderInsertDummy.class);
    }


}
