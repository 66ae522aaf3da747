/*
 * Edits one saved delivery address. onCreate reads the signed-in user's uid and status from the
 * session, logs a select-content analytics event, and fills the form from string extras on the
 * launching intent. Those session values and the address id stay in fields that the save handler
 * reads later. Tapping save runs the fields through a fixed chain of checks that stops at the
 * first failure and shows one alert. When every check passes, the form and session values are sent
 * as text parts in an asynchronous Retrofit call, and a success code of "1" opens the order page.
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
     * Holds views and session values that onCreate sets and the save click handler reads later, so
     * onCreate must finish before any save can be sent.
     */
    public class editaddresscart extends AppCompatActivity {
        ImageView backto;
        EditText address, email, mob, landmark, pincode, firstname, lastname;
        Button signup;
        MaterialBetterSpinner spcounty, spstate, spcity;
        EditText edcountry, edcity;
        Typeface font, fontBold;
        ListView list;
        TextView totalprice, totalitem;
        LinearLayout newaddress;
        ArrayList<ProductItem> mListItem1;
        /**
         * Taken once from the "address_id" extra in onCreate and sent unchanged as the record key;
         * no form field can change it.
         */
        String address_id;
        /**
         * Session user id, which can be null when no user is stored; the request sends "0"
         * instead, and the analytics block does the same.
         */
        String uid;
        /**
         * Session status, sent as an empty string when the session has none.
         */
        String status;
        /**
         * Read from a separate device session in onCreate; it is not part of the update request.
         */
        String device_id;
        ArrayAdapter<String> adapterstate, adaptercity, adaptercountry;
        String cityname;
        String city[] = {"surat", "bardoli",};
        String country[] = {"India"};
        String cityid = "", stateid, countyid = "";
        String auto = null, autoid = "";
        String area = null, areaid = "";

        /**
         * Wraps one form value as a text/plain part. The value must not be null, because OkHttp
         * reads the string's bytes. That applies to address_id too, which comes from the extras;
         * a session without status or uid sends "" and "0".
         */
        public static RequestBody toRequestBody(String value) {
            // Each value becomes a text/plain body, so each map entry goes to the server as one
            // plain-text form part named by its key.
            return RequestBody.create(MediaType.parse("text/plain"), value);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setContentView has to run before the findViewById calls below, because lookups made
            // before a layout is set return null.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.newaddresspopup);

            // Both faces are loaded from the app's assets. The button and every form field except
            // the country field get the regular face; the country field keeps the typeface its
            // layout gives it.
            font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
            fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");

            // Two SessionManager instances read different stores: one gives the "uid" and "status"
            // keys, the other gives "deviceid". Any of these can be null when nothing was saved.
            SessionManager user = new SessionManager(this);

            HashMap<String, String> userDetails = user.getUserDetails();
            uid = userDetails.get("uid");
            status = userDetails.get("status");

            SessionManager deviceSession = new SessionManager(this);
            HashMap<String, String> deviceid = deviceSession.getDeviceId();
            device_id = deviceid.get("deviceid");

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            ProductItem productItem = new ProductItem();

            // The fallback gives pid a value parseInt can read when no user is signed in.
            // Otherwise pid is the stored uid exactly as saved.
            if(uid!=null)
                productItem.setPid(uid);
            else
                productItem.setPid("0");
            // String concatenation prints a null uid as the text "null", so a signed-out user is
            // logged as "ANDROID/Edit address (null)", while pid is "0".
            productItem.setPname("ANDROID/Edit address (" + uid + ")");

            Bundle bundle = new Bundle();

            // The item id is the pid parsed as an int, so uid "42" is logged as 42 and a
            // signed-out user is logged as 0.
            bundle.putInt(FirebaseAnalytics.Param.ITEM_ID,Integer.parseInt(productItem.getPid()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,productItem.getPname());

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);

            // These settings take effect after the event above has been logged. The durations are
            // in milliseconds: a 20-second minimum session and a 500 ms timeout. Because the user
            // id comes from pid, all signed-out users share the id "0".
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            firebaseAnalytics.setMinimumSessionDuration(20000);
            firebaseAnalytics.setSessionTimeoutDuration(500);
            firebaseAnalytics.setUserId(String.valueOf(productItem.getPid()));
            firebaseAnalytics.setUserProperty("Shopping Likes", productItem.getPname());

            Intent i = getIntent();
            // This id must come from the caller. The form has no field for it, and the update
            // request needs it to pick which address to change.
            address_id = i.getStringExtra("address_id");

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

            // getStringExtra returns null for a missing extra, and setText shows null as empty
            // text. A missing extra therefore leaves the field blank, and the matching check below
            // stops the save.
            firstname.setText(i.getStringExtra("fname"));
            lastname.setText(i.getStringExtra("lname"));
            email.setText(i.getStringExtra("email"));
            pincode.setText(i.getStringExtra("pincode"));
            landmark.setText(i.getStringExtra("landmark"));
            mob.setText(i.getStringExtra("mobile"));
            address.setText(i.getStringExtra("address"));

            // The country field is looked up here, after the others. City and country come from
            // the "city" and "country" extras, and both are sent later as plain text.
            edcountry = (EditText) findViewById(R.id.edcountry);
            edcity.setText(i.getStringExtra("city"));
            edcountry.setText(i.getStringExtra("country"));

            // The checks run in this order: first name, last name, mobile present, mobile length,
            // address, landmark, pincode present, pincode length, email, city, country. Only the
            // first one that fails shows an alert, and nothing is sent until all pass.
            signup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the text length is checked, so a value of spaces alone counts as filled
                    // and is sent as typed.
                    if (firstname.getText().length() == 0) {

                        // Each alert calls show() before it looks up its buttons. The dialog
                        // builds its views on its first show, so a lookup made earlier would
                        // return null and the color calls would fail.
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter first name!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    } else if (lastname.getText().length() == 0) {

                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter last name!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    } else if (mob.getText().length() == 0) {

                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter Mobile Number!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    } else if (mob.getText().length() != 10) {

                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter 10 Digit  Mobile Number!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    } else if (address.getText().length() == 0) {

                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter Address!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    } else if (landmark.getText().length() == 0) {

                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter landmark!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    }


                    else if (pincode.getText().length() == 0) {

                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter pincode!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    }

                    else if (pincode.getText().length() != 6) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter 6 Digit pincode!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
                    }

                    else if (!email.getText().toString().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Invalid Email id!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
                    } else if (edcity.getText().length() == 0) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter City!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    } else if (edcountry.getText().length() == 0) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(editaddresscart.this);
                        sweetAlertDialog.setTitleText("Shopping Likes");
                        sweetAlertDialog.setContentText("Enter Country!!");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setCancelable(true);
                        Button confirm=(Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
                        Button cancel=(Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                        cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));

                    } else {
                        // The dialog is final so the callbacks can close it. It is closed on a
                        // missing body, on codes "0", "1" and "2", and on failure.
                        final android.app.AlertDialog progressDialog = new SpotsDialog(editaddresscart.this, R.style.Custom);
                        progressDialog.show();

                        // The map keys become the names of the form parts. Each value goes through
                        // toRequestBody, so each one must be a non-null string before it is put in
                        // the map.
                        ApiServiceUpdateAddress service = RetroClient.getApiServiceUpdateAddress();
                        HashMap<String, RequestBody> params = new HashMap<>();
                        params.put("address_id", toRequestBody(address_id));
                        // These fallbacks mean a signed-out session still sends both parts, with
                        // an empty status and user id "0".
                        params.put("status",toRequestBody(status != null ? status : ""));
                        params.put("user_id",toRequestBody(uid != null ? uid : "0"));
                        params.put("first_name", toRequestBody(firstname.getText().toString()));
                        params.put("last_name",toRequestBody(lastname.getText().toString()));
                        params.put("mobile_no",toRequestBody(mob.getText().toString()));
                        params.put("email",toRequestBody(email.getText().toString()));
                        params.put("zip_code",toRequestBody(pincode.getText().toString()));
                        params.put("landmark",toRequestBody(landmark.getText().toString()));
                        params.put("address",toRequestBody(address.getText().toString()));
                        // The city and country text fields are sent as typed under the id keys; no
                        // lookup turns them into numeric ids first.
                        params.put("city_id",toRequestBody(edcity.getText().toString()));
                        params.put("country_id",toRequestBody(edcountry.getText().toString()));

                        Call<GetProduct> call = service.uploadImage(params);
                        // enqueue returns at once and runs the request in the background. On
                        // Android, Retrofit runs these callbacks on the main thread, so they can
                        // touch the dialog and start activities directly.
                        call.enqueue(new Callback<GetProduct>() {

                            @Override
                            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {

                                // error responses carry no body
                                if (response.body() == null) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The three code checks are separate ifs rather than else-ifs, and
                                // at most one can match a given string. Code "1" opens the order
                                // page without finishing this screen, so this screen stays on the
                                // back stack beneath it.
                                if (response.body().getSuccess().equals("1")) {
                                    progressDialog.dismiss();
                                    Intent i = new Intent(getApplicationContext(), orderpage.class);
                                    startActivity(i);

                                }

                                // Codes "0" and "2" only close the progress dialog. The filled
                                // form stays on screen and the user sees no message.
                                if (response.body().getSuccess().equals("0")) {
                                    progressDialog.dismiss();
                                }

                                if (response.body().getSuccess().equals("2")) {
                                    progressDialog.dismiss();

                                }

                            }

                            @Override
                            public void onFailure(Call<GetProduct> call, Throwable t) {
                                // Network or parsing failures close the progress dialog and say so,
                                // and the form stays filled so the user can tap again.
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            }
                        });

            }

        }
    });

}

    /**
     * The default back handling finishes this screen, and then the order page is started. Leaving
     * by back therefore ends on the order page, not on whichever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), orderpage.class);
        startActivity(i);
    }
}
