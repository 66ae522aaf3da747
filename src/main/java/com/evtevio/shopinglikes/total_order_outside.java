/*
 * Shows a seller's outside orders for one dashboard figure, picked by the "dash" code that the
 * caller puts in the intent. onCreate reads uid and status from the session and logs an analytics
 * event. It then wires the two date fields to date pickers and calls one of four load methods,
 * chosen by the code. Each load method posts user_id, status and dash (plus a from/to range for
 * searches) as text/plain parts. It turns every returned row into a ProductItem and puts a fresh
 * adapter on the grid list. CustomGrid1 gives rows cancel and tracking actions; CustomGrid hides
 * those sections, and both open order details when a row is tapped.
 */
package com.evtevio.shopinglikes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceCancelOrder;
import com.evtevio.shopinglikes.Api.ApiServiceOrderDetail;
import com.evtevio.shopinglikes.Api.ApiServiceOutSideOrderList;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener only for the two date fields; the back arrow, search text
 * and row actions use anonymous listeners.
 */
public class total_order_outside extends AppCompatActivity implements View.OnClickListener {

    /**
     * Formats picked dates as four-digit year, two-digit month and two-digit day joined by dashes.
     * isDateAfter parses with the same pattern, so any date a picker writes parses back.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Both pickers are built once in setDateTimeField and only shown from onClick.
     */
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Both fields are read when the search text is tapped and again when a range request is built;
     * until a date is picked they hold whatever the layout gives them.
     */
    private EditText fromDateEtxt,toDateEtxt;
    LinearLayout jjj;
    /**
     * grid is the ListView that every load method fills; on a success "0" reply it is hidden and
     * error is shown in its place.
     */
    ListView list,grid;
    ImageView backto;
    Typeface font,fontBold;
    /**
     * error takes the place of the list when the server reports "0", search starts the date-range
     * query, and prodtitle shows the name of the chosen dashboard figure.
     */
    TextView error,search,prodtitle,totalitem;
    /**
     * Replaced by a new list on every success "1" reply; the adapter built from that reply keeps a
     * reference to it and reads rows by position.
     */
    ArrayList<ProductItem>mListItem1;
    String cityid="";
    String[] city={"surat","bardoli"};
    String[] country={"India"};
    /**
     * uid and status come from the session and check from the "dash" extra. Every list, cancel and
     * tracking request in this class sends them, and check also decides which amount goes into
     * each row's price.
     */
    String status,check,uid,qty;
    LinearLayout newaddress;
    ArrayAdapter<String> adaptercity;
    ArrayAdapter<String> adaptercountry;
    ArrayAdapter<String> adapterstate;

    String firstname,lastname,stateid,address_id,countyid,device_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_total_product1);
        // The session supplies the user id and status that every request below sends to the
        // server.
        SessionManager user = new SessionManager(this);
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status   = userDetails.get("status");
        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");
        // A second session object reads the device id stored apart from the user details.
        SessionManager scdeviceid=new SessionManager(this);
        HashMap<String, String>udeviceid=scdeviceid.getDeviceId();
        device_id= udeviceid.get("deviceid");
        /***************google analytics*********************/
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ProductItem analyticsItem=new ProductItem();
        // The analytics item id is the uid, or "0" when the session has none. ITEM_ID below parses
        // it as an int.
        if (uid!=null)
        {
            analyticsItem.setPid(uid);
        }else
        {
            analyticsItem.setPid("0");
        }
        // The uid is joined into the item name as plain text, so a session with no uid gives a
        // name ending in "(null)".
        analyticsItem.setPname("ANDROID/Toatal outside order (" + uid + ")");

        Bundle bundle = new Bundle();
        // ITEM_ID is sent as an int parsed from the pid string, while setUserId below sends the
        // same value as text.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        // One SELECT_CONTENT event is logged each time this screen is created.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: 20000 is twenty seconds of minimum session and 500
        // is half a second of inactivity timeout.
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());
        jjj=(LinearLayout)findViewById(R.id.jjj);
        // Must exist before any date is picked, because both picker callbacks format through it.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Order matters here: findViewsById assigns the two date fields, and setDateTimeField then
        // attaches listeners to them. Swapped, the listeners would be set on null fields and throw
        // NullPointerException.
        findViewsById();
        setDateTimeField();
         // These views are assigned before any load method runs, and the load callbacks then write
         // into error and grid.
         grid = (ListView) findViewById(R.id.grid);
        backto=(ImageView)findViewById(R.id.backto);
        error=(TextView)findViewById(R.id.error);
        search=(TextView)findViewById(R.id.search);
        prodtitle=(TextView)findViewById(R.id.prodtitle);

        // Opens the outside dashboard without finishing this activity, so this screen stays
        // beneath it on the back stack.
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(getApplicationContext(),
                        outsidedashboard.class);
                startActivity(i);



            }
        });

        // The caller must put a "dash" extra. With none, check is null and the first equals call
        // below throws NullPointerException.
        check = getIntent().getStringExtra("dash");

        // These are separate ifs, but the codes are distinct, so at most one branch runs. An
        // unknown code leaves the title unchanged and sends no request. Only "3" loads through
        // loadCodOrders, whose rows carry cancel and tracking actions.
        if (check.equals("1")){
            prodtitle.setText("TOTAL PREPAID ORDERS");
            loadOrders();

        }if (check.equals("2")){
            prodtitle.setText("TOTAL PREPAID QTY");
            loadOrders();

        }if (check.equals("3")){
            prodtitle.setText("TOTAL COD ORDERS");
            loadCodOrders();

        } if (check.equals("4")){
            prodtitle.setText("TOTAL COD QTY");
            loadOrders();

        } if (check.equals("5")){
            prodtitle.setText("TOTAL COD RETURN");
            loadOrders();

        } if (check.equals("6")){
            // Codes "6" to "9" also choose which amount the load methods put in each row's price.
            // Every other code shows the cod_benzer amount.
            prodtitle.setText("TOTAL COD BENZER AMOUNT");
            loadOrders();

        } if (check.equals("7")){
            prodtitle.setText("TOTAL COD CUSTOMER AMOUNT");
            loadOrders();

        } if (check.equals("8")){
            prodtitle.setText("TOTAL CHARGES AMOUNT");
            loadOrders();

        } if (check.equals("9")){
            prodtitle.setText("TOTAL COD PROFIT");
            loadOrders();

        } if (check.equals("10")){
            prodtitle.setText("TOTAL LEFT AMOUNT");
            loadOrders();

        } if (check.equals("11")){
            prodtitle.setText("TOTAL PAID AMOUNT");
            loadOrders();

        }


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isDateAfter gives false when either field is empty or unparseable, or when the
                // to-date is before the from-date. A to-date on the same day as the from-date
                // passes.
                Boolean flag = isDateAfter(fromDateEtxt.getText().toString(), toDateEtxt.getText().toString());
                if (flag.equals(true)) {
                    // The date-filtered search follows the same split as the first load: "3" has
                    // its own request, and every other code shares loadOrdersInRange.
                    if (check.equals("3")){
                        loadCodOrdersInRange();
                    } else {
                        loadOrdersInRange();
                    }

                } else {
                    // Shown for a failed date check. It only informs the user; no request is sent
                    // and the current list stays as it is.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(total_order_outside.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("selected  to-date is not valid!");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    // The buttons are looked up after show(), once the dialog's layout is in
                    // place, and then recolored to match the app's accent and gray colors.
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                }
            }
        });
    }






    /**
     * TYPE_NULL keeps the soft keyboard from opening, so the fields are filled only by the pickers
     * through onClick and the date callbacks.
     */
    private void findViewsById() {
        fromDateEtxt = (EditText) findViewById(R.id.etxt_fromdate);
        fromDateEtxt.setInputType(InputType.TYPE_NULL);
        toDateEtxt = (EditText) findViewById(R.id.etxt_todate);
        toDateEtxt.setInputType(InputType.TYPE_NULL);



    }

    /**
     * Registers the activity as click listener for both fields and builds one picker per field.
     * Both pickers open on the date the activity was created.
     */
    private void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);



        // Read once, so the initial year, month and day of both pickers are fixed when this method
        // runs.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects, so it passes straight
                // through; picker month 0 is January. The time of day stays at the current time,
                // and the formatter drops it.
                newDate.set(year, monthOfYear, dayOfMonth);
                fromDateEtxt.setText(dateFormatter.format(newDate.getTime()));



            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            // Same as the from-date callback, but it writes into the to-date field.
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                toDateEtxt.setText(dateFormatter.format(newDate.getTime()));

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));




    }

    /**
     * Compares views by identity; only the two date fields are registered with this listener, so
     * other views never reach it.
     */
    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {

            fromDatePickerDialog.show();

        } else if (view == toDateEtxt) {
            toDatePickerDialog.show();
        }

    }

    // true when endDate is the same day as or later than startDate
    public static boolean isDateAfter(String startDate, String endDate)
    {
        try
        {

            String myFormatString = "yyyy-MM-dd";
            // This formatter has the same pattern as dateFormatter but uses the default locale.
            // Both strings come back as midnight of their day in the same time zone.
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date date1 = df.parse(endDate);
            Date startingDate = df.parse(startDate);

            // Since both dates are midnight values, equals is true exactly when the two strings
            // name the same day. For example, the same text in both fields returns true, and a
            // to-date one day earlier returns false.
            if (date1.after(startingDate) || date1.equals(startingDate))
                return true;
            else
                return false;
        } catch (Exception e)
        {
            // Any parse failure, including an empty field, ends here, and the search handler then
            // shows the invalid to-date alert.
            return false;
        }
    }

    /**
     * First load for every code except "3": posts user_id, status and dash, then fills the grid
     * through CustomGrid. Success "1" rebuilds the list, "0" swaps in the error view, and "2" only
     * closes the progress dialog.
     */
    private void loadOrders() {

        // The spinner shows before the request is queued; each handled reply and the failure
        // callback dismiss it.
        final SpotsDialog progressDialog1 = new SpotsDialog(this, R.style.Custom);
        progressDialog1.show();

        /****************************************************************************api calling****************************************************************/

        ApiServiceOutSideOrderList service1 = RetroClient.getApiServiceOutSideOrderList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        // Each value is wrapped by toRequestBody as a text/plain part keyed by the field name the
        // server reads.
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));
        params1.put("dash", toRequestBody(check));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        // enqueue runs the call off the main thread; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views directly.
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // Retrofit leaves body() null for a non-success HTTP status, and this case is
                // handled like a network failure, with a toast and no change to the list.
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.body().getSuccess().equals("1")) {
                    error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                    // A new list each time, so a list held by an earlier adapter is left alone;
                    // the new adapter below is built over this one.
                    mListItem1=new ArrayList<ProductItem>();
                    mListItem1.clear();
                    // Each row in getHe() becomes one ProductItem. An empty row list still takes
                    // this branch and shows an empty, visible grid.
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getOrder_id());
                        p.setPname(response.body().getHe().get(i).getCustomer_name());
                        // ProductItem fields are reused under other names: cetid holds the order
                        // date, subcetid the current status, avrret the address, rdate the return
                        // date and ddate the delivered date. The adapters read them back under the
                        // same names.
                        p.setCetid(response.body().getHe().get(i).getOrder_date());
                        p.setSubcetid(response.body().getHe().get(i).getCurrent_status());
                        p.setAvrret(response.body().getHe().get(i).getAddress());
                        p.setPaystatus(response.body().getHe().get(i).getPay_status());
                        p.setRdate(response.body().getHe().get(i).getReturn_date());
                        p.setDdate(response.body().getHe().get(i).getLocal_delivered_date());
                        p.setCheckorder(response.body().getHe().get(i).getAction());

                        // Picks the amount shown as the row price from the dashboard code. For
                        // example, dash "8" shows cod_amount_charges and dash "9" shows
                        // cod_profit. Codes outside "6" to "9", such as "1", fall to
                        // cod_benzer_amount.
                        if (check.equals("6")){
                            p.setPnprice(response.body().getHe().get(i).getCod_benzer_amount());
                        } else if (check.equals("7")){
                            p.setPnprice(response.body().getHe().get(i).getCod_customer_amount());
                        } else if (check.equals("7")){
                            p.setPnprice(response.body().getHe().get(i).getCod_customer_amount());
                        }else if (check.equals("8")){
                            p.setPnprice(response.body().getHe().get(i).getCod_amount_charges());
                        }else if (check.equals("9")){
                            p.setPnprice(response.body().getHe().get(i).getCod_profit());
                        }   else {
                            p.setPnprice(response.body().getHe().get(i).getCod_benzer_amount());
                        }

                        mListItem1.add(p);
                    }



                    // CustomGrid rows have no cancel or tracking actions; a row tap only opens the
                    // order details.
                    CustomGrid adapter = new CustomGrid(total_order_outside.this, mListItem1);
                    grid.setAdapter(adapter);

                    progressDialog1.dismiss();
                }

                // Success "0" hides the list and shows the error view; a list from an earlier load
                // stays in the adapter but cannot be seen.
                if (response.body().getSuccess().equals("0")) {
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                    progressDialog1.dismiss();

                }

                // Success "2" only closes the spinner; the list and error view keep whatever
                // visibility they had.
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
     * Same request as loadOrders, plus the from_date and to_date range from the two fields.
     */
    private void loadOrdersInRange() {

        final SpotsDialog progressDialog1 = new SpotsDialog(this, R.style.Custom);
        progressDialog1.show();

        /****************************************************************************api calling****************************************************************/

        ApiServiceOutSideOrderList service1 = RetroClient.getApiServiceOutSideOrderList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));
        params1.put("dash", toRequestBody(check));
        // Both dates are read from the fields when the request is built. The search handler has
        // already checked them with isDateAfter.
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Success "1" handling matches loadOrders: a new list, the same field mapping and
                // the same per-code price choice.
                if (response.body().getSuccess().equals("1")) {
                    error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                    mListItem1=new ArrayList<ProductItem>();
                    mListItem1.clear();
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getOrder_id());
                        p.setPname(response.body().getHe().get(i).getCustomer_name());
                        p.setPnprice(response.body().getHe().get(i).getTotal_price());
                        p.setCetid(response.body().getHe().get(i).getOrder_date());
                        p.setSubcetid(response.body().getHe().get(i).getCurrent_status());
                        p.setAvrret(response.body().getHe().get(i).getAddress());
                        p.setPaystatus(response.body().getHe().get(i).getPay_status());
                        p.setRdate(response.body().getHe().get(i).getReturn_date());
                        p.setDdate(response.body().getHe().get(i).getLocal_delivered_date());
                        p.setCheckorder(response.body().getHe().get(i).getAction());

                        if (check.equals("6")){
                            p.setPnprice(response.body().getHe().get(i).getCod_benzer_amount());
                        } else if (check.equals("7")){
                            p.setPnprice(response.body().getHe().get(i).getCod_customer_amount());
                        } else if (check.equals("7")){
                            p.setPnprice(response.body().getHe().get(i).getCod_customer_amount());
                        }else if (check.equals("8")){
                            p.setPnprice(response.body().getHe().get(i).getCod_amount_charges());
                        }else if (check.equals("9")){
                            p.setPnprice(response.body().getHe().get(i).getCod_profit());
                        }   else {
                            p.setPnprice(response.body().getHe().get(i).getCod_benzer_amount());
                        }

                        mListItem1.add(p);
                    }

                    // A new adapter replaces the old one, so a range search fully replaces the
                    // rows from the first load.
                    CustomGrid adapter = new CustomGrid(total_order_outside.this, mListItem1);
                    grid.setAdapter(adapter);

                    progressDialog1.dismiss();
                }

                // "0" here means the range matched nothing the server returns, and the error view
                // takes the grid's place.
                if (response.body().getSuccess().equals("0")) {
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                    progressDialog1.dismiss();

                }
                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }

            }

            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {
                // The spinner is dismissed and a toast shown; the rows already on screen stay.
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * First load for code "3". It sends the same request as loadOrders, but the rows go to
     * CustomGrid1, which adds cancel and tracking actions.
     */
    private void loadCodOrders() {

        final SpotsDialog progressDialog1 = new SpotsDialog(this, R.style.Custom);
        progressDialog1.show();

        /****************************************************************************api calling****************************************************************/

        ApiServiceOutSideOrderList service1 = RetroClient.getApiServiceOutSideOrderList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));
        params1.put("dash", toRequestBody(check));

        // Same list request and parameters as loadOrders; only the adapter chosen on success
        // differs.
        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.body().getSuccess().equals("1")) {
                    error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                    mListItem1=new ArrayList<ProductItem>();
                    mListItem1.clear();
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getOrder_id());
                        p.setPname(response.body().getHe().get(i).getCustomer_name());
                        p.setCetid(response.body().getHe().get(i).getOrder_date());
                        p.setSubcetid(response.body().getHe().get(i).getCurrent_status());
                        p.setAvrret(response.body().getHe().get(i).getAddress());
                        p.setPaystatus(response.body().getHe().get(i).getPay_status());
                        p.setRdate(response.body().getHe().get(i).getReturn_date());
                        p.setDdate(response.body().getHe().get(i).getLocal_delivered_date());
                        p.setCheckorder(response.body().getHe().get(i).getAction());

                        // check is always "3" on this path, so every row falls to the final branch
                        // and shows cod_benzer_amount.
                        if (check.equals("6")){
                            p.setPnprice(response.body().getHe().get(i).getCod_benzer_amount());
                        } else if (check.equals("7")){
                            p.setPnprice(response.body().getHe().get(i).getCod_customer_amount());
                        } else if (check.equals("7")){
                            p.setPnprice(response.body().getHe().get(i).getCod_customer_amount());
                        }else if (check.equals("8")){
                            p.setPnprice(response.body().getHe().get(i).getCod_amount_charges());
                        }else if (check.equals("9")){
                            p.setPnprice(response.body().getHe().get(i).getCod_profit());
                        }   else {
                            p.setPnprice(response.body().getHe().get(i).getCod_benzer_amount());
                        }


                        mListItem1.add(p);
                    }



                    // CustomGrid1 gives each row the cancel text, cancel icon and tracking section
                    // with working handlers.
                    CustomGrid1 adapter = new CustomGrid1(total_order_outside.this, mListItem1);
                    grid.setAdapter(adapter);

                    progressDialog1.dismiss();
                }

                // Success "0" and "2" are handled as in loadOrders.
                if (response.body().getSuccess().equals("0")) {
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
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
     * Date-range search for code "3": sends user_id, status, dash and the two dates from the
     * fields, and maps rows and price exactly as the other load methods do.
     */
    private void loadCodOrdersInRange() {

        final SpotsDialog progressDialog1 = new SpotsDialog(this, R.style.Custom);
        progressDialog1.show();

        /****************************************************************************api calling****************************************************************/

        ApiServiceOutSideOrderList service1 = RetroClient.getApiServiceOutSideOrderList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));
        params1.put("dash", toRequestBody(check));
        // The dates come from the picker-filled fields; the search handler has already checked
        // their order.
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // On success the list is rebuilt from the reply, replacing whatever the first load
                // showed.
                if (response.body().getSuccess().equals("1")) {
                    error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                    mListItem1=new ArrayList<ProductItem>();
                    mListItem1.clear();
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getOrder_id());
                        p.setPname(response.body().getHe().get(i).getCustomer_name());
                        p.setPnprice(response.body().getHe().get(i).getTotal_price());
                        p.setCetid(response.body().getHe().get(i).getOrder_date());
                        p.setSubcetid(response.body().getHe().get(i).getCurrent_status());
                        p.setAvrret(response.body().getHe().get(i).getAddress());
                        p.setPaystatus(response.body().getHe().get(i).getPay_status());
                        p.setRdate(response.body().getHe().get(i).getReturn_date());
                        p.setDdate(response.body().getHe().get(i).getLocal_delivered_date());
                        p.setCheckorder(response.body().getHe().get(i).getAction());

                        if (check.equals("6")){
                            p.setPnprice(response.body().getHe().get(i).getCod_benzer_amount());
                        } else if (check.equals("7")){
                            p.setPnprice(response.body().getHe().get(i).getCod_customer_amount());
                        } else if (check.equals("7")){
                            p.setPnprice(response.body().getHe().get(i).getCod_customer_amount());
                        }else if (check.equals("8")){
                            p.setPnprice(response.body().getHe().get(i).getCod_amount_charges());
                        }else if (check.equals("9")){
                            p.setPnprice(response.body().getHe().get(i).getCod_profit());
                        }   else {
                            p.setPnprice(response.body().getHe().get(i).getCod_benzer_amount());
                        }

                        mListItem1.add(p);
                    }

                    CustomGrid adapter = new CustomGrid(total_order_outside.this, mListItem1);
                    grid.setAdapter(adapter);

                    progressDialog1.dismiss();
                }

                // No orders in range gives the error view in place of the grid.
                if (response.body().getSuccess().equals("0")) {
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                    progressDialog1.dismiss();

                }
                if (response.body().getSuccess().equals("2")) {
                   progressDialog1.dismiss();
                }

            }

            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {
                // A network or conversion failure leaves the current rows and shows the
                // request-failed toast.
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Turns one form value into a text/plain body for the part maps the API calls take. It is
     * static, and the inner adapters call it for the cancel and tracking requests.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Row adapter for the COD order list. As an inner class it reads the activity's status, uid,
     * check and fontBold, and starts activities from it. Besides showing the order, each row can
     * cancel a pending order, open its shipping link, or open its details.
     */
    public class CustomGrid1 extends BaseAdapter {
        Context ctx;
        private LayoutInflater inflater = null;
        ArrayList<ProductItem> mProductListItem;

        public CustomGrid1(Context context, ArrayList<ProductItem> mProductListItem) {
            this.ctx = context;
            this.mProductListItem = mProductListItem;
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One row per ProductItem in the list the adapter was built with; the adapter never
            // changes that list.
            return mProductListItem.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ProductItem; the item itself is read from
            // mProductListItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they are not stable across a new adapter.
            return position;
        }

        /**
         * Holds the views of one row. A new holder is made on every getView call and is never
         * stored on the row.
         */
        public class Holder {
            TextView address,customername,totalprice,date,status,Cancel;
            ImageView cl,st;
            TextView orderid;
            LinearLayout tb1,tracking;
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored: every call inflates a new row and looks up every view again,
            // so rows never carry over listeners or colors from another position.
            final CustomGrid1.Holder holder = new CustomGrid1.Holder();

            // Inflated with a null root, so attributes set on the layout's root tag are not
            // applied from the list as a parent.
            final View rowView = inflater.inflate(R.layout.cart_item_seller_order1, null);
            /**********************************************initialize*************************************************************/
            holder.customername = (TextView) rowView.findViewById(R.id.customername);
            holder.totalprice = (TextView) rowView.findViewById(R.id.totalprice);
            holder.date = (TextView) rowView.findViewById(R.id.date);
            holder.status = (TextView) rowView.findViewById(R.id.status);
            holder.Cancel = (TextView) rowView.findViewById(R.id.Cancel);
            holder.tb1=(LinearLayout)rowView.findViewById(R.id.tb1);
            holder.cl=(ImageView)rowView.findViewById(R.id.cl);
            holder.st=(ImageView)rowView.findViewById(R.id.st);
            holder.tracking=(LinearLayout)rowView.findViewById(R.id.tracking);
            /**********************************************initialize*************************************************************/
            holder.orderid=(TextView)rowView.findViewById(R.id.orderid);
            // fontBold is loaded in onCreate before any load method runs, so it is set by the time
            // rows are drawn.
            holder.orderid.setTypeface(fontBold);
            holder.orderid.setText(mProductListItem.get(position).getPid());
            holder.customername.setText(mProductListItem.get(position).getPname());
            holder.totalprice.setText(mProductListItem.get(position).getPnprice());
            holder.date.setText(mProductListItem.get(position).getCetid());

            // "Accepted" is green with no date. "Delivered" appends the delivered date and keeps
            // the layout's text color. Any other status turns the accent color and appends the
            // return date, so "Returned" with a return date shows both, joined by a space. These
            // matches are case-sensitive.
            if (mProductListItem.get(position).getSubcetid().equals("Accepted")){
                holder.status.setTextColor(getResources().getColor(R.color.green));
                holder.status.setText(mProductListItem.get(position).getSubcetid());
            } else if (mProductListItem.get(position).getSubcetid().equals("Delivered")){
                holder.status.setText(mProductListItem.get(position).getSubcetid() + " " + mProductListItem.get(position).getDdate() );
            }   else {
                holder.status.setTextColor(getResources().getColor(R.color.colorAccent));
                holder.status.setText(mProductListItem.get(position).getSubcetid()+ " " +mProductListItem.get(position).getRdate() );
            }



            // The status icon is tinted accent only when pay status is not "1" and the order is
            // not delivered; here the delivered match ignores case. Example: pay status "0" and
            // status "Pending" give accent, pay status "0" and status "delivered" give green, and
            // pay status "1" always gives green.
            if (!mProductListItem.get(position).getPaystatus().equals("1")&&
                    !mProductListItem.get(position).getSubcetid().equalsIgnoreCase("Delivered")){
                holder.st.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            }else {
                holder.st.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
            }

            // Only an order whose status is "pending", in any case, opens the confirm dialog; taps
            // on other orders do nothing. The cl icon below has the same handler, so a change here
            // must be copied there.
            holder.Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProductListItem.get(position).getSubcetid().equalsIgnoreCase("pending")) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(total_order_outside.this, SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setTitleText(getResources().getString(R.string.app_name));
                        sweetAlertDialog.setContentText("cancel this Order ?");
                        sweetAlertDialog.setCancelText("No!");
                        sweetAlertDialog.setConfirmText("Yes!");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The confirm dialog is closed before the spinner opens, so only
                                // the spinner shows while the cancel request runs.
                                sweetAlertDialog.dismiss();

                                final SpotsDialog progressDialog1 = new SpotsDialog(total_order_outside.this, R.style.Custom);
                                progressDialog1.show();

                                /****************************************************************************api calling****************************************************************/

                                ApiServiceCancelOrder service1 = RetroClient.getApiServiceCancelOrder();
                                HashMap<String, RequestBody> params1 = new HashMap<>();
                                // The cancel request identifies the order by the row's pid
                                // together with the session user and status.
                                params1.put("status", toRequestBody(status));
                                params1.put("user_id", toRequestBody(uid));
                                params1.put("order_id", toRequestBody(mProductListItem.get(position).getPid()));

                                Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                resultCall1.enqueue(new Callback<GetProduct>() {
                                    @Override
                                    public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                                        if (response.body() == null) {
                                            progressDialog1.dismiss();
                                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        // After a cancel succeeds, a new instance of this screen
                                        // opens with the same dash code and loads the list again.
                                        // The current instance is not finished and stays on the
                                        // back stack.
                                        if (response.body().getSuccess().equals("1")) {
                                            progressDialog1.dismiss();
                                            Intent i =new Intent(getApplicationContext(),
                                                    total_order_outside.class);
                                            i.putExtra("dash",check);
                                            startActivity(i);

                                        }

                                        // Failure codes only close the spinner, and the user gets
                                        // no message for them.
                                        if (response.body().getSuccess().equals("0")) {
                                            progressDialog1.dismiss();

                                        }

                                        if (response.body().getSuccess().equals("2")) {
                                            progressDialog1.dismiss();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<GetProduct> call, Throwable t) {
                                        // A network failure closes the spinner and shows the same
                                        // toast the list loads use.
                                        progressDialog1.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                        // Shows the "No!" button. The buttons are recolored after show(), when the
                        // dialog's layout is in place.
                        sweetAlertDialog.showCancelButton(true);
                        sweetAlertDialog.show();
                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                    }
                }
            });



            // A second cancel trigger: the same pending-only check, confirm dialog and cancel
            // request as the Cancel text above.
            holder.cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProductListItem.get(position).getSubcetid().equalsIgnoreCase("pending")) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(total_order_outside.this, SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setTitleText(getResources().getString(R.string.app_name));
                        sweetAlertDialog.setContentText("cancel this Order ?");
                        sweetAlertDialog.setCancelText("No!");
                        sweetAlertDialog.setConfirmText("Yes!");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                final SpotsDialog progressDialog1 = new SpotsDialog(total_order_outside.this, R.style.Custom);
                                progressDialog1.show();

                                /****************************************************************************api calling****************************************************************/

                                ApiServiceCancelOrder service1 = RetroClient.getApiServiceCancelOrder();
                                HashMap<String, RequestBody> params1 = new HashMap<>();
                                params1.put("status", toRequestBody(status));
                                params1.put("user_id", toRequestBody(uid));
                                params1.put("order_id", toRequestBody(mProductListItem.get(position).getPid()));

                                Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                resultCall1.enqueue(new Callback<GetProduct>() {
                                    @Override
                                    public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                                        if (response.body() == null) {
                                            progressDialog1.dismiss();
                                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        // On success this cancel path also reopens the screen with
                                        // the same dash code.
                                        if (response.body().getSuccess().equals("1")) {
                                            progressDialog1.dismiss();
                                            Intent i =new Intent(getApplicationContext(),
                                                    total_order_outside.class);
                                            i.putExtra("dash",check);
                                            startActivity(i);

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
                        });
                        // Same dialog setup and button colors as the Cancel text's dialog.
                        sweetAlertDialog.showCancelButton(true);
                        sweetAlertDialog.show();
                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                    }
                }
            });

            // Looks up the order's details with no spinner and opens its shipping link. The tap
            // acts on any status, unlike cancel.
            holder.tracking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        /****************************************************************************api calling****************************************************************/

                        ApiServiceOrderDetail service1 = RetroClient.getApiServiceOrderDetail();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("status", toRequestBody(status));
                        params1.put("user_id", toRequestBody(uid));
                        params1.put("order_id", toRequestBody(mProductListItem.get(position).getPid()));

                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (response.body().getSuccess().equals("1")) {

                                    // Uses only the first returned row, so a success "1" reply
                                    // must carry at least one row. The link is parsed as it
                                    // stands, and that value is used whenever it already has an
                                    // http or https scheme.
                                    String uriString = response.body().getHe().get(0).getShipping_url();
                                    Uri intentUri = Uri.parse(uriString);
                                    // An empty link means no tracking yet, and the user sees the
                                    // "Tracking Updatesoon!!" alert in place of the browser.
                                    if (uriString.length() > 0) {
                                        // add a scheme when the tracking url has none
                                        if (!uriString.startsWith("https://") &&
                                                !uriString.startsWith("http://")) {
                                            intentUri = Uri.parse("https://" + uriString);
                                        }

                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(intentUri);
                                        // ACTION_VIEW hands the link to whatever app on the device
                                        // handles it, usually a browser.
                                        startActivity(intent);

                                    }else {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(total_order_outside.this);
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText("Tracking Updatesoon!!");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                                    }
                                }

                                // Codes "0" and "2" end with no action, and onFailure below is
                                // empty, so these outcomes give the user no feedback. There is no
                                // spinner to close on this path.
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



            // Tapping anywhere else on the row opens orderdetail, with the row's pid passed as the
            // "orderid" extra.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(ctx, orderdetail.class);
                    i.putExtra("orderid",mProductListItem.get(position).getPid());
                    startActivity(i);
                }
            });


            return rowView;
        }
    }

    /**
     * Row adapter for the non-COD lists and for range searches. It uses the same row layout as
     * CustomGrid1 but hides the jjj and tracking sections and adds no cancel listeners, so its
     * rows only display data and open order details.
     */
    public class CustomGrid extends BaseAdapter {
        Context ctx;
        private LayoutInflater inflater = null;
        ArrayList<ProductItem> mProductListItem;

        public CustomGrid(Context context, ArrayList<ProductItem> mProductListItem) {
            this.ctx = context;
            this.mProductListItem = mProductListItem;
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mProductListItem.size();
        }

        @Override
        public Object getItem(int position) {
            // As in CustomGrid1, getItem returns the position rather than the ProductItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            TextView address,customername,totalprice,date,status;
            ImageView cl,st;
            TextView orderid;
            LinearLayout tb1,tracking,jjj;
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder and a newly inflated row on every call, as in CustomGrid1; convertView
            // is not reused.
            final CustomGrid.Holder holder = new CustomGrid.Holder();

            final View rowView = inflater.inflate(R.layout.cart_item_seller_order1, null);
            /**********************************************initialize*************************************************************/
            holder.customername = (TextView) rowView.findViewById(R.id.customername);
            holder.totalprice = (TextView) rowView.findViewById(R.id.totalprice);
            holder.date = (TextView) rowView.findViewById(R.id.date);
            holder.status = (TextView) rowView.findViewById(R.id.status);
            holder.tb1=(LinearLayout)rowView.findViewById(R.id.tb1);
            holder.cl=(ImageView)rowView.findViewById(R.id.cl);
            holder.st=(ImageView)rowView.findViewById(R.id.st);
            holder.tracking=(LinearLayout)rowView.findViewById(R.id.tracking);
            /**********************************************initialize*************************************************************/
            holder.jjj=(LinearLayout)rowView.findViewById(R.id.jjj);
            // GONE removes both sections from the row's layout, so they take no space and cannot
            // be tapped.
            holder.jjj.setVisibility(View.GONE);
            holder.tracking.setVisibility(View.GONE);
            holder.orderid=(TextView)rowView.findViewById(R.id.orderid);
            // fontBold comes from the activity, which loads it in onCreate.
            holder.orderid.setTypeface(fontBold);



            holder.orderid.setText(mProductListItem.get(position).getPid());
            holder.customername.setText(mProductListItem.get(position).getPname());
            // The price is the per-code amount the load method chose for this row.
            holder.totalprice.setText(mProductListItem.get(position).getPnprice());
            holder.date.setText(mProductListItem.get(position).getCetid());

            // Same status text and color rules as CustomGrid1; a change to one adapter should be
            // made in the other too.
            if (mProductListItem.get(position).getSubcetid().equals("Accepted")){
                holder.status.setTextColor(getResources().getColor(R.color.green));
                holder.status.setText(mProductListItem.get(position).getSubcetid());
            } else if (mProductListItem.get(position).getSubcetid().equals("Delivered")){
                holder.status.setText(mProductListItem.get(position).getSubcetid() + " " + mProductListItem.get(position).getDdate() );
            }   else {
                holder.status.setTextColor(getResources().getColor(R.color.colorAccent));
                holder.status.setText(mProductListItem.get(position).getSubcetid()+ " " +mProductListItem.get(position).getRdate() );
            }



            // Same icon tint rule as CustomGrid1: accent when unpaid and not delivered (ignoring
            // case), green otherwise.
            if (!mProductListItem.get(position).getPaystatus().equals("1")&&
                    !mProductListItem.get(position).getSubcetid().equalsIgnoreCase("Delivered")){
                holder.st.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            }else {
                holder.st.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
            }


            // Row taps open orderdetail with the order's pid under "orderid", the only action
            // these rows offer.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(ctx, orderdetail.class);
                    i.putExtra("orderid",mProductListItem.get(position).getPid());
                    startActivity(i);
                }
            });


            return rowView;
        }
    }

}
