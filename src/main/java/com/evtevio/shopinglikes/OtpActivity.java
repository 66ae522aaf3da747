/*
 * Checks a one-time code for the mobile number passed in by the launching screen and, when the
 * server accepts it, logs the user in. onCreate gathers the device id, user id, mobile number and
 * status, then wires a resend link and a submit button. Both send the same four-field request
 * through RetroClient's login-with-otp service, differing only in the otp value. device_id is
 * shared state: it starts from SessionManager and is replaced by any Firebase reg id found in
 * shared preferences, and each request reads it at the moment it is built. The broadcast receiver
 * is registered in onResume and removed in onPause.
 */
package com.evtevio.shopinglikes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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

import com.evtevio.shopinglikes.Api.ApiServiceLoginWithOtp;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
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

public class OtpActivity extends AppCompatActivity {
/**
 * mobile_number and status come from the launching intent, and device_id and uid come from
 * SessionManager in onCreate; the other strings here are never assigned in this class.
 */
String logourl,mobile_number,device_id,uid,version,STORE_NAME,status;
 EditText userid;
 EditText password;
 Typeface font;
 TextView logo;
    RelativeLayout activity_main;
    RelativeLayout signup;
    /**
     * Kept as a field so the snackbar's own OK action can reach and dismiss the instance it
     * belongs to.
     */
    Snackbar snackbar;
    /**
     * Created in onCreate but only listens between onResume and onPause, so broadcasts sent while
     * the screen is paused do not reach it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        SessionManager scdeviceid = new SessionManager(OtpActivity.this);
        HashMap<String, String> getdeviceid = scdeviceid.getDeviceId();
        // This is only the starting value. storeFirebaseRegId() below and the registration
        // broadcast replace it with the stored Firebase reg id whenever one exists.
        device_id = getdeviceid.get("deviceid");
        HashMap<String, String> getuser = scdeviceid.getUserDetails();
        uid = getuser.get("uid");
        // Both extras may be null if the caller did not put them; mobile_number is sent as the
        // contact field, and status is saved as the login check after a successful login.
        Intent i=getIntent();
        mobile_number=i.getStringExtra("mobile_number");
        status=i.getStringExtra("status");
        // A "registrationComplete" broadcast subscribes to the global topic and re-reads the reg
        // id, so a token that arrives after this screen opened still updates device_id before the
        // next request.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    storeFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    intent.getStringExtra("message");

                }
            }
        };
        // Called here before any request can be built, so both buttons send the Firebase reg id
        // instead of the SessionManager value when one is already stored.
        storeFirebaseRegId();
        // Keeps the soft keyboard closed when the screen opens, even though the otp field is on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        userid=findViewById(R.id.userid);
        activity_main=findViewById(R.id.activity_main);
        final ImageView submit=findViewById(R.id.submit);
        TextView labelView=findViewById(R.id.a);

        TextView resend=(TextView)findViewById(R.id.resend);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is dismissed in every handled reply branch and in onFailure, so it
                // only closes once the call ends.
                final SpotsDialog progressDialog1 = new SpotsDialog(OtpActivity.this, R.style.Custom);
                progressDialog1.show();
                ApiServiceLoginWithOtp service = RetroClient.getApiServiceLoginWithOtp();
                HashMap<String, RequestBody> params = new HashMap<>();
                params.put("contact",toRequestBody(mobile_number) );
                // The resend request is identical to the submit request except that otp is an
                // empty string; the server's success code decides which feedback is shown.
                params.put("otp",toRequestBody("") );
                params.put("device_id",toRequestBody(device_id) );
                params.put("login_from",toRequestBody("1") );
                Call<GetUserDetail> resultCall = service.uploadImage(params);

                resultCall.enqueue(new Callback<GetUserDetail>() {
                    @Override
                    public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {
                        // A null body, for example from a non-2xx HTTP reply, stops here with a
                        // generic toast before getSuccess() is read.
                        if (response.body() == null) {
                            progressDialog1.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The success code is compared as a string. "1" confirms the resend in a
                        // snackbar, while "0" and "2" show the server's message in an alert. Only
                        // these three codes are handled.
                        if (response.body().getSuccess().equals("1")) {
                            progressDialog1.dismiss();
                            snackbar = Snackbar.make(activity_main, "OTP Resend Successfully!!", Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss();
                                }
                            });

                            snackbar.show();
                        }  if (response.body().getSuccess().equals("0")) {
                            progressDialog1.dismiss();
                            SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(OtpActivity.this);
                            sweetAlertDialog.setTitleText("Shopping Likes");
                            sweetAlertDialog.setContentText(response.body().getMessage());
                            sweetAlertDialog.show();
                            sweetAlertDialog.setCancelable(true);
                            // The buttons are looked up after show(), because the dialog creates
                            // its views when it is first shown. Before that, findViewById would
                            // find nothing to colour.
                            Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                            button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                            Button cancel_button = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                            cancel_button.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));
                        } if (response.body().getSuccess().equals("2")) {
                            progressDialog1.dismiss();
                            SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(OtpActivity.this);
                            sweetAlertDialog.setTitleText("Shopping Likes");
                            sweetAlertDialog.setContentText(response.body().getMessage());
                            sweetAlertDialog.show();
                            sweetAlertDialog.setCancelable(true);
                            Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                            button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                            Button cancel_button = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                            cancel_button.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));
                        }                    }

                    @Override
                    public void onFailure(Call<GetUserDetail> call, Throwable t) {
                        // A network or parsing failure only closes the spinner, and the user gets
                        // no message.
                        progressDialog1.dismiss();
                    }

                });

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs first so a blank field gets its own prompt. Otherwise it
                // would fall into the length check and show the four-digit message.
                if(userid.getText().toString().isEmpty()){
                    SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(OtpActivity.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Please Enter OTP");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                    Button cancel_button = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    cancel_button.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));

                }else if(userid.getText().length()!=4){
                    SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(OtpActivity.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Please Enter 4 digit OTP Number!! ");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                    Button cancel_button = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    cancel_button.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));

                }else {

                    final SpotsDialog progressDialog1 = new SpotsDialog(OtpActivity.this, R.style.Custom);
                    progressDialog1.show();
                    ApiServiceLoginWithOtp service = RetroClient.getApiServiceLoginWithOtp();

                    HashMap<String, RequestBody> params = new HashMap<>();
                    params.put("contact", toRequestBody(mobile_number));
                    // The typed code is sent as entered, with no trimming, so surrounding spaces
                    // count toward the four characters and are sent too.
                    params.put("otp", toRequestBody(userid.getText().toString()));
                    params.put("device_id", toRequestBody(device_id));
                    params.put("login_from", toRequestBody("1"));
                    Call<GetUserDetail> resultCall = service.uploadImage(params);

                    resultCall.enqueue(new Callback<GetUserDetail>() {
                        @Override
                        public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {
                            if (response.body() == null) {
                                progressDialog1.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A "1" reply means the code was accepted. The user's details are
                            // saved, and then the home drawer screen is started.
                            if (response.body().getSuccess().equals("1")) {

                                progressDialog1.dismiss();
                                SessionManager user = new SessionManager(OtpActivity.this);

                                // Every saved field is read from the first entry of the He list.
                                // First and last name are joined with a single space, and two of
                                // the slots are stored as empty strings.
                                user.storeUserDetail(response.body().getHe().get(0).getUser_id(), response.body().getHe().get(0).getFirst_name() + " " + response.body().getHe().get(0).getLast_name(), response.body().getHe().get(0).getEmail(), response.body().getHe().get(0).getMobile_no(), "", response.body().getHe().get(0).getZip_code(), response.body().getHe().get(0).getAddress(), response.body().getHe().get(0).getSession_status(), "");
                                // The status extra from the launching intent is stored unchanged,
                                // so a null extra is stored as null.
                                user.storelogincheck(status);
                                // finish() is not called, so this screen stays on the back stack
                                // beneath the home drawer.
                                Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);

                                startActivity(i);

                            }
                            // Codes "0" and "2" are handled the same way: the server's own message
                            // is shown in an alert the user can cancel.
                            if (response.body().getSuccess().equals("0")) {
                                progressDialog1.dismiss();
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(OtpActivity.this);
                                sweetAlertDialog.setTitleText("Shopping Likes");
                                sweetAlertDialog.setContentText(response.body().getMessage());
                                sweetAlertDialog.show();
                                sweetAlertDialog.setCancelable(true);
                                Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                                Button cancel_button = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                cancel_button.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));
                            }
                            if (response.body().getSuccess().equals("2")) {
                                progressDialog1.dismiss();
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(OtpActivity.this);
                                sweetAlertDialog.setTitleText("Shopping Likes");
                                sweetAlertDialog.setContentText(response.body().getMessage());
                                sweetAlertDialog.show();
                                sweetAlertDialog.setCancelable(true);
                                Button button = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                button.setBackgroundColor(button.getResources().getColor(R.color.colorAccent));
                                Button cancel_button = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                cancel_button.setBackgroundColor(button.getResources().getColor(R.color.gray_btn_bg_color));
                            }
                        }

                        @Override
                        public void onFailure(Call<GetUserDetail> call, Throwable t) {
                            progressDialog1.dismiss();
                        }
                    });
                }
            }
        });
    }
    // Reads the Firebase reg id from shared preferences
    // and stores it as the device id when present
    private void storeFirebaseRegId() {
        // The "ah_firebase" file and the "regId" key must match whatever writes the reg id.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        // A missing key yields null, and TextUtils.isEmpty treats null and "" alike, so in either
        // case device_id keeps its current value.
        String regId = pref.getString("regId", null);
        if (!TextUtils.isEmpty(regId)) {
            Log.d("deviceid1--->", regId);
            SessionManager devices = new SessionManager(OtpActivity.this);
            // The id is saved through SessionManager as well as in the field, so later screens
            // reading getDeviceId() also see the Firebase id.
            devices.storeDeviceId(regId);
            device_id = regId;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();


        // register GCM registration complete receiver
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
        // One unregister call removes this receiver for both filters added in onResume. It runs
        // before super.onPause() so nothing is delivered to the receiver once pausing has started.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Wraps a string as a text/plain request body so it can go into the params map passed to
     * uploadImage. For example, "1" for login_from becomes a one-byte body.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
  
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
