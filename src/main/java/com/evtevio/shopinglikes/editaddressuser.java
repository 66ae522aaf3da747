/*
 * Shows an address form prefilled from intent extras, checks the fields in a fixed order and posts
 * the edited address to the server as text parts. The signed-in user's uid and status come from
 * SessionManager; they are used both for a Firebase analytics event logged on open and as fields
 * of the update request. The product extras this screen is started with (price, qty, product_id,
 * size_id, image, name) are never shown here. They are only carried forward to orderbuynow, both
 * after a successful update and when the back button is pressed. The request runs asynchronously,
 * with a progress spinner open until a response or failure arrives.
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
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceUpdateAddress;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class editaddressuser extends AppCompatActivity {
    EditText firstname, lastname, mob, email, pincode, landmark, address, edcity, edcountry;
    EditText password;
    Typeface font, fontBold;
    Button signup;
    /**
     * uid and status come from the session and go into the request; price, qty, productId, sizeId,
     * image and name are copied from the intent and handed unchanged to orderbuynow.
     */
    String stateid, cityid = "", countyid = "", status, uid, device_id, price, qty, productId, sizeId, image, name;
    String cityname;
    String[] city = {"surat", "bardoli"};
    String[] country = {"India"};
    ArrayAdapter<String> adaptercity, adapterstate, adaptercountry;
    String address_id;
    ListView list;

    TextView totalprice, totalitem;
    ImageView backto;
    LinearLayout newaddress;
    ArrayList<ProductItem> mListItem1;

    String auto = null;
    String autoid = "";
    String area = null;
    String areaid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newaddresspopup);


        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");
        // uid and status may be null when the session holds no user, and the code further down
        // falls back for that case.
        SessionManager user = new SessionManager(this);
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");

        // Obtain the FirebaseAnalytics instance.
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ProductItem productItem = new ProductItem();
        // Integer.parseInt just below needs a numeric string, so a missing uid becomes "0", giving
        // an analytics item id of 0.
        if (uid != null) {
            productItem.setPid(uid);
        } else {
            productItem.setPid("0");
        }
        // String concatenation turns a null uid into the text "null", so a signed-out user is
        // logged as "ANDROID/Edit address user (null)".
        productItem.setPname("ANDROID/Edit address user (" + uid + ")");
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(productItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

// Set the minimum engagement time required before starting a session.
        firebaseAnalytics.setMinimumSessionDuration(20000);

// Set the session timeout duration.
        firebaseAnalytics.setSessionTimeoutDuration(500);

//Sets the user ID property.
        firebaseAnalytics.setUserId(String.valueOf(productItem.getPid()));

// Sets a user property to a given value.
        firebaseAnalytics.setUserProperty("Shopping Likes", productItem.getPname());
        SessionManager scdeviceid = new SessionManager(this);
        HashMap<String, String> deviceid = scdeviceid.getDeviceId();
        device_id = deviceid.get("deviceid");
// Get extra intent data
        Intent i = getIntent();
        // address_id tells the server which stored address to overwrite; it is sent back untouched
        // as the address_id part.
        address_id = i.getStringExtra("address_id");
        // These product extras are kept only so they can be forwarded to orderbuynow.
        productId = i.getStringExtra("product_id");
        sizeId = i.getStringExtra("size_id");
        price = i.getStringExtra("price");
        qty = i.getStringExtra("qty");
        image = i.getStringExtra("image");
        name = i.getStringExtra("name");
        signup = (Button) findViewById(R.id.loginclick);
        signup.setTypeface(font);
        firstname = (EditText) findViewById(R.id.fname);
        firstname.setTypeface(font);
        lastname = (EditText) findViewById(R.id.lname);
        lastname.setTypeface(font);
        email = (EditText) findViewById(R.id.edemail);
        email.setTypeface(font);
        pincode = (EditText) findViewById(R.id.edpincode);
        pincode.setTypeface(font);
        landmark = (EditText) findViewById(R.id.landmark);
        landmark.setTypeface(font);
        mob = (EditText) findViewById(R.id.mobilenumber);
        mob.setTypeface(font);

        address = (EditText) findViewById(R.id.edaddress);
        address.setTypeface(font);
        edcity = (EditText) findViewById(R.id.edcity);
        edcity.setTypeface(font);

        // TextView.setText treats a null extra as empty text, so an extra missing from the intent
        // leaves its field blank, and the checks below then reject the form.
        firstname.setText(i.getStringExtra("fname"));
        lastname.setText(i.getStringExtra("lname"));
        email.setText(i.getStringExtra("email"));
        pincode.setText(i.getStringExtra("pincode"));
        landmark.setText(i.getStringExtra("landmark"));
        mob.setText(i.getStringExtra("mobile"));
        address.setText(i.getStringExtra("address"));


        edcountry=(EditText) findViewById(R.id.edcountry);
        edcity.setText(i.getStringExtra("city"));
        edcountry.setText(i.getStringExtra("country"));

        // Click event on Registration Button
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order: first name, last name, mobile, address, landmark,
                // pincode, email, city, country. The first one that fails opens a dialog and stops
                // the chain; the request is built only when every check passes. Each branch
                // repeats the same dialog setup with a different message.
                if (firstname.getText().length() == 0) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter first name!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    // These lookups come after show(), which builds the dialog's views, so the
                    // confirm and cancel buttons exist to be recoloured.
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (lastname.getText().length() == 0) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter last name!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (mob.getText().length() == 0) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter Mobile Number!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (mob.getText().length() != 10) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter 10 Digit  Mobile Number!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (address.getText().length() == 0) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter Address!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (landmark.getText().length() == 0) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter landmark!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (pincode.getText().length() == 0) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter pincode!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (pincode.getText().length() != 6) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter 6 Digit pincode!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (!email.getText().toString().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Invalid Email id!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (edcity.getText().length() == 0) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter City!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (edcountry.getText().length() == 0) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(editaddressuser.this);
                    alertDialog.setTitleText("Shopping Likes");
                    alertDialog.setContentText("Enter Country!!");
                    alertDialog.show();
                    alertDialog.setCancelable(true);
                    Button mSweetAlertDialogButton1 = (Button) alertDialog.findViewById(R.id.confirm_button);
                    mSweetAlertDialogButton1.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.colorAccent));
                    Button mSweetAlertDialogButton2 = (Button) alertDialog.findViewById(R.id.cancel_button);
                    mSweetAlertDialogButton2.setBackgroundColor(mSweetAlertDialogButton1.getResources().getColor(R.color.gray_btn_bg_color));
                }
                // All fields valid: send the updated address
                else {
                    // The spinner stays on screen across the asynchronous call; the null-body,
                    // "0", "1", "2" and failure paths below each dismiss it.
                    final SpotsDialog progressDialog = new SpotsDialog(editaddressuser.this, R.style.Custom);
                    progressDialog.show();
                    ApiServiceUpdateAddress api = RetroClient.getApiServiceUpdateAddress();

                    // Keys are the server's field names and each value is a text/plain part. A
                    // null status is sent as "" and a null uid as "0", the same fallback the
                    // analytics id uses.
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("address_id", toRequestBody(address_id));
                    map.put("status", toRequestBody(status != null ? status : ""));
                    map.put("user_id", toRequestBody(uid != null ? uid : "0"));
                    map.put("first_name", toRequestBody(firstname.getText().toString()));
                    map.put("last_name", toRequestBody(lastname.getText().toString()));
                    map.put("mobile_no", toRequestBody(mob.getText().toString()));
                    map.put("email", toRequestBody(email.getText().toString()));
                    map.put("zip_code", toRequestBody(pincode.getText().toString()));
                    map.put("landmark", toRequestBody(landmark.getText().toString()));
                    map.put("address", toRequestBody(address.getText().toString()));
                    // City and country go out as the typed text under the city_id and country_id
                    // keys.
                    map.put("city_id", toRequestBody(edcity.getText().toString()));
                    map.put("country_id", toRequestBody(edcountry.getText().toString()));

                    // enqueue returns at once; Retrofit on Android delivers onResponse and
                    // onFailure on the main thread, so the dialog and Toast calls in them run on
                    // the UI thread.
                    Call<GetProduct> call = api.uploadImage(map);
                    call.enqueue(new Callback<GetProduct>() {
                        @Override
                        public void onResponse(Call<GetProduct> call, final Response<GetProduct> response) {
                            // Retrofit leaves the body null for a non-2xx reply. Then the
                            // spinner closes, the user is told and stays on the filled form.
                            if (response.body() == null) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On "1" the order screen is opened with the product extras from this
                            // screen's intent. This activity is not finished, so it stays in the
                            // back stack beneath it.
                            if (response.body().getSuccess().equals("1")) {
                                progressDialog.dismiss();
                                Intent i = new Intent(getApplicationContext(), orderbuynow.class);
                                i.putExtra("price", price);
                                i.putExtra("qty", qty);
                                i.putExtra("product_id", productId);
                                i.putExtra("size_id", sizeId);
                                i.putExtra("image", image);
                                i.putExtra("name", name);
                                startActivity(i);
                            }
                             // "0" and "2" only close the spinner with no message, leaving the
                             // user on the filled form.
                             if (response.body().getSuccess().equals("0")) {
                                progressDialog.dismiss();
                               }
                            if (response.body().getSuccess().equals("2")) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetProduct> call, Throwable t) {
                            // On a network or conversion failure the spinner closes, the user is
                            // told and the typed values are kept.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        });


    }

    /**
     * Wraps a string as a text/plain request body. OkHttp encodes it as UTF-8 because the media
     * type names no charset. Every part of the update map is built through this.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
    /**
     * super.onBackPressed() finishes this screen, and a new orderbuynow is then started with the
     * same product extras, so back leads to the order screen instead of simply returning.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(), orderbuynow.class);
        i.putExtra("price", price);
        i.putExtra("qty", qty);
        i.putExtra("product_id", productId);
        i.putExtra("size_id", sizeId);
        i.putExtra("image", image);
        i.putExtra("name", name);

        startActivity(i);

    }

}
