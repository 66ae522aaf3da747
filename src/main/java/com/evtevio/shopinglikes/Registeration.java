/*
 * Shows a sign-up form, checks its fields one at a time when the submit button is tapped, and
 * posts the entered details to a registration endpoint through Retrofit. onCreate reads the stored
 * device id, logs a page-view analytics event and binds the views. The click listener runs a chain
 * of checks in which the first failing field shows an alert and stops the chain. Only when every
 * check passes does getpostRegister run: it shows a spinner and sends each field as a text/plain
 * part. On a reply with success "1" it shows a dialog whose confirm button opens LoginActivity.
 */
package com.evtevio.shopinglikes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceRegister;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesome;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registeration extends AppCompatActivity {
    Button signup;
    /**
     * Form inputs bound in onCreate; both the click checks and getpostRegister read their text
     * directly at tap time, so they must be bound before the first tap.
     */
    EditText firstname, lastname, email, password, pincode, landmark, mob, edcity,edcountry,address;
    String s, cityname, device_id;
    String auto = null;
    String autoid = "";
    String area = null;
    String areaid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerboss);
        SessionManager scdeviceid = new SessionManager(Registeration.this);
        // The session map is read under the key "deviceid"; the value is kept in a field because
        // the request built later on a tap sends it unchanged as device_id.
        device_id = scdeviceid.getDeviceId().get("deviceid");

        // Applies the icon font to every view under the root layout relmain; this has to follow
        // setContentView, since before it findViewById would return null.
        FontAwesome.applyToAllViews(Registeration.this, findViewById(R.id.relmain));

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The ProductItem only holds the id and name that are sent to analytics below; it is not
        // used elsewhere in this screen.
        ProductItem analyticsItem = new ProductItem();


        analyticsItem.setPid("0");
        analyticsItem.setPname("ANDROID/Register Page");

        Bundle params = new Bundle();
        // The pid string "0" is parsed back to an int, so ITEM_ID is 0; a non-numeric pid here
        // would make parseInt throw NumberFormatException and stop onCreate.
        params.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        // One SELECT_CONTENT event is logged each time the activity is created, so a rotation that
        // recreates the activity logs it again.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: a session counts after 20 seconds of engagement and
        // ends after 500 ms of inactivity.
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        // The user id becomes "0", the same pid value, for every user who opens this screen.
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());

        signup = (Button) findViewById(R.id.loginclick);
        firstname = (EditText) findViewById(R.id.fname);
        lastname = (EditText) findViewById(R.id.lname);
        email = (EditText) findViewById(R.id.edemail);
        password = (EditText) findViewById(R.id.edpwd);
        pincode = (EditText) findViewById(R.id.edpincode);
        landmark = (EditText) findViewById(R.id.landmark);

        mob = (EditText) findViewById(R.id.mobilenumber);
        address=(EditText)findViewById(R.id.edaddress);
        edcity=(EditText)findViewById(R.id.edcity);
        edcountry=(EditText)findViewById(R.id.edcountry);


        // Each tap re-reads every field, so edits made after a failed attempt are checked again on
        // the next tap.
        signup.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The checks run top to bottom and stop at the first failing field, so at most one
                // alert shows per tap; the order is first name, last name, email, password,
                // mobile, country, city, landmark, pincode, address.
                if (firstname.getText().length() == 0) {

                    // Every alert branch builds the same dialog: a title, the message for the
                    // failing field, then the confirm and cancel buttons recoloured; the button
                    // lookups come after show() because the dialog's layout exists only once it
                    // has been shown.
                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter first name!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                } else if ((lastname.getText().length() == 0)) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter last name!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                } else if ((!email.getText().toString().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"))) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Invalid Email id!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((password.getText().length() == 0)) {

                    // Only emptiness is checked for the password; any length of one or more
                    // characters passes.
                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter Password!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((mob.getText().length() == 0)) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter Mobile Number!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((mob.getText().length() != 10)) {

                    // Reached only for a non-empty number whose length is not 10, since the branch
                    // above already caught an empty field; the test counts characters, so 9
                    // characters get this message and exactly 10 move on to the country check.
                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter 10 Digit  Mobile Number!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((edcountry.getText().length() == 0)) {

                    // Country, city and landmark are checked for emptiness only; any non-empty
                    // text passes.
                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter Country!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((edcity.getText().length() == 0)) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter City!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((landmark.getText().length() == 0)) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter landmark!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((pincode.getText().length() == 0)) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter pincode!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((pincode.getText().length() != 6)) {

                    // As with the mobile number, an empty pincode was handled first; here a
                    // 5-character pincode gets this message and a 6-character one moves on to the
                    // address check.
                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter 6 Digit pincode!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if ((address.getText().length() == 0)) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Enter Address!!");

                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }   else {

                    // Reached only when all eleven checks above have passed.
                    getpostRegister();
                }
            }
        });
    }

    /**
     * Sends the form as a map from field name to RequestBody and handles the reply in Retrofit's
     * callback; enqueue returns at once, so the spinner stays up until onResponse or onFailure
     * dismisses it.
     */
    public void getpostRegister() {


        // Declared final so the anonymous callback below can dismiss it from either outcome.
        final SpotsDialog progressDialog1 = new SpotsDialog(Registeration.this, R.style.Custom);
        progressDialog1.show();

        ApiServiceRegister service = RetroClient.getApiServiceRegister();
        // Keys are the field names the server receives; each value is wrapped by toRequestBody as
        // a text/plain body.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("first_name", toRequestBody(firstname.getText().toString()));
        params.put("last_name", toRequestBody(lastname.getText().toString()));
        params.put("mobile_no", toRequestBody(mob.getText().toString()));
        params.put("email", toRequestBody(email.getText().toString()));
        params.put("password", toRequestBody(password.getText().toString()));
        params.put("device_id", toRequestBody(device_id));
        // reg_from is sent as the same fixed value "1" on every request from this screen.
        params.put("reg_from", toRequestBody("1"));
        params.put("zip_code", toRequestBody(pincode.getText().toString()));
        params.put("landmark", toRequestBody(landmark.getText().toString()));
        params.put("address", toRequestBody(address.getText().toString()));
        params.put("city_id", toRequestBody(edcity.getText().toString()));
        params.put("country_id", toRequestBody(edcountry.getText().toString()));

        Call<GetUserDetail> resultCall = service.uploadImage(params);
        // Retrofit delivers these callbacks on the Android main thread, so they can show dialogs
        // and toasts directly.
        resultCall.enqueue(new Callback<GetUserDetail>() {
            @Override
            public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {
                // A null body means Retrofit got no parsed reply, for example on a non-2xx status;
                // the spinner is dismissed and a generic failure toast shown before returning, so
                // the code checks below never see a null body.
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // success is a string code compared with equals, so "1" must match exactly; this
                // branch replaces the form with a result dialog whose confirm button leads to
                // login.
                if (response.body().getSuccess().equals("1")) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(Registeration.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Register Successfully..!!Please Login.");

                    pDialog.show();
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // result dialog, so the user moves on through its confirm button.
                    pDialog.setCancelable(false);

                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The application context is only used to resolve LoginActivity;
                            // startActivity is still called on this activity.
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);

                            startActivity(i);

                        }

                    });
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                    // In this branch the spinner is dismissed last, after the result dialog is
                    // already up.
                    progressDialog1.dismiss();
                }
                // Codes "0" and "2" only dismiss the spinner, leaving the form as filled so the
                // user can edit and tap again.
                if (response.body().getSuccess().equals("0")) {

                    progressDialog1.dismiss();
                }
                if (response.body().getSuccess().equals("2")) {

                    progressDialog1.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetUserDetail> call, Throwable t) {
                // Called on a network error or when the reply cannot be processed; the spinner is
                // dismissed before the toast so the form is usable again for another attempt.
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wraps a string as a request body with the text/plain media type; called once per form field.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

}
