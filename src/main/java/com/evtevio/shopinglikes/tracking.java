/*
 * Shows the tracking history of one order as a grid of entries. onCreate reads uid and status from
 * SessionManager and a device id, then logs a Firebase Analytics event keyed by uid (or "0"). It
 * then binds the views and takes the order id from the "orderid" intent extra before calling
 * getPost. getPost posts user_id, status and order_id through Retrofit. On success "1" it copies
 * each returned entry into a ProductItem, placing location, comment, date and time in the pid,
 * pname, pnprice and cetid slots, and hands the list to CustomGrid, which fills one trackingitem
 * row per entry. On success "0" the error view replaces the grid.
 */
package com.evtevio.shopinglikes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceTrackingOrderDetail;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class tracking extends AppCompatActivity implements View.OnClickListener {

    private GoogleApiClient client2;

    /**
     * Holds one row per tracking entry; it is shown or hidden against the error view depending on
     * the reply.
     */
    ExpandableHeightGridView grid;
    LinearLayout newaddress;
    String uid,status;
    String orderId;
    LinearLayout jjj;
    String device_id,address_id,cityid="";
    String qty;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private EditText fromDateEtxt,toDateEtxt;
    String countyid,firstname,lastname,stateid;
    ArrayAdapter<String> adapterstate;
    ImageView backto;
    ArrayAdapter<String> adaptercity,adaptercountry;
    String[] city = {"surat", "bardoli"};
    String[] country = {"India"};
    TextView totalitem,error,prodtitle;
    ListView list;
    ArrayList<ProductItem> mListItem1;

    TextView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tracking);
        SessionManager user = new SessionManager(this);
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");


        SessionManager scdeviceid= new SessionManager(this);
        // The device id is read from its own session map but is not sent with the tracking
        // request.
        device_id = scdeviceid.getDeviceId().get("deviceid");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ProductItem analyticsItem = new ProductItem();
        // A null uid becomes "0" so Integer.parseInt below has digits to read; a non-numeric uid
        // would make it throw.
        if(uid!=null){
            analyticsItem.setPid(uid);
        }else{
            analyticsItem.setPid("0");
        }
        analyticsItem.setPname("ANDROID/Tracking Page ("+uid+")");
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Firebase reads both values as milliseconds: a 20-second minimum session length and a 500
        // ms timeout.
        firebaseAnalytics.setMinimumSessionDuration(20000);

        firebaseAnalytics.setSessionTimeoutDuration(500);

        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());


        grid=(ExpandableHeightGridView)findViewById(R.id.grid);
        grid.setExpanded(true);

        backto=(ImageView)findViewById(R.id.backto);
        error=(TextView)findViewById(R.id.error);
        search=(TextView)findViewById(R.id.search);
        prodtitle=(TextView)findViewById(R.id.prodtitle);

        // The value is null when the starting intent carries no "orderid" extra; it is sent as
        // order_id and compared in the back handler.
        orderId=getIntent().getStringExtra("orderid");

         // Either value of orderId leads to the drawer screen. orderId must be non-null here because
         // equals is called on it.
         backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderId.equals("orderlist")){
                    Intent i=new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                    startActivity(i);

                }else {
                    Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                    startActivity(i);
                }

            }
        });

        getPost();
    }


    /**
     * Loads the tracking entries for the order in orderId, using the session's uid and status.
     */
    private void getPost() {

        final SpotsDialog progressDialog1 = new SpotsDialog(this, R.style.Custom);
        progressDialog1.show();
        ApiServiceTrackingOrderDetail service1 = RetroClient.getApiServiceTrackingOrderDetail();
        HashMap<String, RequestBody> params1 = new HashMap<>();

        // uid, status and orderId are passed as they are, so all three must be non-null for
        // toRequestBody to build its bodies.
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));
        params1.put("order_id", toRequestBody(orderId));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);

        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                // Retrofit returns a null body for a failed or empty reply; the dialog is closed
                // and a toast is shown.
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // On success the error text is hidden and the grid is shown before it is filled.
                if(response.body().getSuccess().equals("1")){
                    error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);

                    // A fresh list is built on each reply, so the new adapter shows only entries
                    // from this response.
                    mListItem1 = new ArrayList<>();
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();

                        // The ProductItem slots are reused as carriers: pid holds the location,
                        // pname the comment, pnprice the status date and cetid the status time.
                        p.setPid(response.body().getHe().get(i).getLocation());
                        p.setPname(response.body().getHe().get(i).getComment());
                        p.setPnprice(response.body().getHe().get(i).getStatusdate());
                        p.setCetid(response.body().getHe().get(i).getStatustime());

                        mListItem1.add(p);

                    }
                    CustomGrid adapter= new CustomGrid(tracking.this, mListItem1);
                    grid.setAdapter(adapter);
                    progressDialog1.dismiss();

                }
                // Success "0" means there are no entries to show, so the error view takes the
                // grid's place.
                if(response.body().getSuccess().equals("0")){
                    error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);

                    progressDialog1.dismiss();
                }
                // For success "2" only the dialog is closed, and the grid and error views keep
                // their current visibility.
                if(response.body().getSuccess().equals("2")){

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
     * The body is empty, so any click routed to the activity itself does nothing.
     */
    @Override
    public void onClick(View v) {

    }
    /**
     * Wraps a string as a text/plain OkHttp body, the value type the request map needs.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Adapter that reads rows straight from the list it is given; its count is the list size.
     */
    public class CustomGrid extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context ctx;
        ArrayList<ProductItem> mProductListItem;


        public CustomGrid(Context ctx, ArrayList<ProductItem> mProductListItem) {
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
            // Returns the position itself, boxed as an Integer, rather than the ProductItem, so
            // callers must index mProductListItem to get the entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and a new Holder, and convertView is never reused, so
            // rows are rebuilt every time the grid asks for them.
            final Holder holder = new Holder();
            // With a null parent, the layout parameters on trackingitem's root element are not
            // applied.
            View rowView = inflater.inflate(R.layout.trackingitem, null);


            holder.customername = (TextView) rowView.findViewById(R.id.customername);
            holder.totalprice=(TextView)rowView.findViewById(R.id.totalprice);
            holder.date=(TextView)rowView.findViewById(R.id.date);
            holder.orderid=(TextView)rowView.findViewById(R.id.orderid);

            // Row fields: location, comment, status date, status time
            holder.orderid.setText(mProductListItem.get(position).getPid());
            holder.customername.setText(mProductListItem.get(position).getPname());
            holder.totalprice.setText(mProductListItem.get(position).getPnprice());
            holder.date.setText(mProductListItem.get(position).getCetid());




            return rowView;

        }

        /**
         * Groups the row's TextViews during getView; only customername, totalprice, date and
         * orderid are assigned.
         */
        public class Holder {


            TextView address,customername,status,totalprice,orderid,date;
            LinearLayout tb1;



        }
    }

}
