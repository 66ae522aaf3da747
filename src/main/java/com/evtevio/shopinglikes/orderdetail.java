/*
 * Shows the items of one order, whose id comes from the "orderid" intent extra, in a grid, and
 * lets the user open that order's shipping link. onCreate reads uid, status and device id from the
 * session, logs a content event to Firebase Analytics, wires the back and tracking taps, then
 * calls getPost. getPost's callback fills mListItem1, shipurl and the tracking id text, then hands
 * the list to CustomGrid, which builds one row per item. The tracking tap reads shipurl, so it
 * only acts after that callback has run.
 */
package com.evtevio.shopinglikes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceOrderDetails;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class orderdetail extends AppCompatActivity {
  /**
   * Replaced by a new list on each success response; CustomGrid keeps a reference to this same
   * list.
   */
  ArrayList<ProductItem> mListItem1;
  String uid,cityid="",tracking_id,address_id,device_id,countyid,status;
   LinearLayout newaddress;
  String[] city={
          "surat","bardoli"
  };
  ArrayAdapter<String> adaptercity;
  GridView grid;
  String[] country={
          "India"
  };
  TextView online,cod;
  String firstname,lastname;
  ArrayAdapter<String> adapterstate,adaptercountry;
  RelativeLayout trackingRow;
  String qty;
  TextView trackingid;
  ImageView backto;
    /**
     * order_id comes from the launching intent and is shown on every grid row; shipurl is set by
     * the response loop and keeps the last item's value.
     */
    String order_id,shipurl;
    TextView totalprice;
    TextView totalitem;
    ListView list;
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.orderdetail);

    //get login_details session (userdetails)
    SessionManager user = new SessionManager(this);
    HashMap<String, String> userDetails = user.getUserDetails();


    // uid can be absent from the session; the branch below falls back to "0" for the analytics id.
    uid = userDetails.get("uid");
    status=userDetails.get("status");

    SessionManager scdeviceid = new SessionManager(this);
    device_id=scdeviceid.getDeviceId().get("deviceid");

    FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
    ProductItem item = new ProductItem();

    if(uid != null){
      item.setPid(uid);
    } else {item.setPid("0");}

    item.setPname("ANDROID/Order Detail ("+uid+")");

    Bundle bundle = new Bundle();
    // The item id must parse as an int, so uid has to be numeric or this call throws; a missing
    // uid gives 0.
    bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(item.getPid()));
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getPname());
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    // Firebase takes both durations in milliseconds: 20 seconds minimum session and a 0.5 second
    // timeout.
    mFirebaseAnalytics.setMinimumSessionDuration(20000);
    mFirebaseAnalytics.setSessionTimeoutDuration(500);
    mFirebaseAnalytics.setUserId(String.valueOf(item.getPid()));
    mFirebaseAnalytics.setUserProperty("Shopping Likes",item.getPname());

    // Must be read before getPost runs, because the request body is built from it.
    order_id = getIntent().getStringExtra("orderid");
    grid = (GridView) findViewById(R.id.grid);
    // Looked up before getPost because the response callback writes the tracking id into this
    // view.
    trackingid = (TextView) findViewById(R.id.trackingid);
    //back to home
    backto = (ImageView) findViewById(R.id.backto);
    backto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens the drawer home screen as a new activity; this screen is not finished, so it stays
        // on the back stack.
        Intent i = new Intent(getApplicationContext(),Advance3DDrawer1Activity.class);
        startActivity(i);
      }
    });


    // The request is queued asynchronously, so onCreate finishes and the tracking listener is
    // attached before any data arrives.
    getPost();

    // Reads the same session key as earlier; status must be non-null here because equals is called
    // on it.
    status=userDetails.get("status");
   trackingRow=(RelativeLayout) findViewById(R.id.gh);
   // Users whose status is "local" get the tracking row hidden, so they cannot tap it at all.
   if(status.equals("local")){
     trackingRow.setVisibility(View.GONE);
   }
    //to track order (opens the shipping url)
    trackingRow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // shipurl holds the value from the last item of the order response, and is null until
        // that response has arrived, so the tap is ignored until then.
        String loc = shipurl;
        if (loc == null) return;
        Uri uri = Uri.parse(loc);
        // An empty shipping value shows the "update soon" dialog instead of opening a browser.
        if(loc.length() > 0) {
          if (!loc.startsWith("https://") && !loc.startsWith("http://"))
            uri = Uri.parse("https://" + loc);

          Intent viewIntent = new Intent();
          viewIntent.setAction(Intent.ACTION_VIEW);
          viewIntent.setData(uri);
          startActivity(viewIntent);

        } else {
          SweetAlertDialog alert = new SweetAlertDialog(orderdetail.this );
          alert.setTitleText("Shopping Likes");
          alert.setContentText("Tracking Updatesoon!!");
          alert.show();
          alert.setCancelable(true);
          // The buttons are looked up only after show(), once the dialog's layout has been
          // created, and then recolored.
          Button btn= (Button) alert.findViewById(R.id.confirm_button);
          btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
          Button btn1= (Button) alert.findViewById(R.id.cancel_button);
          btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
        }
      }
    });
  }

  /**
   * Posts order_id as a multipart text field and fills the grid from the "he" list. A failed
   * request closes the progress dialog and says so.
   */
  private void getPost() {
    // Shown before the call is queued; the callback dismisses it on a null body, on a failed
    // request and on codes "1", "0" and "2".
    final SpotsDialog progressDialog1 = new SpotsDialog (this, R.style.Custom);
    progressDialog1.show();
    ApiServiceOrderDetails service = RetroClient.getApiServiceOrderDetails();
    HashMap<String, RequestBody> params = new HashMap<>();
    // order_id is sent as a text/plain part through toRequestBody.
    params.put("order_id", toRequestBody(order_id));

    Call<GetProduct> resultCall = service.uploadImage(params);

    // Retrofit runs the call off the main thread and delivers onResponse and onFailure on the main
    // thread, so the views can be touched directly.
    resultCall.enqueue(new retrofit2.Callback<GetProduct>() {
      @Override
      public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
        // Retrofit gives a null body for non-2xx responses, so this one branch also covers server
        // errors.
        if (response.body() == null) {
          progressDialog1.dismiss();
          Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
          return;
        }
        if (response.body().getSuccess().equals("1")) {
          mListItem1 = new ArrayList<ProductItem>();
          mListItem1.clear();
          // tracking_id, shipurl and the tracking text are overwritten on every pass, so the last
          // item wins. With three items, item 2's values remain. With an empty list, shipurl keeps
          // its earlier value, which is null on first load.
          for (int i = 0; i < response.body().getHe().size(); i++) {
            ProductItem p = new ProductItem();

            // Here pid holds the order id, not a product id.
            p.setPid(response.body().getHe().get(i).getOrder_id());
            p.setPname(response.body().getHe().get(i).getProduct_name());
            p.setPcode(response.body().getHe().get(i).getProduct_code());
            p.setPnprice(response.body().getHe().get(i).getPrice());
            p.setPimage(response.body().getHe().get(i).getProduct_image());
            p.setSize(response.body().getHe().get(i).getSize_name());
            p.setQty(response.body().getHe().get(i).getQty());
            p.setQty(response.body().getHe().get(i).getQty());
            tracking_id=  response.body().getHe().get(i).getTracking_id();
            shipurl=  response.body().getHe().get(i).getShipping_url();
            trackingid.setText(response.body().getHe().get(i).getTracking_id());

            mListItem1.add(p);
          }
          // One row per list entry; positions in the grid match indexes in mListItem1.
          CustomGrid adapter = new CustomGrid(orderdetail.this, mListItem1);
          grid.setAdapter(adapter);
          grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
          });
          progressDialog1.dismiss();
        }
        // Codes "0" and "2" only close the dialog; the grid keeps whatever adapter it already had,
        // which is none on first load.
        if (response.body().getSuccess().equals("0")) {

          progressDialog1.dismiss();
        }if (response.body().getSuccess().equals("2")) {

          progressDialog1.dismiss();
        }

      }
      @Override
      public void onFailure(Call<GetProduct> call, Throwable t) {
        // Reached on network or conversion errors, when no response object is available.
        progressDialog1.dismiss();
        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
      }

    });

  }

  /**
   * Wraps a string as a plain-text multipart field for the part map.
   */
  public static RequestBody toRequestBody (String value) {
    return RequestBody.create(MediaType.parse("text/plain"), value);
  }

  /**
   * Grid adapter over a list of order items; each call to getView inflates an orderitemdemo row
   * from scratch.
   */
  public class CustomGrid extends BaseAdapter {
    private LayoutInflater inflater=null;
    Context ctx;
    ArrayList<ProductItem> mProductListItem;

    public CustomGrid(Context ctx, ArrayList<ProductItem> mProductListItem) {
      this.ctx = ctx;
      this.mProductListItem =mProductListItem;
      inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
      return mProductListItem.size();
    }

    @Override
    public Object getItem(int position) {
      // Returns the position rather than the ProductItem, so callers that need the data must index
      // the list themselves.
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public View getView(final int position, View v, ViewGroup parent) {
      // A new holder and a new row are made on every call; the recycled view v is not reused.
      final Holder holder = new Holder();
      View rowView = inflater.inflate(R.layout.orderitemdemo, null);
      holder.pname = (TextView)rowView.findViewById(R.id.ordername);
      holder.size =(TextView)rowView.findViewById(R.id.size);
      holder.qty =(TextView)rowView.findViewById(R.id.qty);
      holder.prodprice = (TextView)rowView.findViewById(R.id.price);
      holder.orderId=(TextView)rowView.findViewById(R.id.orderId);
       holder.code=(TextView)rowView.findViewById(R.id.code);

      holder.ivProductImage=(ImageView)rowView.findViewById(R.id.pimage);
      holder.pname.setText(mProductListItem.get(position).getPname());
      holder.prodprice.setText(mProductListItem.get(position).getPnprice());
      holder.size.setText("Size : "+mProductListItem.get(position).getSize());
      holder.qty.setText("Qty : "+mProductListItem.get(position).getQty());

      // Html.fromHtml renders the label in black and the product code in red in one TextView.
      String text1 = "<font color=#000000>Code : </font> <font color=#F00700>"+mProductListItem.get(position).getPcode()+ "</font>";
      holder.code.setText(Html.fromHtml(text1));
      // Every row shows the activity's order_id, not the per-item pid.
      String text = "<font color=#000000>Order_id : </font> <font color=#F00700>"+order_id+ "</font>";
      holder.orderId.setText(Html.fromHtml(text));
      // Picasso loads the image asynchronously into the row's ImageView after the row is returned.
      Picasso.with(ctx).load(mProductListItem.get(position).getPimage()).into(holder.ivProductImage);
      holder.ivProductImage.setScaleType(ImageView.ScaleType.FIT_XY);
      return rowView;
    }
    /**
     * Groups the row's views; getView assigns only the name, size, qty, price, order id, code and
     * product image fields.
     */
    public class Holder
    {
      ImageView favourite;
      TextView textViewprice,pname,prodprice,code,size,qty,orderId;
      ImageView ivProductImage,imageView;
      ImageView btnPlus,btnMinus;

    }
  }
}
