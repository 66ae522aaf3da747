/*
 * Shows the signed-in user's wishlist as a two-column product grid, lets the user tick products
 * and share their images through the system share sheet, and toggles a product's favourite flag
 * from its heart icon. onCreateView reads uid and status from SessionManager, logs a Firebase
 * Analytics event, asks for runtime permissions, wires the share bar and calls loadWishlist.
 * loadWishlist posts status and user_id with Retrofit and builds a SolventRecyclerViewAdapter from
 * the reply. Each checkbox stores its ticked state on its ProductItem and shows or hides the share
 * bar, and the share click reads those flags, writes each image through getLocalBitmapUri, then
 * clears them. A heart tap posts to the favourite service, saves the scroll spot in positionIndex
 * and topView, and calls reloadWishlist, which rebuilds the grid at that spot.
 */
package com.evtevio.shopinglikes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evtevio.shopinglikes.Api.ApiServiceWishList;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesomeBrand;
import com.evtevio.shopinglikes.Model.ListItemStore;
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

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class wishlist extends Fragment {
    /**
     * Items from the last wishlist reply with success "1". Each load builds a new list, and the
     * adapter is built on that list.
     */
    ArrayList<ProductItem> listViewItems = null;
    View listHeader;
    RecyclerView recyclerView;
    SolventRecyclerViewAdapter rcAdapter;
    Button call;
    String cetid;
    RelativeLayout st;
    AutoScrollViewPager mViewPager1;
    Typeface font, fontBold;

    ArrayList<ListItemStore> mListItem2;
    GridView grid;
    LinearLayoutManager mLayoutManagerdealproduct;
    LinearLayoutManager mLayoutManagerdeal;
    RelativeLayout whatsupshare, whatsupsharecount;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    ArrayList<ProductItem> mListItem1;
    /**
     * Set to "1" while ticked items show the share bar, and to "0" whenever the bar is hidden.
     */
    String check = "0";
    TextView imagecount;
    TextView error;
    ImageView carticon, icon;
    /**
     * Null when no user is signed in, which sends the user to LoginActivity. Each heart tap reads
     * it again from the session.
     */
    String uid;
    RelativeLayout in, ft1, dirmain;
    /**
     * One code for the first request, the rationale retry and onRequestPermissionsResult, which
     * handles only this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Scroll spot restored after the adapter is rebuilt: the adapter position of the first visible
     * item and its top offset in pixels. Both start at 0, so the first load lands at the top.
     */
    int positionIndex=0, topView=0;
    /**
     * Read from the session and sent as the status part of every wishlist and favourite request.
     */
    String status;
    StringBuffer responseText = null;
    String device_id;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wishlist, container, false);
        // Installs a VM policy from a fresh builder, with no detections added before build() is
        // called.
        android.os.StrictMode.VmPolicy.Builder builder = new android.os.StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        SessionManager user = new SessionManager(getContext());
        HashMap<String, String> userDetails = user.getUserDetails();
        // Both values come from the stored session and may be null. Later calls pass them to
        // toRequestBody unchanged.
        uid = userDetails.get("uid");
        status = userDetails.get("status");
        font = Typeface.createFromAsset(
                getContext().getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");

        fontBold = Typeface.createFromAsset(
                getContext().getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // Guests get pid "0". The name joins uid by string concatenation, so a guest's name ends
        // in "(null)".
        ProductItem analyticsItem = new ProductItem();
        if (uid != null) {
            analyticsItem.setPid(uid);
        } else {
            analyticsItem.setPid("0");
        }
        analyticsItem.setPname("ANDROID/wishlist Page (" + uid + ")");

        Bundle bundle = new Bundle();

        // pid is parsed as a decimal int, so this works for "0" and for a uid made only of digits.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Both values are in milliseconds: a session counts after 20 s, and it ends after 0.5 s in
        // the background.
        firebaseAnalytics.setMinimumSessionDuration(20000);

        firebaseAnalytics.setSessionTimeoutDuration(500);

        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));

        firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());

        SessionManager scdeviceid = new SessionManager(getContext());
        HashMap<String, String> deviceid = scdeviceid.getDeviceId();

        // Read from the session here but not sent with any request in this class.
        device_id = deviceid.get("deviceid");

        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and never attached. It is used only to look up
        // stickyViewPlaceholder.
        listHeader = inflater1.inflate(R.layout.list_header, null);

        stickyViewSpacer = listHeader.findViewById(R.id.stickyViewPlaceholder);
        // If any one of the five permissions is missing, all five are requested together.
        if (!checkPermission()) {
            requestPermission();
        }
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns with vertical scrolling. The favourite handler reads the scroll position
        // from this manager, and both load methods restore it through the same manager.
        mLayoutManagerdealproduct = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManagerdealproduct);

        grid = (GridView) v.findViewById(R.id.grid);
        TextView txtwhatsupshare = (TextView) v.findViewById(R.id.txtwhatsupshare);
        FontAwesomeBrand.apply(
                getContext(), v.findViewById(R.id.txtwhatsupshare));

        txtwhatsupshare.setTypeface(font);

        // The count label inside the share bar. The checkbox listener rewrites its text on every
        // tick.
        imagecount = (TextView) v.findViewById(R.id.imagecount);
        imagecount.setTypeface(font);
        whatsupshare = (RelativeLayout) v.findViewById(R.id.whatsupshare);
        whatsupsharecount = (RelativeLayout) v.findViewById(R.id.whatsupsharecount);

        // Shares the images of all selected products (at most 25)
        whatsupshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh buffer on each share click.
                responseText = new StringBuffer();

                // Reads the adapter's private list directly, which is allowed because the adapter
                // is an inner class. rcAdapter exists only after a wishlist reply with success
                // "1".
                ArrayList<ProductItem> productList = rcAdapter.itemList;
                ArrayList<Uri> files = new ArrayList<Uri>();

                StringBuilder data = new StringBuilder();

                Uri lasturl = null;
                int count = 0;

                // The first pass only counts ticked items. The count decides both the 25 limit and
                // whether one image or several are sent.
                for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                    ProductItem product = productList.get(i);
                    if (product.isSelected()) {
                        count++;
                    }
                }
                // Over the limit, only the dialog shows. Nothing is written or shared, and the
                // ticks stay so the user can untick some.
                if (count > 25) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext());
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Only 25 Images are selected at a time!");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    // The buttons are looked up after show(), when the dialog has built its
                    // layout.
                    Button confirmButton = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    confirmButton.setBackgroundColor(confirmButton.getResources().getColor(R.color.colorAccent));
                    Button cancelButton = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    cancelButton.setBackgroundColor(confirmButton.getResources().getColor(R.color.gray_btn_bg_color));
                } else {
                    // With exactly one ticked item, its Uri is also kept in lasturl for the
                    // single-stream ACTION_SEND below.
                    if (count == 1) {
                        for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                            ProductItem product = productList.get(i);
                            if (product.isSelected()) {
                                // An ImageView that is never shown, used only as the Picasso
                                // target. getLocalBitmapUri reads whatever drawable it holds when
                                // called and gives null unless that is a BitmapDrawable.
                                ImageView image = new ImageView(getContext());
                                image.setLayoutParams(new android.view.ViewGroup.LayoutParams(80, 60));
                                image.setMaxHeight(20);
                                image.setMaxWidth(20);

                                Picasso.with(getContext()).load(product.getPimage()).into(image);

                                Uri bmpUri = getLocalBitmapUri(image);
                                lasturl = bmpUri;
                                files.add(bmpUri);
                                // Ticks are cleared as items are collected, so the grid rebinds
                                // unticked once the share starts.
                                product.setSelected(false);
                                rcAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // Two or more ticked items, or none, take this path. Null Uris are
                        // skipped, so the list holds only files that were written.
                        for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                            ProductItem product = productList.get(i);
                            if (product.isSelected()) {
                                ImageView image = new ImageView(getContext());
                                image.setLayoutParams(new android.view.ViewGroup.LayoutParams(80, 60));
                                image.setMaxHeight(20);
                                image.setMaxWidth(20);

                                Picasso.with(getContext()).load(product.getPimage()).into(image);

                                Uri bmpUri = getLocalBitmapUri(image);
                                if (bmpUri != null) {
                                    files.add(bmpUri);
                                }
                                product.setSelected(false);
                                rcAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Both branches hide the share bar and reset check before the chooser opens.
                    if (count == 1) {
                        whatsupshare.setVisibility(View.GONE);
                        whatsupsharecount.setVisibility(View.GONE);
                        check = "0";

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setType("image/*");

                        String message = "Shopping Likes";
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, lasturl);
                        // Example: one ticked item gives ACTION_SEND with a single EXTRA_STREAM.
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    } else {
                        whatsupshare.setVisibility(View.GONE);
                        whatsupsharecount.setVisibility(View.GONE);
                        check = "0";

                        Intent shareIntent = new Intent();
                        // Example: three ticked items give ACTION_SEND_MULTIPLE with up to three
                        // Uris in EXTRA_STREAM.
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("image/*");
                        String message = "Shopping Likes";
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                }
            }
        });

        // Without a uid there is no wishlist to load, so the login screen opens instead, as for a
        // heart tap.
        if (uid != null) {
            loadWishlist();
        } else {
            Intent i = new Intent(getContext(), LoginActivity.class);
            startActivity(i);
        }
        error = (TextView) v.findViewById(R.id.error);

        return v;
    }

    /**
     * Shows a SpotsDialog, then posts status and user_id as text/plain parts. Each reply path
     * handled here dismisses the dialog.
     */
    private void loadWishlist() {
        final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);
        progressDialog1.show();

        ApiServiceWishList service1 = RetroClient.getApiServiceWishList();

        HashMap<String, RequestBody> params1 = new HashMap<String, RequestBody>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));

        // The call is queued, and Retrofit on Android runs the callback on the main thread, so
        // views can be changed inside it.
        Call<GetProduct> resultCall1 = service1.uploadImage(params1);

        resultCall1.enqueue(new Callback<GetProduct>() {

            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                // Retrofit gives a null body for an error status or an empty reply. The
                // request_failed toast covers both.
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The success codes handled are "1" (list returned), "0" and "2", and only "1"
                // fills the grid.
                if (response.body().getSuccess().equals("1")) {
                    listViewItems = new ArrayList<>();
                    listViewItems.clear();

                    // Each getHe entry is copied field by field into a new ProductItem.
                    // getFavourite feeds the heart colour and getSize_type feeds the size line.
                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getProduct_id());
                        p.setPname(response.body().getHe().get(i).getProduct_name());
                        p.setPcode(response.body().getHe().get(i).getProduct_code());
                        p.setPdes(response.body().getHe().get(i).getDescription());
                        p.setPnprice(response.body().getHe().get(i).getPrice());
                        p.setCetid(response.body().getHe().get(i).getCategory_id());
                        p.setSubcetid(response.body().getHe().get(i).getSubcategory_id());
                        p.setAvrret(response.body().getHe().get(i).getAvg_rating());
                        p.setPimage(response.body().getHe().get(i).getProduct_image());
                        p.setFavourite(response.body().getHe().get(i).getFavourite());
                        p.setSize(response.body().getHe().get(i).getSize());
                        p.setChecksize(response.body().getHe().get(i).getSize_type());

                        listViewItems.add(p);
                    }
                    // A new adapter replaces the old one instead of notifying it, so ticks on the
                    // previous list are dropped.
                    rcAdapter = new wishlist.SolventRecyclerViewAdapter(getContext(), listViewItems);
                    recyclerView.setAdapter(rcAdapter);

                    // findFirstVisibleItemPosition returns NO_POSITION when nothing is laid out,
                    // so that case skips the scroll.
                    if (positionIndex != RecyclerView.NO_POSITION) {
                        mLayoutManagerdealproduct.scrollToPositionWithOffset(positionIndex, topView);
                    }
                    progressDialog1.dismiss();
                }
                // Replies "0" and "2" only close the dialog and leave any earlier grid in place.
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
                Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Reloads the wishlist without a progress dialog, keeping the scroll position
    private void reloadWishlist() {

        // Sends the same request as loadWishlist. Only a null body shows a message.
        ApiServiceWishList service1 = RetroClient.getApiServiceWishList();
        HashMap<String, RequestBody> params1 = new HashMap<String, RequestBody>();
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);

        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                if (response.body() == null) {
                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    listViewItems = new ArrayList<>();
                    listViewItems.clear();

                    for (int i = 0; i < response.body().getHe().size(); i++) {
                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getProduct_id());
                        p.setPname(response.body().getHe().get(i).getProduct_name());
                        p.setPcode(response.body().getHe().get(i).getProduct_code());
                        p.setPdes(response.body().getHe().get(i).getDescription());
                        p.setPnprice(response.body().getHe().get(i).getPrice());
                        p.setCetid(response.body().getHe().get(i).getCategory_id());
                        p.setSubcetid(response.body().getHe().get(i).getSubcategory_id());
                        p.setAvrret(response.body().getHe().get(i).getAvg_rating());
                        p.setPimage(response.body().getHe().get(i).getProduct_image());
                        p.setFavourite(response.body().getHe().get(i).getFavourite());
                        p.setSize(response.body().getHe().get(i).getSize());
                        p.setChecksize(response.body().getHe().get(i).getSize_type());

                        listViewItems.add(p);
                    }
                    // Swapping in a new adapter resets the grid to the top, which is why the saved
                    // position is applied again below.
                    rcAdapter = new wishlist.SolventRecyclerViewAdapter(getContext(), listViewItems);
                    recyclerView.setAdapter(rcAdapter);
                    // The new items are unticked, so the share bar is hidden with them.
                    whatsupshare.setVisibility(View.GONE);
                    whatsupsharecount.setVisibility(View.GONE);
                    check = "0";

                    if (positionIndex != RecyclerView.NO_POSITION) {
                        mLayoutManagerdealproduct.scrollToPositionWithOffset(positionIndex, topView);
                    }

                }
                // Replies "0" and "2" leave the current adapter and share bar unchanged.
                if (response.body().getSuccess().equals("0")) {
                }
                if (response.body().getSuccess().equals("2")) {
                }

            }

            // A network failure here is silent, and the grid keeps its last contents.
            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {

            }
        });

    }

    /**
     * Returns true only when all five permissions are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getContext(), CAMERA);
        int result2 = ContextCompat.checkSelfPermission(getContext(), CALL_PHONE);
        int result3 = ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE);
        int result4 = ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{ACCESS_FINE_LOCATION, CAMERA, CALL_PHONE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * grantResults is read at indexes 0 to 4, in the order the permissions were requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean call = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean read = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean writeAccepted = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    if (!(locationAccepted && cameraAccepted && call && read && writeAccepted)) {
                        // The rationale dialog appears only on Android M or later, and only when
                        // the system says to explain the location permission. Otherwise a denial
                        // is accepted without a prompt.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION))
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // Uses the fragment's own requestPermissions with
                                                    // the same code, so the retry result comes back to
                                                    // this method.
                                                    requestPermissions(new String[]{ACCESS_FINE_LOCATION, CAMERA, CALL_PHONE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                        }
                    }

                }

                break;
        }
    }

    /**
     * Cancel has a null listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Writes the ImageView's bitmap as a PNG in the app-specific external Pictures folder and
     * returns a content Uri for it through FileProvider. It returns null when the drawable is not
     * a BitmapDrawable or when an IOException occurs.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        android.os.StrictMode.VmPolicy.Builder builder = new android.os.StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Drawable drawable = imageView.getDrawable();

        Uri photoURI = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageView.getDrawable());
            Bitmap bmp = bitmapDrawable.getBitmap();
            FileOutputStream out = null;
            try {
                // Get the external storage
                File storage = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                // Create a name for the saved image
                File file = new File(storage, "share_image_" + System.currentTimeMillis() + ".png");

                // Save to file
                out = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                // The stream is closed before the Uri is built, so the file is fully written
                // before another app reads it.
                out.close();

                // The authority must match a provider declared in the manifest whose paths cover
                // this folder. Otherwise getUriForFile throws IllegalArgumentException.
                photoURI = FileProvider.getUriForFile(
                        getContext(),
                        "com.evtevio.shopinglikes.provider",
                        file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return photoURI;
    }

    /**
     * Wraps a string as a text/plain body. Every multipart field in this class is built this way.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private View stickyViewSpacer;

    /**
     * Binds ProductItem entries into radingbusiness_item cells. It keeps a reference to the given
     * list, not a copy, so ticks set on items are seen by the share click through
     * rcAdapter.itemList.
     */
    public class SolventRecyclerViewAdapter extends RecyclerView.Adapter<SolventViewHolders> {
        private Context context;
        private ArrayList<ProductItem> itemList;

        public SolventRecyclerViewAdapter(Context context, ArrayList<ProductItem> itemList) {
            this.itemList = itemList;
            this.context = context;
        }

        @Override
        public SolventViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the layout_ attributes on the item's root are not
            // applied.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radingbusiness_item, null);
            return new SolventViewHolders(layoutView);
        }

        @Override
        public void onBindViewHolder(SolventViewHolders holder, final int position) {
            holder.textView.setText(itemList.get(position).getPname());
            holder.code.setText(itemList.get(position).getPcode());
            holder.textViewprice.setText(itemList.get(position).getPnprice());

            ProductItem product = itemList.get(position);
            // The checkbox state comes from the item, so recycled cells show the right tick. The
            // tag lets the click handler update the item bound now, not one from an earlier bind.
            holder.share.setChecked(product.isSelected());
            holder.share.setTag(product);

            // An OnClickListener is used instead of a checked-change listener, so the setChecked
            // call during bind does not trigger it.
            holder.share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    ProductItem product = (ProductItem) cb.getTag();

                    product.setSelected(cb.isChecked());
                    int selectedCount = 0;
                    ArrayList<ProductItem> productList = rcAdapter.itemList;
                    ArrayList<Uri> files = new ArrayList<Uri>();

                    // The whole list is counted again on each tick. Example: ticking a second item
                    // while one is ticked shows "Share Images ( 2 ) selected".
                    for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                        View v1 = recyclerView.getChildAt(i);

                        ProductItem item = productList.get(i);
                        if (item.isSelected()) {
                            selectedCount++;
                        }
                    }

                    if (selectedCount > 0) {

                        check = "1";
                        whatsupshare.setVisibility(View.VISIBLE);
                        whatsupsharecount.setVisibility(View.VISIBLE);
                        imagecount.setText("Share Images ( " + selectedCount + " ) selected");

                    } else {
                        check = "0";

                        whatsupshare.setVisibility(View.GONE);
                        whatsupsharecount.setVisibility(View.GONE);
                    }
                }

            });

            // The size line appears only when getChecksize is "1".
            if (itemList.get(position).getChecksize().equals("1")) {
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText("Size : " + itemList.get(position).getSize());
            } else {
                holder.size.setVisibility(View.GONE);
            }

            // Picasso loads in the background into the cell's ImageView. FIT_XY stretches the
            // image to fill the cell.
            Picasso.with(context).load(itemList.get(position).getPimage())
                    .into(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // A red heart means getFavourite is "1". Any other value shows black.
            if (itemList.get(position).getFavourite().equals("1")) {
                holder.favourite.setImageResource(R.drawable.heart_blank_red);
            } else {
                holder.favourite.setImageResource(R.drawable.heart_blank_black);
            }

            // position is captured when the cell is bound, and that item's id opens ProductDetail.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ProductDetail.class);
                    intent.putExtra("product_id", itemList.get(position).getPid());
                    startActivity(intent);
                }
            });

            holder.favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SessionManager user = new SessionManager(getActivity());
                    HashMap<String, String> u = user.getUserDetails();
                    // The session is read again on each tap, so a user who signed out since the
                    // view was created is sent to LoginActivity.
                    uid = u.get("uid");
                    if (uid != null) {

                        final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);
                        progressDialog1.show();
                        ApiServiceFavourite service1 = RetroClient.getApiServiceFavourite();
                        HashMap<String, RequestBody> params1 = new HashMap<String, RequestBody>();
                        params1.put("user_id", toRequestBody(uid));
                        params1.put("status", toRequestBody(status));
                        // The id comes from the position captured at bind time, and the same id is
                        // written to the log.
                        params1.put("product_id", toRequestBody(itemList.get(position).getPid()));
                        Log.d("product_id", itemList.get(position).getPid());

                        Call<GetProduct> resultCall1 = service1.uploadImage(params1);

                        resultCall1.enqueue(new Callback<GetProduct>() {
                            @Override
                            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                                if (response.body() == null) {
                                    progressDialog1.dismiss();
                                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // "1" means the product is now a favourite and "0" means it was
                                // removed. Both save the scroll spot, reload the grid and show a
                                // dialog, while "2" only closes the progress dialog.
                                if (response.body().getSuccess().equals("1")) {
                                    holder.favourite.setImageResource(R.drawable.heart_blank_red);
                                    holder.favourite.setImageResource(R.drawable.heart_blank_red);
                                    // Saves the scroll spot before reloadWishlist rebuilds the adapter.
                                    // For example, a first child with top 40 px and padding 16 px
                                    // gives topView 24, so the rebuilt grid lands on the same row
                                    // at the same offset.
                                    positionIndex = mLayoutManagerdealproduct.findFirstVisibleItemPosition();
                                    View startView = mLayoutManagerdealproduct.getChildAt(0);
                                    topView = (startView == null) ? 0 : (startView.getTop() - mLayoutManagerdealproduct.getPaddingTop());
                                    reloadWishlist();

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext());
                                    sweetAlertDialog.setTitleText("Shopping Likes");
                                    sweetAlertDialog.setContentText("Added to your favourite!!");
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    Button confirmButton = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    confirmButton.setBackgroundColor(confirmButton.getResources().getColor(R.color.colorAccent));
                                    Button cancelButton = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    cancelButton.setBackgroundColor(confirmButton.getResources().getColor(R.color.gray_btn_bg_color));

                                    progressDialog1.dismiss();
                                }
                                if (response.body().getSuccess().equals("0")) {
                                    holder.favourite.setImageResource(R.drawable.heart_blank_black);
                                    // The same scroll-spot capture as in the "1" branch, taken
                                    // before reloadWishlist swaps the adapter.
                                    positionIndex = mLayoutManagerdealproduct.findFirstVisibleItemPosition();
                                    View startView = mLayoutManagerdealproduct.getChildAt(0);
                                    topView = (startView == null) ? 0 : (startView.getTop() - mLayoutManagerdealproduct.getPaddingTop());
                                    reloadWishlist();

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext());
                                    sweetAlertDialog.setTitleText("Shopping Likes");
                                    sweetAlertDialog.setContentText("Removed from Favourite!!");
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    Button confirmButton = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    confirmButton.setBackgroundColor(confirmButton.getResources().getColor(R.color.colorAccent));
                                    Button cancelButton = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    cancelButton.setBackgroundColor(confirmButton.getResources().getColor(R.color.gray_btn_bg_color));

                                    progressDialog1.dismiss();
                                }
                                // For "2" the heart and the grid are left unchanged.
                                if (response.body().getSuccess().equals("2")) {
                                    progressDialog1.dismiss();
                                }

                            }

                            @Override
                            public void onFailure(Call<GetProduct> call, Throwable t) {
                                // A network failure leaves the heart as it was and shows the
                                // request_failed toast.
                                progressDialog1.dismiss();
                                Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Intent i = new Intent(getContext(), LoginActivity.class);
                        startActivity(i);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The share and tick loops use this count as their bound over itemList.
            return itemList.size();
        }
    }

}
