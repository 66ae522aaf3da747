/*
 * Lets a signed-in user edit one saved delivery address and send the change to the server.
 * onCreate reads the user id and status from SessionManager, logs a screen event to Firebase
 * Analytics, and fills the form from the extras of the Intent that opened it, including the
 * address_id of the record being edited. Pressing the submit button runs a chain of checks that
 * stops at the first empty or malformed field and shows a SweetAlertDialog. When every check
 * passes, the fields are wrapped by toRequestBody and posted through Retrofit while a SpotsDialog
 * spins. A success code of "1" opens orderpage, and the back button also leads there.
 */
package com.evtevio.shopinglikes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevio.shopinglikes.Api.ApiServiceUpdateAddress;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the form views and the values read in onCreate; the click listener and the network
 * callback read these fields later, so onCreate must have set them before the button can be
 * pressed.
 */
public class editaddress extends AppCompatActivity {
EditText pincode,edcity,edcountry,mob,address,landmark,firstname,lastname,email;
    /**
     * Session user id, sent as user_id and also used to build the analytics item id and name.
     */
    String uid;
    LinearLayout newaddress;
    String cityid="",countyid="";
    Button signup;
    String area=null;
    String areaid="";
    ArrayAdapter<String> adapterstate;
    ArrayAdapter<String> adaptercountry;
    ArrayAdapter<String> adaptercity;
    String auto=null;
    String autoid="";
    MaterialBetterSpinner spstate,spcity,spcounty;
    String stateid;
    /**
     * status comes from the session and is forwarded unchanged as the status field of the update
     * request.
     */
    String status,device_id;
    String cityname;
    String[] city = {"surat", "bardoli"};
    String[] country = {"India"};
    ListView list;
    ArrayList<ProductItem> mListItem1;

    /**
     * Identifies the address record being edited; it is taken from the opening Intent's address_id
     * extra and sent back unchanged, so the server knows which record to update. It stays null if
     * the extra is absent.
     */
    String address_id;
    TextView totalitem,totalprice;
    ImageView backto;
    EditText password;
    Typeface font,fontBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define every view id looked up below; findViewById returns null for an
        // id it does not contain.
        setContentView(R.layout.newaddresspopup);
        // Both faces are read from the app's assets folder; createFromAsset throws a
        // RuntimeException if the font path is not found.
        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");

        SessionManager user = new SessionManager(editaddress.this);
        // A HashMap lookup returns null for an absent key, so uid or status can be null when the
        // session holds no value for them.
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");
        SessionManager scdeviceid = new SessionManager(editaddress.this);
        device_id = scdeviceid.getDeviceId().get("deviceid");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ProductItem analyticsItem = new ProductItem();
        // Falls back to "0" when no user id is stored, so the analytics item id is never null; for
        // example a null uid gives pid "0".
        if(uid!=null)
        {
            analyticsItem.setPid(uid);
        }
        else
        {
            analyticsItem.setPid("0");
        }
        // Uses uid directly rather than the pid fallback, so uid "42" yields "ANDROID/Edit address
        // (42)" and a null uid yields "ANDROID/Edit address (null)" through string concatenation.
        analyticsItem.setPname("ANDROID/Edit address ("+uid+")");

        Bundle bundle = new Bundle();
        // Integer.parseInt needs pid to be a decimal integer string such as "0" or "42"; any other
        // text throws NumberFormatException here, before the form is set up.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Minimum session length is 20000 ms (20 seconds) and the session timeout is 500 ms; both
        // are set after collection is enabled.
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        // String.valueOf returns a String argument as it is, so the analytics user id equals pid.
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());


        // Every form field is prefilled from this Intent; the caller must supply the extras
        // address_id, fname, lname, email, pincode, landmark, mobile, address, city and country.
        Intent i = getIntent();
        address_id = i.getStringExtra("address_id");

        signup=(Button)findViewById(R.id.loginclick);
        signup.setTypeface(font);

        firstname= (EditText) findViewById(R.id.fname);
        firstname.setTypeface(font);

        lastname= (EditText) findViewById(R.id.lname);
        lastname.setTypeface(font);

        email=(EditText) findViewById(R.id.edemail);
        email.setTypeface(font);
        pincode=(EditText)findViewById(R.id.edpincode);
        pincode.setTypeface(font);

        landmark=(EditText)findViewById(R.id.landmark);
        landmark.setTypeface(font);

        mob=(EditText)findViewById(R.id.mobilenumber);
        mob.setTypeface(font);

        address=(EditText)findViewById(R.id.edaddress);
        address.setTypeface(font);
        edcity=(EditText)findViewById(R.id.edcity);
        edcity.setTypeface(font);

        // A missing extra gives null, and setText(null) shows an empty field, so the matching
        // empty-field check fails on submit until the user types a value.
        firstname.setText(i.getStringExtra("fname"));
        lastname.setText(i.getStringExtra("lname"));
        email.setText(i.getStringExtra("email"));
        pincode.setText(i.getStringExtra("pincode"));
        landmark.setText(i.getStringExtra("landmark"));
        mob.setText(i.getStringExtra("mobile"));
        address.setText(i.getStringExtra("address"));
        edcountry=(EditText)findViewById(R.id.edcountry);

        edcity.setText(i.getStringExtra("city"));

        edcountry.setText(i.getStringExtra("country"));



        // Checks run in a fixed order (first name, last name, mobile, address, landmark, pincode,
        // email, city, country); only the first failing one shows a dialog, and nothing is sent
        // until all pass.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() counts characters, so a field holding only spaces is not treated as
                // empty.
                if(firstname.getText().length()==0)
                {

                    // Each failure branch builds this same dialog with a different message. The
                    // buttons are looked up only after show(), once the dialog's views are built,
                    // and then recoloured to colorAccent and gray_btn_bg_color.
                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter first name!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(lastname.getText().length()==0)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter last name!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }

                else if(mob.getText().length()==0)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter Mobile Number!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(mob.getText().length()!=10)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter 10 Digit  Mobile Number!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(address.getText().length()==0)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter Address!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(landmark.getText().length()==0)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter landmark!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(pincode.getText().length()==0)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter pincode!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(pincode.getText().length()!=6)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter 6 Digit pincode!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(!email.getText().toString().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"))
                {
                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Invalid Email id!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(edcity.getText().length()==0)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter City!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(edcountry.getText().length()==0)
                {

                    SweetAlertDialog pDialog = new SweetAlertDialog(editaddress.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter Country!!");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else
                {
                    // Declared final so the anonymous callback can dismiss it; R.style.Custom sets
                    // its look.
                    final SpotsDialog progressDialog1 = new SpotsDialog(editaddress.this, R.style.Custom);

                    progressDialog1.show();

                    // Every value is read from the form at click time, so the user's current edits
                    // are what is sent; the map keys name the fields the update service receives.
                    ApiServiceUpdateAddress service1 = RetroClient.getApiServiceUpdateAddress();
                    HashMap<String, RequestBody> params1 = new HashMap<>();
                    params1.put("address_id", toRequestBody(address_id));
                    params1.put("status", toRequestBody(status));
                    params1.put("user_id", toRequestBody(uid));
                    params1.put("first_name", toRequestBody(firstname.getText().toString()));
                    params1.put("last_name", toRequestBody(lastname.getText().toString()));
                    params1.put("mobile_no", toRequestBody(mob.getText().toString()));
                    params1.put("email", toRequestBody(email.getText().toString()));
                    params1.put("zip_code", toRequestBody(pincode.getText().toString()));
                    params1.put("landmark", toRequestBody(landmark.getText().toString()));
                    params1.put("address", toRequestBody(address.getText().toString()));
                    // city_id and country_id carry the typed city and country text itself, not a
                    // looked-up id.
                    params1.put("city_id", toRequestBody(edcity.getText().toString()));
                    params1.put("country_id", toRequestBody(edcountry.getText().toString()));



                    Call<GetProduct> resultCall1 = service1.uploadImage(params1);
                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers these callbacks on the main thread, which lets them dismiss the
                    // dialog and start an activity.
                    resultCall1.enqueue(new Callback<GetProduct>() {
                        @Override
                        public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                            // error responses carry no body
                            if(response.body()==null)
                            {
                                progressDialog1.dismiss();
                                return;
                            }
                            // Only "1" navigates: the dialog is dismissed and orderpage is started
                            // without finishing this screen. For "0" or "2" the dialog is only
                            // dismissed and the user stays on the form with no message.
                            if(response.body().getSuccess().equals("1"))
                            {
                                progressDialog1.dismiss();
                                 Intent i = new Intent(getApplicationContext(),orderpage.class);
                                 startActivity(i);

                            }
                            if(response.body().getSuccess().equals("0"))
                            {
                                progressDialog1.dismiss();
                            }
                            if(response.body().getSuccess().equals("2"))
                            {
                                progressDialog1.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetProduct> call, Throwable t) {
                            // On a network or parsing failure the dialog is closed and nothing
                            // else is shown; the form keeps its contents, so the user can press
                            // submit again.
                            progressDialog1.dismiss();
                        }
                    });

                }
            }
        });


    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen, then orderpage is started as a new activity,
        // so back leads to orderpage rather than to whichever screen opened this one.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),orderpage.class);
        startActivity(i);
    }
    /**
     * Wraps a string as a text/plain OkHttp body and is used for every field of the update
     * request; because the media type names no charset, OkHttp encodes the text as UTF-8.
     */
    public static RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"),
                value);
    }
}
