/*
 * Runs the checkout screen. It loads the user's saved addresses and cart totals, lets the user
 * pick, add, edit or delete an address and apply a coupon, then places the order as cash on
 * delivery or through an online payment screen. Activity fields hold the picked address, cart
 * quantity and coupon result; row listeners, the coupon callback and both payment buttons read and
 * write them. A payment button goes further only after an address radio tap sets address_id, and
 * appystatus picks the plain or the coupon request. Each reply is branched on its success code
 * "0", "1" or "2".
 */
package com.evtevio.shopinglikes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceAddressList;
import com.evtevio.shopinglikes.Api.ApiServiceCouponNow;
import com.evtevio.shopinglikes.Api.ApiServiceDeleteAddress;
import com.evtevio.shopinglikes.Api.ApiServiceOrderInsert;
import com.evtevio.shopinglikes.Api.ApiServiceOrderInsertCheck;
import com.evtevio.shopinglikes.Api.ApiServiceOrderInsertDummy;
import com.evtevio.shopinglikes.Api.ApiServiceSiteSetting;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.evtevio.shopinglikes.ccavanue.WebViewActivity;
import com.evtevio.shopinglikes.ccavanue.WebViewActivityappycoupon;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.Header;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * One activity instance owns all checkout state. Nothing here saves or restores it, so a new
 * instance started from the delete dialog begins with no address picked and no coupon applied. It
 * then reloads addresses and totals from the server.
 */
public class orderpage extends AppCompatActivity {
    /**
     * Rebuilt from scratch on every successful address reply in getPost and handed to a new
     * AddToCartAdapter. Row listeners read it by position to find the address behind each row.
     */
    ArrayList<ProductItem> mListItem1;
    ListView list;
    /**
     * address_id, check, name, address, zipcode, cityadd, mobile and email are set only by the
     * address radio click. qty is set by getPost. coupen_id, coupen_code and product_id_cart come
     * from the coupon reply. The payment buttons send these values as request fields or pass them
     * as intent extras.
     */
    String address_id, qty, product_id, countyid, stateid, cityid = "", uid, status, address, zipcode, cityadd, mobile, email, name, firstname, lastname,
            device_id, check, coupen_id, coupen_code, product_id_cart, finalsize, imagedata, itemdata;
    /**
     * Shown or hidden together: by the session status in onCreate, and again by each coupon reply.
     * Hiding checkoutLayout and summaryLayout on an invalid coupon takes the checkout and summary
     * sections off screen until a coupon succeeds.
     */
    RelativeLayout cupanlayout,checkoutLayout,summaryLayout;
    EditText cupan;
    ArrayAdapter<String> adaptercity;
    ArrayAdapter<String> adapterstate;
    ImageView backto;

    Typeface font, fontBold;
    String[] city = {"surat", "bardoli"};

    ArrayAdapter<String> adaptercountry;
    String[] country = {"India"};
    /**
     * totalprice is both display and data. Its text is the server total, and the order and payment
     * requests read it back as the price. totalpricefinal and dis are filled only when a coupon is
     * accepted; later they give the discounted amount and the coupon amount.
     */
    TextView apply, cod, totalprice, totalpricefinal, online, totalitem, dis,couponInfo;
    LinearLayout newaddress;

    /**
     * Reads the session, logs an analytics event, binds and styles the views, and sets section
     * visibility by user status. It then sends the site-setting and address requests and wires the
     * click handlers. The handlers only read fields at click time, so nothing they need has to be
     * filled in before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderpage);
        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");

        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");

        //get signup data
        SessionManager user = new SessionManager(this);
        // uid and status come from the stored login session. status drives almost every branch
        // below: "user" shows the coupon and checkout sections, and "outside" hides COD and takes
        // a separate online path.
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");

        // session
        SessionManager scdeviceid = new SessionManager(this);
        // The device id is read from its own session entry, apart from the user details.
        device_id = scdeviceid.getDeviceId().get("deviceid");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(orderpage.this);
        ProductItem analyticsItem = new ProductItem();
        // With no logged-in uid the item id falls back to "0", so the parseInt below gets a
        // number. A logged-in uid is parsed as is.
        if(uid!=null){
            analyticsItem.setPid(uid);
        }else {
            analyticsItem.setPid("0");
        }
        // The item name embeds the raw uid, so a guest visit logs "ANDROID/Checkout Page (null)".
        analyticsItem.setPname("ANDROID/Checkout Page ("+ uid+")");
        Bundle bundle = new Bundle();
        // Firebase takes the item id as an int here, while setUserId below takes the same value as
        // a String.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Firebase takes both durations in milliseconds: a session must last 20000 ms (20 seconds)
        // to count, and ends after 500 ms (half a second) of inactivity.
        mFirebaseAnalytics.setMinimumSessionDuration(20000);
        mFirebaseAnalytics.setSessionTimeoutDuration(500);
        mFirebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        mFirebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());


        // Each view is looked up once and keeps the regular or bold Google Sans face loaded above.
        // The two payment buttons get the bold face, everything else the regular one.
        totalprice = (TextView) findViewById(R.id.totalprice);
        totalprice.setTypeface(font);

        totalpricefinal = (TextView) findViewById(R.id.totalpricefinal);
        totalpricefinal.setTypeface(font);

        dis= (TextView) findViewById(R.id.dis);
        dis.setTypeface(font);

        cupanlayout= (RelativeLayout) findViewById(R.id.cupanlayout);

        totalitem = (TextView) findViewById(R.id.totalitem);
        totalitem.setTypeface(font);

        // Layout ids "b" and "bb" are the checkout block and the order-summary block. Their
        // visibility is tied to the coupon section below.
        checkoutLayout=(RelativeLayout)findViewById(R.id.b);
        summaryLayout=(RelativeLayout)findViewById(R.id.bb);

        cod = (TextView) findViewById(R.id.cod);
        cod.setTypeface(fontBold);

        online = (TextView) findViewById(R.id.online);
        online.setTypeface(fontBold);

        apply = (TextView) findViewById(R.id.apply);
        apply.setTypeface(font);

        cupan = (EditText) findViewById(R.id.cupan);
        cupan.setTypeface(font);

        newaddress= (LinearLayout) findViewById(R.id.newaddress);

        // Layout id "a" is the coupon result text. It is shown only after a valid coupon reply.
        couponInfo = (TextView)findViewById(R.id.a);
        couponInfo.setTypeface(font);

        TextView addr = (TextView) findViewById(R.id.addr);
        addr.setTypeface(font);

        TextView txtadd = (TextView) findViewById(R.id.txtadd);
        txtadd.setTypeface(font);

        TextView txtrsc2 = (TextView) findViewById(R.id.txtrsc2);
        txtrsc2.setTypeface(font);

        TextView txtrsc1 = (TextView) findViewById(R.id.txtrsc1);
        txtrsc1.setTypeface(font);

        // Worked cases: status "user" shows the coupon, checkout and summary sections. Any other
        // status, "outside" included, hides all three. The two ifs are independent, so "outside"
        // also reaches the next check.
        if (status.equals("user")) {
            cupanlayout.setVisibility(View.VISIBLE);
            checkoutLayout.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.VISIBLE);
        } else {
            cupanlayout.setVisibility(View.GONE);
            checkoutLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
        }
        // Guest ("outside") buyers get no cash-on-delivery button. Their only payment path is the
        // online button, whose outside branch skips the coupon logic.
        if (status.equals("outside")) {
            cod.setVisibility(View.GONE);

        }

        // Asks the server for site settings with empty user and type fields, to learn whether COD
        // should be hidden for everyone. The call is asynchronous, so the button can vanish a
        // moment after the screen appears.
        ApiServiceSiteSetting service1 = RetroClient.getApiServiceSiteSetting();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(""));
        params1.put("type", toRequestBody(""));
        Call<GetUserDetail> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetUserDetail>() {
            @Override
            public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                // With no parsed body the setting is ignored and COD keeps whatever visibility the
                // status check gave it.
                if (response.body() == null) {
                    return;
                }
                // Only success "1" together with hide flag "1" changes anything. This callback can
                // hide COD but never shows it again, so it can only narrow what the status check
                // allowed.
                if (response.body().getSuccess().equals("1")) {
                    if(response.body().getHide_cod_button().equals("1")){
                        cod.setVisibility(View.GONE);
                    }

                }
                // Codes "0" and "2" have empty branches: the site-setting reply is read but causes
                // no change for them.
                if (response.body().getSuccess().equals("0")) {

                }
                if (response.body().getSuccess().equals("2")) {

                }
            }

            @Override
            public void onFailure(Call<GetUserDetail> call, Throwable t) {

            }
        });

        list = (ListView) findViewById(R.id.list);
        // Loads the address list and cart totals. qty and the totalprice text that the payment
        // buttons need come from this request.
        getPost();

        backto = (ImageView) findViewById(R.id.backto);

        // Goes to the drawer home activity. This activity is not finished, so it stays on the back
        // stack.
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                startActivity(i);
            }
        });
        // Opens the add-address screen with empty price, qty, product and size extras and
        // orderbuynow "1". Those values tell that screen it came from this checkout page rather
        // than a single-product purchase.
        newaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), addnewaddress.class);
                i.putExtra("price", "");
                i.putExtra("qty", "");
                i.putExtra("product_id", "");
                i.putExtra("size_id", "");
                i.putExtra("orderbuynow", "1");
                startActivity(i);
            }
        });

        // Checks the typed coupon against the server and, on success, switches later orders to the
        // coupon request path.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard first, using the window token of whichever view
                // currently has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                ApiServiceCouponNow service1 = RetroClient.getApiServiceCouponNow();
                HashMap<String, RequestBody> params1 = new HashMap<>();
                params1.put("user_id", toRequestBody(uid));
                params1.put("status", toRequestBody(status));
                // The coupon text is sent exactly as typed, with no trimming or empty check.
                // Validation is left to the server.
                params1.put("coupen_name", toRequestBody(cupan.getText().toString()));
                Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                resultCall1.enqueue(new Callback<GetProduct>() {
                    @Override
                    public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                        if (response.body() == null) {
                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Invalid coupon. appystatus goes back to "0", so a coupon applied earlier
                        // is dropped for the next order. totalprice takes the server total without
                        // a discount. coupen_code and dis keep their old values, but the "0" order
                        // paths never send them.
                        if (response.body().getSuccess().equals("0")) {
                            appystatus="0";
                            cupanstatus = response.body().getCoupen_apply_status();
                            totalprice.setText(response.body().getTotal_amount());
                            coupen_id = response.body().getCoupen_id();
                            product_id_cart = response.body().getProduct_id_cart();
                            couponInfo.setVisibility(View.GONE);
                            checkoutLayout.setVisibility(View.GONE);
                            summaryLayout.setVisibility(View.GONE);
                            // For an invalid coupon, COD and online show only when the flag is
                            // exactly "1". Any other value, empty included, hides the button.
                            if (response.body().getCod().equals("1")) {
                                cod.setVisibility(View.VISIBLE);
                            } else {
                                cod.setVisibility(View.GONE);
                            }
                            if (response.body().getPrepaid().equals("1")) {
                                online.setVisibility(View.VISIBLE);
                            } else {
                                online.setVisibility(View.GONE);
                            }

                            // Asks the site settings again because the line above may have just
                            // re-shown COD. If that call arrives later with the hide flag set, it
                            // hides COD again, so the global setting wins.
                            ApiServiceSiteSetting service1 = RetroClient.getApiServiceSiteSetting();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(""));
                            params1.put("type", toRequestBody(""));
                            Call<GetUserDetail> resultCall1 = service1.uploadImage(params1);
                            resultCall1.enqueue(new Callback<GetUserDetail>() {
                                @Override
                                public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                                    if (response.body() == null) {
                                        return;
                                    }
                                    if (response.body().getSuccess().equals("1")) {
                                        if(response.body().getHide_cod_button().equals("1")){
                                            cod.setVisibility(View.GONE);
                                        }

                                    }
                                    if (response.body().getSuccess().equals("0")) {

                                    }
                                    if (response.body().getSuccess().equals("2")) {

                                    }
                                }

                                @Override
                                public void onFailure(Call<GetUserDetail> call, Throwable t) {

                                }
                            });

                            // Tells the user the coupon was rejected. The dialog can be dismissed
                            // with back or an outside tap.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                            sweetAlertDialog.setTitleText("Shopping Likes");
                            sweetAlertDialog.setContentText("Invalid coupon!!");
                            sweetAlertDialog.show();
                            sweetAlertDialog.setCancelable(true);
                            // The confirm and cancel buttons are found inside the shown dialog and
                            // recoloured to the app accent and grey. The same pattern repeats for
                            // every SweetAlertDialog on this screen.
                            Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                            btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                            Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                            btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                        }

                        // Valid coupon: appystatus becomes "1" and the coupon id, code, apply
                        // status, cart product ids and discount are stored. Example: a reply with
                        // total 1000, coupon amount 100 and final 900 puts 1000 in totalprice, 100
                        // in dis and 900 in totalpricefinal. The coupon order paths later read all
                        // three.
                        if (response.body().getSuccess().equals("1")) {
                            Log.e("Tabs_one_malls", "Malls : " + response);
                            appystatus="1";
                            cupanstatus = response.body().getCoupen_apply_status();
                            totalprice.setText(response.body().getTotal_amount());
                            coupen_id = response.body().getCoupen_id();
                            product_id_cart = response.body().getProduct_id_cart();
                            coupen_code = response.body().getCoupen_code();
                            dis.setText(response.body().getCoupen_amount());
                            couponInfo.setVisibility(View.VISIBLE);
                            checkoutLayout.setVisibility(View.VISIBLE);
                            summaryLayout.setVisibility(View.VISIBLE);
                            totalpricefinal.setText(response.body().getTotal_amount_final());



                            // The valid-coupon branch shows each payment button unless its flag is
                            // exactly "0". This is the reverse of the invalid branch, which shows
                            // one only for "1"; an empty flag therefore shows the button here but
                            // hides it there.
                            if (response.body().getCod().equals("0")) {
                                cod.setVisibility(View.GONE);
                            } else {
                                cod.setVisibility(View.VISIBLE);
                            }
                            if (response.body().getPrepaid().equals("0")) {
                                online.setVisibility(View.GONE);
                            } else {
                                online.setVisibility(View.VISIBLE);
                            }

                            // Same global COD check as after an invalid coupon. It runs after the
                            // visibility above so a site-wide hide still takes effect.
                            ApiServiceSiteSetting service1 = RetroClient.getApiServiceSiteSetting();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(""));
                            params1.put("type", toRequestBody(""));
                            Call<GetUserDetail> resultCall1 = service1.uploadImage(params1);
                            resultCall1.enqueue(new Callback<GetUserDetail>() {
                                @Override
                                public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                                    if (response.body() == null) {
                                        return;
                                    }
                                    if (response.body().getSuccess().equals("1")) {
                                        if(response.body().getHide_cod_button().equals("1")){
                                            cod.setVisibility(View.GONE);
                                        }

                                    }
                                    if (response.body().getSuccess().equals("0")) {

                                    }
                                    if (response.body().getSuccess().equals("2")) {

                                    }
                                }

                                @Override
                                public void onFailure(Call<GetUserDetail> call, Throwable t) {

                                }
                            });

                        }
                        if (response.body().getSuccess().equals("2")) {

                        }
                    }

                    @Override
                    public void onFailure(Call<GetProduct> call, Throwable t) {
                        // On network failure only a toast is shown. appystatus and the coupon
                        // fields keep their previous values.
                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        // Payment
        cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // COD needs an address id, which only an address radio tap sets. Without one the
                // dialog at the bottom asks the user to pick an address, and no request is made.
                if (address_id != null) {
                    // Guests ("outside") have the COD button hidden. If they still reach this
                    // handler, it does nothing past the address check.
                    if (!status.equals("outside")) {
                        // First asks the server whether the order may be placed, sending just user
                        // and status. A "0" reply shows the server's message and stops there.
                        ApiServiceOrderInsertCheck service1 = RetroClient.getApiServiceOrderInsertCheck();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("user_id", toRequestBody(uid));
                        params1.put("status", toRequestBody(status));
                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.body().getSuccess().equals("0")) {
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                    sweetAlertDialog.setTitleText("Shopping Likes");
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                    btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                    Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                }
                                if (response.body().getSuccess().equals("1")) {
                                    // check is set to "1" by the radio click for user and outside
                                    // statuses only. With no radio tapped, or any other status
                                    // value, the else branch asks for an address even though
                                    // address_id is set.
                                    if (check == "1") {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this, SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setTitleText("Confirm order...");
                                        sweetAlertDialog.setContentText("Are you sure you want to place order ?");
                                        sweetAlertDialog.setCancelText("NO!");
                                        sweetAlertDialog.setConfirmText("YES!");
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                               sweetAlertDialog.dismiss();
                                                // appystatus decides between the two inserts. Only
                                                // "0" or "1" is ever assigned, so exactly one of the
                                                // two blocks below runs after the user confirms.
                                                if (appystatus.equals("0")) {
                                                    SpotsDialog progressDialog = new SpotsDialog(orderpage.this, R.style.Custom);
                                                    progressDialog.show();
                                                    ApiServiceOrderInsert service1 = RetroClient.getApiServiceOrderInsert();
                                                    HashMap<String, RequestBody> params1 = new HashMap<>();
                                                    params1.put("user_id", toRequestBody(uid));
                                                    params1.put("status", toRequestBody(status));
                                                    // payment_status "0" marks cash on delivery; the
                                                    // online paths send "1" to their dummy insert.
                                                    // total_qty is the qty from getPost, which stays
                                                    // null if the address request never succeeded.
                                                    params1.put("payment_status", toRequestBody("0"));
                                                    params1.put("total_qty", toRequestBody(qty));
                                                    params1.put("address_id", toRequestBody(address_id));
                                                    // The price sent is whatever the totalprice view
                                                    // shows. That is the address-list total, or the
                                                    // server total from the last invalid-coupon reply.
                                                    params1.put("total_price", toRequestBody(totalprice.getText().toString()));
                                                    Log.d("DATA",address_id +" "+totalprice.getText().toString());
                                                    Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                                    resultCall1.enqueue(new Callback<GetProduct>() {
                                                        @Override
                                                        public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                            if (response.body() == null) {
                                                                progressDialog.dismiss();
                                                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                            if (response.body().getSuccess().equals("0")) {
                                                                progressDialog.dismiss();
                                                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                                                sweetAlertDialog.setTitleText("Shopping Likes");
                                                                sweetAlertDialog.setContentText(response.body().getMessage());
                                                                sweetAlertDialog.show();
                                                                sweetAlertDialog.setCancelable(true);
                                                                Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                                                btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                                                Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                                                btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                                            }
                                                            // Once the order is stored, a separate request asks
                                                            // the server to generate the bill for the new order
                                                            // id. OrderPlaced is started right after that
                                                            // request is queued, without waiting for it, so a
                                                            // failed bill shows only in the log.
                                                            if (response.body().getSuccess().equals("1")) {
                                                                progressDialog.dismiss();

                                                                AsyncHttpClient client = new AsyncHttpClient();
                                                                client.post(BuildConfig.Site_URL + "order/generate_bill/" + response.body().getOrder_id(), new JsonHttpResponseHandler() {
                                                                    @Override
                                                                    public void onStart() {
                                                                    }

                                                                    @Override
                                                                    public void onFinish() {

                                                                    }

                                                                    @Override
                                                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                                        // The bill reply's success codes are parsed but each
                                                                        // branch is empty. A JSON error is caught and
                                                                        // dropped.
                                                                        if (response != null) {
                                                                            try {
                                                                                if (response.getString("success").equals("0")) {

                                                                                }

                                                                                if (response.getString("success").equals("2")) {

                                                                                }

                                                                                if (response.getString("success").equals("1")) {

                                                                                }


                                                                            } catch (JSONException e) {
                                                                            }

                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                                                                        // Bill generation failures go to the error log only;
                                                                        // the user has already been sent to OrderPlaced.
                                                                        Log.e("Tab1_Malls", "Malls : " + responseString);


                                                                    }

                                                                });
                                                                Intent i = new Intent(getApplicationContext(), OrderPlaced.class);
                                                                startActivity(i);

                                                            }
                                                            // Code "2" just ends the spinner. No message is
                                                            // shown and the user stays on this screen.
                                                            if (response.body().getSuccess().equals("2")) {
                                                               progressDialog.dismiss();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<GetProduct> call, Throwable t) {
                                                            progressDialog.dismiss();
                                                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                                // Coupon order: it has the same fields as the plain
                                                // insert plus the coupon data stored by the last
                                                // valid coupon reply. The coupon amount is read back
                                                // from the dis text rather than a field.
                                                if (appystatus.equals("1")) {
                                                    SpotsDialog progressDialog = new SpotsDialog(orderpage.this, R.style.Custom);
                                                    progressDialog.show();
                                                    ApiServiceOrderInsert service1 = RetroClient.getApiServiceOrderInsert();
                                                    HashMap<String, RequestBody> params1 = new HashMap<>();
                                                    params1.put("user_id", toRequestBody(uid));
                                                    params1.put("status", toRequestBody(status));
                                                    params1.put("payment_status", toRequestBody("0"));
                                                    params1.put("total_qty", toRequestBody(qty));
                                                    params1.put("address_id", toRequestBody(address_id));
                                                    // total_price is still the totalprice text, which
                                                    // holds total_amount from the coupon reply.
                                                    // totalpricefinal is not sent; the coupon amount
                                                    // travels separately as coupen_amount.
                                                    params1.put("total_price", toRequestBody(totalprice.getText().toString()));
                                                    params1.put("coupen_id", toRequestBody(coupen_id));
                                                    params1.put("coupen_code", toRequestBody(coupen_code));
                                                    params1.put("coupen_apply_status", toRequestBody(cupanstatus));
                                                    params1.put("coupen_amount", toRequestBody(dis.getText().toString()));
                                                    params1.put("product_id_cart", toRequestBody(product_id_cart));
                                                    Log.d("DATA",qty+" "+address_id +" "+totalprice.getText().toString()+" "+coupen_id+" "+coupen_code+" "+cupanstatus+" "+dis.getText().toString()+" "+product_id_cart);
                                                    Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                                    resultCall1.enqueue(new Callback<GetProduct>() {
                                                        @Override
                                                        public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                            if (response.body() == null) {
                                                                progressDialog.dismiss();
                                                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                            if (response.body().getSuccess().equals("0")) {
                                                                progressDialog.dismiss();
                                                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                                                sweetAlertDialog.setTitleText("Shopping Likes");
                                                                sweetAlertDialog.setContentText(response.body().getMessage());
                                                                sweetAlertDialog.show();
                                                                sweetAlertDialog.setCancelable(true);
                                                                Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                                                btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                                                Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                                                btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                                            }
                                                            if (response.body().getSuccess().equals("1")) {
                                                                progressDialog.dismiss();

                                                                AsyncHttpClient client = new AsyncHttpClient();
                                                                client.post(BuildConfig.Site_URL + "order/generate_bill/" + response.body().getOrder_id(), new JsonHttpResponseHandler() {
                                                                    @Override
                                                                    public void onStart() {
                                                                    }

                                                                    @Override
                                                                    public void onFinish() {

                                                                    }

                                                                    @Override
                                                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                                        if (response != null) {
                                                                            try {
                                                                                if (response.getString("success").equals("0")) {

                                                                                }

                                                                                if (response.getString("success").equals("2")) {

                                                                                }

                                                                                if (response.getString("success").equals("1")) {

                                                                                }


                                                                            } catch (JSONException e) {
                                                                            }

                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                                                                        Log.e("Tab1_Malls", "Malls : " + responseString);


                                                                    }

                                                                });
                                                                Intent i = new Intent(getApplicationContext(), OrderPlaced.class);
                                                                startActivity(i);

                                                            }
                                                            if (response.body().getSuccess().equals("2")) {
                                                                progressDialog.dismiss();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<GetProduct> call, Throwable t) {
                                                            progressDialog.dismiss();
                                                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }

                                            }
                                        });
                                        // The confirmation dialog is shown with both buttons.
                                        // Cancel only closes it, and no order request is made
                                        // until YES is pressed.
                                        sweetAlertDialog.showCancelButton(true);
                                        sweetAlertDialog.show();
                                        Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                        Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));

                                    } else {
                                        // Reached when the server allows the order but no radio
                                        // tap has set check to "1".
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText("Please select your address");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                        Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                    }

                                }
                                if (response.body().getSuccess().equals("2")) {
                                }
                            }

                            @Override
                            public void onFailure(Call<GetProduct> call, Throwable t) {
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } else {
                    // No address id has been set by any radio tap yet, so no request is sent.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Please select your address.");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                    Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                }

            }
        });

        // Online payment has three paths. Guests always use the plain gateway, with no coupon
        // data. Other users use the plain gateway when appystatus is "0" and the coupon gateway
        // when it is "1". Each path first makes the same order check as COD.
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (address_id != null) {
                    // The guest path does not look at appystatus, so a coupon applied by a guest
                    // would not reach the order or the gateway.
                    if (status.equals("outside")) {
                        ApiServiceOrderInsertCheck service1 = RetroClient.getApiServiceOrderInsertCheck();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("user_id", toRequestBody(uid));
                        params1.put("status", toRequestBody(status));
                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.body().getSuccess().equals("0")) {
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                    sweetAlertDialog.setTitleText("Shopping Likes");
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                    btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                    Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                }
                                if (response.body().getSuccess().equals("1")) {
                                    // address_id was already checked before the request. It is
                                    // checked again because the reply arrives later.
                                    if (address_id != null) {

                                        // Records a pending order with payment_status "1" before
                                        // payment. The reply is parsed but no branch acts on it,
                                        // and the payment screen opens at once without waiting.
                                        ApiServiceOrderInsertDummy service1 = RetroClient.getApiServiceOrderInsertDummy();
                                        HashMap<String, RequestBody> params1 = new HashMap<>();
                                        params1.put("user_id", toRequestBody(uid));
                                        params1.put("status", toRequestBody(status));
                                        params1.put("payment_status", toRequestBody("1"));
                                        params1.put("total_qty", toRequestBody(qty));
                                        params1.put("address_id", toRequestBody(address_id));
                                        params1.put("total_price", toRequestBody(totalprice.getText().toString()));
                                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                        resultCall1.enqueue(new Callback<GetProduct>() {
                                            @Override
                                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                if (response.body() == null) {
                                                    return;
                                                }
                                                if (response.body().getSuccess().equals("0")) {
                                                }
                                                if (response.body().getSuccess().equals("1")) {
                                                }
                                                if (response.body().getSuccess().equals("2")) {
                                                }

                                            }

                                            @Override
                                            public void onFailure(Call<GetProduct> call, Throwable t) {

                                            }
                                        });
                                        // Opens the payment web view with the selected address as
                                        // both billing and delivery details. Country is fixed to
                                        // "India" and state is sent empty. The amount is the
                                        // totalprice text, and "check" is "1".
                                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                        intent.putExtra("amount", totalprice.getText().toString());
                                        intent.putExtra("billing_name", name);
                                        intent.putExtra("billing_address", address);
                                        intent.putExtra("billing_country", "India");
                                        intent.putExtra("billing_state", "");
                                        intent.putExtra("billing_city", cityadd);
                                        intent.putExtra("billing_zip", zipcode);
                                        intent.putExtra("billing_email", email);
                                        intent.putExtra("billing_tel", mobile);

                                        intent.putExtra("delivery_name", name);
                                        intent.putExtra("delivery_address", address);
                                        intent.putExtra("delivery_country", "India");
                                        intent.putExtra("delivery_state", "");
                                        intent.putExtra("delivery_city", cityadd);
                                        intent.putExtra("delivery_zip", zipcode);
                                        intent.putExtra("delivery_tel", mobile);

                                        intent.putExtra("address_id", address_id);

                                        intent.putExtra("qty", qty);
                                        intent.putExtra("size_id", finalsize);
                                        intent.putExtra("product_id", totalprice.getText().toString());
                                        intent.putExtra("check", "1");

                                        startActivity(intent);


                                    } else {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText("Please select your address");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                        Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                    }
                                }
                                if (response.body().getSuccess().equals("2")) {
                                }
                            }

                            @Override
                            public void onFailure(Call<GetProduct> call, Throwable t) {
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {

                        // Logged-in user with no valid coupon: the same check, dummy insert and
                        // plain gateway as the guest path. The only difference is an empty size_id
                        // extra.
                        if (appystatus.equals("0")) {
                            ApiServiceOrderInsertCheck service1 = RetroClient.getApiServiceOrderInsertCheck();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(uid));
                            params1.put("status", toRequestBody(status));
                            Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                            resultCall1.enqueue(new Callback<GetProduct>() {
                                @Override
                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                    if (response.body() == null) {
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (response.body().getSuccess().equals("0")) {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText(response.body().getMessage());
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                        Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                    }
                                    if (response.body().getSuccess().equals("1")) {
                                        if (address_id != null) {

                                            ApiServiceOrderInsertDummy service1 = RetroClient.getApiServiceOrderInsertDummy();
                                            HashMap<String, RequestBody> params1 = new HashMap<>();
                                            params1.put("user_id", toRequestBody(uid));
                                            params1.put("status", toRequestBody(status));
                                            params1.put("payment_status", toRequestBody("1"));
                                            params1.put("total_qty", toRequestBody(qty));
                                            params1.put("address_id", toRequestBody(address_id));
                                            params1.put("total_price", toRequestBody(totalprice.getText().toString()));

                                            Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                            resultCall1.enqueue(new Callback<GetProduct>() {
                                                @Override
                                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                    if (response.body() == null) {
                                                        return;
                                                    }
                                                    if (response.body().getSuccess().equals("0")) {
                                                    }
                                                    if (response.body().getSuccess().equals("1")) {
                                                    }
                                                    if (response.body().getSuccess().equals("2")) {
                                                    }

                                                }

                                                @Override
                                                public void onFailure(Call<GetProduct> call, Throwable t) {

                                                }
                                            });
                                            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                            intent.putExtra("amount", totalprice.getText().toString());
                                            intent.putExtra("billing_name", name);
                                            intent.putExtra("billing_address", address);
                                            intent.putExtra("billing_country", "India");
                                            intent.putExtra("billing_state", "");
                                            intent.putExtra("billing_city", cityadd);
                                            intent.putExtra("billing_zip", zipcode);
                                            intent.putExtra("billing_email", email);
                                            intent.putExtra("billing_tel", mobile);

                                            intent.putExtra("delivery_name", name);
                                            intent.putExtra("delivery_address", address);
                                            intent.putExtra("delivery_country", "India");
                                            intent.putExtra("delivery_state", "");
                                            intent.putExtra("delivery_city", cityadd);
                                            intent.putExtra("delivery_zip", zipcode);
                                            intent.putExtra("delivery_tel", mobile);

                                            intent.putExtra("address_id", address_id);

                                            intent.putExtra("qty", qty);
                                            intent.putExtra("size_id", "");
                                            intent.putExtra("product_id", totalprice.getText().toString());
                                            intent.putExtra("check", "1");

                                            startActivity(intent);


                                        } else {
                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                            sweetAlertDialog.setTitleText("Shopping Likes");
                                            sweetAlertDialog.setContentText("Please select your address");
                                            sweetAlertDialog.show();
                                            sweetAlertDialog.setCancelable(true);
                                            Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                            btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                            Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                            btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                        }
                                    }
                                    if (response.body().getSuccess().equals("2")) {
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetProduct> call, Throwable t) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }


                        // Logged-in user with a valid coupon: the dummy insert carries the coupon
                        // fields, and the coupon-aware gateway activity is opened.
                        if (appystatus.equals("1")) {
                            ApiServiceOrderInsertCheck service1 = RetroClient.getApiServiceOrderInsertCheck();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(uid));
                            params1.put("status", toRequestBody(status));
                            Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                            resultCall1.enqueue(new Callback<GetProduct>() {
                                @Override
                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                    if (response.body() == null) {
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (response.body().getSuccess().equals("0")) {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText(response.body().getMessage());
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                        Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                    }
                                    if (response.body().getSuccess().equals("1")) {
                                        if (address_id != null) {

                                            ApiServiceOrderInsertDummy service1 = RetroClient.getApiServiceOrderInsertDummy();
                                            HashMap<String, RequestBody> params1 = new HashMap<>();
                                            params1.put("user_id", toRequestBody(uid));
                                            params1.put("status", toRequestBody(status));
                                            params1.put("payment_status", toRequestBody("1"));
                                            params1.put("total_qty", toRequestBody(qty));
                                            params1.put("address_id", toRequestBody(address_id));
                                            params1.put("total_price", toRequestBody(totalprice.getText().toString()));
                                            params1.put("coupen_id", toRequestBody(coupen_id));
                                            params1.put("coupen_code", toRequestBody(coupen_code));
                                            params1.put("coupen_apply_status", toRequestBody(cupanstatus));
                                            params1.put("coupen_amount", toRequestBody(dis.getText().toString()));
                                            params1.put("product_id_cart", toRequestBody(product_id_cart));
                                            Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                            resultCall1.enqueue(new Callback<GetProduct>() {
                                                @Override
                                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                    if (response.body() == null) {
                                                        return;
                                                    }
                                                    if (response.body().getSuccess().equals("0")) {
                                                    }
                                                    if (response.body().getSuccess().equals("1")) {
                                                    }
                                                    if (response.body().getSuccess().equals("2")) {
                                                    }

                                                }

                                                @Override
                                                public void onFailure(Call<GetProduct> call, Throwable t) {

                                                }
                                            });
                                            // The gateway amount is the discounted
                                            // totalpricefinal, while the dummy insert above sent
                                            // the undiscounted totalprice. Example: totals 1000
                                            // and 900 charge 900 and record total_price 1000 with
                                            // coupen_amount 100.
                                            Intent intent = new Intent(getApplicationContext(), WebViewActivityappycoupon.class);
                                            intent.putExtra("amount", totalpricefinal.getText().toString());
                                            intent.putExtra("billing_name", name);
                                            intent.putExtra("billing_address", address);
                                            intent.putExtra("billing_country", "India");
                                            intent.putExtra("billing_state", "");
                                            intent.putExtra("billing_city", cityadd);
                                            intent.putExtra("billing_zip", zipcode);
                                            intent.putExtra("billing_email", email);
                                            intent.putExtra("billing_tel", mobile);

                                            intent.putExtra("delivery_name", name);
                                            intent.putExtra("delivery_address", address);
                                            intent.putExtra("delivery_country", "India");
                                            intent.putExtra("delivery_state", "");
                                            intent.putExtra("delivery_city", cityadd);
                                            intent.putExtra("delivery_zip", zipcode);
                                            intent.putExtra("delivery_tel", mobile);

                                            intent.putExtra("address_id", address_id);

                                            intent.putExtra("qty", qty);
                                            intent.putExtra("size_id", product_id_cart);
                                            intent.putExtra("product_id", totalprice.getText().toString());
                                            intent.putExtra("check", "1");
                                            // The coupon gateway also receives the coupon amount,
                                            // code, id and apply status, all from the last valid
                                            // coupon reply.
                                            intent.putExtra("coupen_amount", dis.getText().toString());
                                            intent.putExtra("coupen_code", coupen_code);
                                            intent.putExtra("coupen_id", coupen_id);
                                            intent.putExtra("coupen_apply_status", cupanstatus);

                                            startActivity(intent);


                                        } else {
                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                            sweetAlertDialog.setTitleText("Shopping Likes");
                                            sweetAlertDialog.setContentText("Please select your address");
                                            sweetAlertDialog.show();
                                            sweetAlertDialog.setCancelable(true);
                                            Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                            btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                            Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                            btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                        }
                                    }
                                    if (response.body().getSuccess().equals("2")) {
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetProduct> call, Throwable t) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }


                    }
                } else {
                    // Same address prompt as the COD button: nothing is sent until a radio tap has
                    // set address_id.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Please select your address.");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                    Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                }

            }
        });

    }

    /**
     * Fetches the user's addresses together with the cart total and quantity, fills the totals,
     * and binds the address rows. It is called once from onCreate; after deleting an address, a
     * new activity instance reloads the list.
     */
    private void getPost() {
        // The spinner is dismissed on a null body, on codes "0", "1" and "2", and on failure. Any
        // other code leaves it showing.
        final SpotsDialog progressDialog = new SpotsDialog(orderpage.this, R.style.Custom);
        progressDialog.show();
        ApiServiceAddressList service1 = RetroClient.getApiServiceAddressList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Success: totals are shown, qty is stored for the order requests, and every
                // address record becomes a ProductItem row.
                if (response.body().getSuccess().equals("1")) {
                    progressDialog.dismiss();
                    totalprice.setText(response.body().getTotal_price());
                    totalitem.setText("Item (" + response.body().getTotal_qty() + ")");
                    qty = response.body().getTotal_qty();
                    mListItem1 = new ArrayList<ProductItem>();
                    mListItem1.clear();
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setAddressid(response.body().getHe().get(i).getAddress_id());
                        p.setAddress(response.body().getHe().get(i).getAddress());
                        p.setCod(response.body().getHe().get(i).getCod_available());
                        // The display name joins first and last name with one space, so "Ravi" and
                        // "Shah" show as "Ravi Shah". The parts are also kept separately for the
                        // edit screen.
                        p.setFlname(response.body().getHe().get(i).getFirst_name() + " " + response.body().getHe().get(i).getLast_name());
                        p.setFname(response.body().getHe().get(i).getFirst_name());
                        p.setLname(response.body().getHe().get(i).getLast_name());
                        p.setEmail(response.body().getHe().get(i).getEmail());
                        p.setMobile(response.body().getHe().get(i).getMobile_no());
                        p.setLandmark(response.body().getHe().get(i).getLandmark());
                        p.setCity(response.body().getHe().get(i).getCity_name());
                        p.setZipcode(response.body().getHe().get(i).getZip_code());

                        p.setCountry(response.body().getHe().get(i).getCountry_name());


                        mListItem1.add(p);

                    }
                    // A new adapter replaces any earlier one. Its selected radio starts empty, so
                    // the user must pick an address again.
                    AddToCartAdapter adapter = new AddToCartAdapter(orderpage.this, mListItem1);
                    list.setAdapter(adapter);

                }

                // No addresses: the totals and qty are still filled, but no adapter is set, so the
                // list keeps its previous contents or stays empty.
                if (response.body().getSuccess().equals("0")) {
                    totalprice.setText(response.body().getTotal_price());
                    totalitem.setText("Item (" + response.body().getTotal_qty() + ")");
                    qty = response.body().getTotal_qty();
                    progressDialog.dismiss();
                }
                if (response.body().getSuccess().equals("2")) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {
                // A network failure leaves qty and the totals unset. The order requests would then
                // send a null quantity and the layout's default price text.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds one address per row with a single-choice radio, plus edit and delete icons. Its
     * listeners write the selected address straight into the activity's fields.
     */
    public class AddToCartAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;


        /**
         * The last radio checked by a tap. Keeping it lets a new tap uncheck the previous row, so
         * only one address looks selected at a time.
         */
        RadioButton selected = null;

        Context ctx;
        ArrayList<ProductItem> mProductListItem;

        public AddToCartAdapter(Context ctx, ArrayList<ProductItem> mProductListItem) {
            this.ctx = ctx;
            this.mProductListItem = mProductListItem;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mProductListItem.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the ProductItem. Callers needing the data
            // read mProductListItem directly, as the listeners do.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Plain holder for a row's views. It is created anew in each getView call and not stored
         * on the row.
         */
        public class Holder {
            TextView address, fname, email, mobilenumber, landmark, city, zipcode;
            RadioButton check;
            ImageView edit, delete;

        }

        /**
         * Inflates a new row on every call, without reusing convertView, so each row's listeners
         * always capture the current position and its own radio button.
         */
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder = new Holder();
            final View rowView;
            rowView = inflater.inflate(R.layout.orderitem, null);
            holder.address = (TextView) rowView.findViewById(R.id.address);
            holder.fname = (TextView) rowView.findViewById(R.id.fname);
            holder.email = (TextView) rowView.findViewById(R.id.email);
            holder.mobilenumber = (TextView) rowView.findViewById(R.id.mobilenumber);
            holder.landmark = (TextView) rowView.findViewById(R.id.landmark);
            holder.city = (TextView) rowView.findViewById(R.id.city);
            holder.zipcode = (TextView) rowView.findViewById(R.id.zipcode);


            holder.delete = (ImageView) rowView.findViewById(R.id.delete);
            holder.edit = (ImageView) rowView.findViewById(R.id.edit);
            // The address line joins address, landmark, city and zip with ", ". For example "12
            // Main Rd", "Near Park", "Surat" and "395001" become "12 Main Rd, Near Park, Surat,
            // 395001".
            holder.address.setText(mProductListItem.get(position).getAddress() + ", " + mProductListItem.get(position).getLandmark() + ", " + mProductListItem.get(position).getCity() + ", " + mProductListItem.get(position).getZipcode());
            holder.fname.setText(mProductListItem.get(position).getFlname());
            holder.email.setText(mProductListItem.get(position).getEmail());
            holder.mobilenumber.setText(mProductListItem.get(position).getMobile());
            holder.landmark.setText(mProductListItem.get(position).getLandmark());
            holder.city.setText(mProductListItem.get(position).getCity());
            holder.zipcode.setText(mProductListItem.get(position).getZipcode());


            final RadioButton addressRadio = (RadioButton) rowView.findViewById(R.id.rdcheck);

            addressRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap makes this row the delivery address. It stores the id and the contact
                    // details that the payment buttons later send as order fields and gateway
                    // extras.
                    address_id = (mProductListItem.get(position).getAddressid());
                    // check becomes "1" only for "outside" and "user" statuses. Any other status
                    // leaves it unset, and the COD confirm step then asks for an address again.
                    if (status.equals("outside")) {
                        check = "1";
                    }
                    if (status.equals("user")) {
                        check = "1";
                    }


                    name = (mProductListItem.get(position).getFlname());
                    address = (mProductListItem.get(position).getAddress());
                    zipcode = (mProductListItem.get(position).getZipcode());
                    cityadd = (mProductListItem.get(position).getCity());
                    mobile = (mProductListItem.get(position).getMobile());
                    email = (mProductListItem.get(position).getEmail());

                    // Unchecks the previously tapped radio before checking this one, since the
                    // radios sit in separate rows and form no shared group.
                    if (selected != null)
                        selected.setChecked(false);
                    addressRadio.setChecked(true);
                    selected = addressRadio;
                }
            });


            // Deletes this row's address on the server after a YES confirmation. The list is not
            // changed in place.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this, SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.setTitleText("Confirm Deletion...");
                    sweetAlertDialog.setContentText("Delete this Address ?");
                    sweetAlertDialog.setCancelText("NO!");
                    sweetAlertDialog.setConfirmText("YES!");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();


                            final SpotsDialog progressDialog = new SpotsDialog(orderpage.this, R.style.Custom);
                            progressDialog.show();
                            ApiServiceDeleteAddress service1 = RetroClient.getApiServiceDeleteAddress();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("status", toRequestBody(status));
                            params1.put("user_id", toRequestBody(uid));
                            // The address id comes from the row's own position. Deleting an
                            // address other than the selected one leaves address_id pointing at
                            // the selected one.
                            params1.put("address_id", toRequestBody(mProductListItem.get(position).getAddressid()));

                            Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                            resultCall1.enqueue(new Callback<GetProduct>() {
                                @Override
                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                    if (response.body() == null) {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // On success the dialog cannot be cancelled or dismissed from
                                    // outside. Its only button starts a fresh orderpage, which
                                    // reloads the address list.
                                    if (response.body().getSuccess().equals("1")) {
                                        progressDialog.dismiss();
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText("Address successfully deleted!");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.showCancelButton(false);
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // This starts a new instance on top without
                                                // finishing the current one, so Back returns to the
                                                // old screen with the deleted row still shown.
                                                Intent i = new Intent(ctx, orderpage.class);
                                                startActivity(i);
                                            }
                                        });
                                        Button btn = sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                                    }
                                    // The server refused the deletion. Its message is shown and
                                    // the list is unchanged.
                                    if (response.body().getSuccess().equals("0")) {
                                        progressDialog.dismiss();
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderpage.this);
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText(response.body().getMessage());
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                                        Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                                    }
                                    if (response.body().getSuccess().equals("2")) {
                                        progressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetProduct> call, Throwable t) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                }


                            });
                        }
                    });
                    sweetAlertDialog.showCancelButton(true);
                    sweetAlertDialog.show();
                    Button btn2 = sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn2.setBackgroundColor(btn2.getResources().getColor(R.color.colorAccent));
                    Button btn3 = sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn3.setBackgroundColor(btn2.getResources().getColor(R.color.gray_btn_bg_color));
                }
            });

            // Opens the edit screen prefilled with this address. The zip code goes under the key
            // "pincode", and country is passed only here, not to the payment screens.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ctx, editaddress.class);
                    i.putExtra("address_id", mProductListItem.get(position).getAddressid());
                    i.putExtra("fname", mProductListItem.get(position).getFname());
                    i.putExtra("lname", mProductListItem.get(position).getLname());
                    i.putExtra("email", mProductListItem.get(position).getEmail());
                    i.putExtra("pincode", mProductListItem.get(position).getZipcode());
                    i.putExtra("landmark", mProductListItem.get(position).getLandmark());
                    i.putExtra("mobile", mProductListItem.get(position).getMobile());
                    i.putExtra("address", mProductListItem.get(position).getAddress());
                    i.putExtra("city", mProductListItem.get(position).getCity());
                    i.putExtra("country", mProductListItem.get(position).getCountry());

                    startActivity(i);

                }
            });

            return rowView;
        }
    }

    /**
     * The default back handling finishes this activity, then the cart screen is started as a new
     * activity, so Back always lands on the cart.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), AddToCart.class);
        startActivity(i);
    }
    /**
     * Both start at "0", so until a coupon reply arrives the order paths use the plain requests.
     * appystatus takes only "0" or "1", which is why each payment handler's pair of if blocks
     * covers every case.
     */
    String cupanstatus = "0",appystatus="0";
    /**
     * Wraps a string as a text/plain request body. Each Retrofit call on this screen sends its
     * fields as a map of these bodies.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

}
