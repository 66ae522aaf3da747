/*
 * Shows one of four paged order lists for the signed-in user, picked by the "id" intent extra:
 * "order", "sale", "return" or "orderlist". onCreate reads uid and status from the session, sets
 * the title and starts the first-page loader for that mode, and a search button reloads the same
 * mode limited to a from/to date range filled in by two date pickers. Every loader posts
 * text/plain fields through a Retrofit service and turns each returned entry into a ProductItem in
 * the shared mListItem1 list. A successful first page installs a new adapter and a scroll listener
 * that calls the matching next-page loader, and the shared page counter and isLoading flag keep
 * scroll-triggered requests one at a time. The "order" and "orderlist" modes render rows with
 * CustomGrid1, which adds cancel and tracking actions, while "sale" and "return" use the plainer
 * CustomGrid.
 */
package com.evtevio.shopinglikes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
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
import com.evtevio.shopinglikes.Api.ApiServiceMyOrderList;
import com.evtevio.shopinglikes.Api.ApiServiceOrderDetail;
import com.evtevio.shopinglikes.Api.ApiServiceTotalOrderListSeller;
import com.evtevio.shopinglikes.Api.ApiServiceTotalReturnOrder;
import com.evtevio.shopinglikes.Api.ApiServiceTotalSalesOrderListSeller;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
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
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only so the two date fields can share onClick; every other view
 * in this class gets its own anonymous listener.
 */
public class total_order_seller extends AppCompatActivity implements View.OnClickListener {
    /**
     * Regular and bold typefaces are created from assets in onCreate before any request is
     * enqueued, so both adapters find them set when they bind their first row.
     */
    Typeface font, fontBold;
    /**
     * uid and status come from SessionManager in onCreate and are sent as user_id and status with
     * every list, cancel and tracking request; uid also becomes the analytics item id. device_id
     * is read from the session as well.
     */
    String uid,device_id;
    /**
     * check holds the mode from the "id" extra. It selects the title and first loader, the range
     * loader the search button runs, the back target, and the mode a relaunch after a cancel uses.
     * Every use calls equals on it, so the extra must be present.
     */
    String check,status;
    /**
     * Holds the CustomGrid built by the first page of the "sale" or "return" mode; the next-page
     * loaders of those two modes notify it after they append rows.
     */
    CustomGrid saleReturnAdapter;
    /**
     * Holds the CustomGrid1 built by the first page of the "order" or "orderlist" mode; their
     * next-page loaders notify it after appending.
     */
    CustomGrid1 orderAdapter;
    String qty;
    /**
     * The ListView every loader fills; its adapter and its scroll listener are both replaced on
     * each successful first page.
     */
    ListView grid;
    LinearLayout newaddress,jjj;
    String firstname,lastname,cityid="",stateid,countyid,address_id;
    ImageView backto;
    TextView prodtitle;
    ArrayAdapter<String> adaptercity;
    /**
     * The row list shared by the current adapter and the next-page loaders. Each successful first
     * page assigns a fresh list, and the adapter built right after keeps that same reference, so
     * rows appended later appear once the adapter is notified.
     */
    ArrayList<ProductItem> mListItem1;
    ArrayAdapter<String> adapterstate;
    ArrayAdapter<String> adaptercountry;
    String[] city = {"surat", "bardoli"};
    String[] country = {"India"};
    /**
     * error is shown in place of grid when a first-page request answers "0"; tapping search starts
     * the date-range reload.
     */
    TextView error,totalitem,search;
    /**
     * Writes picked dates as yyyy-MM-dd with Locale.US, so the digits stay ASCII whatever the
     * device locale, the text parses back in isDateAfter, and it is sent unchanged as from_date
     * and to_date.
     */
    private SimpleDateFormat dateFormatter;
    ListView list;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private EditText fromDateEtxt,toDateEtxt;
    /**
     * Set by a scroll listener just before it calls a next-page loader, it blocks further scroll
     * loads until that loader clears it. First-page loaders never change it; only the search
     * button resets it directly.
     */
    boolean isLoading = false;
    /**
     * The next page number to request, shared by all eight loaders. It starts at 0, every
     * successful page adds one, and the search button sets it back to 0. Example: the first page
     * sends 0 and leaves 1, the first scroll load sends 1 and leaves 2.
     */
    int page = 0;
    /**
     * Reads the session, logs an analytics event, wires the date fields and views, then starts the
     * first-page loader for the mode in check. Requests are enqueued, so their callbacks run after
     * onCreate returns, when every view they touch is already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_total_product1);
        // The user details map supplies uid and status; either can be null when the session holds
        // none, and only the analytics id then falls back to "0".
        SessionManager user = new SessionManager(this);
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");
        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");
        // A second SessionManager reads the device id map and keeps its "deviceid" entry in
        // device_id.
        SessionManager scdeviceid = new SessionManager(this);
        device_id = scdeviceid.getDeviceId().get("deviceid");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ProductItem analyticsItem = new ProductItem();
        // A null uid would make parseInt below throw, so the analytics pid falls back to "0" in
        // that case.
        if (uid != null) {
            analyticsItem.setPid(uid);
        } else {
            analyticsItem.setPid("0");
        }
        // The item name embeds uid in parentheses; with a null uid the concatenation writes the
        // text null there.
        analyticsItem.setPname("ANDROID/total order seller Page" + " (" + uid + ")");
        Bundle bundle = new Bundle();
        // parseInt needs the pid to be a whole number within int range; a non-numeric or too long
        // uid makes it throw NumberFormatException and onCreate stops at this point.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Firebase takes both durations in milliseconds, so 20000 is twenty seconds of minimum
        // session length and 500 is half a second of session timeout.
        mFirebaseAnalytics.setMinimumSessionDuration(20000);
        mFirebaseAnalytics.setSessionTimeoutDuration(500);
        // User id and user property reuse the pid and name built above, so they carry the same
        // fallback "0" when uid is null.
        mFirebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        mFirebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());
        // Must be created before setDateTimeField, whose picker callbacks format with it.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // findViewsById runs first because setDateTimeField registers click listeners on the two
        // fields it binds.
        findViewsById();
        setDateTimeField();

        // These lookups run after setContentView and before any response can arrive, so the
        // callbacks that toggle error and grid always find them set.
        grid = (ListView) findViewById(R.id.grid);
        jjj = (LinearLayout) findViewById(R.id.jjj);
        backto = (ImageView) findViewById(R.id.backto);
        error = (TextView) findViewById(R.id.error);
        search = (TextView) findViewById(R.id.search);
        prodtitle = (TextView) findViewById(R.id.prodtitle);

       // The mode string read here must be non-null; the back arrow, the mode dispatch, the search
       // handler and onBackPressed all call equals on it.
       check = getIntent().getStringExtra("id");

        // The back arrow starts Advance3DDrawer1Activity in the "orderlist" mode and
        // sellerdashboard in every other mode, the same choice onBackPressed makes.
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check.equals("orderlist")){
                    Intent i=new Intent(getApplicationContext(),Advance3DDrawer1Activity.class);
                    startActivity(i);
                }else {
                    Intent i = new Intent(getApplicationContext(), sellerdashboard.class);
                    startActivity(i);
                }
            }
        });

        // Each mode test is its own if, so exactly one first-page loader runs for a known mode and
        // none for any other string, in which case the title keeps its layout text and the list
        // stays empty.
        if(check.equals("order")){
            prodtitle.setText("TOTAL ORDERS");
            loadOrders();
           }

        if(check.equals("sale")){
            prodtitle.setText("TOTAL SALES");
            loadSales();
        }

        if(check.equals("return")){
            prodtitle.setText("TOTAL RETURNS");
            loadReturns();
        }  if(check.equals("orderlist")){
            prodtitle.setText("MY ORDER");
            loadMyOrders();
        }


        // Reloads the current mode filtered by the two dates. The range is used only when
        // isDateAfter returns true; otherwise a message shows for three seconds and nothing is
        // requested.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields start empty, so tapping search before both dates are picked makes
                // parse fail inside isDateAfter, which returns false and leads to the popup
                // branch.
                Boolean flag = isDateAfter(fromDateEtxt.getText().toString(), toDateEtxt.getText().toString());
                if (flag.equals(true)) {
                    // Each mode has its own range loader; with page back at 0 it fetches the first
                    // filtered page and replaces the whole list.
                    if (check.equals("order")) {
                        // Resetting both fields restarts paging. It also re-enables scroll
                        // loading, which stays blocked after a later page answers "0" or "2".
                        isLoading = false;
                        page = 0;
                        loadOrdersInRange();
                    } if (check.equals("sale")) {
                        isLoading = false;
                        page = 0;
                        loadSalesInRange();
                    } if (check.equals("return")) {
                        isLoading = false;
                        page = 0;
                        loadReturnsInRange();
                    }  if (check.equals("orderlist")) {
                        isLoading = false;
                        page = 0;
                        loadMyOrdersInRange();
                    }
                } else {
                    // A dialog with no title bar that cannot be cancelled by the user; it shows
                    // the invalid-range message and closes only through the timer below.
                    final Dialog popup = new Dialog(total_order_seller.this);
                    popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    popup.setContentView(R.layout.popupmes);
                    popup.setCancelable(false);
                    popup.show();

                    final TextView mes = (TextView) popup.findViewById(R.id.mes);
                    mes.setText("selected  todate is not valid!");
                    // The Timer fires once after 3000 ms, dismisses the popup and then cancels
                    // itself so its background thread ends.
                    final Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @TargetApi(Build.VERSION_CODES.BASE)
                        public void run() {
                            popup.dismiss();
                            t.cancel();
                        }
                    }, 3000);
                }
            }
        });
    }


    /**
     * Binds the from and to date fields used by the pickers, the search check and every range
     * loader.
     */
    private void findViewsById() {
        fromDateEtxt = (EditText) findViewById(R.id.etxt_fromdate);
        // TYPE_NULL keeps the soft keyboard closed, so text reaches these fields only from the
        // date pickers and always has the yyyy-MM-dd form.
        fromDateEtxt.setInputType(InputType.TYPE_NULL);

        toDateEtxt = (EditText) findViewById(R.id.etxt_todate);
        toDateEtxt.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Registers this activity as click listener of both fields and builds one DatePickerDialog per
     * field; onClick later shows the one that matches the tapped field.
     */
    private void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        // Both pickers open on the current date, read once here when the dialogs are built.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar months, so the three values go
                // straight into set; the time of day kept from getInstance is dropped by the
                // yyyy-MM-dd format.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                fromDateEtxt.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Built like the from picker, but its callback writes the chosen date into the to field.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                toDateEtxt.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Shows the picker of whichever date field was tapped; a click from any other view fails both
     * tests and does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {
            fromDatePickerDialog.show();
        } else if (view == toDateEtxt) {
            toDatePickerDialog.show();
        }
    }

    /**
     * Returns true when endDate is the same day as startDate or later, both given as yyyy-MM-dd
     * text. Any parse failure, including an empty or null string, is caught and gives false, and
     * an end before the start also gives false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "yyyy-MM-dd";
            // A new SimpleDateFormat for each call, with the default locale, uses the same pattern
            // as dateFormatter so picked text parses back.
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date date1 = df.parse(endDate);
            Date startingDate = df.parse(startDate);

            // Both Dates are midnight of their day, so only the day counts. Example: equal strings
            // parse to equal Dates and return true; an end one day before the start fails both
            // tests and reaches the final return false.
            if (date1.after(startingDate) || date1.equals(startingDate))
                return true;

        } catch (Exception e) {
            // A ParseException from either parse, or a NullPointerException from a null string,
            // lands here and rejects the range.
            return false;
        }
        return false;
    }



    /**
     * First page of the "order" mode without a date filter. On "1" it replaces the list and
     * adapter and installs the scroll listener that pulls the next pages through loadMoreOrders.
     */
    private void loadOrders() {
        // The spinner is shown before the request is enqueued, and each of the null-body, "1",
        // "0", "2" and failure paths below dismisses it.
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        // Each call gets the service from RetroClient and builds a fresh field map, so no
        // parameter carries over from an earlier request.
        ApiServiceTotalOrderListSeller service1 = RetroClient.getApiServiceTotalOrderListSeller();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        // status and user_id go with every loader; only the page and, in range loaders, the two
        // dates vary.
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // Sends the shared page, which is 0 when onCreate calls this loader.
        params1.put("page", toRequestBody(String.valueOf(page)));

        // Retrofit on Android delivers enqueue callbacks on the main thread, so the callbacks
        // below can change views directly.
        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // A missing body, as with an HTTP error status, only shows a toast; the grid keeps
                // whatever it showed before.
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The success string is tested against "1", "0" and "2" in three separate ifs, and
                // each of those branches dismisses the spinner.
                if (response.body().getSuccess().equals("1")) {
                    error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                    // A new list replaces the old one, so rows from any earlier load are dropped
                    // before this page's rows are added.
                    mListItem1 = new ArrayList<>();
                    mListItem1.clear();
                    // page becomes 1 after the first page, the number the scroll listener sends
                    // next.
                    page = page + 1;
                    // Each returned entry becomes one ProductItem: order id in pid, customer name
                    // in pname, total price in pnprice, order date in cetid, current status in
                    // subcetid, address in avrret, pay status, return date in rdate, local
                    // delivered date in ddate and the action value in checkorder. The adapters
                    // read these fields back under the same names.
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
                        mListItem1.add(p);
                    }
                    // CustomGrid1 keeps the list reference it is given, which lets loadMoreOrders
                    // append to mListItem1 and then just notify this adapter.
                    orderAdapter = new CustomGrid1(total_order_seller.this, mListItem1);
                    grid.setAdapter(orderAdapter);
                    // Setting a new listener replaces the previous one, so after this point
                    // scrolling pages through loadMoreOrders even if another loader was active
                    // before.
                    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }


                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            // Skips the test while the adapter is missing or empty, since a
                            // totalItemCount of 0 would otherwise always meet it.
                            if ((grid.getAdapter() != null) && (grid.getAdapter().getCount() != 0)) {
                                // l counts rows up to the last visible one. Example: 20 rows with
                                // rows 12 to 19 on screen gives 12 + 8 = 20, which reaches
                                // totalItemCount and starts a load; a short list that fits on
                                // screen starts one as soon as it is laid out.
                                int l = visibleItemCount + firstVisibleItem;
                                if (l >= totalItemCount && !isLoading) {
                                    isLoading = true;
                                    loadMoreOrders(page);
                                }
                            }
                        }
                    });
                    progressDialog1.dismiss();
                }

                // A "0" first page hides the grid and shows the error view in its place.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }

                // A "2" only closes the spinner and leaves both views as they were.
                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // Network or conversion failures keep the current list and only show a toast.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches page page1 of the unfiltered seller order list and appends it to mListItem1. Only
     * the scroll listener set by loadOrders calls it, after setting isLoading, and a spinner shows
     * for each page.
     */
    private void loadMoreOrders(int page1) {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalOrderListSeller service1 = RetroClient.getApiServiceTotalOrderListSeller();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page1 is the value page had when the scroll fired; isLoading blocks a second call, so
        // page has not moved and the two agree.
        params1.put("page", toRequestBody(String.valueOf(page1)));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // An empty body clears isLoading and leaves page unchanged, so the next scroll to
                // the end asks for the same page again.
                if (response.body() == null) {
                    isLoading = false;
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only this branch and a failed request clear isLoading. After "0" or "2" the flag
                // stays true, so scrolling asks for no more pages until a search resets it.
                if (response.body().getSuccess().equals("1")) {
                    // page is advanced from the shared field rather than from page1; with one
                    // request at a time both give the same next number.
                    page = page + 1;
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
                        // Appends to the list orderAdapter already holds, so existing rows and
                        // their positions stay as they were.
                        mListItem1.add(p);
                    }
                    // notifyDataSetChanged makes the ListView call getCount again, which now reads
                    // the grown list.
                    orderAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressDialog1.dismiss();
                }

                // Here "0" keeps the grid visible with the rows already loaded, unlike the
                // first-page loader.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure clears isLoading so that scrolling to the end again retries page page1.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                isLoading = false;
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * First filtered page of the "order" mode, started only by the search button after it set page
     * to 0. It posts the same fields as loadOrders plus from_date and to_date, and on "1" replaces
     * list, adapter and scroll listener.
     */
    private void loadOrdersInRange() {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalOrderListSeller service1 = RetroClient.getApiServiceTotalOrderListSeller();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page is 0 here because the search handler reset it just before this call.
        params1.put("page", toRequestBody(String.valueOf(page)));
        // The dates are sent as the text in the fields, which isDateAfter has already parsed and
        // found in order.
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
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
                    // Rows of the unfiltered list are discarded, so the filtered result starts
                    // from an empty list.
                    mListItem1 = new ArrayList<>();
                    mListItem1.clear();
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // A new CustomGrid1 is needed because the list reference changed; the old
                    // adapter still points at the discarded list.
                    orderAdapter = new CustomGrid1(total_order_seller.this, mListItem1);
                    grid.setAdapter(orderAdapter);
                    // This replaces the listener from the unfiltered load, so later pages go
                    // through loadMoreOrdersInRange and keep the date range.
                    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }


                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            if ((grid.getAdapter() != null) && (grid.getAdapter().getCount() != 0)) {
                                int l = visibleItemCount + firstVisibleItem;
                                if (l >= totalItemCount && !isLoading) {
                                    isLoading = true;
                                    loadMoreOrdersInRange(page);
                                }
                            }
                        }
                    });
                    progressDialog1.dismiss();
                }

                // With no orders in the range, "0" hides the list and shows the error view; a
                // later successful search brings the grid back.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Next page of the filtered "order" list. It appends to the CustomGrid1 adapter set up by
     * loadOrdersInRange.
     */
    private void loadMoreOrdersInRange(int page1) {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalOrderListSeller service1 = RetroClient.getApiServiceTotalOrderListSeller();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page1 comes from the listener loadOrdersInRange installed, so it counts pages of the
        // filtered result, starting at 1.
        params1.put("page", toRequestBody(String.valueOf(page1)));
        // The dates are taken from the fields when this page is requested, so picking a new date
        // without tapping search changes what later pages return while earlier rows stay.
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // A null body clears isLoading and keeps page, so the same filtered page is
                // requested again on the next scroll to the end.
                if (response.body() == null) {
                    isLoading = false;
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    page = page + 1;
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
                        // New filtered rows go onto the list loadOrdersInRange created.
                        mListItem1.add(p);
                    }
                    // The list and adapter here are the ones loadOrdersInRange created. The same
                    // rules apply as in loadMoreOrders.
                    orderAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressDialog1.dismiss();
                }

                // As in loadMoreOrders, "0" and "2" only close the spinner here.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failed request clears isLoading, so scrolling to the end retries this filtered
            // page.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                isLoading = false;
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * First unfiltered page of the "sale" mode, fetched through the sales list service. Unlike the
     * order modes it sets no checkorder on its rows, and it shows them with CustomGrid, which has
     * no cancel or tracking actions.
     */
    private void loadSales() {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        // Same fields as loadOrders; only the service differs.
        ApiServiceTotalSalesOrderListSeller service1 = RetroClient.getApiServiceTotalSalesOrderListSeller();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        params1.put("page", toRequestBody(String.valueOf(page)));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // On "1" list and adapter are replaced and page moves from 0 to 1.
                if (response.body().getSuccess().equals("1")) {
                    error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                    mListItem1 = new ArrayList<>();
                    mListItem1.clear();
                    page = page + 1;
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
                        // Sales rows get the same fields as order rows except checkorder, which
                        // stays unset.
                        mListItem1.add(p);
                    }
                    // The CustomGrid instance goes into saleReturnAdapter, and only the "sale" and
                    // "return" page loaders notify it.
                    saleReturnAdapter = new CustomGrid(total_order_seller.this, mListItem1);
                    grid.setAdapter(saleReturnAdapter);
                    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }


                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            // Same end-of-list test as the order modes: once the rows up to the
                            // last visible one reach the total, the next sales page is fetched.
                            if ((grid.getAdapter() != null) && (grid.getAdapter().getCount() != 0)) {
                                int l = visibleItemCount + firstVisibleItem;
                                if (l >= totalItemCount && !isLoading) {
                                    isLoading = true;
                                    // Sales pages continue through loadMoreSales, which sends no
                                    // date range.
                                    loadMoreSales(page);
                                }
                            }
                        }
                    });
                    progressDialog1.dismiss();
                }

                // A "0" first page of sales hides the grid and shows the error view.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure leaves the current sales rows and shows a toast.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the next page of the unfiltered sales list. It notifies saleReturnAdapter, which
     * loadSales must have created first.
     */
    private void loadMoreSales(int page1) {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalSalesOrderListSeller service1 = RetroClient.getApiServiceTotalSalesOrderListSeller();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page1 is the number loadSales or the previous sales page left in page.
        params1.put("page", toRequestBody(String.valueOf(page1)));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // An empty body frees isLoading without advancing page, so the same sales page is
                // tried again on the next scroll.
                if (response.body() == null) {
                    isLoading = false;
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // On "1" page advances and the new rows are appended to the list saleReturnAdapter
                // holds.
                if (response.body().getSuccess().equals("1")) {
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // saleReturnAdapter must be the adapter that holds mListItem1, or the new rows
                    // do not appear.
                    saleReturnAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressDialog1.dismiss();
                }

                // "0" and "2" only close the spinner and leave isLoading set.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure frees isLoading so that a later scroll can retry page page1.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                isLoading = false;
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Search-button version of loadSales: same service and fields plus the date range, called with
     * page reset to 0.
     */
    private void loadSalesInRange() {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalSalesOrderListSeller service1 = RetroClient.getApiServiceTotalSalesOrderListSeller();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        params1.put("page", toRequestBody(String.valueOf(page)));
        // The range fields are sent with the first filtered page and again with each later one.
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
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
                    // The filtered rows start a new list, dropping the unfiltered rows.
                    mListItem1 = new ArrayList<>();
                    mListItem1.clear();
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // The new CustomGrid replaces saleReturnAdapter, so loadMoreSalesInRange
                    // notifies this adapter rather than the discarded one.
                    saleReturnAdapter = new CustomGrid(total_order_seller.this, mListItem1);
                    grid.setAdapter(saleReturnAdapter);
                    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }


                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            if ((grid.getAdapter() != null) && (grid.getAdapter().getCount() != 0)) {
                                int l = visibleItemCount + firstVisibleItem;
                                if (l >= totalItemCount && !isLoading) {
                                    isLoading = true;
                                    // Sales pages after a search go through
                                    // loadMoreSalesInRange, which keeps the date range.
                                    loadMoreSalesInRange(page);
                                }
                            }
                        }
                    });
                    progressDialog1.dismiss();
                }

                // No sales in the range: "0" swaps the grid for the error view.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure keeps the previous rows on screen and shows a toast.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Next page of the filtered sales list. The dates are read from the fields for each page, as
     * in loadMoreOrdersInRange.
     */
    private void loadMoreSalesInRange(int page1) {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalSalesOrderListSeller service1 = RetroClient.getApiServiceTotalSalesOrderListSeller();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page1 counts filtered sales pages; it is 1 on the first scroll after a search.
        params1.put("page", toRequestBody(String.valueOf(page1)));
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // A null body frees isLoading and leaves page unchanged so the page is retried.
                if (response.body() == null) {
                    isLoading = false;
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // Appended rows show once saleReturnAdapter, built by loadSalesInRange, is
                    // notified.
                    saleReturnAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure clears isLoading, keeping this filtered page available for a retry.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                isLoading = false;
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * First unfiltered page of the "return" mode, fetched through the return-order service; rows
     * are mapped and shown exactly like sales rows, with CustomGrid.
     */
    private void loadReturns() {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        // Only the service differs from loadSales; the fields and the page value are the same.
        ApiServiceTotalReturnOrder service1 = RetroClient.getApiServiceTotalReturnOrder();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        params1.put("page", toRequestBody(String.valueOf(page)));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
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
                    // A fresh list drops anything shown before; page moves from 0 to 1 below.
                    mListItem1 = new ArrayList<>();
                    mListItem1.clear();
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // Shares saleReturnAdapter with the sales mode; check is fixed for the life of
                    // the activity, so only one of the two modes ever fills it.
                    saleReturnAdapter = new CustomGrid(total_order_seller.this, mListItem1);
                    grid.setAdapter(saleReturnAdapter);
                    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }


                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            if ((grid.getAdapter() != null) && (grid.getAdapter().getCount() != 0)) {
                                int l = visibleItemCount + firstVisibleItem;
                                if (l >= totalItemCount && !isLoading) {
                                    isLoading = true;
                                    // Return pages continue through loadMoreReturns, which sends
                                    // no date range.
                                    loadMoreReturns(page);
                                }
                            }
                        }
                    });
                    progressDialog1.dismiss();
                }

                // A "0" first page of returns hides the grid and shows the error view.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Next unfiltered page of returns, called only by the listener loadReturns installs, with
     * isLoading already set.
     */
    private void loadMoreReturns(int page1) {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalReturnOrder service1 = RetroClient.getApiServiceTotalReturnOrder();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page1 equals page at this point, which the first returns page left at 1 or later.
        params1.put("page", toRequestBody(String.valueOf(page1)));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // A null body clears isLoading and keeps page so the same returns page can be
                // retried.
                if (response.body() == null) {
                    isLoading = false;
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // On "1" page advances and rows are appended to the list saleReturnAdapter holds.
                if (response.body().getSuccess().equals("1")) {
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // The adapter reads the grown list after this notify.
                    saleReturnAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure frees isLoading so scrolling to the end retries this page.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                isLoading = false;
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * First filtered page of returns, started by the search button after page was set to 0; it
     * sends the return-order fields plus from_date and to_date.
     */
    private void loadReturnsInRange() {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalReturnOrder service1 = RetroClient.getApiServiceTotalReturnOrder();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        params1.put("page", toRequestBody(String.valueOf(page)));
        // The from and to text was accepted by isDateAfter before this call.
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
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
                    // The filtered returns start a new list; earlier rows are dropped.
                    mListItem1 = new ArrayList<>();
                    mListItem1.clear();
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // Replacing saleReturnAdapter ties loadMoreReturnsInRange to this new list.
                    saleReturnAdapter = new CustomGrid(total_order_seller.this, mListItem1);
                    grid.setAdapter(saleReturnAdapter);
                    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }


                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            if ((grid.getAdapter() != null) && (grid.getAdapter().getCount() != 0)) {
                                int l = visibleItemCount + firstVisibleItem;
                                if (l >= totalItemCount && !isLoading) {
                                    isLoading = true;
                                    // Return pages after a search go through
                                    // loadMoreReturnsInRange with the date range.
                                    loadMoreReturnsInRange(page);
                                }
                            }
                        }
                    });
                    progressDialog1.dismiss();
                }

                // No returns in the range: "0" shows the error view instead of the grid.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Next filtered page of returns, called by the listener loadReturnsInRange installs, appending
     * to the list its adapter holds.
     */
    private void loadMoreReturnsInRange(int page1) {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTotalReturnOrder service1 = RetroClient.getApiServiceTotalReturnOrder();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page1 counts pages of the filtered returns, starting at 1 after the search.
        params1.put("page", toRequestBody(String.valueOf(page1)));
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // A null body clears isLoading and keeps page, so this filtered page is asked for
                // again.
                if (response.body() == null) {
                    isLoading = false;
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // The appended rows appear once saleReturnAdapter is notified.
                    saleReturnAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure clears isLoading so the same filtered page can be retried.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                isLoading = false;
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * First page of the "orderlist" mode, fetched through the my-order service. Rows carry the
     * action value like the seller order modes and are shown with CustomGrid1, so pending orders
     * can be cancelled from this list.
     */
    private void loadMyOrders() {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        // Same fields as the other first-page loaders, sent to the my-order service instead.
        ApiServiceMyOrderList service1 = RetroClient.getApiServiceMyOrderList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        params1.put("page", toRequestBody(String.valueOf(page)));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    // Logs the Response object at error level with a fixed tag, only on a
                    // successful first page of this mode.
                    Log.e("sdfsdf", "sdfs : " + response);
                    error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                    mListItem1 = new ArrayList<>();
                    mListItem1.clear();
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // CustomGrid1 keeps this list reference, so loadMoreMyOrders only needs to
                    // append and notify.
                    orderAdapter = new CustomGrid1(total_order_seller.this, mListItem1);
                    grid.setAdapter(orderAdapter);
                    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }


                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            if ((grid.getAdapter() != null) && (grid.getAdapter().getCount() != 0)) {
                                int l = visibleItemCount + firstVisibleItem;
                                if (l >= totalItemCount && !isLoading) {
                                    isLoading = true;
                                    // My-order pages continue through loadMoreMyOrders, which
                                    // sends no date range.
                                    loadMoreMyOrders(page);
                                }
                            }
                        }
                    });
                    progressDialog1.dismiss();
                }

                // A "0" first page shows the error view and hides the grid.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the next page of the unfiltered my-order list to the CustomGrid1 adapter in
     * orderAdapter.
     */
    private void loadMoreMyOrders(int page1) {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceMyOrderList service1 = RetroClient.getApiServiceMyOrderList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page1 is the page left by loadMyOrders or by the previous my-order page.
        params1.put("page", toRequestBody(String.valueOf(page1)));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // A null body clears isLoading and keeps page so the same page is retried.
                if (response.body() == null) {
                    isLoading = false;
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // orderAdapter here is the CustomGrid1 built by loadMyOrders, which holds
                    // mListItem1.
                    orderAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure clears isLoading so scrolling retries page page1.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                isLoading = false;
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Filtered first page of the "orderlist" mode, started by the search button after it set page
     * to 0; it adds from_date and to_date to the my-order fields.
     */
    private void loadMyOrdersInRange() {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceMyOrderList service1 = RetroClient.getApiServiceMyOrderList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        params1.put("page", toRequestBody(String.valueOf(page)));
        // The date text comes straight from the fields and was checked by isDateAfter first.
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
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
                    // The filtered my-order rows replace the unfiltered ones in a new list.
                    mListItem1 = new ArrayList<>();
                    mListItem1.clear();
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // A new CustomGrid1 for the new list; loadMoreMyOrdersInRange notifies this
                    // one.
                    orderAdapter = new CustomGrid1(total_order_seller.this, mListItem1);
                    grid.setAdapter(orderAdapter);
                    grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }


                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            if ((grid.getAdapter() != null) && (grid.getAdapter().getCount() != 0)) {
                                int l = visibleItemCount + firstVisibleItem;
                                if (l >= totalItemCount && !isLoading) {
                                    isLoading = true;
                                    // My-order pages after a search go through
                                    // loadMoreMyOrdersInRange with the date range.
                                    loadMoreMyOrdersInRange(page);
                                }
                            }
                        }
                    });
                    progressDialog1.dismiss();
                }

                // With no orders in the range, "0" shows the error view.
                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            public void onFailure(Call<GetProduct> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Next filtered page of the "orderlist" mode, called by the listener loadMyOrdersInRange
     * installs; dates are read from the fields for each page.
     */
    private void loadMoreMyOrdersInRange(int page1) {
        final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceMyOrderList service1 = RetroClient.getApiServiceMyOrderList();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // page1 counts filtered my-order pages, starting at 1 after the search.
        params1.put("page", toRequestBody(String.valueOf(page1)));
        params1.put("from_date", toRequestBody(fromDateEtxt.getText().toString()));
        params1.put("to_date", toRequestBody(toDateEtxt.getText().toString()));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // A null body clears isLoading and keeps page so this page is retried.
                if (response.body() == null) {
                    isLoading = false;
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    page = page + 1;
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
                        mListItem1.add(p);
                    }
                    // The rows appended above appear once orderAdapter is notified.
                    orderAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("0")){
                    progressDialog1.dismiss();
                }

                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                }
            }

            // A failure clears isLoading so the next scroll can retry.
            public void onFailure(Call<GetProduct> call, Throwable t) {
                isLoading = false;
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Leaves this screen through super and then starts the same destination as the back arrow:
     * Advance3DDrawer1Activity for "orderlist", sellerdashboard otherwise.
     */
    @Override
    public void onBackPressed() {
        // super finishes the activity; the startActivity calls below still run, since finishing
        // only schedules the teardown.
        super.onBackPressed();
        if(check.equals("orderlist")){
            Intent i=new Intent(getApplicationContext(),Advance3DDrawer1Activity.class);
            startActivity(i);
        }else {
            Intent i = new Intent(getApplicationContext(), sellerdashboard.class);
            startActivity(i);
        }
    }

    /**
     * Wraps a string as a text/plain RequestBody; every field map in this class is built from
     * these values.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Row adapter for the "sale" and "return" modes. It shows order id, customer, total, date and
     * a colored status, tints the st icon by payment, hides the jjj and tracking parts of the
     * shared row layout, and opens orderdetail on a row tap.
     */
    public class CustomGrid extends BaseAdapter {

        Context ctx;
        /**
         * The list reference passed in, not a copy, so rows a next-page loader appends count after
         * notifyDataSetChanged.
         */
        ArrayList<ProductItem> mProductListItem;
        private LayoutInflater inflater = null;

        /**
         * Keeps the context for starting orderdetail and gets the inflater from it once.
         */
        public CustomGrid(Context ctx, ArrayList<ProductItem> mProductListItem) {
            this.ctx = ctx;
            this.mProductListItem = mProductListItem;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The row count the ListView uses, also read by the scroll listeners' empty-adapter test.
         */
        public int getCount() {
            return mProductListItem.size();
        }

        /**
         * Returns the position rather than the ProductItem; the row binding indexes
         * mProductListItem by position directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and binds each field from the item at position, so
         * nothing from an earlier row carries over; convertView is not reused.
         */
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder = new Holder();
            // Inflated with a null parent, so the row takes no layout parameters from the
            // ListView.
            View rowView = inflater.inflate(R.layout.cart_item_seller_order1, null);
            holder.customername = (TextView) rowView.findViewById(R.id.customername);
            holder.customername.setTypeface(font);
            holder.totalprice = (TextView) rowView.findViewById(R.id.totalprice);
            holder.totalprice.setTypeface(font);
            holder.date = (TextView) rowView.findViewById(R.id.date);
            holder.date.setTypeface(font);
            holder.status = (TextView) rowView.findViewById(R.id.status);
            holder.status.setTypeface(font);
            holder.tb1 = (LinearLayout) rowView.findViewById(R.id.tb1);
            holder.cl = (ImageView) rowView.findViewById(R.id.cl);
            holder.st = (ImageView) rowView.findViewById(R.id.st);
            holder.tracking = (LinearLayout) rowView.findViewById(R.id.tracking);
            holder.jjj = (LinearLayout) rowView.findViewById(R.id.jjj);
            // The same layout serves CustomGrid1, so jjj and tracking, which this adapter does not
            // use, are hidden.
            holder.jjj.setVisibility(View.GONE);
            holder.tracking.setVisibility(View.GONE);
            holder.orderid = (TextView) rowView.findViewById(R.id.orderid);
            holder.orderid.setTypeface(fontBold);
            // Order id in bold, the other three text fields in the regular typeface set just
            // above.
            holder.orderid.setText(mProductListItem.get(position).getPid());
            holder.customername.setText(mProductListItem.get(position).getPname());
            holder.totalprice.setText(mProductListItem.get(position).getPnprice());
            holder.date.setText(mProductListItem.get(position).getCetid());
            // Status rules, compared with case: "Accepted" is green and shows the status alone;
            // "Delivered" shows status and delivered date in the layout's default color; anything
            // else is accent-colored and shows status plus return date. Example: status Returned
            // with return date R shows "Returned R"; an empty return date leaves a trailing space.
            if (mProductListItem.get(position).getSubcetid().equals("Accepted")) {
                holder.status.setTextColor(getResources().getColor(R.color.green));
                holder.status.setText(mProductListItem.get(position).getSubcetid());
            } else {
                // getSubcetid must not be null here or in the first test, since equals is called
                // on it.
                if (mProductListItem.get(position).getSubcetid().equals("Delivered")){
                    holder.status.setText(mProductListItem.get(position).getSubcetid()+" " + mProductListItem.get(position).getDdate());
                }else {
                    holder.status.setTextColor(getResources().getColor(R.color.colorAccent));
                    holder.status.setText(mProductListItem.get(position).getSubcetid()+" " + mProductListItem.get(position).getRdate());
                }
            }

            // st turns green when pay status is "1" or the status is delivered in any letter case,
            // accent otherwise. Example: a lower-case delivered status fails the Delivered test
            // above, so its text is accent-colored while st still turns green.
            if (mProductListItem.get(position).getPaystatus().equals("1") || mProductListItem.get(position).getSubcetid().equalsIgnoreCase("Delivered")) {
                holder.st.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.st.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            }

            // The row tap sends this row's order id as the "orderid" extra; position is final, so
            // the listener keeps the row it was bound for.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ctx, orderdetail.class);
                    i.putExtra("orderid", mProductListItem.get(position).getPid());
                    startActivity(i);
                }
            });

            return rowView;
        }

        /**
         * View references for one bind; a new Holder is made in each getView and is not attached
         * to the row, and its address field is never set.
         */
        public class Holder {
            TextView address;
            TextView customername;
            TextView totalprice;
            TextView date;
            TextView status;
            LinearLayout tb1;
            ImageView cl, st;
            TextView orderid;
            LinearLayout jjj;
            LinearLayout tracking;
        }
    }


    /**
     * Row adapter for the "order" and "orderlist" modes, using the same row layout as CustomGrid.
     * Besides CustomGrid's fields it shows a Cancel label and the cl icon for pending orders, both
     * leading to a confirmed cancel request, and it keeps the tracking part visible so a tap can
     * open the order's shipping link.
     */
    public class CustomGrid1 extends BaseAdapter {

        Context ctx;
        ArrayList<ProductItem> mProductListItem;
        private LayoutInflater inflater = null;

        /**
         * Same setup as CustomGrid: the list reference is kept as given, and the context opens
         * orderdetail.
         */
        public CustomGrid1(Context ctx, ArrayList<ProductItem> mProductListItem) {
            this.ctx = ctx;
            this.mProductListItem = mProductListItem;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Counts the shared list, so rows appended by the order next-page loaders count after a
         * notify.
         */
        public int getCount() {
            return mProductListItem.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds one order row; the status text and st tint follow CustomGrid's rules, and each
         * extra listener reads its item through the final position.
         */
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder = new Holder();
            View rowView = inflater.inflate(R.layout.cart_item_seller_order1, null);
            holder.customername = (TextView) rowView.findViewById(R.id.customername);
            holder.customername.setTypeface(font);
            holder.totalprice = (TextView) rowView.findViewById(R.id.totalprice);
            holder.totalprice.setTypeface(font);
            holder.date = (TextView) rowView.findViewById(R.id.date);
            holder.date.setTypeface(font);
            holder.status = (TextView) rowView.findViewById(R.id.status);
            holder.status.setTypeface(font);
            // Cancel is a text label in the row layout, styled with the regular typeface.
            holder.Cancel = (TextView) rowView.findViewById(R.id.Cancel);
            holder.Cancel.setTypeface(font);
            holder.tb1 = (LinearLayout) rowView.findViewById(R.id.tb1);
            holder.cl = (ImageView) rowView.findViewById(R.id.cl);
            holder.st = (ImageView) rowView.findViewById(R.id.st);
            // tracking is not hidden here, unlike in CustomGrid, so its listener below can be
            // reached.
            holder.tracking = (LinearLayout) rowView.findViewById(R.id.tracking);

            holder.orderid = (TextView) rowView.findViewById(R.id.orderid);
            holder.orderid.setTypeface(fontBold);
            holder.orderid.setText(mProductListItem.get(position).getPid());
            holder.customername.setText(mProductListItem.get(position).getPname());
            holder.totalprice.setText(mProductListItem.get(position).getPnprice());
            holder.date.setText(mProductListItem.get(position).getCetid());
            // Same case-sensitive Accepted and Delivered rules as CustomGrid, with return date
            // appended for any other status.
            if (mProductListItem.get(position).getSubcetid().equals("Accepted")) {
                holder.status.setTextColor(getResources().getColor(R.color.green));
                holder.status.setText(mProductListItem.get(position).getSubcetid());
            } else {
                if (mProductListItem.get(position).getSubcetid().equals("Delivered")){
                    holder.status.setText(mProductListItem.get(position).getSubcetid()+" " + mProductListItem.get(position).getDdate());
                }else {
                    holder.status.setTextColor(getResources().getColor(R.color.colorAccent));
                    holder.status.setText(mProductListItem.get(position).getSubcetid()+" " + mProductListItem.get(position).getRdate());
                }
            }

            // Same payment tint as CustomGrid: green for pay status "1" or a delivered status in
            // any case.
            if (mProductListItem.get(position).getPaystatus().equals("1") || mProductListItem.get(position).getSubcetid().equalsIgnoreCase("Delivered")) {
                holder.st.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.st.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            }

            // Cancel and cl share one rule: both are visible only when the status equals pending,
            // ignoring case.
            if (mProductListItem.get(position).getSubcetid().equalsIgnoreCase("pending")) {
                holder.Cancel.setVisibility(View.VISIBLE);
                holder.cl.setVisibility(View.VISIBLE);
            } else {
                holder.Cancel.setVisibility(View.GONE);
                holder.cl.setVisibility(View.GONE);
            }

            // Cancel label flow: a confirm dialog, then a cancel-order request for this row's
            // order id; on "1" the activity is started again in the same mode.
            holder.Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is checked again at tap time, so only a pending item opens the
                    // dialog.
                    if (mProductListItem.get(position).getSubcetid().equalsIgnoreCase("pending")) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(total_order_seller.this, SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setTitleText(getResources().getString(R.string.app_name));
                        sweetAlertDialog.setContentText("cancel this Order ?");
                        sweetAlertDialog.setCancelText("No!");
                        sweetAlertDialog.setConfirmText("Yes!");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The confirm dialog closes before the spinner opens, so only the
                                // spinner shows during the request.
                                sweetAlertDialog.dismiss();

                                final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
                                progressDialog1.show();

                                ApiServiceCancelOrder service1 = RetroClient.getApiServiceCancelOrder();
                                HashMap<String, RequestBody> params1 = new HashMap<>();
                                // Same status and user_id fields as the list requests, plus this
                                // row's order id.
                                params1.put("status", toRequestBody(status));
                                params1.put("user_id", toRequestBody(uid));
                                // order_id is this row's pid, which the loaders fill with the
                                // order id.
                                params1.put("order_id", toRequestBody(mProductListItem.get(position).getPid()));
                                Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
                                    @Override
                                    public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                                        if (response.body() == null) {
                                            progressDialog1.dismiss();
                                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // On success a new total_order_seller starts with the same
                                        // "id" extra; its page starts at 0, so the list is fetched
                                        // again and shows the order's changed status.
                                        if (response.body().getSuccess().equals("1")) {
                                            progressDialog1.dismiss();
                                            Intent i = new Intent(getApplicationContext(), total_order_seller.class);
                                            i.putExtra("id", check);
                                            startActivity(i);

                                        }

                                        // "0" and "2" only close the spinner; the row on screen
                                        // stays pending.
                                        if (response.body().getSuccess().equals("0")){
                                            progressDialog1.dismiss();
                                        }

                                        if (response.body().getSuccess().equals("2")){
                                            progressDialog1.dismiss();
                                        }
                                    }

                                    // A failed cancel request closes the spinner and shows a
                                    // toast.
                                    public void onFailure(Call<GetProduct> call, Throwable t) {
                                        progressDialog1.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        // The cancel button is shown so the user can decline; after show the
                        // confirm button is colored with the accent and the cancel button with the
                        // gray button color.
                        sweetAlertDialog.showCancelButton(true);
                        sweetAlertDialog.show();
                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                    }
                }
            });

            // The cl icon repeats the Cancel label's confirm-and-cancel flow for the same row.
            holder.cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with the label, the pending test is repeated when the icon is tapped.
                    if (mProductListItem.get(position).getSubcetid().equalsIgnoreCase("pending")){
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(total_order_seller.this, SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setTitleText(getResources().getString(R.string.app_name));
                        sweetAlertDialog.setContentText("cancel this Order ?");
                        sweetAlertDialog.setCancelText("No!");
                        sweetAlertDialog.setConfirmText("Yes!");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                final SpotsDialog progressDialog1 = new SpotsDialog(total_order_seller.this, R.style.Custom);
                                progressDialog1.show();

                                ApiServiceCancelOrder service1 = RetroClient.getApiServiceCancelOrder();
                                HashMap<String, RequestBody> params1 = new HashMap<>();
                                params1.put("status", toRequestBody(status));
                                params1.put("user_id", toRequestBody(uid));
                                // The request carries this row's order id, as in the label's flow.
                                params1.put("order_id", toRequestBody(mProductListItem.get(position).getPid()));
                                Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                                resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
                                    @Override
                                    public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                                        if (response.body() == null) {
                                            progressDialog1.dismiss();
                                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // A successful cancel from the icon also relaunches this
                                        // mode with a fresh list.
                                        if (response.body().getSuccess().equals("1")) {
                                            progressDialog1.dismiss();
                                            Intent i = new Intent(getApplicationContext(), total_order_seller.class);
                                            i.putExtra("id", check);
                                            startActivity(i);

                                        }

                                        // Here too "0" and "2" only close the spinner.
                                        if (response.body().getSuccess().equals("0")){
                                            progressDialog1.dismiss();
                                        }

                                        if (response.body().getSuccess().equals("2")){
                                            progressDialog1.dismiss();
                                        }
                                    }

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
                    }
                }
            });

            // Tracking tap: asks the order-detail service about this order and opens its shipping
            // link; no spinner is shown, and a null body gives only a toast.
            holder.tracking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApiServiceOrderDetail service1 = RetroClient.getApiServiceOrderDetail();
                    HashMap<String, RequestBody> params1 = new HashMap<>();
                    params1.put("status", toRequestBody(status));
                    params1.put("user_id", toRequestBody(uid));
                    // order_id identifies the row's order, as in the cancel requests.
                    params1.put("order_id", toRequestBody(mProductListItem.get(position).getPid()));
                    Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                    resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
                        @Override
                        public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On "1" only the first returned entry is read, so the response must
                            // hold at least one.
                            if (response.body().getSuccess().equals("1")) {
                                String uriString = response.body().getHe().get(0).getShipping_url();
                                // The Uri parsed here is kept when the string already starts with
                                // a scheme and replaced below otherwise.
                                Uri intentUri = Uri.parse(uriString);
                                // An empty shipping value shows a message dialog instead of
                                // opening anything.
                                if (uriString.length() > 0) {
                                    // add a scheme when the tracking address has none
                                    if (!uriString.startsWith("https://")
                                            && !uriString.startsWith("http://")) {
                                        intentUri = Uri.parse("https://" + uriString);
                                    }
                                    // ACTION_VIEW with the link lets the system pick an app, such
                                    // as a browser, to handle it.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(intentUri);
                                    startActivity(intent);
                                } else {
                                    // A default-type SweetAlertDialog that says tracking is
                                    // coming; setCancelable(true) lets back or an outside tap
                                    // close it.
                                    SweetAlertDialog pDialog = new SweetAlertDialog(total_order_seller.this);
                                    pDialog.setTitleText("Shopping Likes");
                                    pDialog.setContentText("Tracking Updatesoon!!");
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                }
                            }

                            // "0" and "2" have empty branches, so nothing appears for them.
                            if (response.body().getSuccess().equals("0")) {
                            }

                            if (response.body().getSuccess().equals("2")) {
                            }
                        }

                        // A failed tracking request shows nothing at all.
                        public void onFailure(Call<GetProduct> call, Throwable t) {

                        }
                    });
                }
            });

            // A tap on the row outside Cancel, cl and tracking opens orderdetail with the order
            // id, as in CustomGrid.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent i = new Intent(ctx, orderdetail.class);
                        i.putExtra("orderid", mProductListItem.get(position).getPid());
                        startActivity(i);
                }
            });

            return rowView;
        }

        /**
         * View references for one bind, made anew in each getView; it adds the Cancel label and
         * drops jjj compared with CustomGrid's Holder.
         */
        public class Holder {
            TextView address;
            TextView customername;
            TextView totalprice;
            TextView date;
            TextView status;
            TextView Cancel;
            LinearLayout tb1;
            ImageView cl, st;
            TextView orderid;
            LinearLayout tracking;
        }
    }
}
