/*
 * Shows the signed-in user's cart as a list loaded from the server, and lets the user change item
 * quantities, remove items and place an order. onCreate reads uid and status from SessionManager,
 * logs an analytics event, wires the back and checkout buttons, then calls getPost. getPost
 * fetches the cart over Retrofit, rebuilds mListItem1 and the total fields, and binds a new
 * AddToCartAdapter. The adapter's remove, plus and minus handlers send requests carrying the same
 * user_id and status values, then either reload the whole cart through getPost or patch the row
 * price and total from the reply. The checkout handler reads the shared totalprice text and qty
 * field, so it sends whatever the last successful load or quantity update left there.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceCartView;
import com.evtevio.shopinglikes.Api.ApiServiceOrderInsert;
import com.evtevio.shopinglikes.Api.ApiServiceRemoveProduct;
import com.evtevio.shopinglikes.Api.ApiServiceUpdateCart;
import com.evtevio.shopinglikes.ApiModel.GetCartDetail;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesome;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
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
import retrofit2.Response;

/**
 * Cart screen activity; its fields are shared between the click handlers set up in onCreate and
 * the inner adapter's row handlers.
 */
public class AddToCart extends AppCompatActivity {

    ImageView backto;
    ListView list;
    /**
     * totalprice holds the server's total as text; the plus and minus handlers parse it back as an
     * int, and checkout sends it as total_price.
     */
    TextView totalprice,totalitem,checkout,prodtitle;
    Typeface font,fontBold;
    /**
     * uid and status go with every cart request. A status of "local" selects the in-screen order
     * flow at checkout and makes plus and minus do nothing. qty holds the total quantity from the
     * last successful cart load.
     */
    String status,uid,qty,device_id;

    /**
     * Replaced by a new list on each successful cart load and handed to a new adapter, so each
     * adapter keeps the list it was built with.
     */
    ArrayList<ProductItem> mListItem1;
    /**
     * finalqty is set by the plus handler from the row's remaining stock and is the upper limit
     * for that row's quantity.
     */
    int count = 0,finalqty;
    String   check = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_to_cart);

        // Both fonts are loaded once here; getView reads these fields for every row it builds.
        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");
        // Applies the icon font to every view under the root layout.
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));
        SessionManager user = new SessionManager(this);
        // uid and status come from the stored session; uid may be null when the session has none,
        // which the analytics block below handles.
        final HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");

        SessionManager scdeviceid = new SessionManager(this);
        // The device id is kept in a separate session map from the user details.
        device_id = scdeviceid.getDeviceId().get("deviceid");

        totalprice = (TextView) findViewById(R.id.totalprice);
        totalprice.setTypeface(font);
        prodtitle = (TextView) findViewById(R.id.prodtitle);
        prodtitle.setTypeface(font);
        totalitem = (TextView) findViewById(R.id.totalitem);
        totalitem.setTypeface(font);
        checkout = (TextView) findViewById(R.id.checkout);
        checkout.setTypeface(font);
        list = (ListView) findViewById(R.id.list);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ProductItem analyticsItem = new ProductItem();

        // ITEM_ID must be an int, so a missing uid is replaced by "0" as the analytics id.
        if(uid!=null)
        {
            analyticsItem.setPid(uid);
        }
        else
        {
            analyticsItem.setPid("0");
        }
        // The name is built from uid itself, not from the pid set above. With uid "57" it reads
        // "ANDROID/Add to Cart (57)"; with a null uid it reads "ANDROID/Add to Cart (null)" while
        // the id is "0".
        analyticsItem.setPname("ANDROID/Add to Cart ("+uid+")");

        //make a bundle
        Bundle bundle = new Bundle();
        // parseInt needs the pid to be a decimal integer string; any other value throws
        // NumberFormatException and ends onCreate before the listeners are set.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID,Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: 20000 is a 20 second minimum session, and 500 is a
        // half-second timeout.
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        // The analytics user id is the same string as the pid, so it is either the uid or "0".
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));

        firebaseAnalytics.setUserProperty("Shopping Likes", String.valueOf(analyticsItem.getPname()));

        backto = (ImageView) findViewById(R.id.backto);
        // Starts the drawer home screen without finishing this activity, so this cart screen stays
        // on the back stack.
        backto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(),Advance3DDrawer1Activity.class);
                startActivity(i);
            }
        });


        checkout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // Only "local" users place the order from this screen; every other status is sent
                // to orderpage instead.
                if(status.equals("local") )
                {


                    // The order request is sent only from this dialog's confirm listener, so
                    // nothing is sent if the user cancels.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddToCart.this,SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.setTitleText("Confirm Order...");
                    sweetAlertDialog.setContentText("Are you sure to want to place order ?");
                    sweetAlertDialog.setCancelText("NO!");
                    sweetAlertDialog.setConfirmText("YES!");
                    sweetAlertDialog.setConfirmClickListener( new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            sweetAlertDialog.dismiss();

                            // The spinner stays up while the insert request runs. It is dismissed
                            // in the null-body, "0", "1" and "2" branches and in onFailure.
                            final SpotsDialog progressDialog1 = new SpotsDialog(AddToCart.this,R.style.Custom);
                            progressDialog1.show();

                            ApiServiceOrderInsert service1 = RetroClient.getApiServiceOrderInsert();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            // payment_status is always "0" here. total_qty comes from the qty
                            // field set by getPost, and total_price from the text shown in
                            // totalprice, which the quantity handlers overwrite with server
                            // totals.
                            params1.put("user_id", toRequestBody(uid));
                            params1.put("status", toRequestBody(status));
                            params1.put("payment_status", toRequestBody("0"));
                            params1.put("total_qty", toRequestBody(qty));
                            params1.put("total_price", toRequestBody(totalprice.getText().toString()));

                            // The form map is sent through the service's uploadImage call, and the
                            // reply is read as GetProduct, which carries success, message and
                            // order_id.
                            Call<GetProduct> resultCall1 = service1.uploadImage(params1);

                            // Enqueue the call
                            resultCall1.enqueue(new Callback<GetProduct>() {
                                @Override
                                public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                                    // Retrofit gives a null body for non-2xx replies or an empty
                                    // body. The user gets a toast and stays on the cart.
                                    if (response.body() == null) {
                                        progressDialog1.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // A "0" reply shows the server's message in a dialog and
                                    // leaves the user on the cart screen.
                                    if (response.body().getSuccess().equals("0")) {
                                        progressDialog1.dismiss();
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddToCart.this);
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText(response.body().getMessage());
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);

                                        // The buttons are looked up only after show(), because the
                                        // dialog builds its layout when it is first shown. Before
                                        // that, findViewById would return null and
                                        // setBackgroundColor would throw.
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                    }


                                    // A "1" reply means the order was created. The bill request
                                    // for its order_id is then posted, and the order-placed screen
                                    // opens.
                                    if (response.body().getSuccess().equals("1")) {

                                        progressDialog1.dismiss();
                                        AsyncHttpClient client = new AsyncHttpClient();
                                        // The bill URL ends with the new order id; for order id
                                        // 812, the request goes to Site_URL +
                                        // "order/generate_bill/812". The post is asynchronous and
                                        // its result does not gate the next screen.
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
                                                try {

                                                    if (response != null) {

                                                        String success = response.getString("success");
                                                        if (success.equals("0")) {
                                                        }

                                                        if (success.equals("2")) {
                                                        }

                                                        if (success.equals("1")) {
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    // a response without a success field is ignored
                                                }
                                            }

                                            // Only this String-body failure overload is
                                            // overridden. A failed bill request is just logged and
                                            // does not undo the navigation below.
                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                                // called when response HTTP status is "4XX" (eg. 401, 403, 404)

                                                Log.e("Tab1_Malls", "Malls : " + responseString);
                                            }

                                        });

                                        // Started right after the bill post is queued, not inside
                                        // its onSuccess, so the user moves on whatever the bill
                                        // request returns.
                                        Intent i = new Intent(getApplicationContext(),OrderPlaced.class);
                                        startActivity(i);
                                    }


                                    // A "2" reply only removes the spinner, with no message and no
                                    // navigation.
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

                    // The cancel button is enabled before show() so the confirm dialog offers both
                    // YES and NO.
                    sweetAlertDialog.showCancelButton(true);

                    sweetAlertDialog.show();

                    // The same post-show lookup used for the error dialog applies here: the
                    // buttons exist only once the dialog is showing.
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else {

                    // Non-local users place the order on orderpage; no order request is sent from
                    // this screen for them.
                    Intent i = new Intent(getApplicationContext(),orderpage.class);
                    startActivity(i);
                }
            }
        });

        // The first cart load runs after every listener is wired, so the list and totals are
        // filled in asynchronously once the reply arrives.
        getPost();
    }




    /**
     * Fetches the cart for uid and status and redraws the screen. A "1" reply rebuilds the rows
     * and totals, "0" leaves for the drawer home screen, and "2" only clears the spinner. It is
     * called again after a successful removal and after a failed quantity update, so the screen is
     * brought back to the server's state.
     */
    private void getPost() {

        // Each call makes its own spinner, so overlapping reloads each dismiss the one they
        // opened.
        final SpotsDialog progressDialog1 = new SpotsDialog(this,R.style.Custom);
        progressDialog1.show();

        ApiServiceCartView service1 = RetroClient.getApiServiceCartView();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));
        Log.d("User_id", uid+" "+status);

        Call<GetCartDetail> resultCall1 = service1.uploadImage(params1);

        // Enqueue the call
        resultCall1.enqueue(new Callback<GetCartDetail>() {
            @Override
            public void onResponse(Call<GetCartDetail> call, Response<GetCartDetail> response) {

                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                if(response.body().getSuccess().equals("1"))
                {
                    // The total is shown as the server sends it. The plus and minus handlers later
                    // parse this text as an int, so it must be a plain whole number such as
                    // "1499".
                    totalprice.setText(response.body().getTotal_price());
                    // With total_qty "3", the title reads "SHOPPING BAG ( 3 PRODUCTS )".
                    prodtitle.setText("SHOPPING BAG ( "+response.body().getTotal_qty() + " PRODUCTS "+")");
                    // Kept for checkout, where it is sent as total_qty. The plus and minus
                    // handlers do not change it.
                    qty = response.body().getTotal_qty();
                    mListItem1 =  new ArrayList<ProductItem>();
                    mListItem1.clear();
                    for(int i=0;i<response.body().getHe().size();i++)
                    {
                        ProductItem p = new ProductItem();
                        p.setCart_id(response.body().getHe().get(i).getCart_id());
                        p.setPid(response.body().getHe().get(i).getProduct_id());
                        p.setPname(response.body().getHe().get(i).getProduct_name());
                        // pnprice and realprice both start from price_qty. The quantity handlers
                        // use realprice as the per-unit price (productp*sum), while pnprice is
                        // what the row first displays.
                        p.setPnprice(response.body().getHe().get(i).getPrice_qty());
                        p.setRealprice(response.body().getHe().get(i).getPrice_qty());
                        p.setProdsize(response.body().getHe().get(i).getSize());
                        p.setQty(response.body().getHe().get(i).getQty());
                        p.setPimage(response.body().getHe().get(i).getProduct_image());
                        // Remaining stock; the plus handler parses it as the upper limit for this
                        // row's quantity.
                        p.setRemainqty(response.body().getHe().get(i).getRemain_qty());
                        mListItem1.add(p);
                    }

                    // A new adapter over the new list replaces the old one, so every row is
                    // rebuilt from fresh server data.
                    AddToCartAdapter adapter = new AddToCartAdapter(AddToCart.this, mListItem1);

                    list.setAdapter(adapter);

                    progressDialog1.dismiss();
                }

                // A "0" reply sends the user to the drawer home screen.
                if(response.body().getSuccess().equals("0"))
                {
                    progressDialog1.dismiss();
                    Intent i = new Intent(getApplication(), Advance3DDrawer1Activity.class);
                    startActivity(i);

                }
                if(response.body().getSuccess().equals("2"))
                {
                    progressDialog1.dismiss();
                }
            }
            @Override
            public void onFailure(Call<GetCartDetail> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });


    }






    /**
     * super.onBackPressed() finishes this activity, and then the drawer home screen is started
     * explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(),Advance3DDrawer1Activity.class);
        startActivity(i);
    }

    /**
     * Wraps a form value as a text/plain body; OkHttp encodes a String this way as UTF-8. Every
     * Retrofit request in this activity builds its values through here.
     */
    public static RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Builds one row per ProductItem. Each row's click handlers capture that row's position and
     * Holder, so replies update the row they came from.
     */
    public class AddToCartAdapter extends BaseAdapter {
        Context ctx;

        private LayoutInflater inflater = null;

        ArrayList<ProductItem> mProductListItem;

        /**
         * The list is stored by reference, not copied, so the adapter reads mProductListItem
         * directly for counts, row text and cart ids.
         */
        public AddToCartAdapter(Context ctx, ArrayList<ProductItem> lv) {

            this.ctx = ctx;
            mProductListItem = lv;
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mProductListItem.size();
        }

        /**
         * Returns the position boxed as an Integer rather than the ProductItem; callers wanting
         * the item must index mProductListItem.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // convertView is ignored, and a new row and Holder are inflated on every call. Each
            // row therefore gets fresh views and fresh listeners bound to this position.
            final Holder holder = new Holder();
            convertView = inflater.inflate(R.layout.cart_item, null);
            holder.pname = (TextView) convertView.findViewById(R.id.pname);
            holder.size = (TextView) convertView.findViewById(R.id.size);
            holder.qty = (TextView) convertView.findViewById(R.id.qty);
            holder.prodprice = (TextView) convertView.findViewById(R.id.prodprice);
            holder.txtsize = (TextView) convertView.findViewById(R.id.txtsize);

            holder.pname.setTypeface(font);
            holder.size.setTypeface(font);
            holder.qty.setTypeface(font);
            holder.prodprice.setTypeface(font);
            holder.txtsize.setTypeface(font);
            holder.ivProductImage = (ImageView) convertView.findViewById(R.id.ivProductImage);

            holder.btnPlus = (ImageView) convertView.findViewById(R.id.plus);
            holder.btnMinus = (ImageView) convertView.findViewById(R.id.minus);
            holder.remove = (ImageView) convertView.findViewById(R.id.delete);
            holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
            // Name, size, quantity and price are shown as the strings from the last cart load. The
            // quantity and price texts are later parsed as ints by the plus and minus handlers.
            holder.pname.setText(mProductListItem.get(position).getPname());
            holder.size.setText(mProductListItem.get(position).getProdsize());
            holder.qty.setText(mProductListItem.get(position).getQty());

            holder.prodprice.setText(mProductListItem.get(position).getPnprice());

            // fit() scales the download to the ImageView's measured size, and FIT_XY stretches it
            // to fill the view.
            Picasso.with(ctx).load(mProductListItem.get(position).getPimage()).fit().into(holder.ivProductImage);
            holder.ivProductImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Removal asks for confirmation first. On a "1" reply the whole cart is reloaded
            // through getPost, which rebuilds the rows and totals; no spinner is shown while the
            // request runs.
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddToCart.this,SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.setTitleText("Remove Product");
                    sweetAlertDialog.setContentText("Are you sure remove this product ?");
                    sweetAlertDialog.setCancelText("Cancel!");
                    sweetAlertDialog.setConfirmText("Remove!");
                    sweetAlertDialog.setConfirmClickListener( new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            sweetAlertDialog.dismiss();

                            ApiServiceRemoveProduct service1 = RetroClient.getApiServiceRemoveProduct();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(uid));
                            params1.put("status", toRequestBody(status));
                            // The cart_id is read when the user confirms, from the row at the
                            // captured position.
                            params1.put("cart_id", toRequestBody(mProductListItem.get(position).getCart_id()));
                            Log.d("DATA",uid+" "+status+" "+mProductListItem.get(position).getCart_id());

                            Call<GetCartDetail> resultCall1 = service1.uploadImage(params1);

                            // Enqueue the call
                            resultCall1.enqueue(new Callback<GetCartDetail>() {
                                @Override
                                public void onResponse(Call<GetCartDetail> call, Response<GetCartDetail> response) {

                                    if (response.body() == null) {
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // Instead of deleting the row locally, the cart is fetched
                                    // again, so the list, title and total all match the server.
                                    if(response.body().getSuccess().equals("1"))
                                    {
                                        getPost();
                                    }

                                    if(response.body().getSuccess().equals("0"))
                                    {

                                    }
                                    if(response.body().getSuccess().equals("2"))
                                    {

                                    }
                                }
                                @Override
                                public void onFailure(Call<GetCartDetail> call, Throwable t) {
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
                }
            });

            // Raises this row's quantity by one up to the remaining stock, then sends the new
            // quantity to the server. Users with status "local" get no change.
            holder.btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(status.equals("local") )
                    {



                    }
                    else
                    {

                        // The stock, quantity, total, unit price and row price texts are all
                        // parsed with parseInt, so each must be a plain integer string. Otherwise
                        // a NumberFormatException is thrown before any request is sent.
                        finalqty = Integer.parseInt(mProductListItem.get(position).getRemainqty());
                        String qtytext = holder.qty.getText().toString();
                        String totalPriceText = totalprice.getText().toString();
                        String product = mProductListItem.get(position).getRealprice();
                        String productpriceh = holder.prodprice.getText().toString();

                        int total = Integer.parseInt(totalPriceText);

                        int sum = Integer.parseInt(qtytext);

                        int productp = Integer.parseInt(product);

                        int prodprice = Integer.parseInt(productpriceh);

                        // Example: remaining stock 5 and qty "2" passes the check (2 ≥ 1 and 2 <
                        // 5), so qty becomes "3". With qty "5", nothing happens, since 5 is not
                        // below 5.
                        if(sum>=1 && sum < finalqty)
                        {
                            sum++;
                            String newsum = String.valueOf(sum);
                            // The new quantity is written to the row before the request, because
                            // the request's qty value below is read back from this text.
                            holder.qty.setText(newsum);

                            int newtotal = total+productp;
                            String netprice = String.valueOf(newtotal);
                            int qtprice = productp*sum ;
                            String updatedprice = String.valueOf(qtprice);

                            final SpotsDialog progressDialog1 = new SpotsDialog(AddToCart.this,R.style.Custom);
                            progressDialog1.show();

                            ApiServiceUpdateCart service1 = RetroClient.getApiServiceUpdateCart();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(uid));
                            params1.put("status", toRequestBody(status));
                            params1.put("cart_id", toRequestBody(mProductListItem.get(position).getCart_id()));
                            params1.put("qty", toRequestBody(holder.qty.getText().toString()));
                            Log.d("DATA",uid+" "+status+" "+mProductListItem.get(position).getCart_id()+" "+holder.qty.getText().toString());

                            Call<GetCartDetail> resultCall1 = service1.uploadImage(params1);

                            // Enqueue the call
                            resultCall1.enqueue(new Callback<GetCartDetail>() {
                                @Override
                                public void onResponse(Call<GetCartDetail> call, Response<GetCartDetail> response) {

                                    if (response.body() == null) {
                                        progressDialog1.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        // On an empty reply the row may already show a quantity
                                        // the server never stored, so the cart is reloaded to
                                        // match the server.
                                        getPost();
                                        return;
                                    }

                                    if(response.body().getSuccess().equals("1"))
                                    {
                                        // On success, the total and this row's price are replaced
                                        // with the server's values. The first item of the reply is
                                        // taken as the updated row.
                                        totalprice.setText(response.body().getTotal_price());
                                        holder.prodprice.setText(response.body().getHe().get(0).getPrice_qty());

                                        progressDialog1.dismiss();

                                    }
                                    if(response.body().getSuccess().equals("0"))
                                    {

                                        progressDialog1.dismiss();
                                    }
                                    if(response.body().getSuccess().equals("2"))
                                    {
                                        progressDialog1.dismiss();
                                    }
                                }
                                @Override
                                public void onFailure(Call<GetCartDetail> call, Throwable t) {
                                    progressDialog1.dismiss();
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    // A network failure also triggers a reload, putting the
                                    // optimistic quantity shown above back to the server's value.
                                    getPost();
                                }
                            });

                        }
                    }

                }
            });

            // Lowers this row's quantity by one and sends it to the server. Users with status
            // "local" get no change.
            holder.btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(status.equals("local") )
                    {



                    }
                    else
                    {
                        // The same integer-parsing rule as the plus handler applies: the quantity,
                        // total, unit price and row price texts must all be plain integers, or
                        // parseInt throws before the request.
                        String qtytext = holder.qty.getText().toString();
                        int sum = Integer.parseInt(qtytext);
                        String totalPriceText = totalprice.getText().toString();
                        String product = mProductListItem.get(position).getRealprice();
                        String productpriceh = holder.prodprice.getText().toString();

                        int productp = Integer.parseInt(product);

                        int total = Integer.parseInt(totalPriceText);


                        int prodprice = Integer.parseInt(productpriceh);

                        if(!holder.qty.getText().equals("1"))
                        {
                            // Example: qty "3" becomes "2", and "2" is the value sent as qty in
                            // the request below.
                            sum--;
                            String newsum = String.valueOf(sum);
                            holder.qty.setText(newsum);

                            int newtotal = total-productp;
                            String netprice = String.valueOf(newtotal);
                            int qtprice = productp*sum ;
                            String updatedprice = String.valueOf(qtprice);


                            final SpotsDialog progressDialog1 = new SpotsDialog(AddToCart.this,R.style.Custom);
                            progressDialog1.show();

                            ApiServiceUpdateCart service1 = RetroClient.getApiServiceUpdateCart();
                            HashMap<String, RequestBody> params1 = new HashMap<>();
                            params1.put("user_id", toRequestBody(uid));
                            params1.put("status", toRequestBody(status));
                            params1.put("cart_id", toRequestBody(mProductListItem.get(position).getCart_id()));
                            params1.put("qty", toRequestBody(holder.qty.getText().toString()));
                            Log.d("DATA",uid+" "+status+" "+mProductListItem.get(position).getCart_id()+" "+holder.qty.getText().toString());

                            Call<GetCartDetail> resultCall1 = service1.uploadImage(params1);

                            // Enqueue the call
                            resultCall1.enqueue(new Callback<GetCartDetail>() {
                                @Override
                                public void onResponse(Call<GetCartDetail> call, Response<GetCartDetail> response) {

                                    if (response.body() == null) {
                                        progressDialog1.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        // As with the plus handler, a reply with no body leads to
                                        // a full reload, so the row does not keep a quantity the
                                        // server did not confirm.
                                        getPost();
                                        return;
                                    }

                                    if(response.body().getSuccess().equals("1"))
                                    {

                                        // On success, the server's total and the first reply
                                        // item's price replace the values shown for the total and
                                        // this row.
                                        totalprice.setText(response.body().getTotal_price());
                                        holder.prodprice.setText(response.body().getHe().get(0).getPrice_qty());

                                        progressDialog1.dismiss();

                                    }
                                    if(response.body().getSuccess().equals("0"))
                                    {

                                        progressDialog1.dismiss();
                                    }
                                    if(response.body().getSuccess().equals("2"))
                                    {
                                        progressDialog1.dismiss();
                                    }
                                }
                                @Override
                                public void onFailure(Call<GetCartDetail> call, Throwable t) {
                                    progressDialog1.dismiss();
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    // A failed request reloads the cart, putting back the quantity
                                    // that was lowered before the request.
                                    getPost();
                                }
                            });


                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views. It is created per getView call and captured by that row's
         * handlers, which update its qty and prodprice texts.
         */
        public class Holder {
            ImageView btnPlus,btnMinus,ivProductImage,remove;
            LinearLayout edit;
            TextView pname,size,qty,prodprice,txtsize;
        }
    }
}
