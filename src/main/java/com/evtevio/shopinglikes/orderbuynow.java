/*
 * Runs the single-product buy-now checkout screen. It reads product, size, quantity, price, image
 * and name from the launching intent, loads the user's saved addresses into a list, lets the user
 * apply a coupon, and then places the order either as cash on delivery or by handing off to a web
 * payment screen. Fields carry state between the steps: the address radio click fills address_id,
 * check and the billing fields; the coupon call fills appystatus, cupanstatus, the coupon ids and
 * the price views; the two payment buttons read all of them. Every server call goes through a
 * Retrofit service from RetroClient, with parts built by toRequestBody, and branches on the
 * response's success string.
 */
package com.evtevio.shopinglikes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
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
import android.view.Window;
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
import com.evtevio.shopinglikes.Api.ApiServiceBuyNowCheck;
import com.evtevio.shopinglikes.Api.ApiServiceBuyNowOrderInsert;
import com.evtevio.shopinglikes.Api.ApiServiceBuyNowOrderInsertDummy;
import com.evtevio.shopinglikes.Api.ApiServiceCoupomApplyBuyNow;
import com.evtevio.shopinglikes.Api.ApiServiceDeleteAddress;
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
import com.squareup.picasso.Picasso;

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
 * Activity behind the orderpage layout. Nearly all of its behaviour lives in listeners and
 * Retrofit callbacks created inside onCreate. Those callbacks run on the main thread after their
 * request finishes, and they read and write the fields declared below.
 */
public class orderbuynow extends AppCompatActivity {
    /**
     * Logged-in user id from the session. It is sent as user_id on the address, coupon, delete and
     * order calls, and in onCreate it is also parsed as an int for the analytics item id.
     */
    String uid;
    /**
     * Session role string. It is compared with "user" and "outside" to choose which panels and
     * payment paths appear, and it is sent as the status part of most requests. Because the code
     * calls equals on it directly, it must be non-null when onCreate runs.
     */
    String status;
    ListView list;
    /**
     * Address rows built by getPost from the server list. A new list is created on each successful
     * load and handed to a new AddToCartAdapter.
     */
    ArrayList<ProductItem> mListItem1;
    ImageView backto;
    LinearLayout newaddress;
    Typeface font, fontBold;
    /**
     * Details of the currently selected address, copied from a row when its radio button is
     * clicked. By Java's declarator rules only cityid gets the "" initialiser, so every other
     * field here starts as null. The payment buttons treat a null address_id as "no address chosen
     * yet".
     */
    String address_id,address,zipcode,name,email,mobile,cityadd,stateid,countyid,cityid="";
    /**
     * The first four come from intent extras in onCreate and are passed on unchanged to the
     * requests and to the screens started from here. coupen_id and coupen_code are written only by
     * the coupon response, so they stay null until a coupon call returns.
     */
    String product_id,finalsize,itemdata,imagedata,qty,coupen_id,coupen_code;
    /**
     * totalprice shows the current payable amount and is overwritten by the coupon response.
     * totalpricefinal and dis receive the final amount and the coupon amount from a successful
     * coupon call. The order requests read these views' text, not separate numeric fields.
     */
    TextView totalprice, totalpricefinal,totalitem, couponInfo, cod,online, apply,dis;
    /**
     * chprice keeps the original price extra. Unlike totalprice, a coupon never rewrites it, so
     * the edit-address screen always receives the price this screen was opened with.
     */
    String device_id,nameproduct,chprice;
    EditText cupan;
    RelativeLayout cupanlayout;

    ArrayAdapter<String> adaptercountry;
    ArrayAdapter<String> adapterstate;
    ArrayAdapter<String> adaptercity;
    String[] city = { "surat","bardoli"};
    String[] country = { "India"};
    /**
     * Found by the ids b and bb. They are shown for the "user" role and after a successful coupon,
     * and hidden for other roles and after a rejected coupon.
     */
    RelativeLayout checkoutLayout,summaryLayout;
    /**
     * check starts at "0" and is set to "1" only when an address is picked under the "outside" or
     * "user" role. Both COD confirmation flows show the confirm dialog only when it equals "1".
     */
    String check = "0",firstname,lastname;
    /**
     * cupanstatus holds the server's coupen_apply_status and is sent back unchanged with coupon
     * orders. appystatus is "0" until a coupon call succeeds, becomes "1" on success and returns
     * to "0" on rejection. Since those are the only values ever assigned, exactly one of the
     * paired appystatus checks in the payment handlers runs.
     */
    String cupanstatus="0",appystatus="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those lookups would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderpage);

        // Both typefaces are loaded from the app's assets once. They are reused for the labels
        // here and for every address row the adapter inflates.
        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");

        // The session map supplies uid and status. Each later request reads them from these
        // fields, so they are resolved once, before any listener can fire.
        SessionManager user = new SessionManager(orderbuynow.this);
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");

        // Device id is read from a separate session entry.
        SessionManager scdeviceid = new SessionManager(orderbuynow.this);
        HashMap<String, String> dd = scdeviceid.getDeviceId();
        device_id = dd.get("deviceid");

        //event

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Builds the analytics item from uid, with "0" when no user is logged in. The id is later
        // passed through Integer.parseInt, so a uid that is not a decimal integer string makes
        // onCreate throw NumberFormatException.
        ProductItem analyticsItem=new ProductItem();
        if(uid!=null)
        {
            analyticsItem.setPid(uid);
        }
        else
        {
            analyticsItem.setPid("0");
        }

        // String concatenation turns a null uid into the text "null", so an anonymous visit is
        // logged as "ANDROID/Order Buynow (null)" while its item id is 0.
        analyticsItem.setPname("ANDROID/Order Buynow (" + uid + ")");
        Bundle params = new Bundle();
        // This logs a SELECT_CONTENT event whose numeric item id is the parsed pid and whose item
        // name is the label built above.
        params.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()) );
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // These Firebase session settings take milliseconds. The user id and user property are set
        // from the same pid and name used for the event above.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setMinimumSessionDuration(20000);
        mFirebaseAnalytics.setSessionTimeoutDuration(500);
        mFirebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        mFirebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());

        // Declared final because the click listeners and callbacks created below read its "qty"
        // extra again at click time, instead of using the itemdata field.
        final Intent i = getIntent();
        product_id = i.getStringExtra("product_id");
        finalsize = i.getStringExtra("size_id");

        totalprice = (TextView) findViewById(R.id.totalprice);
        totalpricefinal = (TextView) findViewById(R.id.totalpricefinal);
        dis = (TextView) findViewById(R.id.dis);
        cupanlayout = (RelativeLayout) findViewById(R.id.cupanlayout);
        // The same price extra fills both the visible total and chprice, so they match until a
        // coupon response replaces totalprice.
        totalprice.setText(i.getStringExtra("price"));
        chprice=i.getStringExtra("price");


        totalitem = (TextView) findViewById(R.id.totalitem);
        totalitem.setTypeface(font);
        // Example: a qty extra of "2" shows "Item (2)". The raw string is kept in itemdata for the
        // add, edit and delete screens.
        totalitem.setText("Item ("+i.getStringExtra("qty")+")");
        itemdata = i.getStringExtra("qty");

        cod = (TextView) findViewById(R.id.cod);
        cod.setTypeface(fontBold);

        TextView addr = (TextView) findViewById(R.id.addr);
        addr.setTypeface(font);

        TextView txtadd = (TextView) findViewById(R.id.txtadd);
        txtadd.setTypeface(font);

        TextView txtrsc2 = (TextView) findViewById(R.id.txtrsc2);
        txtrsc2.setTypeface(font);

        TextView txtrsc1 = (TextView) findViewById(R.id.txtrsc1);
        txtrsc1.setTypeface(font);

        online = (TextView) findViewById(R.id.online);
        online.setTypeface(fontBold);

        apply = (TextView) findViewById(R.id.apply);
        apply.setTypeface(font);

        cupan = (EditText) findViewById(R.id.cupan);
        cupan.setTypeface(font);

        // Both summary layouts are looked up here because the role check below and the coupon
        // callback both toggle their visibility.
        checkoutLayout= (RelativeLayout) findViewById(R.id.b);
        summaryLayout= (RelativeLayout) findViewById(R.id.bb);


        imagedata=i.getStringExtra("image");
        nameproduct=i.getStringExtra("name");


        // Only the "user" role starts with the coupon box and the checkout and summary panels
        // visible. Every other role, "outside" included, starts with all three hidden, and a
        // successful coupon call is what reveals the checkout and summary panels.
        if(status.equals("user"))
        {
            cupanlayout.setVisibility(View.VISIBLE);
            checkoutLayout.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            cupanlayout.setVisibility(View.GONE);
            checkoutLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
        }



        // The "outside" role never starts with the COD button. The coupon response can make it
        // visible again later, and the site-setting reply can hide it again.
        if(status.equals("outside"))
        {
            cod.setVisibility(View.GONE);
        }



        // Site-setting request sent with empty user_id and type. Its only effect is to hide the
        // COD button when success is "1" and hide_cod_button is "1". It runs asynchronously, so
        // the button can disappear a moment after the role logic above has shown it; it never
        // makes the button visible.
        ApiServiceSiteSetting service = RetroClient.getApiServiceSiteSetting();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(""));
        params1.put("type", toRequestBody(""));

        Call<GetUserDetail> resultCall = service.uploadImage(params1);
        resultCall.enqueue(new Callback<GetUserDetail>() {
            @Override
            public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                // A null body, from a non-2xx reply or an unparseable one, leaves COD visibility
                // as it is, with no message.
                if (response.body() == null) {
                    return;
                }

                if (response.body().getSuccess().equals("1")) {

                    if(response.body().getHide_cod_button().equals("1"))
                    {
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


        // couponInfo is the view with id a. It is shown only after a successful coupon call and
        // hidden again on rejection.
        newaddress = (LinearLayout) findViewById(R.id.newaddress);
        couponInfo = (TextView) findViewById(R.id.a);
        couponInfo.setTypeface(font);

        // The list must be found before getPost runs, because getPost's callback sets an adapter
        // on it.
        list = (ListView) findViewById(R.id.list);
        getPost();

        backto = (ImageView) findViewById(R.id.backto);
        // The back icon starts the home drawer activity without finishing this one, whereas the
        // system back key, handled in onBackPressed, goes to the product detail screen.
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                startActivity(i);

            }
        });


        // The add-address screen receives the current totalprice text, which may already be
        // coupon-adjusted, plus the quantity, product and size, and the flag "orderbuynow" set to
        // "0" so it can identify this screen as the caller.
        newaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(getApplicationContext(), addnewaddress.class);
                i.putExtra("price", totalprice.getText().toString());
                i.putExtra("qty", itemdata);
                i.putExtra("product_id", product_id);
                i.putExtra("size_id", finalsize);
                i.putExtra("orderbuynow", "0");
                startActivity(i);

            }
        });


        // Applying a coupon first hides the soft keyboard using the focused view's window token.
        // It then sends the size, user, role, the displayed total, the quantity from the intent,
        // the product and the typed coupon text to the coupon endpoint.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


                ApiServiceCoupomApplyBuyNow service = RetroClient.getApiServiceCoupomApplyBuyNow();
                HashMap<String, RequestBody> params1 = new HashMap<>();
                params1.put("size_id", toRequestBody(finalsize));
                params1.put("user_id", toRequestBody(uid));
                params1.put("status", toRequestBody(status));
                // The total sent is whatever totalprice shows at that moment. After one successful
                // call, that is the server's total_amount from that call, not the original price
                // extra.
                params1.put("total", toRequestBody(totalprice.getText().toString()));
                params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));
                params1.put("product_id", toRequestBody(product_id));
                params1.put("coupen_name", toRequestBody(cupan.getText().toString()));


                Call<GetProduct> resultCall = service.uploadImage(params1);
                resultCall.enqueue(new Callback<GetProduct>() {
                    @Override
                    public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                        // A null body shows the generic request_failed toast and changes nothing,
                        // so any earlier coupon state and prices stay in force.
                        if (response.body() == null) {
                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Acceptance stores everything the payment handlers need: appystatus "1",
                        // the apply status, coupon id and code, the coupon amount in dis, the new
                        // total in totalprice and the final amount in totalpricefinal. It also
                        // reveals the coupon info, checkout and summary panels.
                        if (response.body().getSuccess().equals("1")) {

                            appystatus="1";
                            cupanstatus=response.body().getCoupen_apply_status();
                            totalprice.setText(response.body().getTotal_amount());
                            coupen_id=response.body().getCoupen_id();
                            coupen_code=response.body().getCoupen_code();
                            dis.setText(response.body().getCoupen_amount());
                            couponInfo.setVisibility(View.VISIBLE);
                            checkoutLayout.setVisibility(View.VISIBLE);
                            summaryLayout.setVisibility(View.VISIBLE);
                            totalpricefinal.setText(response.body().getTotal_amount_final());

                            // Here COD and prepaid are hidden only when the server flag is exactly
                            // "0"; any other value, including "1", shows the button. The rejection
                            // branch below uses the opposite test.
                            if(response.body().getCod().equals("0"))
                            {
                                cod.setVisibility(View.GONE);
                            }
                            else
                            {
                                cod.setVisibility(View.VISIBLE);
                            }

                            if(response.body().getPrepaid().equals("0"))
                            {
                                online.setVisibility(View.GONE);
                            }
                            else
                            {
                                online.setVisibility(View.VISIBLE);
                            }


                            // The site-setting request is sent again because the cod flag above
                            // may have just made COD visible. Its reply arrives later and can
                            // still hide COD when hide_cod_button is "1", so the site setting has
                            // the last word over the coupon's cod flag.
                            ApiServiceSiteSetting service = RetroClient.getApiServiceSiteSetting();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(""));
                            params1.put("type", toRequestBody(""));

                            Call<GetUserDetail> resultCall = service.uploadImage(params1);
                            resultCall.enqueue(new Callback<GetUserDetail>() {
                                @Override
                                public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                                    if (response.body() == null) {
                                        return;
                                    }

                                    if (response.body().getSuccess().equals("1")) {

                                        if(response.body().getHide_cod_button().equals("1"))
                                        {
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
                        // Rejection resets appystatus to "0", so the payment handlers use the
                        // no-coupon requests. It also stores the apply status, coupon id and total
                        // the server returned. coupen_code and dis are not cleared, but the
                        // appystatus "0" paths never read them.
                        if (response.body().getSuccess().equals("0")) {

                            appystatus="0";
                            cupanstatus=response.body().getCoupen_apply_status();
                            totalprice.setText(response.body().getTotal_amount());
                            coupen_id=response.body().getCoupen_id();
                            // The checkout and summary panels are hidden here even for the "user"
                            // role, which had them visible from onCreate.
                            couponInfo.setVisibility(View.GONE);
                            checkoutLayout.setVisibility(View.GONE);
                            summaryLayout.setVisibility(View.GONE);

                            // Buttons are shown only when the flag is exactly "1". Example: a cod
                            // value of "2" shows COD after an accepted coupon but hides it after a
                            // rejected one.
                            if(response.body().getCod().equals("1"))
                            {
                                cod.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                cod.setVisibility(View.GONE);
                            }

                            if(response.body().getPrepaid().equals("1"))
                            {
                                online.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                online.setVisibility(View.GONE);
                            }

                            // Same site-setting re-check as in the acceptance branch, so
                            // hide_cod_button can still override the cod flag just applied.
                            ApiServiceSiteSetting service = RetroClient.getApiServiceSiteSetting();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(""));
                            params1.put("type", toRequestBody(""));

                            Call<GetUserDetail> resultCall = service.uploadImage(params1);
                            resultCall.enqueue(new Callback<GetUserDetail>() {
                                @Override
                                public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                                    if (response.body() == null) {
                                        return;
                                    }

                                    if (response.body().getSuccess().equals("1")) {

                                        if(response.body().getHide_cod_button().equals("1"))
                                        {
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

                            // The invalid-coupon alert appears immediately, before the
                            // site-setting reply arrives. The buttons are looked up only after
                            // show(), once the dialog has built its layout, and then recoloured.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                            sweetAlertDialog.setTitleText("Market Corner");
                            sweetAlertDialog.setContentText("Invalid coupon!!");
                            sweetAlertDialog.show();
                            sweetAlertDialog.setCancelable(true);
                            Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                            btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                            Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                            btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                        }
                        if (response.body().getSuccess().equals("2")) {

                        }
                    }

                    @Override
                    public void onFailure(Call<GetProduct> call, Throwable t) {
                        // Transport failures, such as no network or a timeout, only toast; coupon
                        // state and prices are untouched.
                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        // COD checkout. Nothing is sent until an address row has set address_id. The "outside"
        // role first enters its own selling price in a dialog, while every other role goes
        // straight to the buy-now check and then a confirmation dialog.
        cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (address_id != null) {

                    if(status.equals("outside"))
                    {
                        // A title-less, non-cancelable dialog, so back presses and outside taps
                        // cannot dismiss it; only the close or buy views do.
                        final Dialog dialog = new Dialog(orderbuynow.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(R.layout.outsideitem);
                        dialog.setCancelable(false);
                        dialog.show();

                        TextView pname = (TextView) dialog.findViewById(R.id.pname);
                        TextView prodprice = (TextView) dialog.findViewById(R.id.prodprice);
                        final EditText prodpricenew = (EditText) dialog.findViewById(R.id.newprice);
                        ImageView ivProductImage = (ImageView) dialog.findViewById(R.id.ivProductImage);

                        // Picasso loads the image extra into the dialog asynchronously. A null
                        // image extra simply leaves the view empty.
                        Picasso.with(getApplicationContext()).load(imagedata).into(ivProductImage);

                        TextView order = (TextView) dialog.findViewById(R.id.buy);
                        TextView close = (TextView) dialog.findViewById(R.id.close);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                dialog.dismiss();


                            }
                        });

                        pname.setText(nameproduct);
                        // The dialog shows the current payable total next to the field for the new
                        // price, so a coupon-adjusted total appears here if a coupon was applied
                        // first.
                        prodprice.setText(totalprice.getText().toString());

                        order.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Only emptiness is checked. Any non-empty text, numeric or not,
                                // is accepted and later sent as total_outside_selling_price. An
                                // empty field leaves the price dialog open under the alert.
                                if(prodpricenew.getText().toString().isEmpty())
                                {
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                    sweetAlertDialog.setTitleText("Market Corner");
                                    sweetAlertDialog.setContentText("Enter Price!!");
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                                }
                                else
                                {
                                    // The price dialog closes before the check request is sent.
                                    // The prodpricenew view is still read later inside the confirm
                                    // callback, which works because the callback holds a reference
                                    // to it.
                                    dialog.dismiss();


                                    // Buy-now check for this product, size and quantity. A success
                                    // of "1" leads to confirmation, "0" shows the server's message
                                    // and then returns home.
                                    ApiServiceBuyNowCheck service = RetroClient.getApiServiceBuyNowCheck();
                                    HashMap<String, RequestBody> params1 = new HashMap<>();
                                    params1.put("size_id", toRequestBody(finalsize));
                                    params1.put("product_id", toRequestBody(product_id));
                                    params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));




                                    Call<GetProduct> resultCall = service.uploadImage(params1);
                                    resultCall.enqueue(new Callback<GetProduct>() {
                                        @Override
                                        public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                            if (response.body() == null) {
                                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            if (response.body().getSuccess().equals("1")) {

                                                // Inside this branch the role is "outside", and
                                                // picking a row under that role sets check to "1".
                                                // So with an address chosen, the else alert is
                                                // reached only if check was never set.
                                                if (check.equalsIgnoreCase("1")) {
                                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this, SweetAlertDialog.NORMAL_TYPE);
                                                    sweetAlertDialog.setTitleText("Confirm Order...");
                                                    sweetAlertDialog.setContentText("Are you sure to want to place order ?");
                                                    sweetAlertDialog.setCancelText("NO!");
                                                    sweetAlertDialog.setConfirmText("YES!");
                                                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                                                            sweetAlertDialog.dismiss();

                                                            // The spinner stays up until the insert responds.
                                                            // Every outcome dismisses it: null body, "0", "1",
                                                            // "2" and transport failure.
                                                            final SpotsDialog progressDialog = new SpotsDialog(orderbuynow.this, R.style.Custom);
                                                            progressDialog.show();

                                                            ApiServiceBuyNowOrderInsert service = RetroClient.getApiServiceBuyNowOrderInsert();
                                                            HashMap<String, RequestBody> params1 = new HashMap<>();
                                                            params1.put("size_id", toRequestBody(finalsize));
                                                            params1.put("product_id", toRequestBody(product_id));
                                                            params1.put("user_id", toRequestBody(uid));
                                                            params1.put("status", toRequestBody(status));
                                                            // payment_status "0" marks a COD order, whereas the
                                                            // online paths send "1". This role's request carries
                                                            // the typed selling price and no coupon fields, even
                                                            // when a coupon was accepted.
                                                            params1.put("payment_status", toRequestBody("0"));
                                                            params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));
                                                            params1.put("address_id", toRequestBody(address_id));
                                                            params1.put("total_price", toRequestBody(totalprice.getText().toString()));
                                                            params1.put("total_outside_selling_price", toRequestBody(prodpricenew.getText().toString()));


                                                            Call<GetProduct> resultCall = service.uploadImage(params1);
                                                            resultCall.enqueue(new Callback<GetProduct>() {
                                                                @Override
                                                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                                    if (response.body() == null) {
                                                                        progressDialog.dismiss();
                                                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    }

                                                                    // A rejected insert shows the server's message and
                                                                    // leaves the user on this screen, free to try again.
                                                                    if (response.body().getSuccess().equals("0")) {

                                                                        progressDialog.dismiss();
                                                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                                                        sweetAlertDialog.setTitleText("Market Corner");
                                                                        sweetAlertDialog.setContentText(response.body().getMessage());
                                                                        sweetAlertDialog.show();
                                                                        sweetAlertDialog.setCancelable(true);
                                                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                                                    }
                                                                    // On success the bill request is fired with the new
                                                                    // order id, and OrderPlaced is started right away
                                                                    // without waiting for that request. A failed bill
                                                                    // request is only logged.
                                                                    if (response.body().getSuccess().equals("1")) {

                                                                        progressDialog.dismiss();
                                                                        AsyncHttpClient client = new AsyncHttpClient();
                                                                        // The path is appended directly to
                                                                        // BuildConfig.Site_URL, so the base URL must already
                                                                        // end with its own separator. Example: order id 57
                                                                        // becomes Site_URL + "order/generate_bill/57".
                                                                        client.post(BuildConfig.Site_URL + "order/generate_bill/"+response.body().getOrder_id(), new JsonHttpResponseHandler() {
                                                                            @Override
                                                                            public void onStart() {
                                                                                // called before request is started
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

                                                                                // Failures are logged at error level with the tag
                                                                                // and prefix shown.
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
                                                    });
                                                    // Show the cancel button, display the dialog, then
                                                    // look up and recolour its buttons. The lookup comes
                                                    // after show() because before the dialog is built
                                                    // those views cannot be found.
                                                    sweetAlertDialog.showCancelButton(true);
                                                    sweetAlertDialog.show();

                                                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));


                                                } else {
                                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                                    sweetAlertDialog.setTitleText("Market Corner");
                                                    sweetAlertDialog.setContentText("Please select your address.");
                                                    sweetAlertDialog.show();
                                                    sweetAlertDialog.setCancelable(true);
                                                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                                }


                                            }
                                            // A check result of "0" shows the server's message
                                            // with only a confirm button, and confirming sends the
                                            // user to the home drawer activity.
                                            if (response.body().getSuccess().equals("0")) {

                                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                                sweetAlertDialog.setTitleText("Market Corner");
                                                sweetAlertDialog.setContentText(response.body().getMessage());
                                                sweetAlertDialog.show();
                                                sweetAlertDialog.setCancelable(true);
                                                sweetAlertDialog.showCancelButton(false);
                                                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                                        startActivity(i);
                                                    }
                                                });
                                                Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                                Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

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
                        });
                    }
                    else
                    {
                        // COD path for every role other than "outside". It runs the same buy-now
                        // check, then the confirmation dialog, and on YES sends one of two insert
                        // variants chosen by appystatus.
                        ApiServiceBuyNowCheck service = RetroClient.getApiServiceBuyNowCheck();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("size_id", toRequestBody(finalsize));
                        params1.put("product_id", toRequestBody(product_id));
                        params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));


                        Call<GetProduct> resultCall = service.uploadImage(params1);
                        resultCall.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (response.body().getSuccess().equals("1")) {

                                    // For roles other than "outside" and "user", picking a row
                                    // sets address_id but leaves check at "0". Such a role passes
                                    // the null test above yet still gets the select-address alert
                                    // here.
                                    if (check.equalsIgnoreCase("1")) {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this, SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setTitleText("Confirm Order...");
                                        sweetAlertDialog.setContentText("Are you sure to want to place order ?");
                                        sweetAlertDialog.setCancelText("NO!");
                                        sweetAlertDialog.setConfirmText("YES!");
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                                sweetAlertDialog.dismiss();

                                                // No coupon in force: the insert carries only the
                                                // product, size, user, role, quantity, address and
                                                // the displayed total, with payment_status "0".
                                                if (appystatus.equals("0")) {
                                                    final SpotsDialog progressDialog = new SpotsDialog(orderbuynow.this, R.style.Custom);
                                                    progressDialog.show();

                                                    ApiServiceBuyNowOrderInsert service = RetroClient.getApiServiceBuyNowOrderInsert();
                                                    HashMap<String, RequestBody> params1 = new HashMap<>();
                                                    params1.put("size_id", toRequestBody(finalsize));
                                                    params1.put("product_id", toRequestBody(product_id));
                                                    params1.put("user_id", toRequestBody(uid));
                                                    params1.put("status", toRequestBody(status));
                                                    params1.put("payment_status", toRequestBody("0"));
                                                    params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));
                                                    params1.put("address_id", toRequestBody(address_id));
                                                    params1.put("total_price", toRequestBody(totalprice.getText().toString()));

                                                    // Debug logs of the address id, total, user id,
                                                    // role, size and product sent with the no-coupon
                                                    // order.
                                                    Log.d("DATA", address_id + " " + totalprice.getText().toString());
                                                    Log.d("DATA", uid + " " + status);
                                                    Log.d("DATA", finalsize + " " + product_id);
                                                    Call<GetProduct> resultCall = service.uploadImage(params1);
                                                    resultCall.enqueue(new Callback<GetProduct>() {
                                                        @Override
                                                        public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                            if (response.body() == null) {
                                                                progressDialog.dismiss();
                                                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }

                                                            if (response.body().getSuccess().equals("0")) {

                                                                progressDialog.dismiss();
                                                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                                                sweetAlertDialog.setTitleText("Market Corner");
                                                                sweetAlertDialog.setContentText(response.body().getMessage());
                                                                sweetAlertDialog.show();
                                                                sweetAlertDialog.setCancelable(true);
                                                                Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                                                Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                                                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                                            }
                                                            if (response.body().getSuccess().equals("1")) {

                                                                // Success follows the same sequence as the "outside"
                                                                // insert: dismiss the spinner, fire the bill request
                                                                // for the returned order id, then open OrderPlaced
                                                                // at once.
                                                                progressDialog.dismiss();


                                                                AsyncHttpClient client = new AsyncHttpClient();
                                                                client.post(BuildConfig.Site_URL + "order/generate_bill/"+response.body().getOrder_id(), new JsonHttpResponseHandler() {
                                                                    @Override
                                                                    public void onStart() {
                                                                        // called before request is started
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

                                                // Coupon in force: the same insert plus coupon id,
                                                // code, apply status and the coupon amount read from
                                                // dis. total_price here is totalprice, which holds
                                                // the coupon response's total_amount. The online
                                                // coupon path sends totalpricefinal instead.
                                                // Example: if the coupon reply set total_amount to
                                                // 900 and total_amount_final to 850, COD sends 900
                                                // and online sends 850.
                                                if (appystatus.equals("1")) {
                                                    final SpotsDialog progressDialog = new SpotsDialog(orderbuynow.this, R.style.Custom);
                                                    progressDialog.show();

                                                    ApiServiceBuyNowOrderInsert service = RetroClient.getApiServiceBuyNowOrderInsert();
                                                    HashMap<String, RequestBody> params1 = new HashMap<>();
                                                    params1.put("size_id", toRequestBody(finalsize));
                                                    params1.put("product_id", toRequestBody(product_id));
                                                    params1.put("user_id", toRequestBody(uid));
                                                    params1.put("status", toRequestBody(status));
                                                    params1.put("payment_status", toRequestBody("0"));
                                                    params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));
                                                    params1.put("address_id", toRequestBody(address_id));
                                                    params1.put("total_price", toRequestBody(totalprice.getText().toString()));
                                                    params1.put("coupen_id", toRequestBody(coupen_id));
                                                    params1.put("coupen_code", toRequestBody(coupen_code));
                                                    params1.put("coupen_apply_status", toRequestBody(cupanstatus));
                                                    params1.put("coupen_amount", toRequestBody(dis.getText().toString()));

                                                    Log.d("DATA", address_id + " " + totalprice.getText().toString());
                                                    Call<GetProduct> resultCall = service.uploadImage(params1);
                                                    resultCall.enqueue(new Callback<GetProduct>() {
                                                        @Override
                                                        public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                            if (response.body() == null) {
                                                                progressDialog.dismiss();
                                                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }

                                                            if (response.body().getSuccess().equals("0")) {

                                                                progressDialog.dismiss();
                                                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                                                sweetAlertDialog.setTitleText("Market Corner");
                                                                sweetAlertDialog.setContentText(response.body().getMessage());
                                                                sweetAlertDialog.show();
                                                                sweetAlertDialog.setCancelable(true);
                                                                Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                                                Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                                                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                                            }
                                                            // Identical success handling to the no-coupon
                                                            // insert, with bill generation started and
                                                            // OrderPlaced opened immediately.
                                                            if (response.body().getSuccess().equals("1")) {

                                                                progressDialog.dismiss();


                                                                AsyncHttpClient client = new AsyncHttpClient();
                                                                client.post(BuildConfig.Site_URL + "order/generate_bill/"+response.body().getOrder_id(), new JsonHttpResponseHandler() {
                                                                    @Override
                                                                    public void onStart() {
                                                                        // called before request is started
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
                                        // The confirmation dialog is built and shown only after
                                        // the check returns "1". Until the user taps YES, nothing
                                        // is inserted.
                                        sweetAlertDialog.showCancelButton(true);
                                        sweetAlertDialog.show();


                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));


                                    } else {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                        sweetAlertDialog.setTitleText("Market Corner");
                                        sweetAlertDialog.setContentText("Please select your address.");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                    }


                                }
                                // A failed check under these roles behaves like the "outside"
                                // case: show the server's message, then go to the home drawer when
                                // confirmed.
                                if (response.body().getSuccess().equals("0")) {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                    sweetAlertDialog.setTitleText("Market Corner");
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    sweetAlertDialog.showCancelButton(false);
                                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                            startActivity(i);
                                        }
                                    });
                                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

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
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                    sweetAlertDialog.setTitleText("Market Corner");
                    sweetAlertDialog.setContentText("Please select your address.");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
            }

        });

        // Online payment. With an address chosen, the buy-now check runs first. On "1" an insert
        // is sent through the service named Dummy with payment_status "1", and then a web payment
        // screen opens. The "outside" role and the no-coupon case use WebViewActivity; an accepted
        // coupon uses WebViewActivityappycoupon.
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (address_id != null) {

                    if(status.equals("outside"))
                    {
                        ApiServiceBuyNowCheck service = RetroClient.getApiServiceBuyNowCheck();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("size_id", toRequestBody(finalsize));
                        params1.put("product_id", toRequestBody(product_id));
                        params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));


                        Call<GetProduct> resultCall = service.uploadImage(params1);
                        resultCall.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (response.body().getSuccess().equals("1")) {

                                    // address_id is tested again when the check response arrives,
                                    // since it is read again at that point to build the insert and
                                    // the payment intent.
                                    if (address_id != null) {

                                        // The Dummy insert's response only has its null body and
                                        // success values checked, with no visible effect. The
                                        // payment screen is started right after the call is
                                        // enqueued, without waiting for the reply.
                                        ApiServiceBuyNowOrderInsertDummy service = RetroClient.getApiServiceBuyNowOrderInsertDummy();
                                        HashMap<String, RequestBody> params1 = new HashMap<>();
                                        params1.put("size_id", toRequestBody(finalsize));
                                        params1.put("product_id", toRequestBody(product_id));
                                        params1.put("user_id", toRequestBody(uid));
                                        params1.put("status", toRequestBody(status));
                                        params1.put("payment_status", toRequestBody("1"));
                                        params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));
                                        params1.put("address_id", toRequestBody(address_id));
                                        params1.put("total_price", toRequestBody(totalprice.getText().toString()));

                                        Call<GetProduct> resultCall = service.uploadImage(params1);
                                        resultCall.enqueue(new Callback<GetProduct>() {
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

                                        // The payment screen gets the displayed total as amount,
                                        // and the selected address's name, address, city, zip,
                                        // email and phone as both billing and delivery details.
                                        // Country is fixed to "India" and state to an empty
                                        // string. It also gets the address id, quantity, size,
                                        // product and check "2".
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

                                        intent.putExtra("qty", i.getStringExtra("qty"));
                                        intent.putExtra("size_id", finalsize);
                                        intent.putExtra("product_id", product_id);
                                        intent.putExtra("check","2");
                                        // The "outside" path also passes newprice, equal to the
                                        // amount. The non-coupon path for other roles omits this
                                        // extra.
                                        intent.putExtra("newprice",totalprice.getText().toString());
                                        startActivity(intent);

                                    } else {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                        sweetAlertDialog.setTitleText("Market Corner");
                                        sweetAlertDialog.setContentText("Please select your address.");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                    }


                                }
                                if (response.body().getSuccess().equals("0")) {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                    sweetAlertDialog.setTitleText("Market Corner");
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    sweetAlertDialog.showCancelButton(false);
                                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                            startActivity(i);
                                        }
                                    });
                                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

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
                    else
                    {

                        // Without an accepted coupon, other roles follow the same check, Dummy
                        // insert and WebViewActivity sequence as "outside", minus the newprice
                        // extra.
                        if (appystatus.equals("0")) {

                            ApiServiceBuyNowCheck service = RetroClient.getApiServiceBuyNowCheck();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("size_id", toRequestBody(finalsize));
                            params1.put("product_id", toRequestBody(product_id));
                            params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));


                            Call<GetProduct> resultCall = service.uploadImage(params1);
                            resultCall.enqueue(new Callback<GetProduct>() {
                                @Override
                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                    if (response.body() == null) {
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    if (response.body().getSuccess().equals("1")) {

                                        if (address_id != null) {

                                            ApiServiceBuyNowOrderInsertDummy service = RetroClient.getApiServiceBuyNowOrderInsertDummy();
                                            HashMap<String, RequestBody> params1 = new HashMap<>();
                                            params1.put("size_id", toRequestBody(finalsize));
                                            params1.put("product_id", toRequestBody(product_id));
                                            params1.put("user_id", toRequestBody(uid));
                                            params1.put("status", toRequestBody(status));
                                            params1.put("payment_status", toRequestBody("1"));
                                            params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));
                                            params1.put("address_id", toRequestBody(address_id));
                                            params1.put("total_price", toRequestBody(totalprice.getText().toString()));

                                            Call<GetProduct> resultCall = service.uploadImage(params1);
                                            resultCall.enqueue(new Callback<GetProduct>() {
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

                                            intent.putExtra("qty", i.getStringExtra("qty"));
                                            intent.putExtra("size_id", finalsize);
                                            intent.putExtra("product_id", product_id);
                                            intent.putExtra("check","2");
                                            startActivity(intent);

                                        } else {
                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                            sweetAlertDialog.setTitleText("Market Corner");
                                            sweetAlertDialog.setContentText("Please select your address.");
                                            sweetAlertDialog.show();
                                            sweetAlertDialog.setCancelable(true);
                                            Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                            btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                            Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                            btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                        }


                                    }
                                    if (response.body().getSuccess().equals("0")) {

                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                        sweetAlertDialog.setTitleText("Market Corner");
                                        sweetAlertDialog.setContentText(response.body().getMessage());
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        sweetAlertDialog.showCancelButton(false);
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                                startActivity(i);
                                            }
                                        });
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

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

                        // With an accepted coupon, both the Dummy insert's total_price and the
                        // payment amount come from totalpricefinal, not totalprice. The coupon id,
                        // code, apply status and amount from dis go into both the request and the
                        // intent.
                        if (appystatus.equals("1")) {

                            ApiServiceBuyNowCheck service = RetroClient.getApiServiceBuyNowCheck();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("size_id", toRequestBody(finalsize));
                            params1.put("product_id", toRequestBody(product_id));
                            params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));


                            Call<GetProduct> resultCall = service.uploadImage(params1);
                            resultCall.enqueue(new Callback<GetProduct>() {
                                @Override
                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                    if (response.body() == null) {
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    if (response.body().getSuccess().equals("1")) {

                                        if (address_id != null) {

                                            ApiServiceBuyNowOrderInsertDummy service = RetroClient.getApiServiceBuyNowOrderInsertDummy();
                                            HashMap<String, RequestBody> params1 = new HashMap<>();
                                            params1.put("size_id", toRequestBody(finalsize));
                                            params1.put("product_id", toRequestBody(product_id));
                                            params1.put("user_id", toRequestBody(uid));
                                            params1.put("status", toRequestBody(status));
                                            params1.put("payment_status", toRequestBody("1"));
                                            params1.put("total_qty", toRequestBody(i.getStringExtra("qty")));
                                            params1.put("address_id", toRequestBody(address_id));
                                            params1.put("total_price", toRequestBody(totalpricefinal.getText().toString()));
                                            params1.put("coupen_id", toRequestBody(coupen_id));
                                            params1.put("coupen_code", toRequestBody(coupen_code));
                                            params1.put("coupen_apply_status", toRequestBody(cupanstatus));
                                            params1.put("coupen_amount", toRequestBody(dis.getText().toString()));

                                            Call<GetProduct> resultCall = service.uploadImage(params1);
                                            resultCall.enqueue(new Callback<GetProduct>() {
                                                @Override
                                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                    if (response.body() == null) {
                                                        return;
                                                    }

                                                    if (response.body().getSuccess().equals("0")) {


                                                    }
                                                    if (response.body().getSuccess().equals("2")) {

                                                    }
                                                    if (response.body().getSuccess().equals("1")) {

                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<GetProduct> call, Throwable t) {

                                                }
                                            });

                                            // The coupon variant of the payment screen gets every
                                            // extra the plain one receives, plus the four coupon
                                            // extras below.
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

                                            intent.putExtra("qty", i.getStringExtra("qty"));
                                            intent.putExtra("size_id", finalsize);
                                            intent.putExtra("product_id", product_id);
                                            intent.putExtra("check","2");

                                            intent.putExtra("coupen_amount", dis.getText().toString());
                                            intent.putExtra("coupen_code", coupen_code);
                                            intent.putExtra("coupen_id", coupen_id);
                                            intent.putExtra("coupen_apply_status", cupanstatus);


                                            startActivity(intent);

                                        } else {
                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                            sweetAlertDialog.setTitleText("Market Corner");
                                            sweetAlertDialog.setContentText("Please select your address.");
                                            sweetAlertDialog.show();
                                            sweetAlertDialog.setCancelable(true);
                                            Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                            btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                            Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                            btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                        }


                                    }
                                    if (response.body().getSuccess().equals("0")) {

                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                        sweetAlertDialog.setTitleText("Market Corner");
                                        sweetAlertDialog.setContentText(response.body().getMessage());
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        sweetAlertDialog.showCancelButton(false);
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                                startActivity(i);
                                            }
                                        });
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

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
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                    sweetAlertDialog.setTitleText("Market Corner");
                    sweetAlertDialog.setContentText("Please select your address.");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
            }
        });

    }

    /**
     * Loads the user's saved addresses for the current role and fills the list. A spinner is shown
     * until the reply arrives and is dismissed on every outcome. On success "1" each entry of the
     * response's he list becomes a ProductItem, and a new adapter replaces any previous one. On
     * "0", "2", a null body or a failure, the list keeps whatever adapter it already had, and on
     * the first load that means none.
     */
    private void getPost() {

        final SpotsDialog progressDialog = new SpotsDialog(orderbuynow.this, R.style.Custom);
        progressDialog.show();

        ApiServiceAddressList service = RetroClient.getApiServiceAddressList();
        HashMap<String, RequestBody> params = new HashMap<>();
        // The same status and user_id pair identifies the address book here and in the delete
        // request.
        params.put("status", toRequestBody(status));
        params.put("user_id", toRequestBody(uid));


        Call<GetProduct> resultCall = service.uploadImage(params);
        resultCall.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.body().getSuccess().equals("1")) {


                    progressDialog.dismiss();
                    mListItem1 = new ArrayList<ProductItem>();
                    mListItem1.clear();

                    // The entries are copied field by field, in server order, so row positions
                    // match the server list.
                    for (int a = 0; a < response.body().getHe().size(); a++) {
                        ProductItem p = new ProductItem();

                        p.setAddressid(response.body().getHe().get(a).getAddress_id());
                        p.setAddress(response.body().getHe().get(a).getAddress());
                        p.setCod(response.body().getHe().get(a).getCod_available());
                        // The display name joins first and last name with one space. Java turns a
                        // null part into "null", so an entry with last name null shows "Asha null"
                        // if the first name is "Asha".
                        p.setFlname(response.body().getHe().get(a).getFirst_name()+" "+response.body().getHe().get(a).getLast_name());
                        p.setFname(response.body().getHe().get(a).getFirst_name());
                        p.setLname(response.body().getHe().get(a).getLast_name());
                        p.setEmail(response.body().getHe().get(a).getEmail());
                        p.setMobile(response.body().getHe().get(a).getMobile_no());
                        p.setLandmark(response.body().getHe().get(a).getLandmark());
                        p.setCity(response.body().getHe().get(a).getCity_name());
                        p.setZipcode(response.body().getHe().get(a).getZip_code());
                        p.setCountry(response.body().getHe().get(a).getCountry_name());

                        mListItem1.add(p);

                    }

                    // A new adapter is created on every successful load, which also resets its
                    // selected radio reference to null.
                    AddToCartAdapter adapter = new AddToCartAdapter(orderbuynow.this, mListItem1);
                    list.setAdapter(adapter);
                }
                if (response.body().getSuccess().equals("0")) {
                    progressDialog.dismiss();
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

    /**
     * Adapter that shows one address row per ProductItem. Clicking a row's radio copies that
     * address into the activity's fields, so the row drives the payment handlers. It also owns
     * each row's delete and edit buttons, and single selection is kept by remembering the last
     * clicked radio in selected.
     */
    public class AddToCartAdapter extends BaseAdapter {

        /**
         * The radio checked most recently. Only this field lets a new click uncheck the previous
         * row.
         */
        RadioButton selected = null;
        ArrayList<ProductItem> mProductListItem;
        Context ctx;
        private LayoutInflater inflater = null;


        public AddToCartAdapter(Context ctx,
                                ArrayList<ProductItem> mProductListItem) {
            this.ctx = ctx;
            this.mProductListItem = mProductListItem;

            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * One row per loaded address, so an empty server list gives an empty list with nothing to
         * select.
         */
        public int getCount() {
            return mProductListItem.size();
        }

        /**
         * Returns the position itself, boxed as an Integer, not the ProductItem.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        public View getView(final int position, View convertView, ViewGroup parent) {

            // convertView is never reused: every call inflates a fresh row and a fresh Holder. A
            // row scrolled back into view is therefore a new view whose radio starts in its
            // layout's default state.
            Holder holder = new Holder();
            // Inflating with a null parent means the row's root layout parameters are not taken
            // from the ListView.
            View rowView = inflater.inflate(R.layout.orderitem, null);

            holder.address = (TextView) rowView.findViewById(R.id.address);
            holder.address.setTypeface(font);

            holder.fname = (TextView) rowView.findViewById(R.id.fname);
            holder.fname.setTypeface(fontBold);

            holder.email = (TextView) rowView.findViewById(R.id.email);
            holder.email.setTypeface(font);

            holder.mobilenumber = (TextView) rowView.findViewById(R.id.mobilenumber);
            holder.mobilenumber.setTypeface(font);

            holder.landmark = (TextView) rowView.findViewById(R.id.landmark);
            holder.landmark.setTypeface(font);

            holder.city = (TextView) rowView.findViewById(R.id.city);
            holder.city.setTypeface(font);

            holder.zipcode = (TextView) rowView.findViewById(R.id.zipcode);
            holder.zipcode.setTypeface(font);

            holder.delete= (ImageView) rowView.findViewById(R.id.delete);

            holder.edit= (ImageView) rowView.findViewById(R.id.edit);

            // The summary line joins address, landmark, city and zip with ", ". Example: "12 Main
            // Rd", "Near Park", "Surat", "395007" gives "12 Main Rd, Near Park, Surat, 395007".
            holder.address.setText(mProductListItem.get(position).getAddress()+", "+mProductListItem.get(position).getLandmark()+", "+mProductListItem.get(position).getCity()+", "+mProductListItem.get(position).getZipcode());
            holder.fname.setText(mProductListItem.get(position).getFlname());
            holder.email.setText(mProductListItem.get(position).getEmail());
            holder.mobilenumber.setText(mProductListItem.get(position).getMobile());
            holder.landmark.setText(mProductListItem.get(position).getLandmark());
            holder.city.setText(mProductListItem.get(position).getCity());
            holder.zipcode.setText(mProductListItem.get(position).getZipcode());

            // The radio is found directly, not through holder.check, because its listener needs
            // the final local reference to check itself and to store it in selected.
            final RadioButton addressRadio = (RadioButton) rowView.findViewById(R.id.rdcheck);
            addressRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting a row sets address_id, the value both payment buttons test before
                    // doing anything.
                    address_id = mProductListItem.get(position).getAddressid();

                    // Only the "outside" and "user" roles set check to "1". Any other role keeps
                    // "0", which makes the COD flow show the select-address alert even though
                    // address_id is now set.
                    if (status.equals("outside")) {
                        check = "1";
                    }
                    if (status.equals("user")) {

                        check = "1";
                    }

                    // Name, street address, zip, city, phone and email are copied here, and the
                    // payment intents read them later as billing and delivery details.
                    name=mProductListItem.get(position).getFlname();

                    address = mProductListItem.get(position).getAddress();


                            zipcode=mProductListItem.get(position).getZipcode();
                            cityadd=mProductListItem.get(position).getCity();
                            mobile=mProductListItem.get(position).getMobile();
                            email=mProductListItem.get(position).getEmail();

                    // only one address row can be selected at a time
                    if (selected != null) {
                        selected.setChecked(false);
                    }
                    addressRadio.setChecked(true);
                    selected = addressRadio;

                }


            });

            // Delete asks for confirmation and then posts status, user_id and this row's address
            // id. On success a non-cancelable alert confirms, and its confirm button starts a
            // fresh instance of this screen. The current instance stays in the back stack.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SweetAlertDialog sweetAlertDialog  = new SweetAlertDialog(orderbuynow.this, SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.setTitleText("Confirm Deletion...");
                    sweetAlertDialog.setContentText("Delete this Address ?");
                    sweetAlertDialog.setCancelText("NO!");
                    sweetAlertDialog.setConfirmText("YES!");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            sweetAlertDialog.dismiss();

                            // The spinner covers the delete request and is dismissed on every
                            // outcome.
                            final SpotsDialog progressDialog = new SpotsDialog(orderbuynow.this, R.style.Custom);
                            progressDialog.show();

                            ApiServiceDeleteAddress service = RetroClient.getApiServiceDeleteAddress();
                            HashMap<String, RequestBody> params = new HashMap<>();
                            params.put("status", toRequestBody(status));
                            params.put("user_id", toRequestBody(uid));
                            params.put("address_id", toRequestBody(mProductListItem.get(position).getAddressid()));


                            Call<GetProduct> resultCall = service.uploadImage(params);
                            resultCall.enqueue(new Callback<GetProduct>() {
                                @Override
                                public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                    if (response.body() == null) {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    if (response.body().getSuccess().equals("1")) {

                                        progressDialog.dismiss();


                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                        sweetAlertDialog.setTitleText("Market Corner");
                                        sweetAlertDialog.setContentText("Address successfully deleted!");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.showCancelButton(false);
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {


                                                // The new instance receives only price, qty,
                                                // product_id and size_id, with price taken from the
                                                // current totalprice text, so a coupon-adjusted
                                                // total carries over.
                                                Intent i = new Intent(orderbuynow.this, orderbuynow.class);

                                                i.putExtra("price", totalprice.getText().toString());
                                                i.putExtra("qty", itemdata);
                                                i.putExtra("product_id", product_id);
                                                i.putExtra("size_id", finalsize);
                                                startActivity (i);
                                            }
                                        });
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                    }
                                    // A rejected delete shows the server's message and leaves the
                                    // list unchanged.
                                    if (response.body().getSuccess().equals("0")) {

                                        progressDialog.dismiss();
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(orderbuynow.this);
                                        sweetAlertDialog.setTitleText("Market Corner");
                                        sweetAlertDialog.setContentText(response.body().getMessage());
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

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

                    // As elsewhere, the dialog buttons are recoloured only after show() has built
                    // the dialog.
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
            });

            // Edit opens the address editor with this row's fields, plus the product context
            // needed to return: product, size, original price chprice, quantity, image and name.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(ctx, editaddressuser.class);
                    i.putExtra("address_id", mProductListItem.get(position).getAddressid());

                    i.putExtra("fname", mProductListItem.get(position).getFname());
                    i.putExtra("lname", mProductListItem.get(position).getLname());
                    i.putExtra("email", mProductListItem.get(position).getEmail());
                    i.putExtra("pincode", mProductListItem.get(position).getZipcode());
                    i.putExtra("landmark", mProductListItem.get(position).getLandmark());
                    i.putExtra("mobile", mProductListItem.get(position).getMobile());
                    i.putExtra("address", mProductListItem.get(position).getAddress());

                    i.putExtra("product_id", product_id);
                    i.putExtra("size_id", finalsize);
                    i.putExtra("price", chprice);
                    i.putExtra("qty", itemdata);
                    i.putExtra("image", imagedata);
                    i.putExtra("name", nameproduct);
                    i.putExtra("city", mProductListItem.get(position).getCity());
                    i.putExtra("country", mProductListItem.get(position).getCountry());
                    startActivity(i);
                }
            });

            // The freshly inflated row is returned with all three listeners bound to this
            // position.
            return rowView;
        }

        /**
         * Groups a row's views during getView. It is never stored on the row, so it lives only for
         * one getView call.
         */
        public class Holder {
            TextView address, fname, email, mobilenumber, landmark, city, zipcode;
            RadioButton check;
            ImageView delete,edit;

        }
    }


    /**
     * The default back behaviour runs first, which finishes this activity. Then the product detail
     * screen is started with only the product_id extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), ProductDetail.class);
        i.putExtra("product_id", product_id);
        startActivity(i);
    }


    /**
     * Wraps a string as a text/plain OkHttp body. Every Retrofit part map in this class is built
     * through this one helper, so each field reaches the server as a plain text value.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
