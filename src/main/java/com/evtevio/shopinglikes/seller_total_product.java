/*
 * Lists the logged-in seller's products in a grid and opens ProductDetail for a tapped product.
 * onCreate loads two Google Sans typefaces, reads uid, status and device id from the session, logs
 * a Firebase content event, hides the date-range and tb1 layouts, then calls loadProducts. On
 * success code "1", loadProducts builds mListItem1 and sets a CustomGrid whose rows use the
 * regular typeface. Back, whether by the back icon or the system back key, starts sellerdashboard.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceTotalProductList;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class seller_total_product extends AppCompatActivity {
  String uid,cityid="",address_id,device_id,countyid,stateid,status;
  ArrayList<ProductItem> mListItem1;
  String qty;
  String[] city={
          "surat","bardoli"
  };
  TextView totalprice,totalitem,cod,online;
  String[] country={
          "India"
  };
  GridView grid;
  String firstname,lastname;
  ArrayAdapter<String> adaptercity,adapterstate,adaptercountry;
 /**
  * font is applied to each row's text views in getView, so it must be loaded before the grid is
  * filled.
  */
 Typeface font,font1;
  ImageView backto;
  ListView list;
  LinearLayout tb1,fromtodate;
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.seller_total_product);

    // Each asset must exist at this path under assets for the typeface to load.
    font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
    font1 = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");
    //get login_details session (userdetails)
    SessionManager user = new SessionManager(this);
    HashMap<String, String> userDetails = user.getUserDetails();


    uid = userDetails.get("uid");
    status=userDetails.get("status");
    FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
    ProductItem item = new ProductItem();

    if(uid != null){
      item.setPid(uid);
    } else {item.setPid("0");}

    item.setPname("ANDROID/Seller total product Page ("+uid+")");

    Bundle bundle = new Bundle();
    // The item id must parse as an int, so uid must be numeric; a missing uid gives 0.
    bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(item.getPid()));
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getPname());
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    mFirebaseAnalytics.setMinimumSessionDuration(20000);
    mFirebaseAnalytics.setSessionTimeoutDuration(500);
    mFirebaseAnalytics.setUserId(String.valueOf(item.getPid()));
    mFirebaseAnalytics.setUserProperty("Shopping Likes",item.getPname());

    SessionManager scdeviceid = new SessionManager(this);
    device_id=scdeviceid.getDeviceId().get("deviceid");

    grid = (GridView)findViewById(R.id.grid);

   fromtodate=(LinearLayout) findViewById(R.id.fromtodate);
   // The date-range filter and tb1 sections are hidden on this screen.
   fromtodate.setVisibility(View.GONE);
    tb1 = (LinearLayout) findViewById(R.id.tb1);
    tb1.setVisibility(View.GONE);
    backto = (ImageView) findViewById(R.id.backto);
    backto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Starts the seller dashboard as a new activity; this one is not finished.
        Intent i = new Intent(getApplicationContext(),sellerdashboard.class);
        startActivity(i);
      }
    });


    // Called after the fonts and grid are ready, since the callback uses both.
    loadProducts();


  }
  /**
   * Sends status and user_id as text parts. The progress dialog is dismissed for success codes
   * "1", "0" and "2", and on a failed request.
   */
  private void loadProducts() {
    final SpotsDialog progressDialog1 = new SpotsDialog (this, R.style.Custom);
    progressDialog1.show();
    ApiServiceTotalProductList service1 = RetroClient.getApiServiceTotalProductList();
    HashMap<String, RequestBody> params1 = new HashMap<>();
    // Both fields are read from the session in onCreate before this call.
    params1.put("status", toRequestBody(status));
    params1.put("user_id", toRequestBody(uid));

    Call<GetProduct> resultCall1 = service1.uploadImage(params1);

    resultCall1.enqueue(new retrofit2.Callback<GetProduct>() {
      @Override
      public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
        if (response.body() == null) {
          progressDialog1.dismiss();
          Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
          return;
        }
        // Only "1" builds the list; other codes leave the grid unchanged.
        if (response.body().getSuccess().equals("1")) {
          mListItem1 = new ArrayList<ProductItem>();
          mListItem1.clear();
          for (int i = 0; i < response.body().getHe().size(); i++) {
            ProductItem p = new ProductItem();

            // pid holds the product id here, which the click handler passes on as "product_id".
            p.setPid(response.body().getHe().get(i).getProduct_id());
            p.setPname(response.body().getHe().get(i).getProduct_name());
            p.setPcode(response.body().getHe().get(i).getProduct_code());
            p.setPdes(response.body().getHe().get(i).getDescription());
            p.setPnprice(response.body().getHe().get(i).getPrice());
            p.setCetid(response.body().getHe().get(i).getCategory_id());
            p.setSubcetid(response.body().getHe().get(i).getSubcategory_id());
            p.setAvrret(response.body().getHe().get(i).getAvg_rating());
            p.setPimage(response.body().getHe().get(i).getProduct_image());
            // Favourite, rating, category and description are stored on the item, but the rows
            // show only name, price, size and image.
            p.setFavourite(response.body().getHe().get(i).getFavourite());
            p.setSize(response.body().getHe().get(i).getSize());


            mListItem1.add(p);
          }
          CustomGrid adapter = new CustomGrid(seller_total_product.this, mListItem1);
          grid.setAdapter(adapter);
          // The position indexes mListItem1 directly because the adapter was built from that same
          // list, one row per entry.
          grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              Intent intent = new Intent(seller_total_product.this,ProductDetail.class);
              // ProductDetail receives the tapped product's id under the "product_id" extra.
              intent.putExtra("product_id",mListItem1.get(position).getPid());
              startActivity(intent);
            }
          });
          progressDialog1.dismiss();
        }
        if (response.body().getSuccess().equals("0")) {

          progressDialog1.dismiss();
        }if (response.body().getSuccess().equals("2")) {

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
  @Override
  public void onBackPressed()
  {

    // The default back handling finishes this screen; a new sellerdashboard is then started on top
    // of the remaining stack.
    super.onBackPressed();
    Intent i = new Intent(getApplicationContext(),sellerdashboard.class);
    startActivity(i);

  }

  /**
   * Wraps a string as a plain-text multipart field for the part map.
   */
  public static RequestBody toRequestBody (String value) {
    return RequestBody.create(MediaType.parse("text/plain"), value);
  }

  /**
   * Grid adapter over the seller's products; each call to getView builds a cart_item_seller row.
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
      // Returns the position, not the ProductItem; the click handler reads mListItem1 instead.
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
      seller_total_product.CustomGrid.Holder holder;
      // A new holder and row are made on every call; the recycled view v is not reused.
      holder = new seller_total_product.CustomGrid.Holder();
      View rowView = inflater.inflate(R.layout.cart_item_seller, null);
      holder.pname = (TextView)rowView.findViewById(R.id.pname);
      holder.size = (TextView)rowView.findViewById(R.id.size);
      holder.prodprice = (TextView)rowView.findViewById(R.id.prodprice);
      holder.txtrs = (TextView)rowView.findViewById(R.id.txtrs);
      // The regular typeface is applied to the four text views that getView fills.
      holder.pname.setTypeface(font);
      holder.size.setTypeface(font);
      holder.prodprice.setTypeface(font);
      holder.txtrs.setTypeface(font);
      holder.ivProductImage=(ImageView)rowView.findViewById(R.id.ivProductImage);
      holder.pname.setText(mProductListItem.get(position).getPname());
      holder.prodprice.setText(mProductListItem.get(position).getPnprice());
      // A size of "M" is shown as "Size : M".
      holder.size.setText("Size : "+mProductListItem.get(position).getSize());

      // Picasso loads the image asynchronously after the row is returned; the view is stretched to
      // fill with FIT_XY.
      Picasso.with(ctx).load(mProductListItem.get(position).getPimage()).into(holder.ivProductImage);
      holder.ivProductImage.setScaleType(ImageView.ScaleType.FIT_XY);
      return rowView;
    }
    public class Holder
    {
      ImageView favourite,btnMinus,btnPlus;
      TextView textViewprice,pname,prodprice,code,size,txtrs;
      ImageView ivProductImage,imageView;
    }
  }
}
