/*
 * Shows a two-column grid of products for the subcategory id and type passed in the fragment's
 * arguments. The products come from a Retrofit call that also sends the session user id and status
 * when a uid is stored, and omits them for a guest. Ticking product checkboxes reveals a share
 * bar; its button saves each ticked product's image as a local PNG and hands the URIs to a system
 * share chooser. A full-screen filter dialog downloads colour, price, size and brand options, maps
 * the ticked rows back to their server ids and starts filterview with comma-joined id strings.
 * Tapping a heart toggles a favourite on the server, then reloads the grid at the same scroll spot
 * through positionIndex and topView.
 */
package com.evtevio.shopinglikes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evtevio.shopinglikes.Api.ApiServiceCategoryWiseProduct;
import com.evtevio.shopinglikes.Api.ApiServiceFavourite;
import com.evtevio.shopinglikes.Api.ApiServiceFilter;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesome;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesomeBrand;
import com.evtevio.shopinglikes.Model.ListItemStore;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.evtevio.shopinglikes.glide.activity.SlideshowDialogFragment;
import com.evtevio.shopinglikes.glide.model.Image;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.tmall.ultraviewpager.UltraViewPager;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Most state lives in fields shared between onCreateView's listeners, the Retrofit callbacks and
 * the inner adapter. The adapter reads id, type, check, uid and status directly, and the share
 * button reads the adapter's itemList, so these fields must be set before the first bind or click.
 */
public class PageFragment extends Fragment {
    /**
     * The product grid. Its layout manager must be installed before any SolventRecyclerViewAdapter
     * is built, because the adapter's constructor copies recyclerView.getLayoutManager() for its
     * visibility helpers.
     */
    RecyclerView recyclerView;
    TextView error;
    TextView size;
    TextView imagecount;
    TextView prodcutoccasion;
    /**
     * Only its scroll mode is set in this class; nothing here gives it pages.
     */
    UltraViewPager ultraViewPager;
    AutoScrollViewPager mViewPager1;
    TextView style;
    TextView colour;
    TextView price;
    TextView brand;
    TextView apply;
    ListView liststyle;
    ListView listcolor;
    ListView listprice;
    ListView listsize;
    ListView listbrand;
    ListView listproduct;
    ImageView icon;
    View listHeader;
    private View stickyViewSpacer;
    RelativeLayout dirmain;
    RelativeLayout filter;
    RelativeLayout st;
    RelativeLayout in;
    GridView grid;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    /**
     * mLayoutManagerdealproduct is the two-span vertical grid manager for recyclerView. The load
     * callbacks use it to restore the saved scroll position, and the favourite handler uses it to
     * read that position before a reload.
     */
    LinearLayoutManager mLayoutManagerdeal,mLayoutManagerdealproduct;
    ArrayList<ProductItem> mListItem1;
    ArrayList<ListItemStore> mListItem2;
    ArrayList<ProductItem> mListItem3;
    /**
     * Holds "1" while at least one product checkbox is ticked and "0" otherwise. When it is "1", a
     * tap on a product card opens nothing, so selecting does not also navigate. The share flow
     * sets it back to "0" once the chooser is started.
     */
    String check="0";
    /**
     * Read from SessionManager's device id map in onCreateView. Nothing else in this class reads
     * it.
     */
    String device_id;
    /**
     * The same code is passed by requestPermission and by the rationale re-request, and
     * onRequestPermissionsResult acts only on results carrying it.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * The subcategory id stored under this key is sent as "subcategory_id" in every product,
     * filter and filterview request. The adapter also compares it with "15" to switch the card
     * layout.
     */
    public static final String ARG_PAGEID = "ARG_PAGID";
    public static final String ARG_PAGETYPE = "ARG_PAGETYPE";
    /**
     * newInstance never writes this key, so cetid is null for fragments made through newInstance.
     */
    public static final String CET_ID = "CET_ID";

    /**
     * Replaced by a brand-new list on every successful load or reload, and passed straight into a
     * new adapter. The adapter keeps the reference, so it always matches rcAdapter.itemList after
     * a load.
     */
    ArrayList<ProductItem> listViewItems = null;

    protected CharSequence[] colours = null;
    protected ArrayList<CharSequence> selectedColours = new ArrayList();
    protected ArrayList<CharSequence> selectedColoursid = new ArrayList();
    protected CharSequence[] coloursId = null;
    StringBuilder stringBuilder = null;
    ArrayList<Integer> selectedItems=null;

    /**
     * Colour filter state. colours1 holds display names and coloursId1 the matching ids at the
     * same index, both filled by loadFilterOptions. The apply button rebuilds selectedColours1 and
     * selectedColoursid1 from the ticked rows. onChangeSelectedColours1 writes the comma-joined
     * ids into stringBuilder1 and the names into stringBuilder11.
     */
    protected CharSequence[] colours1 = null;
    protected ArrayList<CharSequence> selectedColours1 = new ArrayList();
    protected ArrayList<CharSequence> selectedColoursid1 = new ArrayList();
    protected CharSequence[] coloursId1 = null;
    StringBuilder stringBuilder1 = null;
    StringBuilder stringBuilder11 = null;
    ArrayList<Integer> selectedItems1=null;

    /**
     * Price filter state, set up like the colour group. colours2 and coloursId2 come from the
     * response's price list, the ticked rows fill selectedColours2 and selectedColoursid2, and
     * stringBuilder2 carries the joined ids sent as "price_id".
     */
    protected CharSequence[] colours2 = null;
    protected ArrayList<CharSequence> selectedColours2 = new ArrayList();
    protected ArrayList<CharSequence> selectedColoursid2 = new ArrayList();
    protected CharSequence[] coloursId2 = null;
    StringBuilder stringBuilder2 = null;
    StringBuilder stringBuilder12 = null;
    ArrayList<Integer> selectedItems2=null;

    protected CharSequence[] colours3 = null;
    protected ArrayList<CharSequence> selectedColours3 = new ArrayList();
    protected ArrayList<CharSequence> selectedColoursid3 = new ArrayList();
    protected CharSequence[] coloursId3 = null;
    StringBuilder stringBuilder3 = null;
    StringBuilder stringBuilder13 = null;
    ArrayList<Integer> selectedItems3=null;

    protected CharSequence[] colours4 = null;
    protected ArrayList<CharSequence> selectedColours4 = new ArrayList();
    protected ArrayList<CharSequence> selectedColoursid4 = new ArrayList();
    protected CharSequence[] coloursId4 = null;
    StringBuilder stringBuilder4 = null;
    StringBuilder stringBuilder14 = null;
    ArrayList<Integer> selectedItems4=null;

    /**
     * Size filter state, set up like the colour group. The arrays come from the response's size
     * list, and stringBuilder5 carries the joined ids sent as "size_id".
     */
    protected CharSequence[] colours5 = null;
    protected ArrayList<CharSequence> selectedColours5 = new ArrayList();
    protected ArrayList<CharSequence> selectedColoursid5 = new ArrayList();
    protected CharSequence[] coloursId5 = null;
    StringBuilder stringBuilder5 = null;
    StringBuilder stringBuilder15 = null;
    ArrayList<Integer> selectedItems5=null;

    /**
     * Brand filter state, set up like the colour group. The arrays come from the brand list, and
     * stringBuilder6 carries the joined ids sent as "brand_id".
     */
    protected CharSequence[] colours6 = null;
    protected ArrayList<CharSequence> selectedColours6 = new ArrayList();
    protected ArrayList<CharSequence> selectedColoursid6 = new ArrayList();
    protected CharSequence[] coloursId6 = null;
    StringBuilder stringBuilder6 = null;
    StringBuilder stringBuilder16 = null;
    ArrayList<Integer> selectedItems6=null;

    private int mPage;
    StringBuffer responseText = null;
    /**
     * uid and status come from SessionManager.getUserDetails(). A null uid means guest mode:
     * onCreateView picks the guest load, and the favourite button sends guests to LoginActivity.
     * The favourite click handler overwrites uid with a fresh session read.
     */
    String id,type,cetid,uid,status;
    /**
     * Packs the title, subcategory id and type under ARG_PAGE, ARG_PAGEID and ARG_PAGETYPE.
     * onCreateView reads only the id and the type back, so a caller must supply both or the
     * requests carry null values.
     */
    public static PageFragment newInstance(String text, String id,String type ) {

        Bundle args = new Bundle();
        args.putString(ARG_PAGE, text);
        args.putString(ARG_PAGEID, id);
        args.putString(ARG_PAGETYPE, type);

        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The share bar. The checkbox handlers show it with a count while any product is ticked and
     * hide it at zero; the share flow hides it after launching the chooser.
     */
    RelativeLayout whatsupshare;
    Button whatsupsharebtn;
    RelativeLayout whatsupsharecount;
    /**
     * Regular and bold faces loaded from assets once per view creation. Only the regular face is
     * applied in this class, to the image count label and the share button.
     */
    Typeface font;
    Typeface fontBold;
    ImageView carticon;
    Button call;
    String mobile_number;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page, container, false);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        // Installs a VM policy built from an empty builder, which replaces whatever VM policy the
        // process had before.
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();


        // id and type are read first because every request below, and the adapter's bind logic,
        // depend on them.
        id = getArguments().getString(ARG_PAGEID);
        cetid = getArguments().getString(CET_ID);
        type = getArguments().getString(ARG_PAGETYPE);


        // A null uid here selects the guest request further down. Logged-in requests also send
        // status.
        SessionManager user=new SessionManager(getContext());
        final HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");
        font = Typeface.createFromAsset(getContext().getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");
        ultraViewPager = (UltraViewPager)v.findViewById(R.id.ultra_viewpager);

        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // analyticsItem only carries values into the event bundle. It is never added to the grid.
        ProductItem analyticsItem = new ProductItem();
        // Log a SELECT_CONTENT event for this product list
        if (uid!=null) {
            analyticsItem.setPid(uid);
        }
        else
        {
            analyticsItem.setPid("0");

        }
        analyticsItem.setPname("ANDROID/All Product ("+uid+")");
        Bundle bundle = new Bundle();
        // Integer.parseInt needs a numeric pid. For example, uid "42" gives item id 42, and a
        // guest gives 0 through the "0" fallback. The item name embeds uid as text, so a guest's
        // name ends with "(null)".
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        //Set user id in analytic engine
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both values are in milliseconds: a session counts after 20 seconds of activity and times
        // out after half a second in the background.
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));


        //Also set user property
        firebaseAnalytics.setUserProperty("Shopping Likes",analyticsItem.getPname());
        // A second SessionManager is created only to read the stored device id map.
        SessionManager scdeviceid=new SessionManager(getContext());
        device_id= scdeviceid.getDeviceId().get("deviceid");
        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listHeader = inflater1.inflate(R.layout.list_header, null);
        stickyViewSpacer = listHeader.findViewById(R.id.stickyViewPlaceholder);
        // If any of call, read-storage or write-storage is not granted, all three are requested
        // together. The grid setup below goes ahead without waiting for the answer.
        if (!checkPermission()) {
            requestPermission();

        }
        recyclerView = (RecyclerView)v. findViewById(R.id.recycler_view);
        // Fixed size skips relayout of the RecyclerView itself when items change. Nested scrolling
        // is turned off so an enclosing scroll container handles the scrolling. A null animator
        // makes notifyDataSetChanged redraw checkboxes without change animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);

        // Two vertical spans. This manager must be attached before a load callback creates the
        // adapter, which copies it in its constructor, and before scrollToPositionWithOffset is
        // called on it.
        mLayoutManagerdealproduct = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManagerdealproduct);

        grid = (GridView) v.findViewById(R.id.grid);
        TextView gridback = (TextView) v.findViewById(R.id.txtwhatsupshare);
        // The helpers apply icon fonts to these labels. The returned TextView references are not
        // used further.
        FontAwesomeBrand.apply(getContext(), v.findViewById(R.id.txtwhatsupshare));
        TextView gridbackad = (TextView) v.findViewById(R.id.txtfilter);
        FontAwesome.apply(getContext(), v.findViewById(R.id.txtfilter));
        imagecount=(TextView) v.findViewById(R.id.imagecount);
        imagecount.setTypeface(font);
        whatsupsharebtn=(Button)v.findViewById(R.id.whatsupsharebtn);
        whatsupsharebtn.setTypeface(font);
        whatsupshare=(RelativeLayout) v.findViewById(R.id.whatsupshare);
        whatsupsharecount=(RelativeLayout) v.findViewById(R.id.whatsupsharecount);
        mViewPager1 = (AutoScrollViewPager)v. findViewById(R.id.pager1);
        // The initial load shows a progress dialog. Later favourite toggles use the reload
        // variants, which show none.
        if (uid!=null) {
            loadUserProducts();
        }
        else {
            loadGuestProducts();
        }
        // Sharing happens in two passes over the full item list, not just the rows on screen. The
        // first pass counts the ticked products. The second saves each ticked image to a file and
        // unticks it. Then the bar is hidden and one chooser is launched.
        whatsupsharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                responseText = new StringBuffer();
                ArrayList<ProductItem> productList =rcAdapter.itemList;

                ArrayList<Uri> files = new ArrayList<Uri>();

                StringBuilder stringBuilder = new StringBuilder();
                Uri lasturl = null;
                int Count=0;

                // Loops up to rcAdapter.getItemCount(), which equals productList.size() because
                // both read the same itemList.
                for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                    ProductItem product = productList.get(i);
                    if (product.isSelected()== true) {
                        Count++;
                    }
                }
                // More than 25 ticked items only shows an alert. Nothing is shared, and every
                // product stays ticked so the user can untick some and try again.
                if (Count>25){
                    SweetAlertDialog pDialog = new SweetAlertDialog(getContext());
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Only 25 Images are selected at a time!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    // The buttons are looked up after show(), when the dialog's content view
                    // exists. Both backgrounds are recoloured.
                    Button btn = (Button)pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button)pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                }
                else {
                    // The single-item branch keeps its URI in lasturl for ACTION_SEND. The
                    // multi-item branch collects non-null URIs into files for
                    // ACTION_SEND_MULTIPLE.
                    if (Count==1) {

                        for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                            ProductItem product = productList.get(i);
                            if (product.isSelected() == true) {
                                // An ImageView that is never attached to the screen serves as the
                                // Picasso target. getLocalBitmapUri then reads whatever drawable
                                // it holds at that moment, and returns null unless that drawable
                                // is a BitmapDrawable.
                                ImageView image = new ImageView(getContext());
                                ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(80, 60);
                                image.setLayoutParams(viewParams);
                                image.setMaxHeight(20);
                                image.setMaxWidth(20);
                                Picasso.with(getContext()).load(product.getPimage()).into(image);
                                Uri bmpUri = getLocalBitmapUri(image);
                                    lasturl = bmpUri;


                                files.add(bmpUri);
                                // Each product is unticked as it is processed, and the adapter
                                // refresh redraws the checkboxes in their cleared state.
                                product.setSelected(false);
                                rcAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else
                    {
                        for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                            ProductItem product = productList.get(i);
                            if (product.isSelected() == true) {
                                ImageView image = new ImageView(getContext());
                                ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(80, 60);
                                image.setLayoutParams(viewParams);
                                image.setMaxHeight(20);
                                image.setMaxWidth(20);
                                Picasso.with(getContext()).load(product.getPimage()).into(image);
                                Uri bmpUri = getLocalBitmapUri(image);
                                if (bmpUri!=null){
                                    files.add(bmpUri);
                                }
                                product.setSelected(false);
                                rcAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                    // Count 0 also lands in the else branch, which sends ACTION_SEND_MULTIPLE with
                    // an empty list.
                    if (Count==1) {

                        whatsupshare.setVisibility(View.GONE);
                        check = "0";
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping Likes");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, lasturl);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                    else {
                        // Resetting check to "0" lets product taps open details again. The share
                        // bar is hidden because every ticked item was cleared above.
                        whatsupshare.setVisibility(View.GONE);
                        check = "0";
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping Likes");
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                }

            }
        });
        filter = (RelativeLayout) v.findViewById(R.id.filter);
        // Each tap builds a new full-screen translucent dialog. setCancelable(false) stops the
        // back button from closing it, so only apply or close dismiss it. The list and label
        // fields are rebound to the new dialog's views each time, and loadFilterOptions fills them
        // afterwards.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                dialog.setContentView(R.layout.filter);
                dialog.setCancelable(false);
                dialog.show();
                // These fields are reassigned on every opening. The loadFilterOptions callback
                // sets adapters on whichever views the fields point to when the reply arrives.
                listcolor = (ListView) dialog.findViewById(R.id.listcolor);
                // Filled from colours2, which loadFilterOptions takes from the price list.
                listprice = (ListView) dialog.findViewById(R.id.listprice);
                listsize = (ListView) dialog.findViewById(R.id.listsize);
                // Filled from colours6, the brand list.
                listbrand = (ListView) dialog.findViewById(R.id.listbrand);
                colour = (TextView) dialog.findViewById(R.id.colour);
                price = (TextView) dialog.findViewById(R.id.price);
                size = (TextView) dialog.findViewById(R.id.size);
                brand = (TextView) dialog.findViewById(R.id.brand);
                apply = (TextView) dialog.findViewById(R.id.apply);
                // Each of the four tab labels shows its own list and hides the other three. The
                // active label turns itemblack and the rest turn colorAccent. The lists stay in
                // memory, so ticks survive switching tabs.
                brand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listbrand.setVisibility(View.VISIBLE);
                        listprice.setVisibility(View.GONE);
                        listsize.setVisibility(View.GONE);
                        listcolor.setVisibility(View.GONE);
                        brand.setTextColor(getResources().getColor(R.color.itemblack));
                        price.setTextColor(getResources().getColor(R.color.colorAccent));
                        size.setTextColor(getResources().getColor(R.color.colorAccent));
                        colour.setTextColor(getResources().getColor(R.color.colorAccent));

                    }
                });
                colour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listcolor.setVisibility(View.VISIBLE);
                        listprice.setVisibility(View.GONE);
                        listsize.setVisibility(View.GONE);
                        listbrand.setVisibility(View.GONE);
                        brand.setTextColor(getResources().getColor(R.color.colorAccent));
                        price.setTextColor(getResources().getColor(R.color.colorAccent));
                        size.setTextColor(getResources().getColor(R.color.colorAccent));
                        colour.setTextColor(getResources().getColor(R.color.itemblack));

                    }
                });

                price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listprice.setVisibility(View.VISIBLE);
                        listcolor.setVisibility(View.GONE);
                        listsize.setVisibility(View.GONE);
                        listbrand.setVisibility(View.GONE);
                        brand.setTextColor(getResources().getColor(R.color.colorAccent));
                        price.setTextColor(getResources().getColor(R.color.itemblack));
                        size.setTextColor(getResources().getColor(R.color.colorAccent));
                        colour.setTextColor(getResources().getColor(R.color.colorAccent));

                    }
                });
                size.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listsize.setVisibility(View.VISIBLE);
                        listcolor.setVisibility(View.GONE);
                        listprice.setVisibility(View.GONE);
                        listbrand.setVisibility(View.GONE);
                        brand.setTextColor(getResources().getColor(R.color.colorAccent));
                        price.setTextColor(getResources().getColor(R.color.colorAccent));
                        size.setTextColor(getResources().getColor(R.color.itemblack));
                        colour.setTextColor(getResources().getColor(R.color.colorAccent));

                    }
                });
                apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds each selection from the ListView checks. Position i maps to
                        // colours and coloursId index i because loadFilterOptions builds the
                        // adapters from those arrays in the same order. If the options have not
                        // arrived, getCount is 0 and the arrays are never touched.
                        int cntChoice1 = listcolor.getCount();
                        String s = "";
                        String s1 = "";
                        SparseBooleanArray sparseBooleanArray1 = listcolor.getCheckedItemPositions();
                        selectedColours1.clear();
                        selectedColoursid1.clear();
                        // Example: if rows 0 and 2 of four colours are ticked, selectedColours1
                        // ends as colours1[0], colours1[2] and selectedColoursid1 holds
                        // coloursId1[0], coloursId1[2], in list order.
                        for(int i1 = 0; i1 < cntChoice1; ++i1) {
                            if(sparseBooleanArray1.get(i1)) {
                                s = new StringBuilder().append(s).append(listcolor.getItemAtPosition(i1).toString()).append("\n").toString();
                                selectedColours1.add(colours1[i1]);
                                selectedColoursid1.add(coloursId1[i1]);
                            } else if(!sparseBooleanArray1.get(i1)) {
                                s1 = new StringBuilder().append(s1).append(listcolor.getItemAtPosition(i1).toString()).append("\n").toString();
                                selectedColours1.remove(colours1[i1]);
                                selectedColoursid1.remove(coloursId1[i1]);
                            }
                        }
                        // The same rebuild for price, with rows indexed into colours2 and
                        // coloursId2.
                        int cntChoice2 = listprice.getCount();
                        String t = "";
                        String t1 = "";
                        SparseBooleanArray sparseBooleanArray2 = listprice.getCheckedItemPositions();
                        selectedColours2.clear();
                        selectedColoursid2.clear();
                        for(int i2 = 0; i2 < cntChoice2; ++i2) {
                            if(sparseBooleanArray2.get(i2)) {
                                t = new StringBuilder().append(t).append(listprice.getItemAtPosition(i2).toString()).append("\n").toString();
                                selectedColours2.add(colours2[i2]);
                                selectedColoursid2.add(coloursId2[i2]);
                            } else if(!sparseBooleanArray2.get(i2)) {
                                t1 = new StringBuilder().append(t1).append(listprice.getItemAtPosition(i2).toString()).append("\n").toString();
                                selectedColours2.remove(colours2[i2]);
                                selectedColoursid2.remove(coloursId2[i2]);
                            }
                        }
                        // The same rebuild for size, with rows indexed into colours5 and
                        // coloursId5.
                        int cntChoice5 = listsize.getCount();
                        String s5 = "";
                        String s15 = "";
                        SparseBooleanArray sparseBooleanArray5 = listsize.getCheckedItemPositions();
                        selectedColours5.clear();
                        selectedColoursid5.clear();
                        for(int i5 = 0; i5 < cntChoice5; ++i5) {
                            if(sparseBooleanArray5.get(i5)) {
                                s5 = new StringBuilder().append(s5).append(listsize.getItemAtPosition(i5).toString()).append("\n").toString();
                                selectedColours5.add(colours5[i5]);
                                selectedColoursid5.add(coloursId5[i5]);
                            } else if(!sparseBooleanArray5.get(i5)) {
                                s15 = new StringBuilder().append(s15).append(listsize.getItemAtPosition(i5).toString()).append("\n").toString();
                                selectedColours5.remove(colours5[i5]);
                                selectedColoursid5.remove(coloursId5[i5]);
                            }
                        }
                        // The same rebuild for brand, with rows indexed into colours6 and
                        // coloursId6.
                        int cntChoice6 = listbrand.getCount();
                        String s6 = "";
                        String s16 = "";
                        SparseBooleanArray sparseBooleanArray6 = listbrand.getCheckedItemPositions();
                        selectedColours6.clear();
                        selectedColoursid6.clear();
                        for(int i6 = 0; i6 < cntChoice6; ++i6) {
                            if(sparseBooleanArray6.get(i6)) {
                                s6 = new StringBuilder().append(s6).append(listbrand.getItemAtPosition(i6).toString()).append("\n").toString();
                                selectedColours6.add(colours6[i6]);
                                selectedColoursid6.add(coloursId6[i6]);
                            } else if(!sparseBooleanArray6.get(i6)) {
                                s16 = new StringBuilder().append(s16).append(listbrand.getItemAtPosition(i6).toString()).append("\n").toString();
                                selectedColours6.remove(colours6[i6]);
                                selectedColoursid6.remove(coloursId6[i6]);
                            }
                        }
                        // Launches filterview from the lists just rebuilt. The dialog is dismissed
                        // after the launch call returns.
                        onChangeSelectedColours1();
                        dialog.dismiss();
                    }
                });

                // Closing discards the ticks in this dialog's lists. The selection lists keep
                // their values from the last apply, but the next dialog opens with unchecked rows,
                // and its apply rebuilds them from scratch.
                final TextView backto = (TextView) dialog.findViewById(R.id.close);
                backto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                // Called after setContentView and after the list fields are bound, because the
                // callback installs its adapters on those fields.
                loadFilterOptions();
            }
        });
        error = (TextView) v. findViewById(R.id.error);


        return v;
    }
    /**
     * Turns each selection list into a comma-terminated string and starts filterview with the id
     * strings. For example, colour ids "3" and "7" become "3,7,", and an empty selection becomes
     * "". Both branches put the same extras, so guests and logged-in users send an identical
     * intent.
     */
    protected void onChangeSelectedColours1() {
        stringBuilder1 = new StringBuilder();
        stringBuilder11 = new StringBuilder();

        for(CharSequence colour : this.selectedColours1) {
            // The name strings in stringBuilder11, 12, 15 and 16 are built for display use; only
            // the id strings go into the intent.
            stringBuilder11.append(colour+",");
        }

        int source = 0;
        for(CharSequence colourId : this.selectedColoursid1) {
            stringBuilder1.append(colourId+",");
            ++source;
        }
        String colourCount = String.valueOf(source);
        stringBuilder2 = new StringBuilder();
        stringBuilder12 = new StringBuilder();

        for(CharSequence colour : this.selectedColours2) {
            stringBuilder12.append(colour+",");
        }

        int source1 = 0;
        for(CharSequence colourId : this.selectedColoursid2) {
            stringBuilder2.append(colourId+",");
            ++source1;
        }
        String priceCount = String.valueOf(source1);
        stringBuilder5 = new StringBuilder();
        stringBuilder15 = new StringBuilder();

        for(CharSequence colour : this.selectedColours5) {
            stringBuilder15.append(colour+",");
        }

        int source5 = 0;
        for(CharSequence colourId : this.selectedColoursid5) {
            stringBuilder5.append(colourId+",");
            ++source5;
        }
        String sizeCount = String.valueOf(source5);
        stringBuilder6 = new StringBuilder();
        stringBuilder16 = new StringBuilder();

        for(CharSequence colour : this.selectedColours6) {
            stringBuilder16.append(colour+",");
        }

        int source6 = 0;
        for(CharSequence colourId : this.selectedColoursid6) {
            stringBuilder6.append(colourId+",");
            ++source6;
        }
        String brandCount = String.valueOf(source6);
        // Keys read by filterview: color_id, price_id, size_id, brand_id and subcategory_id, all
        // as strings.
        final Intent i = new Intent(getContext(), filterview.class);
        if (uid!=null) {
            i.putExtra("color_id", stringBuilder1.toString());
            i.putExtra("price_id", stringBuilder2.toString());
            i.putExtra("size_id", stringBuilder5.toString());
            i.putExtra("brand_id", stringBuilder6.toString());
            i.putExtra("subcategory_id", id);
            startActivity(i);
        }
        else
            {
            i.putExtra("color_id", stringBuilder1.toString());
            i.putExtra("price_id", stringBuilder2.toString());
            i.putExtra("size_id", stringBuilder5.toString());
            i.putExtra("brand_id", stringBuilder6.toString());
            i.putExtra("subcategory_id", id);
            startActivity(i);
        }
    }
    /**
     * Posts subcategory_id and type as text/plain parts to the filter service. A success of "1"
     * hides each tab whose flag is "0", copies names and ids into the parallel arrays in server
     * order, and puts a multiple-choice adapter on each list. Any other reply leaves the lists
     * without adapters, so apply sees zero rows in every list and sends empty id strings.
     */
    private void loadFilterOptions() {
        final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);

        progressDialog1.show();

        ApiServiceFilter service1 = RetroClient.getApiServiceFilter();

        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("subcategory_id", toRequestBody(id));
        params1.put("type", toRequestBody(type));
        Log.d("DATA", id+" "+type);

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                // Retrofit gives a null body for non-2xx replies or an empty conversion; the
                // spinner is closed before the toast so it never stays open.
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {

                    // A flag of "0" hides only the tab label. The list for that tab stays hidden
                    // unless its label was tapped earlier in this dialog.
                    if (response.body().getBrand_f().equals("0")){
                        brand.setVisibility(View.GONE);

                    }
                    if (response.body().getColor_f().equals("0")){
                        colour.setVisibility(View.GONE);

                    }
                    if (response.body().getSize_f().equals("0")){
                        size.setVisibility(View.GONE);

                    }
                    if (response.body().getPrice_f().equals("0")){
                        price.setVisibility(View.GONE);

                    }

                    // Names and ids are filled in the same loop so index i pairs them. The apply
                    // handler relies on that pairing when it maps a ticked row i back to an id.
                    colours1 = new CharSequence[response.body().getColor_list().size()];
                    coloursId1 = new CharSequence[response.body().getColor_list().size()];

                    for (int i = 0; i < response.body().getColor_list().size(); i++) {
                        colours1[i] = response.body().getColor_list().get(i).getColor_name();
                        coloursId1[i] = response.body().getColor_list().get(i).getColor_id();
                    }


                    colours2 = new CharSequence[response.body().getPrice().size()];
                    coloursId2 = new CharSequence[response.body().getPrice().size()];

                    for (int i = 0; i < response.body().getPrice().size(); i++) {
                        colours2[i] = response.body().getPrice().get(i).getPrice_name();
                        coloursId2[i] = response.body().getPrice().get(i).getPrice_id();
                    }


                    colours5 = new CharSequence[response.body().getSize().size()];
                    coloursId5 = new CharSequence[response.body().getSize().size()];

                    for (int i = 0; i < response.body().getSize().size(); i++) {
                        colours5[i] = response.body().getSize().get(i).getSize_name();
                        coloursId5[i] = response.body().getSize().get(i).getSize_id();
                    }

                    colours6 = new CharSequence[response.body().getBrand_list().size()];
                    coloursId6 = new CharSequence[response.body().getBrand_list().size()];

                    for (int i = 0; i < response.body().getBrand_list().size(); i++) {
                        colours6[i] = response.body().getBrand_list().get(i).getBrand_name();
                        coloursId6[i] = response.body().getBrand_list().get(i).getBrand_id();
                    }


                    // Each adapter reads the array just filled, so row i displays colours1[i] and
                    // maps to coloursId1[i]; the same holds for the other three lists.
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_multiple_choice, colours1);
                    listcolor.setAdapter(adapter);
                    ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_multiple_choice, colours2);
                    listprice.setAdapter(adapter1);

                    ArrayAdapter<CharSequence> adapter5 = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_multiple_choice, colours5);
                    listsize.setAdapter(adapter5);
                    ArrayAdapter<CharSequence> adapter6 = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_multiple_choice, colours6);
                    listbrand.setAdapter(adapter6);
                    progressDialog1.dismiss();
                }
                // Replies with "0" or "2" only close the spinner; no message is shown and the
                // lists stay empty.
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
    /**
     * First load for a guest: sends only subcategory_id and type, and shows a progress dialog
     * until a reply branch or onFailure closes it. On success "1" it maps each product from
     * getHe() into a ProductItem, puts a new adapter on the grid and restores the saved scroll
     * spot.
     */
    private void loadGuestProducts() {

        final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);

        progressDialog1.show();

        ApiServiceCategoryWiseProduct service1 = RetroClient.getApiServiceCategoryWiseProduct();

        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("subcategory_id", toRequestBody(id));
        params1.put("type", toRequestBody(type));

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

                    listViewItems = new ArrayList<ProductItem>();
                    listViewItems.clear();
                    for (int i = 0; i < response.body().getHe().size(); i++) {

                        ProductItem p = new ProductItem();
                        p.setPid(response.body().getHe().get(i).getProduct_id());
                        p.setPname(response.body().getHe().get(i).getProduct_name());
                        p.setPcode(response.body().getHe().get(i).getProduct_code());
                        p.setPdes(response.body().getHe().get(i).getDescription());
                        // Guests see the customer price, while both user loads read getPrice for
                        // the same field.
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
                        p.setUrl(response.body().getHe().get(i).getUrl());
                        listViewItems.add(p);
                    }
                    // A new adapter is built on each load instead of updating the old one, so
                    // rcAdapter and listViewItems always point at the latest list. Share and
                    // checkbox handlers read rcAdapter.itemList.
                    rcAdapter = new SolventRecyclerViewAdapter(getContext(), listViewItems);
                    recyclerView.setAdapter(rcAdapter);


                    // positionIndex starts at the int default 0, so the first load scrolls to the
                    // top with offset 0. After a favourite toggle it holds the saved first visible
                    // item. A saved -1 means no child was visible, and the restore is skipped.
                    if (positionIndex != -1) {
                        mLayoutManagerdealproduct.scrollToPositionWithOffset(positionIndex, topView);
                    }
                    progressDialog1.dismiss();
                }
                // Replies with "0" or "2" close the spinner and leave the grid as it was, empty on
                // the first load.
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
    /**
     * First load for a logged-in user. It adds status and user_id to the request, reads the price
     * from getPrice, and otherwise follows the guest load step for step.
     */
    private void loadUserProducts() {

        final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);

        progressDialog1.show();

        ApiServiceCategoryWiseProduct service1 = RetroClient.getApiServiceCategoryWiseProduct();

        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("subcategory_id", toRequestBody(id));
        params1.put("type", toRequestBody(type));
        params1.put("status", toRequestBody(status));
        params1.put("user_id", toRequestBody(uid));
        // Logs the request fields under the tag DATA before sending.
        Log.d("DATA", uid+" "+status+" "+id+" "+type);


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
                    listViewItems = new ArrayList<ProductItem>();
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
                        p.setOldprice(response.body().getHe().get(i).getOld_price());
                        p.setOff(response.body().getHe().get(i).getOff());
                        p.setChecksize(response.body().getHe().get(i).getSize_type());
                        p.setSize(response.body().getHe().get(i).getSize());
                        p.setStock(response.body().getHe().get(i).getStock());
                        p.setUrl(response.body().getHe().get(i).getUrl());
                        listViewItems.add(p);
                    }
                    rcAdapter = new SolventRecyclerViewAdapter(getContext(), listViewItems);
                    recyclerView.setAdapter(rcAdapter);

                    if (positionIndex != -1) {
                        mLayoutManagerdealproduct.scrollToPositionWithOffset(positionIndex, topView);
                    }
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
                Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Guest reload used after a favourite toggle. There is no progress dialog, onFailure does
     * nothing and only a null body shows a toast. On success "1" it swaps in a new adapter and
     * jumps back to the saved positionIndex and topView.
     */
    private void reloadGuestProducts() {


        ApiServiceCategoryWiseProduct service1 = RetroClient.getApiServiceCategoryWiseProduct();

        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("subcategory_id", toRequestBody(id));
        params1.put("type", toRequestBody(type));

        Call<GetProduct> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                if (response.body() == null) {
                    Toast.makeText(getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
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
                        p.setPdes(response.body().getHe().get(i).getDescription());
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
                        p.setUrl(response.body().getHe().get(i).getUrl());
                        listViewItems.add(p);

                    }
                    rcAdapter = new SolventRecyclerViewAdapter(getContext(), listViewItems);
                    recyclerView.setAdapter(rcAdapter);

                    if (positionIndex != -1) {
                        mLayoutManagerdealproduct.scrollToPositionWithOffset(positionIndex, topView);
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


    /**
     * User reload used after a favourite toggle, sending the same four fields as loadUserProducts
     * without a spinner. On failure it does nothing.
     */
    private void reloadUserProducts() {


        ApiServiceCategoryWiseProduct service1 = RetroClient.getApiServiceCategoryWiseProduct();

        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("subcategory_id", toRequestBody(id));
        params1.put("type", toRequestBody(type));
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

                    listViewItems = new ArrayList<ProductItem>();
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
                        p.setOldprice(response.body().getHe().get(i).getOld_price());
                        p.setOff(response.body().getHe().get(i).getOff());
                        p.setChecksize(response.body().getHe().get(i).getSize_type());
                        p.setSize(response.body().getHe().get(i).getSize());
                        p.setStock(response.body().getHe().get(i).getStock());
                        p.setUrl(response.body().getHe().get(i).getUrl());
                        listViewItems.add(p);
                    }
                    rcAdapter = new SolventRecyclerViewAdapter(getContext(), listViewItems);
                    recyclerView.setAdapter(rcAdapter);
                    // The adapter does not override getItemViewType, so every row is type 0; a
                    // limit of 0 keeps no spare holders in the pool for reuse.
                    recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

                    if (positionIndex != -1) {
                        mLayoutManagerdealproduct.scrollToPositionWithOffset(positionIndex, topView);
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
    /**
     * Returns true only when all three permissions are granted; one missing grant makes
     * onCreateView request all three again.
     */
    private boolean checkPermission() {
        int result2 = ContextCompat.checkSelfPermission(getContext(), CALL_PHONE);
        int result3 = ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE);
        int result4 = ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
        return  result2 == PackageManager.PERMISSION_GRANTED
                && result3 == PackageManager.PERMISSION_GRANTED
                && result4 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // Asks for all three in one system prompt through the host activity, under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(getActivity(), new String[]{CALL_PHONE, READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    /**
     * Acts only on PERMISSION_REQUEST_CODE results that carry at least one entry. If any of the
     * three was refused on Android 6.0 or later and the platform wants a rationale for
     * ACCESS_FINE_LOCATION, it shows a dialog whose OK re-requests the three permissions. In every
     * other case it falls through to break.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    // Results follow the order of the request array: index 0 is CALL_PHONE, 1 is
                    // read storage and 2 is write storage.
                    boolean callAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean writeAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (!(callAccepted && readAccepted && writeAccepted)) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // This is the fragment's own requestPermissions, so
                                                    // the reply comes back to this method with the same
                                                    // code.
                                                    requestPermissions(new String[]{CALL_PHONE,READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                // Returns right after showing the dialog; the user's choice is
                                // handled by its OK listener.
                                return;
                            }
                        }

                    }
                }


                break;
        }
    }
    /**
     * OK runs the given listener. Cancel has a null listener, so it only closes the dialog.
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
     * Saves the ImageView's current bitmap as a PNG in the app's external Pictures folder and
     * returns a content URI from FileProvider, which other apps can read through the share intent.
     * It returns null when the view holds no BitmapDrawable, including when it holds no drawable
     * at all, and when writing fails with an IOException. The file name is share_image_ plus the
     * current time in milliseconds.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        // Installs an empty VM policy, the same step as in onCreateView.
        StrictMode.setVmPolicy(builder.build());

        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // instanceof is false for a null drawable, so an ImageView with nothing loaded yet also
        // returns null here.
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            // Use methods on Context to access package-specific directories on external storage.
            File file =  new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            // The authority string must match a provider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            bmpUri = FileProvider.getUriForFile(getContext(), "com.evtevio.shopinglikes.provider", file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    public Uri getLocalBitmapUri2(ImageView imageView) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        StrictMode.setVmPolicy(builder.build());

        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            // Use methods on Context to access package-specific directories on external storage.
            File file =  new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            bmpUri = Uri.fromFile(file);


        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    public Uri getBitmapFromUrl(String imageUrl) {
        Uri bmpUri = null;
        ByteArrayOutputStream out = null;
        try {
            InputStream is = (InputStream) new URL(imageUrl).getContent();
            int nRead;
            // The stream is read in 1024-byte chunks through an 8192-byte buffer, and the chunks
            // are collected in out until read returns -1.
            BufferedInputStream in = new BufferedInputStream(is, 8192);
            out = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            while ((nRead = in.read(data)) !=-1) {
                out.write(data, 0, nRead);
            }

            out.close();
            in.close();



        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] response = out.toByteArray();

        Bitmap bitmap = BitmapFactory.decodeByteArray(response, 0, response.length);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 40 trades image detail for a smaller file. For example, a full-size product
        // photo is usually written far smaller than as PNG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

        try
        {
            String destPath = getContext().getExternalCacheDir().getAbsolutePath();
            File f = new File(destPath + File.separator + System.currentTimeMillis()+".jpeg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());

            fo.close();

            bmpUri = Uri.fromFile(f);

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return bmpUri;
    }
    /**
     * Wraps a string as a text/plain multipart part; every field sent by this fragment goes
     * through here.
     */
    public static RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * The adapter currently on the grid, replaced by each load and reload. The share button and
     * both checkbox handlers read its itemList to count ticks.
     */
    SolventRecyclerViewAdapter rcAdapter;
    /**
     * The adapter position of the first visible card, saved by the favourite handler before a
     * reload and read when the new adapter is in place.
     */
    int positionIndex;
    /**
     * Pixel offset of the first visible card's top from the grid's top padding. Example: a card
     * scrolled 40 px above a padding of 0 gives -40, and scrollToPositionWithOffset puts that card
     * back 40 px above the top.
     */
    int topView = 0;
    private Parcelable recyclerViewState;
    /**
     * Binds each ProductItem to a card and handles the checkboxes, card tap and favourite heart.
     * Its find helpers mirror LinearLayoutManager's visibility queries, using the layout manager
     * captured at construction.
     */
    public class SolventRecyclerViewAdapter extends RecyclerView.Adapter<SolventViewHolders> {

        private Context context;
        private ArrayList<ProductItem> itemList;
        final RecyclerView.LayoutManager layoutManager;

        public SolventRecyclerViewAdapter(Context context, ArrayList<ProductItem> itemList) {

            this.itemList = itemList;
            this.context = context;
            // Reads the grid's manager at construction, so setLayoutManager must already have run,
            // as onCreateView ensures.
            this.layoutManager = recyclerView.getLayoutManager();
        }

        @Override
        public SolventViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating with a null parent means layout_ attributes on the item layout's root are
            // not applied, and the grid manager supplies default params instead.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radingbusiness_item, null);
            return new SolventViewHolders(layoutView);
        }

        @Override
        public void onBindViewHolder(final SolventViewHolders holder, final int position) {
            // The checkboxes are set from the model and tagged with it, so a click handler reaches
            // the right product even after the holder is rebound to another position.
            ProductItem product = this.itemList.get(position);
            holder.share.setChecked(product.isSelected());
            holder.share.setTag(product);
            holder.sharereview.setChecked(product.isSelected());
            holder.sharereview.setTag(product);
            // Compared ignoring case. For id "15" with type "2", each card hides the sold-out
            // badge, the discount label and the main block and shows the review block. This branch
            // also hides the fragment's filter button, and a card tap opens a slideshow instead of
            // details.
            if (id.equalsIgnoreCase("15") && type.equalsIgnoreCase("2") ){
                holder.soldout.setVisibility(View.GONE);
                holder.off.setVisibility(View.GONE);
                holder.rrmain.setVisibility(View.GONE);
                filter.setVisibility(View.GONE);
                holder.rrmainreview.setVisibility(View.VISIBLE);

            }
            else
            {
                holder.rrmainreview.setVisibility(View.GONE);

            }

            // Copies the box's state into its product, then counts ticked products across the
            // whole list. With three ticked, the button reads "Share Images ( 3 ) selected" and
            // check becomes "1"; at zero the bar hides and check returns to "0".
            holder.sharereview.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    ProductItem product = (ProductItem) cb.getTag();

                    product.setSelected(cb.isChecked());
                    int Count = 0;
                    ArrayList<ProductItem> productList =rcAdapter.itemList;

                    new ArrayList<ProductItem>();


                    for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                        View view1=recyclerView.getChildAt(i);
                        ProductItem item = productList.get(i);
                        if (item.isSelected()== true) {


                            Count++;

                        }

                    }
                    if (Count > 0) {
                        check = "1";
                        whatsupshare.setVisibility(View.VISIBLE);
                        whatsupsharebtn.setText("Share Images ( "+Count+" ) selected");

                    } else {
                        check = "0";
                        whatsupshare.setVisibility(View.GONE);

                    }
                }
            });
            // Does the same as the review checkbox; which of the two boxes is visible depends on
            // the id and type branch above.
            holder.share.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    ProductItem product = (ProductItem) cb.getTag();

                    product.setSelected(cb.isChecked());
                    int Count = 0;
                    ArrayList<ProductItem> productList =rcAdapter.itemList;

                    new ArrayList<ProductItem>();


                    for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                        View view1=recyclerView.getChildAt(i);
                        ProductItem item = productList.get(i);
                        if (item.isSelected()== true) {


                            Count++;

                        }

                    }
                    if (Count > 0) {
                        check = "1";
                        whatsupshare.setVisibility(View.VISIBLE);
                        whatsupsharebtn.setText("Share Images ( "+Count+" ) selected");
                    } else {
                        check = "0";
                        whatsupshare.setVisibility(View.GONE);

                    }
                }
            });


            // Only a stock value of exactly "1" hides the sold-out badge; any other string shows
            // it.
            if (itemList.get(position).getStock().equals("1")) {

                holder.soldout.setVisibility(View.GONE);

            }
            else
            {

                holder.soldout.setVisibility(View.VISIBLE);

            }
            holder.textView.setText(itemList.get(position).getPname());
            holder.code.setText(itemList.get(position).getPcode());
            holder.textViewprice.setText(itemList.get(position).getPnprice());
            holder.priceold.setText(itemList.get(position).getOldprice());
            // The discount gets a percent sign and a second line, so "20" shows as "20%" above
            // "off".
            holder.off.setText(itemList.get(position).getOff()+"%\noff");
            // The size row shows only when checksize is "1", as "Size : " plus the size text.
            if (itemList.get(position).getChecksize().equals("1")){
                holder.size.setVisibility(View.VISIBLE);

                holder.size.setText("Size : "+itemList.get(position).getSize());
            } else {
                holder.size.setVisibility(View.GONE);
            }

            // Picasso loads the image in the background. FIT_XY then stretches it to fill the
            // card's image area, ignoring its aspect ratio.
            Picasso.with(context).load(itemList.get(position).getPimage()).into(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);


            // The heart reflects the favourite flag from the last load: "1" shows red and any
            // other value shows black.
            if (itemList.get(position).getFavourite().equals("1")){
                holder.favourite.setImageResource(R.drawable.heart_blank_red);

            }
            else
            {
                holder.favourite.setImageResource(R.drawable.heart_blank_black);

            }


            // In the id "15" and type "2" mode, a tap opens SlideshowDialogFragment with a single
            // Image at position 0. Its name and all three sizes are the product image URL, and its
            // timestamp carries the description. In any other mode, a tap opens ProductDetail with
            // the product id, but only while check is "0"; while products are ticked, taps do
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (id.equalsIgnoreCase("15") && type.equalsIgnoreCase("2") ){
                        ArrayList<Image> images = new ArrayList<>();
                        images.clear();
                        Image image = new Image();
                        image.setName(itemList.get(position).getPimage());
                        image.setSmall(itemList.get(position).getPimage());
                        image.setMedium(itemList.get(position).getPimage());
                        image.setLarge(itemList.get(position).getPimage());
                        image.setTimestamp(itemList.get(position).getPdes());

                        images.add(image);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", images);
                        bundle.putInt("position", 0);

                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                        newFragment.setArguments(bundle);
                        newFragment.show(ft, "slideshow");

                    }
                    else
                    {
                        if (check.equalsIgnoreCase("0")) {
                            final Intent intent=new Intent(getContext(), ProductDetail.class);
                            intent.putExtra("product_id", itemList.get(position).getPid());
                            startActivity(intent);
                        }

                    }

                }
            });
            // Re-reads uid from the session on every tap, so a login made after the fragment
            // opened is used. A logged-in user's tap posts user_id, status and product_id to the
            // favourite service; a guest is sent to LoginActivity. Replies "1" and "0" set the
            // heart red or black, save the scroll spot, reload the grid and show a message. Reply
            // "2" only closes the spinner.
            holder.favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SessionManager user = new SessionManager(getActivity());
                    HashMap<String, String> u = user.getUserDetails();
                    uid = u.get("uid");
                    if (uid!=null) {
                        final SpotsDialog progressDialog1 = new SpotsDialog(getContext(), R.style.Custom);

                        progressDialog1.show();

                        ApiServiceFavourite service1 = RetroClient.getApiServiceFavourite();

                        HashMap<String, RequestBody> params1 = new HashMap<>();
                        params1.put("user_id", toRequestBody(uid));
                        params1.put("status", toRequestBody(status));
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
                                if (response.body().getSuccess().equals("1")) {
                                    holder.favourite.setImageResource(R.drawable.heart_blank_red);

                                    // Remember the scroll position so the reloaded list keeps it
                                    positionIndex = mLayoutManagerdealproduct.findFirstVisibleItemPosition();
                                    View startView = mLayoutManagerdealproduct.getChildAt(0);
                                    topView = (startView == null) ? 0 : (startView.getTop() - mLayoutManagerdealproduct.getPaddingTop());
                                    // uid was non-null when this request was sent, so the user
                                    // reload runs unless a later tap changed uid in the meantime.
                                    if (uid!=null) {
                                        reloadUserProducts();
                                    }
                                    else
                                    {
                                        reloadGuestProducts();
                                    }

                                    // The message dialog opens at once, while the reload runs in
                                    // the background; its buttons are recoloured after show()
                                    // creates its layout.
                                    SweetAlertDialog pDialog = new SweetAlertDialog(getContext());
                                    pDialog.setTitleText("Shopping Likes");
                                    pDialog.setContentText("Added to your favourite!!");
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = (Button)pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                    Button btn1 = (Button)pDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                    progressDialog1.dismiss();

                                }
                                if (response.body().getSuccess().equals("0")) {
                                    holder.favourite.setImageResource(R.drawable.heart_blank_black);
                                    // Uses the same capture as the added case, written with the
                                    // null test reversed: a missing first child gives an offset of
                                    // 0.
                                    positionIndex = mLayoutManagerdealproduct.findFirstVisibleItemPosition();
                                    View startView = mLayoutManagerdealproduct.getChildAt(0);
                                    topView = (startView != null) ? (startView.getTop() - mLayoutManagerdealproduct.getPaddingTop()) : 0;
                                    if (uid!=null) {
                                        reloadUserProducts();
                                    }
                                    else
                                    {
                                        reloadGuestProducts();
                                    }

                                    SweetAlertDialog pDialog = new SweetAlertDialog(getContext());
                                    pDialog.setTitleText("Shopping Likes");
                                    pDialog.setContentText("Removed from Favourite!!");
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = (Button)pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                    Button btn1 = (Button)pDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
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
                    else
                    {
                        final Intent i=new Intent(getContext(), LoginActivity.class);
                        startActivity(i);
                    }

                }
            });



        }


        @Override
        public int getItemCount() {
            return this.itemList.size();
        }

        /**
         * Returns the adapter position of the first child that is at least partly on screen, or -1
         * when none is. The scan runs forward from child 0.
         */
        public int findFirstVisibleItemPosition() {
            View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
            return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Like findFirstVisibleItemPosition, but only a child lying fully within the padded bounds
         * counts.
         */
        public int findFirstCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(0, layoutManager.getChildCount(), true, false);
            return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Scans backward from the last child down to index 0 (the stop value -1 is exclusive) and
         * returns the first child that is partly on screen.
         */
        public int findLastVisibleItemPosition() {
            View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, false, true);
            return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Scans backward and returns only a fully visible child; partial ones are not accepted, so
         * the result is -1 if none fits entirely.
         */
        public int findLastCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, true, false);
            return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
        }

        /**
         * Picks a vertical or horizontal OrientationHelper to match the scroll direction, then
         * walks children from fromIndex toward toIndex, with toIndex excluded. A child overlaps
         * the view when childStart < end and childEnd > start. Example: with start 0 and end 1000,
         * a child from 950 to 1250 overlaps but is not complete. Without completelyVisible, the
         * first overlapping child is returned; with it, the first fully inside child wins, and the
         * first partial child is kept as a fallback when acceptPartiallyVisible is set.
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
            // The step is +1 when toIndex is above fromIndex and -1 otherwise, so the same loop
            // serves both forward and backward scans.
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
            // Reached when no child qualified outright: returns the partial fallback, or null if
            // none was kept, and the callers turn null into -1.
            return partiallyVisible;
        }
    }
}
