/*
 * Product search screen: as the user types, text of two or more characters is sent to the search
 * service, with the session's user id and status when a uid exists and as a guest otherwise. A
 * reply whose success code is "1" replaces the grid's adapter with a new
 * SolventRecyclerViewAdapter. Ticking product checkboxes sets check to "1", which blocks item taps
 * from opening details, and shows the share button. That button writes each ticked image to a PNG
 * and passes FileProvider URIs to a share chooser, then clears the ticks and resets check. The
 * heart icon toggles a favourite on the server and sends guests to login.
 */
package com.evtevio.shopinglikes;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceFavourite;
import com.evtevio.shopinglikes.Api.ApiServiceSearch;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;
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

public class search extends AppCompatActivity {
    private EditText editTextSearch;
    RecyclerView recyclerView;
    /**
     * Last text read from the search box; the same value is passed to whichever search method
     * runs.
     */
    String data;
    ImageView back;
    SolventRecyclerViewAdapter rcAdapter;
    TextView error;
    /**
     * Results of the latest successful search; rebuilt from scratch on each "1" reply and handed
     * to a new adapter.
     */
    ArrayList<ProductItem> listViewItems = null;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    Button search_2;
    GridView grid;
    ArrayList<ProductItem> searchList;
    ArrayList<ProductItem> mListItem1;
    /**
     * Set on every edit but not read anywhere in this class.
     */
    boolean flag = false;
    Button whatsupshare;
    /**
     * "1" while at least one product is ticked for sharing, "0" otherwise; item taps open product
     * details only while it is "0".
     */
    String check = "0";
    /**
     * Read from the session in onCreate; a null uid means the user is treated as a guest for
     * search and for favourites.
     */
    String uid,status;
    String device_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // Session values are read once here; the favourite listener reads uid again later, so a
        // login made after this screen opened still counts there.
        SessionManager user = new SessionManager(search.this);
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");
        SessionManager scdeviceid = new SessionManager(search.this);
        device_id = scdeviceid.getDeviceId().get("deviceid");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ProductItem analyticsItem = new ProductItem();
        if(uid!=null){
            analyticsItem.setPid(uid);
        }
        else{
            analyticsItem.setPid("0");
        }
        // The uid is concatenated as is, so a guest's name reads "(null)".
        analyticsItem.setPname("ANDROID/search Page (" + uid +")");

        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // The duration setters take milliseconds: sessions count after 20000 ms of activity and
        // end after 500 ms in the background.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // Item changes do not resize the RecyclerView itself, so the list skips a relayout of its
        // own bounds when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // Two spans with VERTICAL orientation: a two-column grid that scrolls vertically.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        grid =(GridView)findViewById(R.id.grid);
        back = (ImageView)findViewById(R.id.backto);
        error = (TextView)findViewById(R.id.error);

        // Back opens the drawer activity; this activity is not finished and stays on the back
        // stack.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(search.this.getApplication(),Advance3DDrawer1Activity.class);
                startActivity(i);
            }
        });

        // The cancel button starts a new instance of this same activity, which gives an empty
        // search box and no results.
        search_2 = (Button)findViewById(R.id.cancle);
        editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        search_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(search.this.getApplicationContext(), search.class);
                startActivity(i);
            }
        });
        // Focus is requested before the keyboard is forced open so the input goes to the search
        // box; SOFT_INPUT_STATE_VISIBLE keeps it shown when the window gains focus.
        editTextSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(search.this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextSearch, InputMethodManager.SHOW_FORCED);
        InputMethodManager imm1 = (InputMethodManager) getSystemService(search.this.INPUT_METHOD_SERVICE);
        imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        whatsupshare = (Button)findViewById(R.id.whatsupshare);
        // Shares the images of all ticked products; ticks are cleared as each image is captured,
        // so a second tap finds nothing selected.
        whatsupshare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The adapter's list is read directly; rcAdapter is only set after a "1" search
                // reply, and the button is made visible only from a checkbox in that adapter.
                ArrayList<ProductItem> productList = rcAdapter.itemList;
                ArrayList<Uri> files = new ArrayList<>();
                int count =0;

                for(int i=0;i<rcAdapter.getItemCount();i++){

                    ProductItem product = productList.get(i);

                    if (product.isSelected()){
                        count++;
                    }
                }
                // Up to 25 ticked products are shared; e.g. 26 ticked shows the alert instead, and
                // all ticks stay in place.
                if (count <= 25) {

                    Uri bmpUri = null;
                    // One ticked product goes out with ACTION_SEND and a single stream URI; two or
                    // more use ACTION_SEND_MULTIPLE with the list of URIs.
                    if (count == 1) {
                        for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                            ProductItem product = productList.get(i);
                            if (product.isSelected()) {

                                // Picasso loads the product image into a throwaway ImageView, and
                                // getLocalBitmapUri then writes whatever bitmap that view holds to
                                // a file.
                                ImageView image = new ImageView(getApplicationContext());
                                image.setLayoutParams(new android.view.ViewGroup.LayoutParams(80, 60));
                                image.setMaxHeight(20);
                                image.setMaxWidth(20);
                                Picasso.with(getApplicationContext()).load(product.getPimage()).into(image);

                                bmpUri = getLocalBitmapUri(image);
                                files.add(bmpUri);

                                // Unticking here and notifying the adapter redraws the checkboxes
                                // as cleared once the share starts.
                                product.setSelected(false);
                                rcAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {

                        for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                            ProductItem product = productList.get(i);
                            if (product.isSelected()) {

                                ImageView image = new ImageView(getApplicationContext());
                                image.setLayoutParams(new android.view.ViewGroup.LayoutParams(80, 60));
                                image.setMaxHeight(20);
                                image.setMaxWidth(20);
                                Picasso.with(getApplicationContext()).load(product.getPimage()).into(image);

                                bmpUri = getLocalBitmapUri(image);
                                // Null URIs are skipped, so files can hold fewer entries than
                                // count; e.g. 4 ticked with one image unavailable sends 3.
                                if (bmpUri!=null) {
                                    files.add(bmpUri);
                                }

                                product.setSelected(false);
                                rcAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Both branches hide the share button and reset check to "0", so item taps
                    // open product details again.
                    if (count == 1) {
                        whatsupshare.setVisibility(View.GONE);
                        check ="0";
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping Likes");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    } else {
                        whatsupshare.setVisibility(View.GONE);
                        check ="0";
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping Likes");
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }

                } else {
                    // Shown when more than 25 products are ticked; nothing is shared and no ticks
                    // are cleared.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(search.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Only 25 Images are selected at a time!");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);

                    // The buttons are looked up after show() so the dialog's layout exists, then
                    // recoloured to the app's accent and grey.
                    Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                    Button button1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    button1.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));
                }
            }
        });

        // Only afterTextChanged acts; the other two callbacks are empty.
        editTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fresh list is made on every edit; it is not filled or read elsewhere in this
                // class.
                searchList = new ArrayList<>();
                searchList.clear();
                if (s.equals(null) && s.equals("")) {
                    flag = false;
                } else {
                    flag = true;
                    // The full current text is read from the view rather than from the Editable
                    // passed in.
                    data = editTextSearch.getText().toString();
                }
                // Fewer than two characters sends nothing; e.g. "a" gives no request, while "ab"
                // and then "abc" each send one, and each "1" reply replaces the grid as it
                // arrives.
                if (data.length()<2){
                }
                else {
                    // A null uid selects the guest request, which sends only the search text.
                    if (uid!=null){
                        searchAsUser(data);
                    }
                    else {
                        searchAsGuest(data);
                    }
                }
            }
        });
    }

    /**
     * Guest search: sends a multipart map with just the "search" part and, on a "1" reply, builds
     * the grid from the returned product entries.
     */
    private void searchAsGuest(String data) {

        ApiServiceSearch service1 = RetroClient.getApiServiceSearch();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("search", toRequestBody(data));
        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                // A null body shows the failure toast and stops; codes "0" and "2" do nothing, so
                // the previous results stay on screen.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {

                    listViewItems = new ArrayList<ProductItem>();
                    listViewItems.clear();
                    // Each returned entry is copied field by field into a new ProductItem; guests
                    // are shown the customer price.
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getProduct_id());
                        p.setPname(response.body().getHe().get(i).getProduct_name());
                        p.setPcode(response.body().getHe().get(i).getProduct_code());
                        p.setPnprice(response.body().getHe().get(i).getCustomer_price());
                        p.setCetid(response.body().getHe().get(i).getCategory_id());
                        p.setSubcetid(response.body().getHe().get(i).getSubcategory_id());
                        p.setAvrret(response.body().getHe().get(i).getAvg_rating());
                        p.setPimage(response.body().getHe().get(i).getProduct_image());
                        p.setFavourite(response.body().getHe().get(i).getFavourite());
                        p.setSize(response.body().getHe().get(i).getSize());
                        p.setOldprice(response.body().getHe().get(i).getOld_price());
                        p.setOff(response.body().getHe().get(i).getOff());
                        p.setChecksize(response.body().getHe().get(i).getSize_type());
                        p.setStock(response.body().getHe().get(i).getStock());
                        listViewItems.add(p);
                    }
                    // Each successful response builds a new adapter over new ProductItem objects,
                    // so share selections from earlier results are dropped, and the share button
                    // and check are reset with them. The share button and checkbox listeners read
                    // rcAdapter, which stays null until the first "1" response.
                    rcAdapter = new SolventRecyclerViewAdapter(search.this, listViewItems);
                    recyclerView.setAdapter(rcAdapter);
                    whatsupshare.setVisibility(View.GONE);
                    check ="0";
                    // Scrolls back to the top so a new result set starts at its first item.
                    recyclerView.smoothScrollToPosition(0);

                }

                if (response.body().getSuccess().equals("0")) {

                }
                if (response.body().getSuccess().equals("2")) {

                }
            }

            // A network failure is ignored: no message is shown and the earlier grid stays.
            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {

            }
        });

    }

    /**
     * Logged-in search: the same request as the guest one plus user_id and status, and the price
     * shown comes from getPrice instead of the customer price.
     */
    private void searchAsUser(String data) {

        ApiServiceSearch service1 = RetroClient.getApiServiceSearch();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));
        params1.put("search", toRequestBody(data));
        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {

                    listViewItems = new ArrayList<ProductItem>();
                    listViewItems.clear();
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getProduct_id());
                        p.setPname(response.body().getHe().get(i).getProduct_name());
                        p.setPcode(response.body().getHe().get(i).getProduct_code());
                        p.setPnprice(response.body().getHe().get(i).getPrice());
                        p.setCetid(response.body().getHe().get(i).getCategory_id());
                        p.setSubcetid(response.body().getHe().get(i).getSubcategory_id());
                        p.setAvrret(response.body().getHe().get(i).getAvg_rating());
                        p.setPimage(response.body().getHe().get(i).getProduct_image());
                        p.setFavourite(response.body().getHe().get(i).getFavourite());
                        p.setSize(response.body().getHe().get(i).getSize());
                        p.setOldprice(response.body().getHe().get(i).getOld_price());
                        p.setOff(response.body().getHe().get(i).getOff());
                        p.setChecksize(response.body().getHe().get(i).getSize_type());
                        p.setStock(response.body().getHe().get(i).getStock());
                        listViewItems.add(p);
                    }
                    rcAdapter = new SolventRecyclerViewAdapter(search.this, listViewItems);
                    recyclerView.setAdapter(rcAdapter);
                    whatsupshare.setVisibility(View.GONE);
                    check ="0";
                    recyclerView.smoothScrollToPosition(0);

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

    /**
     * Writes the ImageView's current bitmap to a PNG and returns a content URI for it, or null if
     * there is no bitmap or the write fails.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Replaces the process-wide StrictMode VM policy with one built from an empty builder, so
        // no VM checks stay active after this call.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Extract Bitmap from ImageView drawable
        Uri photoURI = null;
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // A missing drawable is not a BitmapDrawable either, so an ImageView with no image also
        // returns null here.
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        try {
            // The millisecond timestamp in the name makes each shared image a separate file in the
            // app's external pictures folder.
            File file =  new File(getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority string must match a FileProvider declared for the app; the content URI
            // lets the receiving app read the file. On IOException the trace is printed and null
            // is returned.
            photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.evtevio.shopinglikes.provider",file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return photoURI;
    }

    /**
     * Wraps a string as a text/plain request part, the form every search and favourite parameter
     * takes in this class.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }


    /**
     * Adapter for the result grid; it keeps the ProductItem list it is given and reads the outer
     * recyclerView's layout manager when built, so it must be built after that manager is set.
     */
    public class SolventRecyclerViewAdapter extends RecyclerView.Adapter<SolventViewHolders>{

        final RecyclerView.LayoutManager layoutManager;
        private ArrayList<ProductItem> itemList;
        private Context context;

        public SolventRecyclerViewAdapter(Context context, ArrayList<ProductItem> itemList) {
            this.itemList = itemList;
            this.context = context;
            layoutManager = recyclerView.getLayoutManager();
        }

        @Override
        public SolventViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so each item view gets layout params from the RecyclerView
            // instead of its parent's.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radingbusiness_item, null);
            return new SolventViewHolders(layoutView);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final SolventViewHolders holder, final int position) {

            ProductItem product = itemList.get(position);
            // Holders are recycled, so the checkbox state is set from the model on every bind, and
            // the tag carries the product so the click handler updates the right item.
            holder.share.setChecked(product.isSelected());
            holder.share.setTag(product);

            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v ;
                    ProductItem product = (ProductItem) cb.getTag();

                    // After updating the tapped product, all items in the adapter list are
                    // recounted, not just the ones on screen.
                    product.setSelected(cb.isChecked());
                    int selectedCount =0;
                    ArrayList<ProductItem> productList = rcAdapter.itemList;

                    for(int i=0;i<rcAdapter.getItemCount();i++){
                        View gridChild = recyclerView.getChildAt(i);
                        ProductItem item = productList.get(i);
                        if (item.isSelected()){
                            selectedCount++;
                        }
                    }
                    // E.g. three ticked products show "Share Images ( 3 ) selected" and set check
                    // to "1"; unticking the last one hides the button and sets check back to "0".
                    if(selectedCount>0){
                        check ="1";
                        whatsupshare.setVisibility(View.VISIBLE);
                        whatsupshare.setText("Share Images ( "+selectedCount+" ) selected");
                    }
                    else{
                        check ="0";
                        whatsupshare.setVisibility(View.GONE);
                    }
                }
            });

            // Only a stock value of "1" hides the sold-out badge; any other string shows it.
            if (itemList.get(position).getStock().equals("1")){
                holder.soldout.setVisibility(View.GONE);
            }
            else {
                holder.soldout.setVisibility(View.VISIBLE);
            }
            holder.size.setVisibility(View.VISIBLE);

            holder.textView.setText(itemList.get(position).getPname());

            holder.code.setText(itemList.get(position).getPcode());
            holder.textViewprice.setText(itemList.get(position).getPnprice());
            holder.size.setText("Size : "+itemList.get(position).getSize());
            holder.priceold.setText(itemList.get(position).getOldprice());
            // The discount is shown as the number followed by "%" on one line and "off" on the
            // next.
            holder.off.setText(itemList.get(position).getOff()+"%\noff");

            Picasso.with(context).load(itemList.get(position).getPimage()).into(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A favourite value of "1" shows the red heart; any other value shows the black one.
            if(itemList.get(position).getFavourite().equals("1")){
                holder.favourite.setImageResource(R.drawable.heart_blank_red);
            }
            else{
                holder.favourite.setImageResource(R.drawable.heart_blank_black);
            }

            // Details open only while check is "0", so tapping an item while products are ticked
            // does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(check.equalsIgnoreCase("0")){
                        Intent intent = new Intent(search.this, ProductDetail.class);
                        intent.putExtra("product_id",itemList.get(position).getPid());
                        startActivity(intent);
                    }
                }
            });

            // Rereads uid from the session and writes it into the outer field; with no uid the
            // user is sent to login instead of calling the server.
            holder.favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SessionManager user = new SessionManager(search.this);
                    HashMap<String, String> u = user.getUserDetails();
                    uid = u.get("uid");
                    if (uid != null) {
                        // The progress dialog is dismissed on a null body, on codes "1", "0" and
                        // "2", and on failure.
                        final SpotsDialog progressDialog1 = new SpotsDialog(search.this, R.style.Custom);
                        progressDialog1.show();

                        ApiServiceFavourite service1 = RetroClient.getApiServiceFavourite();
                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("user_id", toRequestBody(uid));
                        params1.put("status", toRequestBody(status));
                        params1.put("product_id", toRequestBody(itemList.get(position).getPid()));
                        Log.d("product_id",itemList.get(position).getPid());
                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                                if (response.body() == null) {
                                    progressDialog1.dismiss();
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Code "1" means the product is now a favourite and "0" that it
                                // was removed; only the heart icon on this holder changes, not the
                                // product's stored favourite value.
                                if (response.body().getSuccess().equals("1")) {
                                    holder.favourite.setImageResource(R.drawable.heart_blank_red);
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(search.this);
                                    sweetAlertDialog.setTitleText("Shopping Likes");
                                    sweetAlertDialog.setContentText("Added to your favourite!!");
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);

                                    Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                                    Button button1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    button1.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));

                                    progressDialog1.dismiss();
                                }

                                if (response.body().getSuccess().equals("0")) {
                                    holder.favourite.setImageResource(R.drawable.heart_blank_black);
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(search.this);
                                    sweetAlertDialog.setTitleText("Shopping Likes");
                                    sweetAlertDialog.setContentText("Removed from Favourite!!");
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);

                                    Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                                    Button button1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    button1.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));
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
                        Intent i = new Intent(search.this, LoginActivity.class);
                        startActivity(i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list given to this adapter; each new search builds a new adapter, so the
            // count follows the latest results.
            return this.itemList.size();
        }
        /**
         * Scans the layout manager's children from index 0 upward and returns the adapter position
         * of the first one that is at least partly on screen, or NO_POSITION if none.
         */
        public int findFirstVisibleItemPosition() {
            View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }
        /**
         * Same upward scan but accepts only a child that lies wholly inside the padded area.
         */
        public int findFirstCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(0, layoutManager.getChildCount(), true, false);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Scans from the last child down to index 0, since -1 is the exclusive end, and returns
         * the first partly visible one found.
         */
        public int findLastVisibleItemPosition() {
            View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, false, true);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Downward scan that accepts only a fully visible child.
         */
        public int findLastCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, true, false);
            return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Returns the first child in the given index range that overlaps the padded visible area;
         * with completelyVisible it must lie wholly inside, and acceptPartiallyVisible keeps the
         * first partial match as a fallback.
         */
        View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
                                 boolean acceptPartiallyVisible) {
            OrientationHelper helper;
            // The staggered grid scrolls vertically, so top and bottom edges are measured here;
            // the horizontal helper is used only for a manager that cannot scroll vertically.
            if (layoutManager.canScrollVertically()) {
                helper = OrientationHelper.createVerticalHelper(layoutManager);
            } else {
                helper = OrientationHelper.createHorizontalHelper(layoutManager);
            }

            final int start = helper.getStartAfterPadding();
            final int end = helper.getEndAfterPadding();
            // The step is +1 when toIndex is above fromIndex and -1 otherwise, so the same loop
            // serves both the first-item and last-item searches.
            final int next = toIndex > fromIndex ? 1 : -1;
            View partiallyVisible = null;
            for (int i = fromIndex; i != toIndex; i += next) {
                final View child = layoutManager.getChildAt(i);
                final int childStart = helper.getDecoratedStart(child);
                final int childEnd = helper.getDecoratedEnd(child);
                // Overlap test: with start 0 and end 1000, a child at 950..1200 overlaps but is
                // not complete, while one at 1000..1200 does not overlap at all.
                if (childStart < end && childEnd > start) {
                    if (completelyVisible) {
                        if (childStart >= start && childEnd <= end) {
                            return child;
                        } else if (acceptPartiallyVisible && partiallyVisible == null) {
                            partiallyVisible = child;
                        }
                    } else {
                        // When full visibility is not required, the first overlapping child is
                        // returned at once.
                        return child;
                    }
                }
            }
            // Reached only when no child was fully visible; this is the first partial match if
            // partial matches were accepted, otherwise null.
            return partiallyVisible;
        }
    }

}
