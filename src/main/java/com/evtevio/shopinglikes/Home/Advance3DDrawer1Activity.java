/*
 * Builds the app's home screen. onCreate reads the stored session (user id, name, email, status)
 * and the device id, logs a Firebase Analytics event, wires the toolbar icons and navigation
 * drawer, and loads TabAll into the fragment container. With a stored user id it also starts
 * Retrofit calls for the cart badge, the drawer header details and a block check. Two calls run
 * for everyone: a site-setting call that supplies the phone number, and, while the stored popup
 * flag is "0", a promotional image popup. Drawer rows are shown or hidden by the stored status,
 * and several actions (home, refresh, logout, block, back after the wishlist) start a fresh
 * instance of this same activity instead of updating views in place.
 */
package com.evtevio.shopinglikes.Home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.AddToCart;
import com.evtevio.shopinglikes.Api.ApiServiceAppPopup;
import com.evtevio.shopinglikes.Api.ApiServiceBlockCheck;
import com.evtevio.shopinglikes.Api.ApiServiceCartView;
import com.evtevio.shopinglikes.Api.ApiServiceSiteSetting;
import com.evtevio.shopinglikes.Api.ApiServiceUserDetails;
import com.evtevio.shopinglikes.ApiModel.GetCartDetail;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.ExitActivity;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesome;
import com.evtevio.shopinglikes.LoginActivity;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.MyService;
import com.evtevio.shopinglikes.Profile;
import com.evtevio.shopinglikes.R;
import com.evtevio.shopinglikes.TabAll;
import com.evtevio.shopinglikes.app.RetroClient;
import com.evtevio.shopinglikes.aboutus;
import com.evtevio.shopinglikes.outsidedashboard;
import com.evtevio.shopinglikes.search;
import com.evtevio.shopinglikes.sellerdashboard;
import com.evtevio.shopinglikes.total_order_seller;
import com.evtevio.shopinglikes.wishlist;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.infideap.drawerbehavior.Advance3DDrawerLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Registers as the NavigationView item listener, but onNavigationItemSelected returns false. Every
 * drawer action is handled by click listeners on the LinearLayout rows, attached in onCreate.
 */
public class Advance3DDrawer1Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Closed by every drawer row listener before it acts, opened by the toolbar menu icon, and
     * checked in onBackPressed to decide between closing the drawer and offering to exit.
     */
    private Advance3DDrawerLayout drawer;
    /**
     * font is the regular typeface, applied to the header name, the header email and each drawer
     * label looked up in onCreate; both typefaces are loaded from the app's assets.
     */
    Typeface font,font1,font2;
    /**
     * A null uid means no signed-in session; it gates the per-user network calls, the drawer
     * layout and most row clicks. device_id is held so that every logout path can store it again
     * after logoutUser.
     */
    String username,Email,uid,status,email,logincheck,device_id;
    /**
     * Set only when the site-setting call returns success "1"; the call row dials whatever value
     * this holds at the moment it is tapped.
     */
    String mobile_number;
    RelativeLayout relcount;
    TextView totalcart;
    /**
     * back becomes "1" once the wishlist fragment is shown, which makes onBackPressed start a new
     * home instance instead of opening the exit dialog. A fresh instance starts again with "0".
     */
    String back="0",check="0";
    ImageView refresh,search,offer,icon,carticon;
    String City_id;
    /**
     * Shown uppercased in the header, and used as the logout dialog's title.
     */
    String title="Shopping likes";
    TextView home,logout,contactus,privacy,abousus,closedi;
    /**
     * Read from the session in onCreate; a missing value is treated as "0", which means the popup
     * request is sent.
     */
    String Popupflag;
    /**
     * Kept as a field so the close listener, created inside the response callback, can dismiss the
     * dialog that callback built.
     */
    Dialog popupDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_3d_1);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



        // uid, fname, email and status come from the stored session; when nobody is signed in, uid
        // comes back null and the rest of onCreate branches on that.
        HashMap<String, String> userDetails = new SessionManager(this).getUserDetails();
        uid = userDetails.get("uid");
        username = userDetails.get("fname");
        email = userDetails.get("email");
        status = userDetails.get("status");

        // Read up front because each logout path, including the forced one after a block check,
        // writes this value back through storeDeviceId right after logoutUser.
        HashMap<String, String> uudeviceid = new SessionManager(this).getDeviceId();
        device_id = uudeviceid.get("deviceid");


        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Advance3DDrawer1Activity.this);

        // A ProductItem is used only to carry the analytics id and name built below.
        ProductItem analyticsItem = new ProductItem();

        // A null uid becomes pid "0" so the parseInt below always gets digits. Example: uid "57"
        // gives item id 57 and name "ANDROID/Home Page (57)"; no session gives 0 and "ANDROID/Home
        // Page (null)", because the name concatenates uid itself, not the pid.
        if(uid!=null){
            analyticsItem.setPid(uid);
        }
        else {
            analyticsItem.setPid("0");
        }
        analyticsItem.setPname("ANDROID/Home Page ("+uid+")");

        Bundle bundle = new Bundle();
        // Integer.parseInt requires the pid to be a decimal integer that fits in an int, otherwise
        // it throws NumberFormatException during onCreate.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: a session counts after 20000 ms (20 seconds) of
        // activity, and ends after 500 ms in the background.
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);

        // Signed-out visitors are all reported under user id "0".
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        firebaseAnalytics.setUserProperty("Shopping Likes",analyticsItem.getPname());


        // Walks the whole drawer layout, so icon glyphs in the toolbar and the drawer both get the
        // FontAwesome typeface.
        FontAwesome.applyToAllViews(Advance3DDrawer1Activity.this, findViewById(R.id.drawer_layout));

        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");

        // The cast requires the layout's drawer_layout view to be an Advance3DDrawerLayout; every
        // listener below that opens or closes the drawer goes through this field.
        drawer = (Advance3DDrawerLayout) findViewById(R.id.drawer_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The badge container and count are looked up here, before loadCartCount is called,
        // because its response callback writes to these fields.
        relcount=(RelativeLayout)toolbar.findViewById(R.id.relcount);
        totalcart=(TextView)toolbar.findViewById(R.id.totalcart);

        // The badge is only requested for a signed-in user; without a session it keeps whatever
        // visibility the layout gives it.
        if(uid!=null){
            loadCartCount();
        }


        carticon=(ImageView)toolbar.findViewById(R.id.carticon);
        search=(ImageView)toolbar.findViewById(R.id.search);
        refresh=(ImageView)toolbar.findViewById(R.id.refresh);

        // Rather than opening the cart directly, the tap asks the server for the cart first.
        // Success "1" opens AddToCart, and "0" shows an empty-cart alert. A "2", a network failure
        // or a signed-out tap does nothing.
        carticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uid!= null) {

                    ApiServiceCartView service1 = RetroClient.getApiServiceCartView();
                    HashMap<String, RequestBody> params1 = new HashMap<>();
                    params1.put("user_id", toRequestBody(uid));
                    params1.put("status", toRequestBody(status));

                    Call<GetCartDetail> resultCall1 = service1.uploadImage(params1);
                    resultCall1.enqueue(new retrofit2.Callback<GetCartDetail>() {
                        @Override
                        public void onResponse(Call<GetCartDetail> call, retrofit2.Response<GetCartDetail> response) {
                            // A null body, for example from a non-2xx response, shows the
                            // request-failed toast and stops here, so the success checks below
                            // never dereference it.
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Success codes are strings and each is tested with its own if, not
                            // else-if; getSuccess must be non-null or equals would throw.
                            if(response.body().getSuccess().equals("1")) {
                                Intent i = new Intent(getApplicationContext(), AddToCart.class);
                                startActivity(i);
                            }
                            if(response.body().getSuccess().equals("0")) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Advance3DDrawer1Activity.this);
                                sweetAlertDialog.setTitleText("Shopping Likes");
                                sweetAlertDialog.setContentText("NO ITEM ADDED IN CART!");
                                // The button lookups come after show() because a Dialog builds its
                                // content views the first time it is shown; before that
                                // findViewById returns null.
                                sweetAlertDialog.show();
                                sweetAlertDialog.setCancelable(true);
                                Button button = (Button)sweetAlertDialog.findViewById(R.id.confirm_button);
                                button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                                Button button1 = (Button)sweetAlertDialog.findViewById(R.id.cancel_button);
                                button1.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));
                            }
                            if(response.body().getSuccess().equals("2")) {
                            }
                        }

                        @Override
                        public void onFailure(Call<GetCartDetail> call, Throwable t) {
                        }
                    });

                }

            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), search.class);
                startActivity(i);
            }
        });


        // Starts a new instance of this activity on top of the current one, which repeats every
        // onCreate request; the old instance stays on the back stack.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                startActivity(i);
            }
        });



        // With the default title this displays "SHOPPING LIKES".
        final TextView title1 = (TextView) findViewById(R.id.header);
        title1.setText(title.toUpperCase());

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);


        navigationView.setNavigationItemSelectedListener(this);

        LinearLayout layoutA=(LinearLayout) navigationView.findViewById(R.id.a);
        LinearLayout layoutB=(LinearLayout) navigationView.findViewById(R.id.b);

        final TextView name = (TextView) navigationView.findViewById(R.id.username);
        final TextView emailid = (TextView) navigationView.findViewById(R.id.email);

        name.setTypeface(font);
        emailid.setTypeface(font);

        // The header is filled only for a signed-in user. The stored status is sent as the "type"
        // field of the user-details request.
        if(uid!=null){

            ApiServiceUserDetails service1 = RetroClient.getApiServiceUserDetails();
            HashMap<String, RequestBody> params1 = new HashMap<>();
            params1.put("user_id", toRequestBody(uid));
            params1.put("type", toRequestBody(status));

            Call<GetUserDetail> resultCall1 = service1.uploadImage(params1);
            resultCall1.enqueue(new retrofit2.Callback<GetUserDetail>() {
                @Override
                public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On success the first entry of getHe() refreshes the stored session and the
                    // header. Example: first name "A" and last name "B" are stored and shown as "A
                    // B". The list must hold at least one entry, or get(0) throws.
                    if(response.body().getSuccess().equals("1")) {

                        SessionManager user = new SessionManager(Advance3DDrawer1Activity.this);
                        // The stored uid is kept as is; the fifth and ninth fields are stored as
                        // empty strings, and the other fields come from the response entry.
                        user.storeUserDetail(uid, response.body().getHe().get(0).getFirst_name() + " " + response.body().getHe().get(0).getLast_name(), response.body().getHe().get(0).getEmail(),
                                response.body().getHe().get(0).getMobile_no(), "", response.body().getHe().get(0).getZip_code(), response.body().getHe().get(0).getAddress(),  response.body().getHe().get(0).getSession_status(), "");

                        name.setText(response.body().getHe().get(0).getFirst_name() + " " + response.body().getHe().get(0).getLast_name());
                        emailid.setText(response.body().getHe().get(0).getEmail());

                    }
                    if(response.body().getSuccess().equals("0")) {

                    }
                    if(response.body().getSuccess().equals("2")) {
                    }
                }

                @Override
                public void onFailure(Call<GetUserDetail> call, Throwable t) {
                }
            });

        }



        // These locals named home and logout hide the fields of the same names, so those fields
        // stay unset by this method.
        TextView home = (TextView) navigationView.findViewById(R.id.home);
        TextView profile = (TextView) navigationView.findViewById(R.id.profile);
        TextView wishlist = (TextView) navigationView.findViewById(R.id.wishlist);
        TextView sellerdashboard = (TextView) navigationView.findViewById(R.id.sellerdashboard);
        TextView charges = (TextView) navigationView.findViewById(R.id.charges);
        final TextView txtcall = (TextView) navigationView.findViewById(R.id.call);
        TextView logout = (TextView) navigationView.findViewById(R.id.logout);
        TextView login = (TextView) navigationView.findViewById(R.id.login);
        TextView orderlist = (TextView) navigationView.findViewById(R.id.orderlist);

        TextView about = (TextView) navigationView.findViewById(R.id.about);
        TextView returns = (TextView) navigationView.findViewById(R.id.returns);
        TextView shipping = (TextView) navigationView.findViewById(R.id.shipping);

        home.setTypeface(font);
        profile.setTypeface(font);
        wishlist.setTypeface(font);
        sellerdashboard.setTypeface(font);
        charges.setTypeface(font);
        txtcall.setTypeface(font);
        logout.setTypeface(font);
        login.setTypeface(font);
        orderlist.setTypeface(font);
        about.setTypeface(font);
        returns.setTypeface(font);
        shipping.setTypeface(font);


        // Runs for every visitor, signed in or not, with empty user_id and type. On success its
        // contact value both labels the call row and becomes the number that row dials.
        ApiServiceSiteSetting service1 = RetroClient.getApiServiceSiteSetting();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(""));
        params1.put("type", toRequestBody(""));

        Call<GetUserDetail> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetUserDetail>() {
            @Override
            public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if(response.body().getSuccess().equals("1")) {
                    mobile_number=response.body().getContact();
                    txtcall.setText("Call Now : "+response.body().getContact());

                }
                if(response.body().getSuccess().equals("0")) {

                }
                if(response.body().getSuccess().equals("2")) {
                }
            }

            @Override
            public void onFailure(Call<GetUserDetail> call, Throwable t) {
            }
        });

        // The row containers below take the visibility and click handling; the TextViews above
        // only carry text and the typeface.
        LinearLayout llhome=(LinearLayout) navigationView.findViewById(R.id.llhome);
        LinearLayout llprofile=(LinearLayout) navigationView.findViewById(R.id.llprofile);
        LinearLayout llwishlist=(LinearLayout) navigationView.findViewById(R.id.llwishlist);
        LinearLayout llsellerdashboard=(LinearLayout) navigationView.findViewById(R.id.llsellerdashboard);
        LinearLayout llcall=(LinearLayout) navigationView.findViewById(R.id.llcall);
        LinearLayout llcharges=(LinearLayout) navigationView.findViewById(R.id.llcharges);
        LinearLayout sslogout=(LinearLayout) navigationView.findViewById(R.id.sslogout);
        LinearLayout sslogin=(LinearLayout) navigationView.findViewById(R.id.sslogin);
        LinearLayout llorderlist=(LinearLayout) navigationView.findViewById(R.id.llorderlist);

        LinearLayout llabout=(LinearLayout) navigationView.findViewById(R.id.llabout);
        LinearLayout llreturns=(LinearLayout) navigationView.findViewById(R.id.llreturns);
        LinearLayout llshipping=(LinearLayout) navigationView.findViewById(R.id.llshipping);



        // The about, returns and shipping rows each close the drawer and hand a web address to
        // ACTION_VIEW, so the page opens in whatever app on the device handles it, outside this
        // activity.
        llabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                String url = "https://shop.example/pages/about-us.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        llreturns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                String url = "https://shop.example/pages/returns.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });


        llshipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                String url = "https://shop.example/pages/shipping-and-delivery.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });


        // Visibility by status: "local" shows charges and hides the order list; "outside" shows
        // the order list and hides charges. Any other signed-in status hides the seller dashboard
        // and shows the about, returns and shipping rows. In all three cases logout is shown and
        // login is hidden.
        if(uid!=null)
        {
            // status must be non-null whenever uid is, because equals is called on it here.
            if(status.equals("local"))
            {

                llhome.setVisibility(View.VISIBLE);
                llprofile.setVisibility(View.VISIBLE);
                llwishlist.setVisibility(View.VISIBLE);
                llsellerdashboard.setVisibility(View.VISIBLE);
                llcall.setVisibility(View.VISIBLE);
                llcharges.setVisibility(View.VISIBLE);
                sslogout.setVisibility(View.VISIBLE);
                sslogin.setVisibility(View.GONE);
                llorderlist.setVisibility(View.GONE);

                llabout.setVisibility(View.GONE);
                llreturns.setVisibility(View.GONE);
                llshipping.setVisibility(View.GONE);

            }
            else if(status.equals("outside"))
            {

                llhome.setVisibility(View.VISIBLE);
                llprofile.setVisibility(View.VISIBLE);
                llwishlist.setVisibility(View.VISIBLE);
                llsellerdashboard.setVisibility(View.VISIBLE);
                llcall.setVisibility(View.VISIBLE);
                llorderlist.setVisibility(View.VISIBLE);
                sslogout.setVisibility(View.VISIBLE);
                sslogin.setVisibility(View.GONE);
                llcharges.setVisibility(View.GONE);

                llabout.setVisibility(View.GONE);
                llreturns.setVisibility(View.GONE);
                llshipping.setVisibility(View.GONE);

            }
            else
            {
                llhome.setVisibility(View.VISIBLE);
                llprofile.setVisibility(View.VISIBLE);
                llwishlist.setVisibility(View.VISIBLE);
                llsellerdashboard.setVisibility(View.GONE);
                llcall.setVisibility(View.VISIBLE);
                llorderlist.setVisibility(View.VISIBLE);
                sslogout.setVisibility(View.VISIBLE);
                sslogin.setVisibility(View.GONE);
                llcharges.setVisibility(View.GONE);

                llabout.setVisibility(View.VISIBLE);
                llreturns.setVisibility(View.VISIBLE);
                llshipping.setVisibility(View.VISIBLE);

            }
        }
        else
        {
            // Only the signed-out branch inflates the menu resource. Its rows hide profile, order
            // list, dashboard, charges and logout, and show login plus the three information
            // pages.
            navigationView.inflateMenu(R.menu.activity_main_drawer);
            llhome.setVisibility(View.VISIBLE);
            llprofile.setVisibility(View.GONE);
            llwishlist.setVisibility(View.VISIBLE);
            llsellerdashboard.setVisibility(View.GONE);
            llcall.setVisibility(View.VISIBLE);
            llorderlist.setVisibility(View.GONE);
            sslogout.setVisibility(View.GONE);
            sslogin.setVisibility(View.VISIBLE);
            llcharges.setVisibility(View.GONE);

            llabout.setVisibility(View.VISIBLE);
            llreturns.setVisibility(View.VISIBLE);
            llshipping.setVisibility(View.VISIBLE);

        }


        // Home does not pop back to an existing instance; it starts another copy of this activity
        // and reruns all of onCreate.
        llhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                startActivity(i);

            }
        });

        // Guarded by uid even though the row is hidden when nobody is signed in.
        llprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                if(uid!=null) {
                    Intent i = new Intent(getApplicationContext(), Profile.class);
                    startActivity(i);
                }
            }
        });

        // The wishlist row is visible to signed-out visitors too, but only a signed-in tap swaps
        // in the wishlist fragment and sets back to "1" for onBackPressed.
        llwishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                if(uid!=null) {
                    back = "1";
                    loadFragment(new wishlist());
                }
            }
        });

        // Opens total_order_seller with extra "id" set to "orderlist".
        llorderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();


                if(uid!=null) {

                    Intent i = new Intent(getApplicationContext(), total_order_seller.class);
                    i.putExtra("id", "orderlist");
                    startActivity(i);
                }
            }
        });

        // The dashboard depends on status: "local" opens sellerdashboard, "outside" opens
        // outsidedashboard, and any other value only shows a toast.
        llsellerdashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                if(uid!=null) {
                    if(status.equals("local"))
                    {
                        Intent i = new Intent(getApplicationContext(), sellerdashboard.class);
                        startActivity(i);
                    }
                    else if(status.equals("outside")) {
                        Intent i = new Intent(getApplicationContext(), outsidedashboard.class);
                        startActivity(i);

                    }
                    else{
                        Toast.makeText(getApplicationContext(),"Only reseller or outside can be view dashboard..",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Placing a call needs CALL_PHONE. Without it the tap only requests the permission and
        // returns, and the user must tap again after granting, since the permission result handler
        // does not place the call.
        llcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                if (!checkPermission())
                {
                    requestPermission();
                    return;
                }

                // ACTION_CALL dials the number at once instead of showing it in the dialer; the
                // number is whatever mobile_number holds when the row is tapped.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+mobile_number));
                startActivity(callIntent);
            }
        });

        // Visible only when the stored status is "local".
        llcharges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                Intent i = new Intent(getApplicationContext(), aboutus.class);
                // Opens the shipping and delivery page: aboutus with extra "id" set to "3".
                i.putExtra("id","3");
                startActivity(i);
            }
        });

        sslogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();

                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
            }
        });

        // Logout only happens after the user confirms in the dialog; Cancel leaves the session
        // untouched.
        sslogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.closeDrawers();

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Advance3DDrawer1Activity.this, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitleText(title);
                sweetAlertDialog.setContentText("Are you sure? Logout from app ?");
                sweetAlertDialog.setCancelText("Cancel!");
                sweetAlertDialog.setConfirmText("Logout!");
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // logincheck is read when the user confirms. A null, "1" or "3" value
                        // clears the session, restores the device id and restarts this activity
                        // signed out. "2" also disconnects from Facebook. Any other value matches
                        // no branch and keeps the session.
                        SessionManager user = new SessionManager(Advance3DDrawer1Activity.this);
                        HashMap<String, String> userDetails = user.getlogincheck();
                        logincheck = userDetails.get("logincheck");

                            drawer.closeDrawers();
                            if(logincheck==null)
                            {
                                user.logoutUser();
                                SessionManager userreg = new SessionManager(Advance3DDrawer1Activity.this);
                                // Written back after logoutUser, so the next session on this
                                // device still finds the same device id.
                                userreg.storeDeviceId(device_id);
                                Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                startActivity(i);
                            }
                            else
                            {
                                if(logincheck.equals("1"))
                                {
                                    user.logoutUser();
                                    SessionManager userreg = new SessionManager(Advance3DDrawer1Activity.this);
                                    userreg.storeDeviceId(device_id);
                                    Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                    startActivity(i);
                                }
                                if(logincheck.equals("2"))
                                {
                                    user.logoutUser();
                                    // The Facebook disconnect runs asynchronously; this method
                                    // continues straight to storing the device id and restarting
                                    // without waiting for it.
                                    disconnectFromFacebook();
                                    SessionManager userreg = new SessionManager(Advance3DDrawer1Activity.this);
                                    userreg.storeDeviceId(device_id);
                                    Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                    startActivity(i);
                                }
                                if(logincheck.equals("3"))
                                {
                                    user.logoutUser();
                                    SessionManager userreg = new SessionManager(Advance3DDrawer1Activity.this);
                                    userreg.storeDeviceId(device_id);
                                    Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                    startActivity(i);
                                }
                            }

                    }
                });
                // As with the empty-cart alert, the buttons are looked up after show() so that
                // they exist.
                sweetAlertDialog.showCancelButton(true);
                sweetAlertDialog.show();
                Button button = (Button)sweetAlertDialog.findViewById(R.id.confirm_button);
                button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                Button button1 = (Button)sweetAlertDialog.findViewById(R.id.cancel_button);
                button1.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));

            }
        });


        ImageView menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer from the start edge, which is left in left-to-right layouts.
                drawer.openDrawer(GravityCompat.START);

            }
        });


        // TabAll is the default content; a new instance is loaded on every create, including every
        // restart of this activity.
        loadFragment(new TabAll());


        // Success "0" from the block check is taken as a blocked account. The session is cleared
        // without asking, the device id is kept, and the activity restarts signed out. Success
        // "1", "2" and failures change nothing.
        if(uid!=null) {
            ApiServiceBlockCheck service12 = RetroClient.getApiServiceBlockCheck();
            HashMap<String, RequestBody> params12 = new HashMap<>();
            params12.put("user_id", toRequestBody(uid));
            params12.put("status", toRequestBody(status));

            Call<GetUserDetail> resultCall12 = service12.uploadImage(params12);
            resultCall12.enqueue(new retrofit2.Callback<GetUserDetail>() {
                @Override
                public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getSuccess().equals("1")) {

                    }
                    if (response.body().getSuccess().equals("0")) {
                        SessionManager user = new SessionManager(Advance3DDrawer1Activity.this);
                        HashMap<String, String> userDetails = user.getlogincheck();
                        logincheck = userDetails.get("logincheck");
                        user.logoutUser();
                        SessionManager userreg = new SessionManager(Advance3DDrawer1Activity.this);
                        userreg.storeDeviceId(device_id);
                        Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                        startActivity(i);

                    }
                    if (response.body().getSuccess().equals("2")) {
                    }
                }

                @Override
                public void onFailure(Call<GetUserDetail> call, Throwable t) {
                }
            });

        }



        // The promotional popup is shown until closed; the flag is reset to "0" on exit.
        HashMap<String, String> uu12 = new SessionManager(Advance3DDrawer1Activity.this).getPopupflag();
        // A signed-in user with status "user" is sent as type "user", any other signed-in status
        // as "seller". A signed-out visitor is sent as type "user" with an empty user_id.
        Popupflag = uu12.get("popupflag");

        // A missing flag counts as "0", so the very first launch requests the popup.
        if(Popupflag == null){
            Popupflag = "0";
        }

        if(Popupflag.equals("0")){

            if(uid!=null){


                // This is the only status check that ignores case, so "User" also takes the user
                // branch here.
                if(status.equalsIgnoreCase("user"))
                {
                    ApiServiceAppPopup service12 = RetroClient.getApiServiceAppPopup();
                    HashMap<String, RequestBody> params12 = new HashMap<>();
                    params12.put("user_id", toRequestBody(uid));
                    params12.put("type", toRequestBody("user"));

                    Call<GetUserDetail> resultCall12 = service12.uploadImage(params12);
                    resultCall12.enqueue(new retrofit2.Callback<GetUserDetail>() {
                        @Override
                        public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On success the dialog cannot be cancelled, so the back button and
                            // outside touches leave it open. The close view is the only way this
                            // code dismisses it.
                            if (response.body().getSuccess().equals("1")) {
                                String  popupImage = response.body().getImage();

                                popupDialog = new Dialog(Advance3DDrawer1Activity.this);
                                popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                popupDialog.setContentView(R.layout.popupcustom);
                                popupDialog.setCancelable(false);

                                offer = (ImageView) popupDialog.findViewById(R.id.off);
                                closedi = (TextView) popupDialog.findViewById(R.id.close);

                                // Picasso loads the image URL asynchronously into the offer view;
                                // FIT_XY stretches it to the view's bounds without keeping its
                                // aspect ratio.
                                Picasso.with(Advance3DDrawer1Activity.this).load(popupImage).into(offer);
                                offer.setScaleType(ImageView.ScaleType.FIT_XY);

                                popupDialog.show();

                                // Closing starts MyService, stores popup flag "1" so later creates
                                // skip the popup request, and then dismisses the dialog through
                                // the popupDialog field.
                                closedi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Advance3DDrawer1Activity.this, MyService.class);
                                        startService(intent);
                                        SessionManager sessionManager = new SessionManager(getApplicationContext());
                                        sessionManager.Storepopupflag("1");
                                        popupDialog.dismiss();
                                    }
                                });


                            }
                            if (response.body().getSuccess().equals("0")) {
                            }
                            if (response.body().getSuccess().equals("2")) {
                            }
                        }

                        @Override
                        public void onFailure(Call<GetUserDetail> call, Throwable t) {
                        }
                    });
                }
                else
                {
                    // Same dialog flow as the "user" branch; only the type field differs.
                    ApiServiceAppPopup service12 = RetroClient.getApiServiceAppPopup();
                    HashMap<String, RequestBody> params12 = new HashMap<>();
                    params12.put("user_id", toRequestBody(uid));
                    params12.put("type", toRequestBody("seller"));

                    Call<GetUserDetail> resultCall12 = service12.uploadImage(params12);
                    resultCall12.enqueue(new retrofit2.Callback<GetUserDetail>() {
                        @Override
                        public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (response.body().getSuccess().equals("1")) {
                                String  popupImage = response.body().getImage();

                                popupDialog = new Dialog(Advance3DDrawer1Activity.this);
                                popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                popupDialog.setContentView(R.layout.popupcustom);
                                popupDialog.setCancelable(false);

                                offer = (ImageView)popupDialog.findViewById(R.id.off);
                                closedi = (TextView) popupDialog.findViewById(R.id.close);

                                Picasso.with(Advance3DDrawer1Activity.this).load(popupImage).into(offer);
                                offer.setScaleType(ImageView.ScaleType.FIT_XY);

                                popupDialog.show();

                                closedi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Advance3DDrawer1Activity.this, MyService.class);
                                        startService(intent);
                                        SessionManager sessionManager = new SessionManager(getApplicationContext());
                                        sessionManager.Storepopupflag("1");
                                        popupDialog.dismiss();
                                    }
                                });


                            }
                            if (response.body().getSuccess().equals("0")) {
                            }
                            if (response.body().getSuccess().equals("2")) {
                            }
                        }

                        @Override
                        public void onFailure(Call<GetUserDetail> call, Throwable t) {
                        }
                    });
                }

            }
            else
            {
                // Signed-out visitors get the same popup flow, with an empty user_id.
                ApiServiceAppPopup service12 = RetroClient.getApiServiceAppPopup();
                HashMap<String, RequestBody> params12 = new HashMap<>();
                params12.put("user_id", toRequestBody(""));
                params12.put("type", toRequestBody("user"));

                Call<GetUserDetail> resultCall12 = service12.uploadImage(params12);
                resultCall12.enqueue(new retrofit2.Callback<GetUserDetail>() {
                    @Override
                    public void onResponse(Call<GetUserDetail> call, retrofit2.Response<GetUserDetail> response) {
                        if (response.body() == null) {
                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response.body().getSuccess().equals("1")) {
                            String  popupImage = response.body().getImage();

                            popupDialog = new Dialog(Advance3DDrawer1Activity.this);
                            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            popupDialog.setContentView(R.layout.popupcustom);
                            popupDialog.setCancelable(false);

                            offer = (ImageView) popupDialog.findViewById(R.id.off);
                            closedi = (TextView) popupDialog.findViewById(R.id.close);

                            Picasso.with(Advance3DDrawer1Activity.this).load(popupImage).into(offer);
                            offer.setScaleType(ImageView.ScaleType.FIT_XY);

                            popupDialog.show();

                            closedi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Advance3DDrawer1Activity.this, MyService.class);
                                    startService(intent);
                                    SessionManager sessionManager = new SessionManager(getApplicationContext());
                                    sessionManager.Storepopupflag("1");
                                    popupDialog.dismiss();
                                }
                            });


                        }
                        if (response.body().getSuccess().equals("0")) {
                        }
                        if (response.body().getSuccess().equals("2")) {
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserDetail> call, Throwable t) {
                    }
                });
            }

        }



    }



    /**
     * Refreshes the toolbar badge from the cart endpoint. Success "1" shows the badge with the
     * total quantity from the response, and "0" hides it and sets check to "1". A "2", a null body
     * (after its toast) or a network failure leaves the badge as it was.
     */
    private void loadCartCount() {

        ApiServiceCartView service1 = RetroClient.getApiServiceCartView();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        params1.put("user_id", toRequestBody(uid));
        params1.put("status", toRequestBody(status));

        Call<GetCartDetail> resultCall1 = service1.uploadImage(params1);
        resultCall1.enqueue(new retrofit2.Callback<GetCartDetail>() {
            @Override
            public void onResponse(Call<GetCartDetail> call, retrofit2.Response<GetCartDetail> response) {
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if(response.body().getSuccess().equals("1")) {
                    relcount.setVisibility(View.VISIBLE);
                    totalcart.setText(response.body().getTotal_qty());
                }
                if(response.body().getSuccess().equals("0")) {

                    check="1";

                    relcount.setVisibility(View.GONE);


                }
                if(response.body().getSuccess().equals("2")) {
                }
            }

            @Override
            public void onFailure(Call<GetCartDetail> call, Throwable t) {
            }
        });
    }



    /**
     * Detaches, replaces and reattaches in one transaction, then commits it asynchronously.
     * Returns true for any non-null fragment and false for null, and the callers here ignore the
     * result. commit throws IllegalStateException if it runs after the activity's state has been
     * saved.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.detach(fragment);
            ft.replace(R.id.fragment_container, fragment);
            ft.attach(fragment);
            ft.commit();
            return true;
        }
        return false;
    }



    /**
     * Returning false leaves menu items unselected. Rows are handled by their own listeners, so
     * this callback performs no action.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Order of checks: after the wishlist was opened (back "1"), a new home instance starts;
     * otherwise an open drawer is closed. Only when neither applies does the exit confirmation
     * appear, and its confirm resets the popup flag before exitApplication runs.
     */
    @Override
    public void onBackPressed() {

        if (back.equals("1")) {
            Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
            startActivity(i);
        }
        else {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Advance3DDrawer1Activity.this, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitleText("Exit");
                sweetAlertDialog.setContentText("Are you sure to want to exit ?");
                sweetAlertDialog.setCancelText("Cancel!");
                sweetAlertDialog.setConfirmText("Exit!");

                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                        SessionManager sessionManager = new SessionManager(getApplicationContext());
                        sessionManager.Storepopupflag("0");

                        ExitActivity.exitApplication(getApplicationContext());

                    }
                });
                sweetAlertDialog.showCancelButton(true);
                sweetAlertDialog.show();
                Button button = (Button)sweetAlertDialog.findViewById(R.id.confirm_button);
                button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                Button button1 = (Button)sweetAlertDialog.findViewById(R.id.cancel_button);
                button1.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));

            }
        }
    }

    /**
     * Revokes the app's permissions for the current token with a DELETE on /me/permissions/, then
     * logs out locally in the callback. logOut runs whatever the response holds, including an
     * error response.
     */
    public void disconnectFromFacebook()
    {
        if (AccessToken.getCurrentAccessToken() == null)
        {
            return; // already logged out
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse)
            {
                LoginManager.getInstance().logOut();

            }
        }).executeAsync();
    }


    /**
     * True only when CALL_PHONE is granted right now; any other result, including a denial, gives
     * false.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(Advance3DDrawer1Activity.this, Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * The request code must match the case handled in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(Advance3DDrawer1Activity.this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
    }
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * An empty result array, which happens when the request is interrupted, does nothing. A grant
     * also does nothing further, so the user taps the call row again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0)
                {
                    boolean callAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (callAccepted)
                    {

                    }
                    else
                    {
                        // On API 23 and above, a denial where a rationale should be shown offers
                        // to ask again. If the system reports no rationale, as after "don't ask
                        // again", nothing is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE))
                            {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                                {
                                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
                break;
        }
    }
    /**
     * OK runs the given listener; Cancel passes a null listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(Advance3DDrawer1Activity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Wraps each form field as a text/plain request body; every Retrofit call in this activity
     * builds its parameter map through this helper, and an empty string yields an empty body.
     */
    public static RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
