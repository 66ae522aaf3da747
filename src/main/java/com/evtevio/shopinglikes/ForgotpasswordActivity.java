/*
 * Lets a user ask for a password reset by email. On submit with a non-empty field, it shows a
 * spinner and sends the email as a text part through the Retrofit forgot-password service. It then
 * branches on the reply's success code: "1" fires a second POST carrying the returned email and
 * shows a confirmation that closes the screen, while "0" and "2" show the server's own message.
 * Separately, it copies an FCM registration id from shared preferences into the session as the
 * device id. This happens once at creation and again on each "registrationComplete" local
 * broadcast received between onResume and onPause.
 */
package com.evtevio.shopinglikes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.evtevio.shopinglikes.Api.ApiServiceForgotPassword;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.evtevio.shopinglikes.util.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.Header;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotpasswordActivity extends AppCompatActivity {


    /**
     * userid is the only field read here; its text is the email address sent to the service.
     */
    EditText userid, password;
    RelativeLayout signup;

    Typeface font;
    String uid;

    /**
     * device_id starts as the session's stored value and is replaced by storeFirebaseRegId
     * whenever a non-empty registration id is found.
     */
    String version, logourl, device_id, STORE_NAME;
    TextView logo;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it reacts only
     * while this screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot);

        SessionManager scdeviceid = new SessionManager(ForgotpasswordActivity.this);
        HashMap<String, String> deviceid = scdeviceid.getDeviceId();
        // This is null if no device id was stored yet; the storeFirebaseRegId call below may then
        // fill it.
        device_id = deviceid.get("deviceid");

        HashMap<String, String> user = scdeviceid.getUserDetails();
        uid = user.get("uid");

        // On "registrationComplete" it subscribes to the "global" topic and re-reads the freshly
        // saved registration id into the session.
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

        // The receiver is only registered from onResume, so this call picks up a token that was
        // saved before the screen opened.
        storeFirebaseRegId();
        // Keeps the keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        userid = (EditText) findViewById(R.id.userid);


        ImageView submit = (ImageView) findViewById(R.id.submit);
        TextView titleView = (TextView) findViewById(R.id.a);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty string is rejected; a value of spaces or one without "@" is still
                // sent.
                if (userid.getText().toString().isEmpty()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(ForgotpasswordActivity.this);
                    dialog.setTitleText("Shopping Likes");
                    dialog.setContentText("Please Enter Email..");
                    dialog.show();
                    dialog.setCancelable(true);
                    // The buttons are looked up after show(), because a dialog's content views are
                    // created when it is first shown.
                    Button btn = (Button) dialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) dialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else {
                    // This progress dialog is dismissed in the "0", "1" and "2" branches below, and
                    // on a failed request.
                    final SpotsDialog pd = new SpotsDialog(ForgotpasswordActivity.this, R.style.Custom );
                    pd.show();


                    ApiServiceForgotPassword service = RetroClient.getApiServiceForgotPassword();
                    HashMap<String, RequestBody> map = new HashMap<>();

                    // "email" is the only part in the map passed to the service.
                    map.put("email", toRequestBody(userid.getText().toString()));

                    retrofit2.Call<GetUserDetail> call1 = service.uploadImage(map);

                    // The request runs off the main thread; Retrofit on Android delivers these
                    // callbacks back on the main thread, so the UI can be touched in them.
                    call1.enqueue(new Callback<GetUserDetail>() {
                        @Override
                        public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {

                            // Retrofit gives a null body for non-2xx replies, so this guard
                            // dismisses the spinner and returns before getSuccess() is
                            // dereferenced below.
                            if (response.body() == null) {
                                pd.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The three success checks are separate ifs rather than else-ifs;
                            // since one string can equal only one of "1", "0" and "2", at most one
                            // branch runs. Any other code leaves the spinner showing.
                            if (response.body().getSuccess().equals("1")) {


                                AsyncHttpClient bclient = new AsyncHttpClient();
                                bclient.post("https://backend.example/welcome/forgetpasssword_email_mobile?email=" + Uri.encode(response.body().getEmail()), new JsonHttpResponseHandler() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                                        // The reply's success values are read but no branch acts
                                        // on them, so the outcome of this second request never
                                        // reaches the user.
                                        if (response != null) {

                                            try {
                                                if (response.getString("success").equals("0")){

                                                }
                                                if (response.getString("success").equals("2")){

                                                }

                                                if (response.getString("success").equals("1")){


                                                }
                                            } catch (JSONException e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                        // A failure of the second request is only logged; the user
                                        // has already seen the confirmation by then.
                                        Log.e("Tab1_Malls", "Malls : " + responseString);
                                    }
                                });

                                SweetAlertDialog dialog = new SweetAlertDialog(ForgotpasswordActivity.this);
                                dialog.setTitleText("Shopping Likes");
                                dialog.setContentText("Email Successfully Sent. Check your email in Inbox OR Spam folder to Reset your Password.");
                                dialog.show();
                                // The dialog cannot be cancelled, so confirming is the only way
                                // out, and that closes this screen.
                                dialog.setCancelable(false);
                                Button btn = (Button) dialog.findViewById(R.id.confirm_button);
                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                Button btn1 = (Button) dialog.findViewById(R.id.cancel_button);
                                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));


                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // finish() returns the user to the screen that opened this
                                        // one.
                                        finish();
                                    }
                                });

                                // The spinner is dismissed only after the confirmation dialog has
                                // been shown.
                                pd.dismiss();
                            }
                            // For code "0" the server's message is shown in a cancellable dialog,
                            // and the screen stays open so the user can correct the email and
                            // retry.
                            if (response.body().getSuccess().equals("0")) {
                                pd.dismiss();
                                SweetAlertDialog dialog = new SweetAlertDialog(ForgotpasswordActivity.this);
                                dialog.setTitleText("Shopping Likes");
                                dialog.setContentText(response.body().getMessage());
                                dialog.show();
                                dialog.setCancelable(true);
                                Button btn = (Button) dialog.findViewById(R.id.confirm_button);
                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                Button btn1 = (Button) dialog.findViewById(R.id.cancel_button);
                                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                            }

                            // Code "2" is handled exactly like "0": the server's message is shown
                            // and the screen stays open.
                            if (response.body().getSuccess().equals("2")) {
                                pd.dismiss();
                                SweetAlertDialog dialog = new SweetAlertDialog(ForgotpasswordActivity.this);
                                dialog.setTitleText("Shopping Likes");
                                dialog.setContentText(response.body().getMessage());
                                dialog.show();
                                dialog.setCancelable(true);
                                Button btn = (Button) dialog.findViewById(R.id.confirm_button);
                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                Button btn1 = (Button) dialog.findViewById(R.id.cancel_button);
                                btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                            }

                        }

                        @Override
                        public void onFailure(Call<GetUserDetail> call, Throwable t) {
                            // This runs on network or parsing errors, where no response object
                            // exists at all.
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });




    }


    // Reads the FCM registration id from shared preferences
    // and stores it as the device id
    private void storeFirebaseRegId() {
        // The "ah_firebase" file and "regId" key must match wherever the token is written.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        // A null default means a missing key and an empty value are both treated as absent by the
        // check below.
        String regId = pref.getString("regId", null);


        // TextUtils.isEmpty is true for both null and "", so in either case the session and
        // device_id keep their previous values.
        if (!TextUtils.isEmpty(regId)) {
            Log.d("deviceid1--->", regId);

            SessionManager scdeviceid = new SessionManager(this);

            // The id is persisted to the session first, so it outlives this activity; the field is
            // then updated for the current instance.
            scdeviceid.storeDeviceId(regId);

            device_id = regId;

        }
    }

    @Override
    protected void onResume() {
        // super.onResume() is called before registering, following the lifecycle order.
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
        // A single unregister call removes both filter registrations made in onResume, because
        // LocalBroadcastManager drops every registration of that receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();



    }

}
