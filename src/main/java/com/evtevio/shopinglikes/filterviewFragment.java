/*
 * Shows a two-column grid of products that match the filter ids passed in the fragment arguments,
 * and lets the user tick products to share their images or toggle a favourite. onCreateView reads
 * the session user and the filter ids, logs an analytics event, wires the share button and then
 * calls getdata. On a successful response getdata builds a new adapter. While any checkbox is
 * ticked, the field check is "1" and cell taps do not open the product detail. A favourite toggle
 * saves the scroll position into positionIndex and topView before calling getdata again, so the
 * rebuilt grid scrolls back to the same place.
 */
package com.evtevio.shopinglikes;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evtevio.shopinglikes.Api.ApiServiceFavourite;
import com.evtevio.shopinglikes.Api.ApiServiceFilterData;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Model.ListItemStore;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.RequestParams;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class filterviewFragment extends Fragment {
    LinearLayoutManager mLayoutManagerdeal;
    LinearLayoutManager mLayoutManagerdealproduct;
    RecyclerView recyclerView;
    RelativeLayout in;
    SolventRecyclerViewAdapter rcAdapter;
    RelativeLayout dirmain;
    AutoScrollViewPager mViewPager1;
    ArrayList<ProductItem> mListItem1;
    ArrayList<ListItemStore> mListItem2;
    TextView error;
    /**
     * Filled in onCreateView from the session (uid, status) and read again by the favourite
     * listener, which can overwrite uid with the current login.
     */
    String cetid,id,id1;
    Button call;
    String uid,status;
    Button whatsupshare;
    RelativeLayout st;
    ImageView backto;
    ImageView carticon;
    ArrayList<Uri> files ;
    File file;
    GridView grid;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Holds "1" while at least one product is ticked for sharing and "0" otherwise. Cell taps open
     * the product detail only while it is "0".
     */
    String check="0";
    RelativeLayout filter;
    private Parcelable recyclerViewState;
    String device_id,mobile_number;
    /**
     * Rebuilt on each successful filter response and handed as the same list object to the new
     * adapter.
     */
    ArrayList<ProductItem> listViewItems = null;
    View listHeader;
    private View stickyViewSpacer;
/**
 * Filter ids taken from the fragment arguments in onCreateView and sent unchanged with every
 * filter request.
 */
String color_id,price_id,size_id,brand_id,subcategory_id;
/**
 * Scroll state captured before a favourite-triggered reload: the adapter position of the first
 * visible item and its top offset in pixels. Both start at 0, so the first load scrolls to
 * position 0 with no offset.
 */
int positionIndex,topView = 0;
    StringBuffer responseText = null;
    int count1=0;
    int count=0;
    /**
     * Sets up the view, then starts the first load. getdata must run after recyclerView and
     * mLayoutManagerdealproduct are assigned, because its callback uses both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.filterview, container, false);
        // An empty builder installs a VM policy with no detections, replacing any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        SessionManager user = new SessionManager(getContext());

        HashMap<String, String> userDetails = user.getUserDetails();
        // A null uid marks a guest. getdata and the favourite listener branch on it.
        uid = userDetails.get("uid");

        status=userDetails.get("status");

        // Both branches below read the same five keys, and arguments is dereferenced without a
        // check, so the fragment must be created with arguments.
        Bundle arguments = getArguments();

        if(uid!=null) {
            color_id = arguments.getString("color_id");
            price_id = arguments.getString("price_id");
            size_id = arguments.getString("size_id");
            brand_id = arguments.getString("brand_id");
            subcategory_id = arguments.getString("subcategory_id");
        }else{
            color_id = arguments.getString("color_id");
            price_id = arguments.getString("price_id");
            size_id = arguments.getString("size_id");
            brand_id = arguments.getString("brand_id");
            subcategory_id = arguments.getString("subcategory_id");
        }
        SessionManager scdeviceid = new SessionManager(getContext());
        HashMap<String, String> edeviceid = scdeviceid.getDeviceId();
        device_id = edeviceid.get("deviceid");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // analyticsItem only carries the id and name for the analytics calls below. Guests are logged with
        // id "0".
        ProductItem analyticsItem = new ProductItem();
            if (uid != null) {
                analyticsItem.setPid(uid);
            } else {
                analyticsItem.setPid("0");
            }
        analyticsItem.setPname("ANDROID/Filter(" + uid + ")");

                Bundle bundle = new Bundle();
                // The item id is parsed as an int from the pid, which is the user id or "0" for a
                // guest.
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());

                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                firebaseAnalytics.setAnalyticsCollectionEnabled(true);
                // Both durations are in milliseconds: a 20 s minimum session and a 500 ms session
                // timeout.
                firebaseAnalytics.setMinimumSessionDuration(20000);
                firebaseAnalytics.setSessionTimeoutDuration(500);
                firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
                firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());

        LayoutInflater inflater1=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so this header is not attached to the fragment's view tree.
        listHeader=inflater1.inflate(R.layout.list_header, null);
        stickyViewSpacer = listHeader.findViewById(R.id.stickyViewPlaceholder);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // Two columns, vertical. This manager is kept in a field so getdata can restore the scroll
        // position and the favourite callback can read it.
        mLayoutManagerdealproduct = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManagerdealproduct);
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();

        grid=(GridView)v.findViewById(R.id.grid);
        mViewPager1 = (AutoScrollViewPager) v.findViewById(R.id.pager1);

        whatsupshare=(Button)v.findViewById(R.id.whatsupshare);
        whatsupshare.setOnClickListener(new View.OnClickListener() {
            // Counts ticked products, then, if there are at most 25, turns each ticked product's
            // image into a file URI, clears its tick and opens a share chooser. One image goes out
            // as ACTION_SEND with a single stream; more go out as ACTION_SEND_MULTIPLE with the
            // URI list. Over 25, an alert is shown and the ticks stay as they are.
            @Override
            public void onClick(View view) {
                responseText = new StringBuffer();

                // Reads the adapter's list directly; rcAdapter is only assigned in getdata's
                // success path.
                ArrayList<ProductItem> productList = rcAdapter.itemList;
                ArrayList<Uri> files = new ArrayList<>();
                StringBuilder textBuilder = new StringBuilder();
                Uri lasturl = null;
                // This local count shadows the fragment's count field. Only the ticks counted here
                // drive the choice of branch below.
                int count=0;
                for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                    ProductItem product = productList.get(i);
                    if (product.isSelected()) {

                        count=count+1;
                    }
                }

                // For example, 1 tick takes the single-image branch, 3 ticks the multiple branch,
                // and 26 ticks the alert.
                if(count<=25) {

                    if (count == 1) {
                        {
                            for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                                ProductItem product = productList.get(i);
                                if (product.isSelected()) {

                                    // Each image is requested through Picasso into a new ImageView
                                    // that is never attached to the screen. getLocalBitmapUri
                                    // gives a URI only if that view holds a BitmapDrawable at the
                                    // moment it is called, and null otherwise.
                                    ImageView image = new ImageView(getContext());
                                    image.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
                                    image.setMaxHeight(20);
                                    image.setMaxWidth(20);
                                    Picasso.with(getContext())
                                            .load(product.getPimage())
                                            .into(image);

                                    Uri bmpUri = getLocalBitmapUri(image);


                                    // Keeps the URI of the single ticked product for EXTRA_STREAM
                                    // in the one-image branch below.
                                    lasturl=bmpUri;
                                    files.add(bmpUri);
                                    // Clearing the tick in the model and notifying makes every
                                    // checkbox rebind unticked. The notify runs once per ticked
                                    // product.
                                    product.setSelected(false);
                                    rcAdapter.notifyDataSetChanged();

                                }
                            }

                        }
                    } else {
                        {
                            for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                                ProductItem product = productList.get(i);
                                if (product.isSelected()) {
                                    ImageView image = new ImageView(getContext());
                                    image.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
                                    image.setMaxHeight(20);
                                    image.setMaxWidth(20);
                                    Picasso.with(getContext())
                                            .load(product.getPimage())
                                            .into(image);

                                    Uri bmpUri = getLocalBitmapUri(image);


                                    // Only non-null URIs go into the list sent with
                                    // ACTION_SEND_MULTIPLE.
                                    if (bmpUri != null) {

                                        files.add(bmpUri);
                                    }
                                    product.setSelected(false);
                                    rcAdapter.notifyDataSetChanged();

                                }
                            }

                        }
                    }


                    if (count==1){
                        // All ticks were cleared above, so the share button is hidden and check
                        // goes back to "0" before the chooser opens.
                        whatsupshare.setVisibility(View.GONE);
                        check="0";
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping Likes");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, lasturl);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }else {
                        whatsupshare.setVisibility(View.GONE);
                        check = "0";
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping Likes");
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                }else {
                    {
                        // Shown when more than 25 products are ticked; nothing is shared and no
                        // tick is cleared.
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext());
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Only 25 Images are selected at a time!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        // The buttons are looked up after show(), once the dialog has built its
                        // views, and are recoloured there.
                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                    }
                }
            }
        });

        // First load, using the filter ids read above.
        getdata();
        return v;
    }

    /**
     * Requests the filtered products and rebuilds the grid. Logged-in users also send user_id and
     * status; guests send only the five filter ids. The progress dialog is dismissed when the
     * reply's success is "0", "1" or "2", and with a message when the request fails.
     */
    public void getdata(){

        if(uid!=null) {
            // The spinner is dismissed only inside the callbacks, so a success value other than
            // "0", "1" or "2" leaves it on screen.
            final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);
            progressDialog1.show();
            ApiServiceFilterData service1 = RetroClient.getApiServiceFilterData();

            // Each field goes as a text/plain part through toRequestBody.
            HashMap<String, RequestBody> params1 = new HashMap<>();
            params1.put("color_id", toRequestBody(color_id));
            params1.put("price_id", toRequestBody(price_id));
            params1.put("size_id", toRequestBody(size_id));
            params1.put("brand_id", toRequestBody(brand_id));
            params1.put("subcategory_id", toRequestBody(subcategory_id));
            // Only the logged-in request carries user_id and status.
            params1.put("user_id", toRequestBody(uid));
            params1.put("status",toRequestBody(status));

            Log.d("DATA", color_id+" "+price_id+" "+size_id+" "+brand_id+" "+subcategory_id);
            Call<GetProduct> resultCall1 = service1.uploadImage(params1);
            resultCall1.enqueue(new Callback<GetProduct>() {
                @Override
                public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                    // Retrofit gives a null body for non-2xx replies, so these are reported the
                    // same way as a network failure.
                    if (response.body() == null) {
                        progressDialog1.dismiss();
                        Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getSuccess().equals("1")) {

                        listViewItems = new ArrayList<>();
                        listViewItems.clear();
                        for(int i=0;i<response.body().getHe().size();i++) {
                            // Items whose subcategory id is "15" are skipped, so the grid can hold
                            // fewer items than getHe(). Adapter positions refer to this filtered
                            // list.
                            if(!response.body().getHe().get(i).getSubcategory_id().equals("15")) {
                                ProductItem p = new ProductItem();
                                p.setPid(response.body().getHe().get(i).getProduct_id());
                                p.setPname(response.body().getHe().get(i).getProduct_name());
                                p.setPcode(response.body().getHe().get(i).getProduct_code());
                                p.setPdes(response.body().getHe().get(i).getDescription());
                                // The logged-in branch shows getPrice; the guest branch below
                                // shows getCustomer_price instead.
                                p.setPnprice(response.body().getHe().get(i).getPrice());
                                p.setCetid(response.body().getHe().get(i).getCategory_id());
                                p.setSubcetid(response.body().getHe().get(i).getSubcategory_id());
                                p.setAvrret(response.body().getHe().get(i).getAvg_rating());
                                p.setPimage(response.body().getHe().get(i).getProduct_image());
                                p.setImage2(response.body().getHe().get(i).getProduct_image_2());
                                p.setFavourite(response.body().getHe().get(i).getFavourite());
                                p.setSize(response.body().getHe().get(i).getSize());
                                p.setOldprice(response.body().getHe().get(i).getOld_price());
                                p.setOff(response.body().getHe().get(i).getOff());
                                p.setStock(response.body().getHe().get(i).getStock());
                                p.setChecksize(response.body().getHe().get(i).getSize_type());
                                listViewItems.add(p);
                            }
                        }

                        // A new adapter is built on every response with new ProductItem objects,
                        // so ticks from before the reload are not carried over, and the share
                        // button and check are reset with them.
                        rcAdapter = new SolventRecyclerViewAdapter(getContext(), listViewItems);
                        recyclerView.setAdapter(rcAdapter);
                        whatsupshare.setVisibility(View.GONE);
                        check="0";
                        // findFirstVisibleItemPosition returns NO_POSITION (-1) when no child is
                        // laid out, and then no scroll is made. For example, positionIndex 6 with
                        // topView -40 puts item 6 with its top 40 px above the top of the list.
                        if (positionIndex != RecyclerView.NO_POSITION) {
                            mLayoutManagerdealproduct.scrollToPositionWithOffset(positionIndex, topView);
                        }
                        progressDialog1.dismiss();
                    }
                    else if (response.body().getSuccess().equals("0")) {
                        progressDialog1.dismiss();
                    }
                    else if (response.body().getSuccess().equals("2")) {
                        progressDialog1.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<GetProduct> call, Throwable t) {
                    progressDialog1.dismiss();
                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            // Guest request: same five filter ids, no user_id or status. Unlike the logged-in
            // branch, its success path does not hide the share button or reset check.
            final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);
            progressDialog1.show();
            ApiServiceFilterData service1 = RetroClient.getApiServiceFilterData();

            HashMap<String, RequestBody> params1 = new HashMap<>();
            params1.put("color_id", toRequestBody(color_id));
            params1.put("price_id", toRequestBody(price_id));
            params1.put("size_id", toRequestBody(size_id));
            params1.put("brand_id", toRequestBody(brand_id));
            params1.put("subcategory_id", toRequestBody(subcategory_id));

            Log.d("DATA", color_id+" "+price_id+" "+size_id+" "+brand_id+" "+subcategory_id);
            Call<GetProduct> resultCall1 = service1.uploadImage(params1);
            resultCall1.enqueue(new Callback<GetProduct>() {
                @Override
                public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                    if (response.body() == null) {
                        progressDialog1.dismiss();
                        Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getSuccess().equals("1")) {

                                    listViewItems = new ArrayList<>();
                                    listViewItems.clear();
                                    for(int i=0;i<response.body().getHe().size();i++) {
                                        if(!response.body().getHe().get(i).getSubcategory_id().equals("15")) {
                                            ProductItem p = new ProductItem();
                                            p.setPid(response.body().getHe().get(i).getProduct_id());
                                            p.setPname(response.body().getHe().get(i).getProduct_name());
                                            p.setPcode(response.body().getHe().get(i).getProduct_code());
                                            p.setPdes(response.body().getHe().get(i).getDescription());
                                            // Guests are shown getCustomer_price where logged-in
                                            // users get getPrice.
                                            p.setPnprice(response.body().getHe().get(i).getCustomer_price());
                                            p.setCetid(response.body().getHe().get(i).getCategory_id());
                                            p.setSubcetid(response.body().getHe().get(i).getSubcategory_id());
                                            p.setAvrret(response.body().getHe().get(i).getAvg_rating());
                                            p.setPimage(response.body().getHe().get(i).getProduct_image());
                                            p.setFavourite(response.body().getHe().get(i).getFavourite());
                                            p.setImage2(response.body().getHe().get(i).getProduct_image_2());
                                            p.setSize(response.body().getHe().get(i).getSize());
                                            p.setOldprice(response.body().getHe().get(i).getOld_price());
                                            p.setOff(response.body().getHe().get(i).getOff());
                                            p.setStock(response.body().getHe().get(i).getStock());
                                            p.setChecksize(response.body().getHe().get(i).getSize_type());
                                            listViewItems.add(p);
                                        }
                                    }

                                    rcAdapter = new SolventRecyclerViewAdapter(getContext(), listViewItems);
                                    recyclerView.setAdapter(rcAdapter);
                                    if (positionIndex != RecyclerView.NO_POSITION) {
                                        mLayoutManagerdealproduct.scrollToPositionWithOffset(positionIndex, topView);
                                    }
                                    progressDialog1.dismiss();
                    }
                    else if (response.body().getSuccess().equals("0")) {
                        progressDialog1.dismiss();
                    }
                    else if (response.body().getSuccess().equals("2")) {
                        progressDialog1.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<GetProduct> call, Throwable t) {
                    progressDialog1.dismiss();
                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Binds ProductItem rows to grid cells. A ticked or unticked state is stored in each
     * ProductItem rather than in the view, so recycled cells show the right state. As an inner
     * class, it reads and writes the fragment's check, whatsupshare, rcAdapter, uid, positionIndex
     * and topView directly.
     */
    public class SolventRecyclerViewAdapter extends RecyclerView.Adapter<SolventViewHolders> {

        /**
         * The same list object as listViewItems. The fragment's share listener also reads it
         * through rcAdapter.itemList.
         */
        private ArrayList<ProductItem> itemList;
        private Context context;
        /**
         * Captured from recyclerView at construction and used by the visibility helpers below.
         */
        final RecyclerView.LayoutManager layoutManager;
        public SolventRecyclerViewAdapter(Context context, ArrayList<ProductItem> itemList) {
            this.itemList = itemList;
            this.context = context;
            layoutManager = recyclerView.getLayoutManager();
        }
        @Override
        public SolventViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with a null root, so the item's own layout_ attributes are not turned into
            // layout params here.
            View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.radingbusiness_item, null);
            return new SolventViewHolders(layoutView);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final SolventViewHolders holder, int i) {

            ProductItem product = itemList.get(i);
            // The tick is restored from the model and the product is stored as the tag, so the
            // click listener updates the right item even after the cell is recycled.
            holder.share.setChecked(product.isSelected());
            holder.share.setTag(product);

            Picasso.with(context).load(itemList.get(i).getPimage()).into(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Stores the checkbox state in the tagged product, then recounts ticks across the
            // whole list. For example, 3 ticks set check to "1" and show "Share Images ( 3 )
            // selected"; 0 ticks hide the button.
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    ProductItem product = (ProductItem) cb.getTag();
                    product.setSelected(cb.isChecked());
                    int selectedCount=0;
                    ArrayList<ProductItem> productList = rcAdapter.itemList;
                    ArrayList<String> selected = new ArrayList<>();
                    for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                        recyclerView.getChildAt(i);
                        product = productList.get(i);
                        if (product.isSelected()) {
                            selectedCount++;
                        }
                    }


                    if (selectedCount > 0) {
                        check = "1";
                        whatsupshare.setVisibility(View.VISIBLE);
                        whatsupshare.setText("Share Images ( "+selectedCount+" ) selected");
                    } else {
                        check = "0";
                        whatsupshare.setVisibility(View.GONE);

                    }
                }
            });

            // Stock "1" hides the sold-out label; any other value shows it.
            if(itemList.get(i).getStock().equals("1")){
                holder.soldout.setVisibility(View.GONE);
            }else{
                holder.soldout.setVisibility(View.VISIBLE);
            }
            holder.textView.setText(itemList.get(i).getPname());
            holder.code.setText(itemList.get(i).getPcode());
            holder.textViewprice.setText(itemList.get(i).getPnprice());
            holder.priceold.setText(itemList.get(i).getOldprice());
            // An off value of "20" is shown as "20%" and "off" on two lines.
            holder.off.setText(itemList.get(i).getOff()+"%\noff");
            // The size line appears only when the size type is "1".
            if(itemList.get(i).getChecksize().equals("1")) {
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText("Size : "+itemList.get(i).getSize());
            }
            else
            {
                holder.size.setVisibility(View.GONE);
            }
            // A red heart marks favourite "1"; every other value shows the black heart.
            if(itemList.get(i).getFavourite().equals("1"))
            {
                holder.favourite.setImageResource(R.drawable.heart_blank_red);
            }
            else
            {
                holder.favourite.setImageResource(R.drawable.heart_blank_black);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the product detail with only the product id, and only while nothing is
                    // ticked for sharing.
                    if(check.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(getContext(), ProductDetail.class);
                        intent.putExtra("product_id", itemList.get(i).getPid());
                        startActivity(intent);
                    }
                }
            });

            // Toggles the favourite on the server for a logged-in user; a guest is sent to
            // LoginActivity.
            holder.favourite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SessionManager user = new SessionManager(getContext());
                    HashMap<String, String> u = user.getUserDetails();
                    // Reads the session again and writes the result into the fragment's uid field,
                    // so the next getdata call follows the current login state.
                    uid = u.get("uid");
                    if (uid != null) {
                        RequestParams p = new RequestParams("user_id", u.get("uid"));
                        p.put("status",status);
                        p.put("product_id", itemList.get(i).getPid());
                        final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);
                        progressDialog1.show();
                        ApiServiceFavourite service1 = RetroClient.getApiServiceFavourite();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("user_id", toRequestBody(uid));
                        params1.put("status",toRequestBody(status));
                        params1.put("product_id", toRequestBody(itemList.get(i).getPid()));
                        Log.d("product_id",itemList.get(i).getPid());
                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                                if (response.body() == null) {
                                    progressDialog1.dismiss();
                                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // "1" means the product was added, "0" that it was removed. Both
                                // save the scroll position and reload, and the reload rebinds
                                // every heart from the server's favourite values.
                                if (response.body().getSuccess().equals("1")) {
                                    holder.favourite.setImageResource(R.drawable.heart_blank_red);
                                    // topView is the first child's top minus the top padding. For
                                    // example, a child top of 8 with 16 px padding gives -8, so
                                    // the reload scrolls back with the same partial offset.
                                    positionIndex = mLayoutManagerdealproduct.findFirstVisibleItemPosition();
                                    View startView = mLayoutManagerdealproduct.getChildAt(0);
                                    topView = (startView == null) ? 0 : (startView.getTop() - mLayoutManagerdealproduct.getPaddingTop());
                                    // getdata is asynchronous, so the alert below appears while
                                    // the reload is still running.
                                    getdata();
                                    {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext());
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText("Added to your favourite!!");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                    }
                                    progressDialog1.dismiss();
                                }
                                else if (response.body().getSuccess().equals("0")) {
                                    positionIndex = mLayoutManagerdealproduct.findFirstVisibleItemPosition();
                                    View startView = mLayoutManagerdealproduct.getChildAt(0);
                                    topView = (startView == null) ? 0 : (startView.getTop() - mLayoutManagerdealproduct.getPaddingTop());
                                    getdata();
                                    {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext());
                                        sweetAlertDialog.setTitleText("Shopping Likes");
                                        sweetAlertDialog.setContentText("Removed from Favourite!!");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setCancelable(true);
                                        Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                        Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                    }
                                    progressDialog1.dismiss();
                                }
                                else if (response.body().getSuccess().equals("2")) {
                                    progressDialog1.dismiss();
                                }
                            }
                            @Override
                            public void onFailure(Call<GetProduct> call, Throwable t) {
                                progressDialog1.dismiss();
                                Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Guests cannot keep favourites, so the tap opens the login screen
                        // instead.
                        final Intent i = new Intent(getContext(), LoginActivity.class);
                        {
                            startActivity(i);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.itemList.size();
        }

        /**
         * These four helpers return the adapter position of the first or last child that is
         * visible, or fully visible, inside the padded area. They return NO_POSITION when there is
         * no such child.
         */
        public int findFirstVisibleItemPosition() {
            View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        public int findFirstCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(0, layoutManager.getChildCount(), true, false);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Scans backwards from the last laid-out child down to index 0; toIndex -1 is the
         * exclusive end.
         */
        public int findLastVisibleItemPosition() {
            View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, false, true);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        public int findLastCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, true, false);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Picks the scroll axis of the layout manager, then walks children from fromIndex towards
         * toIndex. A child counts as visible when its decorated span overlaps the padded range.
         * With completelyVisible, the first child fully inside is returned, and the first partial
         * child is kept as a fallback if acceptPartiallyVisible allows it. For example, with start
         * 0 and end 1000, a child at 950..1250 is partial and one at 0..300 is complete.
         */
        View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
                                 boolean acceptPartiallyVisible) {
            OrientationHelper helper;
            if (layoutManager.canScrollVertically()) {
                helper = OrientationHelper.createVerticalHelper(layoutManager);
            } else {
                helper = OrientationHelper.createHorizontalHelper(layoutManager);
            }

            final int start = helper.getStartAfterPadding();
            final int end = helper.getEndAfterPadding();
            // Direction comes from the bounds. With no children, the forward scan runs from 0 to 0
            // and the backward scan from -1 to -1, so neither loop body runs and null is returned.
            final int next = toIndex > fromIndex ? 1 : -1;
            View partiallyVisible = null;
            for (int i = fromIndex; i != toIndex; i += next) {
                final View child = layoutManager.getChildAt(i);
                final int childStart = helper.getDecoratedStart(child);
                final int childEnd = helper.getDecoratedEnd(child);
                if (childStart < end && childEnd > start) {
                    if (completelyVisible) {
                        if (childStart >= start && childEnd <= end) {
                            return child;
                        } else if (acceptPartiallyVisible && partiallyVisible == null) {
                            partiallyVisible = child;
                        }
                    } else {
                        return child;
                    }
                }
            }
            return partiallyVisible;
        }
    }

    /**
     * Writes the view's bitmap as a PNG into the app's external Pictures folder and returns a
     * content URI for it. It returns null when the drawable is not a BitmapDrawable or when
     * writing throws an IOException.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Uri bmpUri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();

            try {
                // The millisecond timestamp in the name gives each call its own file, so earlier
                // shared files are not overwritten.
                File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value 90.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                // The authority string must match a FileProvider declared for the app, and the
                // file's folder must be one of that provider's configured paths, or getUriForFile
                // throws.
                bmpUri = FileProvider.getUriForFile(getContext(), "com.evtevio.shopinglikes.provider", file);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }
    /**
     * Wraps one string as a text/plain request part; getdata and the favourite listener build
     * every field with it.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

}
