/*
 * Shows one product, chosen by the product_id extra, and lets the user pick a size and a quantity,
 * then add the item to the cart or buy it at once. onCreate wires the views and click handlers,
 * then loads the product through loadUserProduct when the session has a uid and through
 * loadGuestProduct when it does not. The replies fill the labels, the auto-scrolling image pager
 * and the horizontal size list. Shared fields carry the flow: a size tap in ShopItemSizeAdapter
 * sets finalsize and asks for that size's stock, which sets finalqty, resets the quantity to 1 and
 * shows or hides the order buttons. The add-to-cart and buy handlers then read finalsize and the
 * quantity text, so a size must be chosen, or the product must have no sizes, before either
 * request is sent.
 */
package com.evtevio.shopinglikes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evtevio.shopinglikes.Api.ApiServiceAddToCart;
import com.evtevio.shopinglikes.Api.ApiServiceBuyNowCheck;
import com.evtevio.shopinglikes.Api.ApiServiceBuyNowOrderInsert;
import com.evtevio.shopinglikes.Api.ApiServiceCartView;
import com.evtevio.shopinglikes.Api.ApiServiceProductDetails;
import com.evtevio.shopinglikes.Api.ApiServiceSizeWiseQty;
import com.evtevio.shopinglikes.ApiModel.GetCartDetail;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesome;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.ListItemStore;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.evtevio.shopinglikes.glide.activity.SlideshowDialogFragment;
import com.evtevio.shopinglikes.glide.model.Image;
import com.devsmart.android.ui.HorizontalListView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.sufficientlysecure.htmltextview.ClickableTableSpan;
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Retrofit on Android delivers enqueue callbacks on the main thread, so these callbacks and the
 * click handlers can touch the views and the shared fields below directly.
 */
public class ProductDetail extends AppCompatActivity {

    HtmlTextView htmlTextView;
    ImageView back, carticon, plus, minus;
    ArrayAdapter<String> asize;
    ArrayAdapter<String> aqty;
    ArrayList<ProductItem> mListItem1;
    ArrayList<ListItemStore> mListItem2;
    ArrayList<ProductItem> mListItem3;
    MaterialBetterSpinner msize;
    MaterialBetterSpinner mqty;
    Typeface font, fontBold;
    AutoScrollViewPager mViewPager1;
    /**
     * value holds the chosen quantity as digit text: the plus and minus handlers parse it back,
     * and the order requests send it as qty or total_qty. Both buy paths reuse prodprice's text as
     * the price, so both labels must hold plain numbers.
     */
    TextView prodname, prodprice, prodcode, desctext, prodtitle, notsize, sizetxt, shareimage, outofstock, bOrder, totalcart, buy, value;
    HorizontalListView list_horizontal;
    RelativeLayout relcount;
    /**
     * uid and status come from the session, and wherever the class checks it, a null uid marks a
     * guest. desccopy is the product description with its HTML removed.
     */
    String product_id, desccopy, uid, status, device_id;
    /**
     * Slideshow list built from the product screenshots. The pager's click handlers pass it to
     * SlideshowDialogFragment as the "images" argument.
     */
    private ArrayList<Image> images;
    /**
     * Stock for the current size, taken from the size-wise quantity reply. It stays 0 until such a
     * reply arrives, and the plus button never raises the quantity above it.
     */
    int finalqty;
    /**
     * loadCartCount sets this to "1" when the cart reply reports success "0".
     */
    String check = "0";
    /**
     * URL of the first screenshot. It is passed to orderbuynow as the image extra.
     */
    String imagedata;
    /**
     * The string "null", not a null reference, means no size is chosen yet, and the order handlers
     * test for it with equals. finalsize becomes "0" for a product whose size_type is "0", or the
     * tapped size's id.
     */
    String finalsize = "null", sizeidfinal = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdetail);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Both typefaces are loaded from the app assets once here and then reused for every label
        // set below.
        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");
        Intent intent = getIntent();
        // The id of the product to show. Every product, stock and order request in this class
        // sends it as the product_id part.
        product_id = intent.getStringExtra("product_id");

        list_horizontal = (HorizontalListView) findViewById(R.id.list_horizontal);

        SessionManager user = new SessionManager(ProductDetail.this);
        HashMap<String, String> userDetails = user.getUserDetails();
        // uid and status are read once here. A null uid selects the guest product load and skips
        // the cart badge, and the order buttons then send the user to LoginActivity.
        uid = userDetails.get("uid");
        status = userDetails.get("status");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ProductItem analyticsItem = new ProductItem();
        // The analytics id is the uid for a logged-in user and "0" for a guest.
        if (uid != null) {
            if (uid != null) {
                analyticsItem.setPid(uid);
            } else {
                analyticsItem.setPid("0");
            }
        } else {
            analyticsItem.setPid("0");
        }
        analyticsItem.setPname("ANDROID/Product Detail Page (" + uid + ")");
        Bundle bundle = new Bundle();
        // ITEM_ID is stored as an int, so parseInt needs the pid to be decimal digits. A guest
        // always gives 0 here.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both values are in milliseconds: a session counts after 20 seconds of engagement and
        // ends after half a second of inactivity.
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        // The Firebase user id and the user property reuse the analytics item values built above.
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());

        /* Device ID Get on page lode */
        SessionManager scdeviceid = new SessionManager(ProductDetail.this);
        HashMap<String, String> deviceiduser = scdeviceid.getDeviceId();
        device_id = deviceiduser.get("deviceid");

        htmlTextView = (HtmlTextView) findViewById(R.id.html_text);

        // The product HTML is shown with tables replaced by the link text below. Tapping that text
        // goes through ClickableTableSpanImpl, which opens the table on its own screen.
        htmlTextView.setClickableTableSpan(new ClickableTableSpanImpl());
        DrawTableLinkSpan drawTableLinkSpan = new DrawTableLinkSpan();
        drawTableLinkSpan.setTableLinkText("[tap for table]");
        htmlTextView.setDrawTableLinkSpan(drawTableLinkSpan);


        prodtitle = (TextView) findViewById(R.id.prodtitle);
        prodname = (TextView) findViewById(R.id.prodname);
        sizetxt = (TextView) findViewById(R.id.sizetxt);
        prodprice = (TextView) findViewById(R.id.prodprice);
        desctext = (TextView) findViewById(R.id.desctext);
        prodcode = (TextView) findViewById(R.id.prodcode);
        notsize = (TextView) findViewById(R.id.notsize);
        prodtitle.setTypeface(font);
        prodname.setTypeface(font);
        sizetxt.setTypeface(font);
        prodprice.setTypeface(font);
        desctext.setTypeface(font);
        prodcode.setTypeface(font);
        notsize.setTypeface(font);

        shareimage = (TextView) findViewById(R.id.shareimage);
        relcount = (RelativeLayout) findViewById(R.id.relcount);
        totalcart = (TextView) findViewById(R.id.totalcart);
        // Only a logged-in user has a cart, so the badge count is fetched only when uid is set.
        if (uid != null) {
            loadCartCount();
        }

        back = (ImageView) findViewById(R.id.backto);

        images = new ArrayList<>();
        // Back starts the home drawer activity as a new screen instead of finishing this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplication(), Advance3DDrawer1Activity.class);
                startActivity(i);
            }
        });
        carticon = (ImageView) findViewById(R.id.carticon);


        TextView copydesc = (TextView) findViewById(R.id.copydesc);
        // Copies desccopy, the description with its tags stripped, as plain text. desccopy is
        // filled only when a product reply succeeds, so a tap before that copies nothing useful.
        copydesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard =
                        (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip =
                        ClipData.newPlainText("label", desccopy);
                clipboard.setPrimaryClip(clip);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetail.this);
                sweetAlertDialog.setTitleText("Shopping Likes");
                sweetAlertDialog.setContentText("Description Copy");
                sweetAlertDialog.show();
                sweetAlertDialog.setCancelable(true);
                // The buttons are looked up after show(), when the dialog has built its layout.
                // The same accent and gray styling is repeated for every SweetAlertDialog in this
                // class.
                Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
            }
        });

        mViewPager1 = (AutoScrollViewPager) findViewById(R.id.pager1);
        // The user load sends user_id and status and shows getPrice. The guest load sends only
        // product_id and shows getCustomer_price. Both fill the same views and lists.
        if (uid != null) {
            loadUserProduct();
        } else {
            loadGuestProduct();
        }

        carticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to login instead of the cart, and the early return skips the
                // cart request.
                if (uid == null) {
                    Intent i = new Intent(ProductDetail.this, LoginActivity.class);
                    startActivity(i);
                    return;
                }

                // The cart contents are fetched first, so an empty cart shows a notice instead of
                // opening the cart screen. Success "1" opens AddToCart, "0" shows the notice, and
                // "2" or a failure does nothing.
                ApiServiceCartView service1 = RetroClient.getApiServiceCartView();
                HashMap<String, RequestBody> params1 = new HashMap<>();
                params1.put("user_id", toRequestBody(uid));
                params1.put("status", toRequestBody(status));

                Call<GetCartDetail> resultCall1 = service1.uploadImage(params1);
                resultCall1.enqueue(new Callback<GetCartDetail>() {
                    @Override
                    public void onResponse(Call<GetCartDetail> call, retrofit2.Response<GetCartDetail> response) {
                        if (response.body() == null) {
                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response.body().getSuccess().equals("1")) {

                            Intent i = new Intent(getApplicationContext(), AddToCart.class);
                            startActivity(i);

                        }
                        if (response.body().getSuccess().equals("0")) {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetail.this);
                            sweetAlertDialog.setTitleText("Shopping Likes");
                            sweetAlertDialog.setContentText("NO ITEM ADDED IN CART!");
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
                    public void onFailure(Call<GetCartDetail> call, Throwable t) {

                    }
                });

            }
        });


        // bOrder is the add-to-cart label and buy is the buy-now label. The stock replies hide
        // both when the current size has no stock.
        bOrder = (TextView) findViewById(R.id.addtocart);
        bOrder.setTypeface(fontBold);

        buy = (TextView) findViewById(R.id.buy);
        buy.setTypeface(fontBold);
        // For a logged-in user whose status is "local", the buy label shows a different icon
        // string. That status also takes the confirm-and-place-order branch in the buy handler.
        if (uid != null) {
            if (status.equals("local")) {
                buy.setText(getResources().getString(R.string.fa_shopping_book_icon));
            }
        }

        FontAwesome.applyToAllViews(ProductDetail.this, findViewById(R.id.activity_main));


        outofstock = (TextView) findViewById(R.id.outofstock);
        outofstock.setTypeface(fontBold);
        bOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SessionManager user = new SessionManager(ProductDetail.this);
                HashMap<String, String> u = user.getUserDetails();
                // uid is read from the session again on each tap, so a login finished after this
                // screen opened takes effect here.
                uid = u.get("uid");

                // The "null" sentinel means no size was tapped and the product was not size-free,
                // so only the reminder dialog is shown.
                if (finalsize.equals("null")) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetail.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Please select Your size!!");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else {
                    if (uid != null) {
                        final SpotsDialog progressDialog1 = new SpotsDialog(ProductDetail.this, R.style.Custom);
                        progressDialog1.show();

                        // Sends the product, size id, status, user and quantity text. On success
                        // "1" the cart badge is refreshed through loadCartCount. The progress
                        // dialog is dismissed on replies "1", "0" and "2" and on failure.
                        ApiServiceAddToCart service = RetroClient.getApiServiceAddToCart();
                        HashMap<String, RequestBody> params = new HashMap<>();
                        params.put("product_id", toRequestBody(product_id));
                        params.put("size_id", toRequestBody(finalsize));
                        params.put("status", toRequestBody(status));
                        params.put("user_id", toRequestBody(uid));
                        params.put("qty", toRequestBody(value.getText().toString()));

                        Log.d("DATA", product_id + " " + finalsize);

                        Call<GetProduct> resultCall = service.uploadImage(params);
                        resultCall.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                if (response.body() == null) {
                                    progressDialog1.dismiss();
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.body().getSuccess().equals("1")) {
                                    loadCartCount();
                                    progressDialog1.dismiss();
                                }
                                if (response.body().getSuccess().equals("0")) {
                                    progressDialog1.dismiss();
                                }
                                if (response.body().getSuccess().equals("2")) {
                                    progressDialog1.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<GetProduct> call, Throwable t) {
                                progressDialog1.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Intent i = new Intent(ProductDetail.this, LoginActivity.class);
                        startActivity(i);
                    }
                }
            }
        });

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same size check as add-to-cart. Buy does not read uid from the
                // session again; it uses the field as onCreate or an add-to-cart tap last set it.
                if (finalsize.equals("null")) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetail.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Please select Your size!!");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else {
                    if (uid != null) {

                        // First asks the server whether total_qty of this size can be ordered.
                        // Success "1" goes on to ordering. "0" shows the server message and sends
                        // the user home. "2" and failures do nothing.
                        ApiServiceBuyNowCheck service1 = RetroClient.getApiServiceBuyNowCheck();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("size_id", toRequestBody(finalsize));
                        params1.put("product_id", toRequestBody(product_id));
                        params1.put("total_qty", toRequestBody(value.getText().toString()));

                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.body().getSuccess().equals("1")) {
                                    // With status "local" the order is placed right here after a
                                    // YES/NO confirmation. Any other status moves on to
                                    // orderbuynow to finish the purchase.
                                    if (status.equals("local")) {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetail.this, SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setTitleText("Confirm Order...");
                                        sweetAlertDialog.setContentText("Are you sure to want to place order ?");
                                        sweetAlertDialog.setCancelText("NO!");
                                        sweetAlertDialog.setConfirmText("YES!");
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // The confirm dialog closes before the progress
                                                // dialog opens, so only one dialog is on screen
                                                // while the insert runs.
                                                sweetAlertDialog.dismiss();
                                                final SpotsDialog progressDialog1 = new SpotsDialog(ProductDetail.this, R.style.Custom);
                                                progressDialog1.show();

                                                ApiServiceBuyNowOrderInsert service1 = RetroClient.getApiServiceBuyNowOrderInsert();
                                                HashMap<String, RequestBody> params1 = new HashMap<>();
                                                params1.put("size_id", toRequestBody(finalsize));
                                                params1.put("product_id", toRequestBody(product_id));
                                                params1.put("user_id", toRequestBody(uid));
                                                params1.put("status", toRequestBody(status));
                                                // The order is inserted with payment_status "0".
                                                // total_price is the price label's text as it
                                                // stands.
                                                params1.put("payment_status", toRequestBody("0"));
                                                params1.put("total_qty", toRequestBody(value.getText().toString()));
                                                params1.put("total_price", toRequestBody(prodprice.getText().toString()));

                                                Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                                resultCall1.enqueue(new Callback<GetProduct>() {
                                                    @Override
                                                    public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                                        if (response.body() == null) {
                                                            progressDialog1.dismiss();
                                                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        // Reply "0" shows the server's message and "1" opens
                                                        // OrderPlaced. The progress dialog is dismissed for
                                                        // "0", "1" and "2" and on failure.
                                                        if (response.body().getSuccess().equals("0")) {
                                                            progressDialog1.dismiss();
                                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetail.this);
                                                            sweetAlertDialog.setTitleText("Shopping Likes");
                                                            sweetAlertDialog.setContentText(response.body().getMessage());
                                                            sweetAlertDialog.show();
                                                            sweetAlertDialog.setCancelable(true);
                                                            Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                                            btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                                            Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                                            btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                                        }
                                                        if (response.body().getSuccess().equals("1")) {
                                                            progressDialog1.dismiss();
                                                            Intent i = new Intent(getApplicationContext(), OrderPlaced.class);
                                                            startActivity(i);
                                                        }
                                                        if (response.body().getSuccess().equals("2")) {
                                                            progressDialog1.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<GetProduct> call, Throwable t) {
                                                        progressDialog1.dismiss();
                                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        });

                                        sweetAlertDialog.showCancelButton(true);
                                        sweetAlertDialog.show();

                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                    } else {

                                        // The total is the unit price times the quantity, both
                                        // parsed as ints from the label texts. A price of 250 and
                                        // a quantity of 3 give "750". Integer.valueOf throws
                                        // NumberFormatException if either label holds anything but
                                        // an integer.
                                        String last = String.valueOf(Integer.valueOf(prodprice.getText().toString()) * Integer.valueOf(value.getText().toString()));
                                        // orderbuynow receives the total, quantity, product id,
                                        // size id, first image URL and name, which are the values
                                        // it needs to finish the purchase.
                                        Intent i = new Intent(ProductDetail.this, orderbuynow.class);
                                        i.putExtra("price", last);
                                        i.putExtra("qty", value.getText().toString());
                                        i.putExtra("product_id", product_id);
                                        i.putExtra("size_id", finalsize);
                                        i.putExtra("image", imagedata);
                                        i.putExtra("name", prodname.getText().toString());
                                        startActivity(i);
                                    }


                                }
                                // The dialog cannot be cancelled and has no cancel button, so the
                                // only way out is confirm, which opens the home drawer activity.
                                if (response.body().getSuccess().equals("0")) {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetail.this);
                                    sweetAlertDialog.setTitleText("Shopping Likes");
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(false);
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

                            }
                        });
                    } else {
                        Intent i = new Intent(ProductDetail.this, LoginActivity.class);
                        startActivity(i);
                    }
                }
            }
        });

        plus = (ImageView) findViewById(R.id.plus);
        minus = (ImageView) findViewById(R.id.minus);
        // value is assigned after the handlers above that read it. This works because those
        // handlers and the network callbacks run only after onCreate has returned.
        value = (TextView) findViewById(R.id.value);
        value.setTypeface(font);

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtytext = value.getText().toString();
                int sum = Integer.parseInt(qtytext);
                // Plus steps up only while the quantity is at least 1 and below the stock in
                // finalqty. With finalqty 3, 1 becomes 2, 2 becomes 3, and 3 stays 3. While
                // finalqty is still 0, nothing changes.
                if (sum >= 1 && sum < finalqty) {
                    sum++;
                    String newsum = String.valueOf(sum);
                    value.setText(newsum);

                }
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtytext = value.getText().toString();
                int sum = Integer.parseInt(qtytext);
                // Minus never goes below 1: 2 becomes 1, and 1 stays 1.
                if (sum > 1) {
                    sum--;
                    String newsum = String.valueOf(sum);
                    value.setText(newsum);

                }
            }
        });

    }

    /**
     * Hook for tapped tables in the HTML view. newInstance lets the library make further spans of
     * this type, and onClick sends the tapped table's HTML to the test activity as
     * EXTRA_TABLE_HTML.
     */
    class ClickableTableSpanImpl extends ClickableTableSpan {
        @Override
        public ClickableTableSpan newInstance() {
            return new ClickableTableSpanImpl();
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getApplicationContext(), test.class);
            intent.putExtra("EXTRA_TABLE_HTML", getTableHtml());
            startActivity(intent);
        }
    }

    /**
     * Loads the product for a guest, sending only product_id. On success "1" it fills the labels
     * with the customer price, then builds the size list, the image pager and the slideshow list.
     * The progress dialog is dismissed on replies "1", "0" and "2" and on failure.
     */
    private void loadGuestProduct() {

        final SpotsDialog progressDialog1 = new SpotsDialog(this, R.style.Custom);
        progressDialog1.show();

        ApiServiceProductDetails service1 = RetroClient.getApiServiceProductDetails();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("product_id", toRequestBody(product_id));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {

                    // New lists are made on each successful reply, and the adapters created below
                    // keep these exact list objects.
                    mListItem2 = new ArrayList<>();
                    mListItem2.clear();

                    mListItem3 = new ArrayList<>();
                    mListItem3.clear();

                    // The reply must carry at least one product_detail entry, and only the first
                    // one is read.
                    prodtitle.setText(response.body().getProduct_detail().get(0).getProduct_name());
                    prodname.setText(response.body().getProduct_detail().get(0).getProduct_name());
                    prodprice.setText(response.body().getProduct_detail().get(0).getCustomer_price());
                    prodcode.setText(response.body().getProduct_detail().get(0).getProduct_code());
                    desctext.setText(Html.fromHtml(response.body().getProduct_detail().get(0).getDescription()));
                    // Html.fromHtml drops the tags, and String.valueOf turns the resulting Spanned
                    // into a String for the clipboard and the slides.
                    desccopy = String.valueOf(Html.fromHtml(response.body().getProduct_detail().get(0).getDescription()));

                    // Size type "0" marks a product without sizes. The size label and list are
                    // hidden, and finalsize becomes "0" so the order buttons pass their size
                    // check. The stock for size "0" is fetched at once, since no size tap will
                    // trigger it.
                    if (response.body().getProduct_detail().get(0).getSize_type().equals("0")) {
                        sizetxt.setVisibility(View.GONE);
                        finalsize = "0";
                        list_horizontal.setVisibility(View.GONE);

                        ApiServiceSizeWiseQty service1 = RetroClient.getApiServiceSizeWiseQty();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("size_id", toRequestBody("0"));
                        params1.put("product_id", toRequestBody(product_id));

                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (response.body().getSuccess().equals("1")) {
                                    // finalqty caps the plus button and the quantity restarts at
                                    // 1. A stock of "0" hides both order buttons and shows the
                                    // out-of-stock label. parseInt needs the qty text to be an
                                    // integer.
                                    finalqty = Integer.parseInt(response.body().getQty());
                                    value.setText("1");
                                    if (response.body().getQty().equals("0")) {
                                        buy.setVisibility(View.GONE);
                                        bOrder.setVisibility(View.GONE);
                                        outofstock.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (response.body().getSuccess().equals("0")) {
                                }
                                if (response.body().getSuccess().equals("2")) {
                                }
                            }

                            @Override
                            public void onFailure(Call<GetProduct> call, Throwable t) {

                            }
                        });
                    }

                    // An empty size list hides both order buttons and shows the out-of-stock
                    // label. This check runs whatever the size type is.
                    if (response.body().getSize_array().size() == 0) {
                        buy.setVisibility(View.GONE);
                        bOrder.setVisibility(View.GONE);
                        outofstock.setVisibility(View.VISIBLE);
                        list_horizontal.setVisibility(View.GONE);

                    } else {
                        // Each size becomes a ProductItem holding its label and its id. The id is
                        // what a tap copies into finalsize.
                        for (int i = 0; i < response.body().getSize_array().size(); i++) {
                            ProductItem p = new ProductItem();
                            p.setProdsize(response.body().getSize_array().get(i).getSize());
                            p.setProdsizeid(response.body().getSize_array().get(i).getSize_id());
                            mListItem3.add(p);
                        }
                    }
                    // images is cleared before it is refilled, so a repeated load does not
                    // duplicate slides. Each screenshot URL is used for name, small, medium and
                    // large, and the description text goes into the timestamp field.
                    images.clear();
                    for (int i = 0; i < response.body().getScreenshot().size(); i++) {
                        Image img = new Image();
                        img.setName(response.body().getScreenshot().get(i).getScreenshot1());
                        img.setSmall(response.body().getScreenshot().get(i).getScreenshot1());
                        img.setMedium(response.body().getScreenshot().get(i).getScreenshot1());
                        img.setLarge(response.body().getScreenshot().get(i).getScreenshot1());
                        img.setTimestamp(desccopy);
                        images.add(img);
                    }

                    for (int i = 0; i < response.body().getScreenshot().size(); i++) {
                        ListItemStore p = new ListItemStore();
                        // The first screenshot's URL is kept as imagedata for the buy-now screen.
                        // With no screenshots, imagedata keeps its earlier value.
                        if (i == 0) {
                            imagedata = response.body().getScreenshot().get(i).getScreenshot1();
                        }
                        p.setImage(response.body().getScreenshot().get(i).getScreenshot1());
                        mListItem2.add(p);
                    }

                    // The pager shows mListItem2 and moves to the next page every 3000 ms. The
                    // size adapter is attached once mListItem3 is complete, and then the progress
                    // dialog closes.
                    CustomPagerAdapter1 mCustomPagerAdapter1 = new CustomPagerAdapter1(ProductDetail.this, mListItem2);
                    mViewPager1.setAdapter(mCustomPagerAdapter1);
                    mViewPager1.setInterval(3000);
                    mViewPager1.startAutoScroll();

                    ShopItemSizeAdapter sizeAdapter = new ShopItemSizeAdapter(ProductDetail.this, mListItem3);
                    list_horizontal.setAdapter(sizeAdapter);
                    progressDialog1.dismiss();
                }
                if (response.body().getSuccess().equals("0")) {
                    progressDialog1.dismiss();
                }
                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Refreshes the cart badge. Success "1" shows relcount with the server's total quantity. "0"
     * hides the badge and sets check to "1". "2" and failures leave it as it was. The request
     * needs uid and status, so the callers run it only for a logged-in user.
     */
    private void loadCartCount() {

        ApiServiceCartView service1 = RetroClient.getApiServiceCartView();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));

        Call<GetCartDetail> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetCartDetail>() {
            @Override
            public void onResponse(Call<GetCartDetail> call, retrofit2.Response<GetCartDetail> response) {
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    relcount.setVisibility(View.VISIBLE);
                    totalcart.setText(response.body().getTotal_qty());
                }
                if (response.body().getSuccess().equals("0")) {
                    check = "1";
                    relcount.setVisibility(View.GONE);
                }
                if (response.body().getSuccess().equals("2")) {
                }
            }

            @Override
            public void onFailure(Call<GetCartDetail> call, Throwable t) {

            }
        });

    }

    /**
     * Works like loadGuestProduct, except the request also sends user_id and status and the price
     * label shows getPrice. The rest of the reply handling is the same, so keep the two methods in
     * step when editing either one.
     */
    private void loadUserProduct() {

        final SpotsDialog progressDialog1 = new SpotsDialog(this, R.style.Custom);
        progressDialog1.show();

        ApiServiceProductDetails service1 = RetroClient.getApiServiceProductDetails();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));
        params1.put("product_id", toRequestBody(product_id));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {

                    mListItem2 = new ArrayList<>();
                    mListItem2.clear();

                    mListItem3 = new ArrayList<>();
                    mListItem3.clear();

                    prodtitle.setText(response.body().getProduct_detail().get(0).getProduct_name());
                    prodname.setText(response.body().getProduct_detail().get(0).getProduct_name());
                    // This label is the unit price that both buy paths read.
                    prodprice.setText(response.body().getProduct_detail().get(0).getPrice());
                    prodcode.setText(response.body().getProduct_detail().get(0).getProduct_code());
                    desctext.setText(Html.fromHtml(response.body().getProduct_detail().get(0).getDescription()));
                    desccopy = String.valueOf(Html.fromHtml(response.body().getProduct_detail().get(0).getDescription()));

                    // For a product without sizes, finalsize becomes "0" and the stock for size
                    // "0" is requested right away.
                    if (response.body().getProduct_detail().get(0).getSize_type().equals("0")) {
                        sizetxt.setVisibility(View.GONE);
                        finalsize = "0";
                        list_horizontal.setVisibility(View.GONE);

                        ApiServiceSizeWiseQty service1 = RetroClient.getApiServiceSizeWiseQty();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("size_id", toRequestBody("0"));
                        params1.put("product_id", toRequestBody(product_id));

                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (response.body().getSuccess().equals("1")) {
                                    finalqty = Integer.parseInt(response.body().getQty());
                                    value.setText("1");
                                    if (response.body().getQty().equals("0")) {
                                        buy.setVisibility(View.GONE);
                                        bOrder.setVisibility(View.GONE);
                                        outofstock.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (response.body().getSuccess().equals("0")) {
                                }
                                if (response.body().getSuccess().equals("2")) {
                                }
                            }

                            @Override
                            public void onFailure(Call<GetProduct> call, Throwable t) {

                            }
                        });
                    }

                    // With no sizes in the reply, nothing can be ordered here, so the buttons give
                    // way to the out-of-stock label.
                    if (response.body().getSize_array().size() == 0) {
                        buy.setVisibility(View.GONE);
                        bOrder.setVisibility(View.GONE);
                        outofstock.setVisibility(View.VISIBLE);
                        list_horizontal.setVisibility(View.GONE);

                    } else {
                        for (int i = 0; i < response.body().getSize_array().size(); i++) {
                            ProductItem p = new ProductItem();
                            p.setProdsize(response.body().getSize_array().get(i).getSize());
                            p.setProdsizeid(response.body().getSize_array().get(i).getSize_id());
                            mListItem3.add(p);
                        }
                    }
                    // The slideshow list and the pager list are rebuilt from the same screenshots.
                    // The pager list feeds the page images, and the slideshow list is what a
                    // tapped page opens.
                    images.clear();
                    for (int i = 0; i < response.body().getScreenshot().size(); i++) {
                        Image img = new Image();
                        img.setName(response.body().getScreenshot().get(i).getScreenshot1());
                        img.setSmall(response.body().getScreenshot().get(i).getScreenshot1());
                        img.setMedium(response.body().getScreenshot().get(i).getScreenshot1());
                        img.setLarge(response.body().getScreenshot().get(i).getScreenshot1());
                        img.setTimestamp(desccopy);
                        images.add(img);
                    }

                    for (int i = 0; i < response.body().getScreenshot().size(); i++) {
                        ListItemStore p = new ListItemStore();
                        if (i == 0) {
                            imagedata = response.body().getScreenshot().get(i).getScreenshot1();
                        }
                        p.setImage(response.body().getScreenshot().get(i).getScreenshot1());
                        mListItem2.add(p);
                    }

                    CustomPagerAdapter1 mCustomPagerAdapter1 = new CustomPagerAdapter1(ProductDetail.this, mListItem2);
                    mViewPager1.setAdapter(mCustomPagerAdapter1);
                    mViewPager1.setInterval(3000);
                    mViewPager1.startAutoScroll();

                    ShopItemSizeAdapter sizeAdapter = new ShopItemSizeAdapter(ProductDetail.this, mListItem3);
                    list_horizontal.setAdapter(sizeAdapter);
                    progressDialog1.dismiss();
                }
                if (response.body().getSuccess().equals("0")) {
                    progressDialog1.dismiss();
                }
                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Wraps a string as a text/plain part. Every value in the request maps of this class is built
     * this way, keyed by its form field name.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Horizontal list of size radio buttons. The adapter tracks the selection itself, so one
     * button stays checked even though the rows are not in a RadioGroup. A tap stores the size id
     * in finalsize and fetches the stock for that size.
     */
    public class ShopItemSizeAdapter extends BaseAdapter {

        ArrayList<ProductItem> mSizeListItem;
        int selectedIndex;
        private LayoutInflater inflater = null;
        Button selected = null;
        /**
         * mSelectedPosition is -1 until the first tap, so no row is drawn checked. mSelectedRB is
         * the button currently shown as checked, and it is cleared when another button is tapped.
         */
        private int mSelectedPosition = -1;
        private RadioButton mSelectedRB;

        Context ctx;

        public ShopItemSizeAdapter(Context ctx, ArrayList<ProductItem> mListItem3) {
            this.ctx = ctx;
            this.mSizeListItem = mListItem3;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mSizeListItem.size();
        }

        /**
         * getItem returns the position itself. The ProductItem for a row is read from
         * mSizeListItem instead.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A new row is inflated on each call and convertView is ignored, so every redraw makes
            // a new RadioButton. The checked state is rebuilt from mSelectedPosition further down.
            final Holder holder = new Holder();
            View rowView = inflater.inflate(R.layout.size_item, null);

            holder.btn = (RadioButton) rowView.findViewById(R.id.size);
            holder.btn.setText(mSizeListItem.get(position).getProdsize());
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size id, not the label, is what the order requests send as size_id.
                    finalsize = mSizeListItem.get(position).getProdsizeid();

                    // Only one size button stays checked at a time
                    if (position != mSelectedPosition && mSelectedRB != null) {
                        mSelectedRB.setChecked(false);
                    }

                    // Recording the tapped row lets redraws keep it checked and tells the next tap
                    // which button to clear.
                    mSelectedPosition = position;
                    mSelectedRB = (RadioButton) v;

                    // The reply sets finalqty and resets the quantity to 1. Stock above 0 shows
                    // the order buttons again, which undoes an out-of-stock state left by an
                    // earlier size.
                    ApiServiceSizeWiseQty service1 = RetroClient.getApiServiceSizeWiseQty();
                    HashMap<String, RequestBody> params1 = new HashMap<>();
                    params1.put("size_id", toRequestBody(finalsize));
                    params1.put("product_id", toRequestBody(product_id));
                    Log.d("DATA", finalsize + " " + product_id);
                    Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                    resultCall1.enqueue(new Callback<GetProduct>() {
                        @Override
                        public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (response.body().getSuccess().equals("1")) {
                                finalqty = Integer.parseInt(response.body().getQty());
                                value.setText("1");
                                if (response.body().getQty().equals("0")) {
                                    buy.setVisibility(View.GONE);
                                    bOrder.setVisibility(View.GONE);
                                    outofstock.setVisibility(View.VISIBLE);
                                } else {
                                    buy.setVisibility(View.VISIBLE);
                                    bOrder.setVisibility(View.VISIBLE);
                                    outofstock.setVisibility(View.GONE);
                                }


                            }
                            if (response.body().getSuccess().equals("0")) {
                            }
                            if (response.body().getSuccess().equals("2")) {
                            }
                        }

                        @Override
                        public void onFailure(Call<GetProduct> call, Throwable t) {

                        }
                    });

                }
            });

            // Each redrawn row takes its checked state from mSelectedPosition: the tapped row
            // comes back checked and all others come back unchecked.
            if (mSelectedPosition != position) {
                holder.btn.setChecked(false);
            } else {
                holder.btn.setChecked(true);
                // After a redraw the checked row holds a new button, so mSelectedRB moves to it.
                // Otherwise the next tap would uncheck a discarded button and leave the visible
                // one checked.
                if (mSelectedRB != null && holder.btn != mSelectedRB) {
                    mSelectedRB = holder.btn;
                }
            }

            return rowView;
        }

        /**
         * A new Holder is made for each getView call, and it holds that row's size button.
         */
        public class Holder {
            RadioButton btn;
            RadioButton btn1;
        }
    }

    /**
     * Pager of product screenshots loaded with Picasso. Tapping a page opens the slideshow at that
     * page, and building any page also sets the share label to open the slideshow at its start.
     */
    public class CustomPagerAdapter1 extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<ListItemStore> mListItem2;

        public CustomPagerAdapter1(Context context, ArrayList<ListItemStore> mListItem) {
            mContext = context;
            mListItem2 = mListItem;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public CustomPagerAdapter1(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The page count is the screenshot count, so an empty list gives an empty pager.
            return mListItem2.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself, so an identity comparison matches
            // it. The cast, like the one in destroyItem, requires the root of pager_item to be a
            // LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // attachToRoot is false because the page is added to the container by hand below, as a
            // PagerAdapter must do in instantiateItem.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageArtwork);
            ListItemStore lst = mListItem2.get(position);
            // Picasso loads the screenshot URL asynchronously into the page's image view.
            Picasso.with(mContext).load(lst.getImage()).into(imageView);
            container.addView(itemView);
            // The slideshow receives the whole images list and opens at this page. position is
            // final, so each listener keeps its own page's value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", position);

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }
            });

            // shareimage gets a new listener each time a page is built. Every version opens at
            // slide 0, so whichever was set last behaves the same. Until the first page is built,
            // the label has no listener from this class.
            shareimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", 0);

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }
            });

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added when the pager drops that page.
            container.removeView((LinearLayout) object);
        }
    }
}
