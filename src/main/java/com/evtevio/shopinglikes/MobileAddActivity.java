/*
 * Collects a 10-digit mobile number for the user whose id arrives in the "user_id" Intent extra.
 * It sends the number, that id and the device id to the update-mobile-number service, and on
 * success it opens OtpActivity with status "2". The device id comes from SessionManager and is
 * replaced by any Firebase registration id cached in the "ah_firebase" preferences, read in
 * onCreate and again on each "registrationComplete" local broadcast. Submit reads the shared
 * device_id field at click time, so the latest write wins. The receiver is live only between
 * onResume and onPause.
 */
package com.evtevio.shopinglikes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceUpdateMobileNumberFBUser;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.evtevio.shopinglikes.util.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileAddActivity extends AppCompatActivity {

    Typeface font;
    RelativeLayout signup;
    EditText userid,password;
    /**
     * user_id is read once from the launching Intent and sent unchanged with every submit.
     */
    String STORE_NAME,version,logourl,device_id,uid,user_id;
    TextView logo;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses MobileActivity's layout, so the number field, submit image and title view are
        // found under the same ids.
        setContentView(R.layout.activity_mobile);
        SessionManager scdeviceid=new SessionManager(this);
        HashMap<String, String> dev = scdeviceid.getDeviceId();
        device_id= dev.get("deviceid");
        Intent i=getIntent();
        // The caller is expected to pass "user_id"; getStringExtra returns null when the extra is
        // absent.
        user_id=i.getStringExtra("user_id");
        // Firebase
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    // A registration id cached after onCreate is picked up here and replaces
                    // device_id for any later submit.
                    storeFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                }
            }
        };
        // This initial read gives an id cached on an earlier run priority over the SessionManager
        // value before submit can be pressed.
        storeFirebaseRegId();
        // Starts with the keyboard hidden; it opens when the user taps the number field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        userid = (EditText)findViewById(R.id.userid);

        ImageView submit=(ImageView)findViewById(R.id.submit);

        final TextView titleView=(TextView)findViewById(R.id.a);



        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The checks count characters only: empty input and any length other than 10 (for
                // example 11 characters) each show their own dialog and stop before any request is
                // made.
                if (userid.getText().toString().isEmpty()) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(MobileAddActivity.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Please Enter Mobile Number");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    // The buttons are fetched after show(), because the dialog creates its views
                    // on first show, and an earlier lookup could return null.
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }  else if (userid.getText().length()!=10) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(MobileAddActivity.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Please Enter 10 digit Mobile Number!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else {



                    // Declared final so the asynchronous callbacks can dismiss it when the request
                    // finishes.
                    final SpotsDialog progressDialog = new SpotsDialog(MobileAddActivity.this, R.style.Custom);
                    progressDialog.show();

                    //Creating an object of our api interface
                    ApiServiceUpdateMobileNumberFBUser api = RetroClient.getApiServiceUpdateMobileNumberFBUser();

                    // The request fields are the typed number as mobile_number, the Intent's
                    // user_id, the current device_id and login_from "1"; unlike the login flow,
                    // there is no otp field.
                    HashMap<String, RequestBody> params = new HashMap<>();
                    params.put("mobile_number", toRequestBody(userid.getText().toString()));
                    params.put("user_id", toRequestBody(user_id));
                    params.put("device_id", toRequestBody(device_id));
                    params.put("login_from", toRequestBody("1"));


                    Call<GetUserDetail> resultCall = api.uploadImage(params);
                    // Retrofit runs the call in the background and posts these callbacks to the
                    // main thread on Android, so UI work inside them is allowed.
                    resultCall.enqueue(new Callback<GetUserDetail>() {
                        @Override
                        public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {
                            // A missing body (for example on a non-2xx status) is reported with
                            // the same Toast as a network failure.
                            if (response.body() == null) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On success, OtpActivity receives the typed number and status "2",
                            // the value that separates this flow from MobileActivity's "1".
                            if (response.body().getSuccess().equals("1")) {
                                progressDialog.dismiss();
                                Intent i = new Intent(getApplicationContext(), OtpActivity.class);
                                i.putExtra("mobile_number", userid.getText().toString());
                                i.putExtra("status", "2");
                                startActivity(i);
                            }
                            // Codes "0" and "2" are handled the same way, showing the server's
                            // message in a cancelable dialog; they are written as two separate
                            // checks.
                            if (response.body().getSuccess().equals("0")) {
                                progressDialog.dismiss();
                                final SweetAlertDialog pDialog = new SweetAlertDialog(MobileAddActivity.this);
                                pDialog.setTitleText("Shopping Likes");
                                pDialog.setContentText(response.body().getMessage());
                                pDialog.show();
                                pDialog.setCancelable(true);
                                Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                            }
                            if (response.body().getSuccess().equals("2")) {
                                progressDialog.dismiss();
                                final SweetAlertDialog pDialog = new SweetAlertDialog(MobileAddActivity.this);
                                pDialog.setTitleText("Shopping Likes");
                                pDialog.setContentText(response.body().getMessage());
                                pDialog.show();
                                pDialog.setCancelable(true);
                                Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                            }


                        }

                        @Override
                        public void onFailure(Call<GetUserDetail> call, Throwable t) {
                            // Network and conversion errors arrive here; dismissing the progress
                            // dialog first returns control to the user.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            }
        });

    }
    /**
     * Moves a non-empty "regId" from the "ah_firebase" preferences into SessionManager and into
     * device_id; a null or empty value leaves both as they were.
     */
    private void storeFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        if (!TextUtils.isEmpty(regId)){

            Log.d("deviceid1--->",regId);
            SessionManager session=new SessionManager(this);
            session.storeDeviceId(regId);
            device_id=regId;


        }

    }

    /**
     * Registers the one receiver under both actions and clears the notification area.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // A single unregister removes both filters added in onResume, because both were registered
        // with this receiver object.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Wraps a string as a text/plain RequestBody so it can go into the map that uploadImage takes.
     */
    public static RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    // back navigation is disabled on this screen
    @Override
    public void onBackPressed() {


    }
}
