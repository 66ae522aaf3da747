/*
 * Runs the sign-in screen, where a user can log in with email and password, with a Google account
 * or with Facebook. Each path posts text fields to a Retrofit service. On a success code of "1" it
 * saves the returned user into SessionManager and opens Advance3DDrawer1Activity. onCreate reads
 * the stored device and user ids, sends the app version for checking when no user id is stored (or
 * opens the home screen when one is), sets up analytics, the push-token receiver, every click
 * handler and the Google client. onResume registers the push receiver and wires the Facebook
 * button, onPause unregisters the receiver, and onActivityResult hands both providers' results
 * back to their handlers, while the shared device_id field feeds all three login requests.
 */
package com.evtevio.shopinglikes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceLogin;
import com.evtevio.shopinglikes.Api.ApiServiceLoginWithFBGoogle;
import com.evtevio.shopinglikes.Api.ApiServiceVersionUpdate;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesome;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesomeBrand;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also serves as the click listener for the Google SignInButton and as the Google client's
 * connection listener, so the overridden onClick and connection callbacks near the end belong to
 * this screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener,GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Read by the login button's validation and by getpostLogin, which sends their current text as
     * the "email" and "password" parts.
     */
    EditText pwd,email;
    private TextView signup, forgot,skip;
    TextView lwo;
    Button signin;
    RelativeLayout relmain,emailback,backpwd;
    Typeface font,fontBold;
    Dialog dialog;

    ImageView gmail1,check;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * device_id is sent with every login request; it starts as the value SessionManager returns
     * and is replaced by storeFirebaseRegId whenever a Firebase token is stored.
     */
    String device_id,s;

    /**
     * A non-null uid means a user is already stored; onCreate uses it to choose between the
     * version check and going straight to the home screen.
     */
    String uid;
    /**
     * Package name used only to look up this app's signing certificates for the key-hash logging
     * in onCreate.
     */
    public static final String PACKAGE = "com.evtevio.shopinglikes";

    /////////google signin//////////////

    private int RC_SIGN_IN = 100;

    /**
     * Also used as a holder: handleSignInResult writes the Google display name here and reads it
     * back to split it into first and last name.
     */
    private TextView textViewName;
    private TextView textViewEmail;

    private SignInButton signInButton;

    /**
     * Built in onCreate with email requested; the same options set the button's scopes and
     * configure the Google client.
     */
    private GoogleSignInOptions gso;
    private GoogleApiClient mGoogleApiClient;


    //////////fb login/////////////

    private CallbackManager callbackManager;
    /**
     * Looked up in onResume and never clicked directly by the user; btnLogin forwards its clicks
     * to it.
     */
    private LoginButton loginButton;
    private TextView btnLogin;

    /**
     * Shared by requestPermission, the re-request in the rationale dialog and the switch in
     * onRequestPermissionsResult, so all three must keep the same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    String  latestVersion,currentVersion;






    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The Facebook SDK is initialised on the next line, before setContentView, because the
        // inflated layout holds the Facebook LoginButton that onResume later looks up.
        super.onCreate(savedInstanceState);
        //FaceBook sdk initialize
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.logindemo);
        // Keeps the keyboard closed when the screen opens even though the email field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        SessionManager scdeviceid = new SessionManager(this);
        HashMap<String, String> uudeviceid = scdeviceid.getDeviceId();
        // This id can be replaced a few steps later by storeFirebaseRegId, which copies any stored
        // Firebase token into both the session and this field.
        device_id = uudeviceid.get("deviceid");

        //Google Sans fonts
        font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");


        // If any one of the three permissions is missing, all three are asked for together; the
        // answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        if (!checkPermission()) {
            requestPermission();
        }

        // The boolean result is not used here, so the only effect is the toast when offline;
        // onCreate continues in either case.
        isOnline();


        //printKeyHash

        try {
            // Reads this app's own package with GET_SIGNATURES so each signing certificate can be
            // hashed below.
            PackageInfo info = getPackageManager().getPackageInfo(
                    PACKAGE,
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // Each certificate's bytes are digested with "SHA", Base64-encoded and written to
                // the error log, one entry per signature; Base64.DEFAULT adds a trailing line
                // break to the string.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("hash key", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            // The final catch keeps onCreate running if anything else in the hash logging throws.
            Log.e("exception", e.toString());
        }

        // uid comes from the stored user details; getpostLogin and both social logins write it via
        // storeUserDetail.
        HashMap<String, String> uu = new SessionManager(this).getUserDetails();
        uid = uu.get("uid");

        // Only a screen without a stored user checks the app version; a stored user skips the
        // check and is sent on to the home screen.
        if (uid == null)
        {
            PackageInfo pInfo = null;
            try {
                // The installed version name of this build becomes the "mobile_version" part sent
                // to the version service.
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String version = pInfo.versionName;

            ApiServiceVersionUpdate service = RetroClient.getApiServiceVersionUpdate();
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("mobile_version", toRequestBody(version));

            // The request is queued asynchronously, so the rest of onCreate runs and the login
            // screen becomes usable before the answer arrives.
            Call<GetUserDetail> resultCall = service.uploadImage(params);
            resultCall.enqueue(new retrofit2.Callback<GetUserDetail>() {

                @Override
                public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {

                    // A null body, as Retrofit gives for an error status or an unparsed reply, is
                    // ignored and leaves the screen as it is.
                    if (response.body() == null) {
                        return;
                    }
                    // Codes "1" and "2" do nothing here, so the user simply carries on to log in.
                    if (response.body().getSuccess().equals("1")) {


                    }
                    // Code "0" covers the screen with the app_version_not_supported layout;
                    // setCancelable(false) stops the back key from closing it, so its button is
                    // the only way out.
                    if (response.body().getSuccess().equals("0")) {
                        final Dialog dialog = new Dialog(LoginActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The translucent full-screen theme plus MATCH_PARENT in both directions
                        // makes the dialog fill the whole window.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
                        dialog.setContentView(R.layout.app_version_not_supported);
                        dialog.setCancelable(false);
                        dialog.show();
                       Button msg=(Button) dialog.findViewById(R.id.btnGetVersion);
                        msg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the app's store listing in whatever app handles the link,
                                // then closes the blocking dialog.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.evtevio.shopinglikes"));
                                startActivity(i);
                                dialog.dismiss();
                            }
                        });
                    }
                    if (response.body().getSuccess().equals("2")) {


                    }
                }

                // A failed version request is ignored, so being offline does not block login here.
                @Override
                public void onFailure(Call<GetUserDetail> call, Throwable t) {

                }
            });
        }
        else
        {
            // An already stored user is sent to the home screen, but this activity is not
            // finished; the rest of onCreate still runs and the login screen stays below it in the
            // back stack.
            Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
            startActivity(i);
        }


        //Google Analytics

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // ProductItem serves only as a holder for the analytics id "0" and the page name logged
        // below.
        ProductItem analyticsItem = new ProductItem();
        analyticsItem.setPid("0");
        analyticsItem.setPname("ANDROID/Login Page");

        Bundle bundle = new Bundle();
        // Integer.parseInt("0") gives 0 as the logged item id; a non-numeric pid would throw
        // NumberFormatException at this line.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()) );
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        //Enable analytics collection.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // 20000 ms is 20 seconds, so shorter visits are not counted as sessions.
        firebaseAnalytics.setMinimumSessionDuration(20000);        // defines the minimum length of a session in miliseconds
        // 500 ms is half a second of inactivity before a session ends.
        firebaseAnalytics.setSessionTimeoutDuration(500);          // defines the inactivity timeout of a session in miliseconds

        //Set a user ID.
        firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));

        //Set a user property.
        firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());


        ///token//////////////

        // Firebase
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            // Reacts to two local broadcast actions; it is registered in onResume and unregistered
            // in onPause, so it only fires while this screen is in front.
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // gcm successfully registered
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // After the topic subscription, the newly stored token is copied into the
                    // session and device_id so later login requests carry it.
                    storeFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    // The "message" extra of a push broadcast is shown as a long toast; the text
                    // is prefixed but not otherwise checked, so a missing extra shows "null".
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();


                }
            }
        };

        // Called once here so that a token saved before this screen opened is used by the first
        // login request without waiting for a broadcast.
        storeFirebaseRegId();

        signup = (TextView) findViewById(R.id.createone);
        // FontAwesome.apply is run on the view after the text is in place, along with the regular
        // Google Sans face set on the next line.
        FontAwesome.apply(LoginActivity.this, findViewById(R.id.createone));
        signup.setTypeface(font);
        signup.setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View v) {
                                          // Opens the registration screen; nothing is stored in
                                          // the session on this path.
                                          Intent i = new Intent(getApplicationContext(), Registeration.class);
                                          startActivity(i);
                                      }
                                  }
        );



        email = (EditText) findViewById(R.id.emailid);
        email.setTypeface(font);
        // The icon helper is applied to the txt1 view beside the email field, not to the EditText
        // itself.
        FontAwesome.apply(LoginActivity.this, findViewById(R.id.txt1));
        skip = (TextView)  findViewById(R.id.skip);
        skip.setTypeface(font);
        FontAwesome.apply(LoginActivity.this, findViewById(R.id.skip));
        check =  (ImageView) findViewById(R.id.check);
        // gmail1 and the SignInButton both lead to signIn, one through its own listener and one
        // through this activity's onClick.
        gmail1=  (ImageView) findViewById(R.id.gmail1);
        emailback= (RelativeLayout) findViewById(R.id.emailback);
        backpwd= (RelativeLayout) findViewById(R.id.backpwd);

        //////lwo/login with otp//////////

        lwo= (TextView) findViewById(R.id.lwo);
        lwo.setTypeface(font);
        FontAwesome.apply(LoginActivity.this, findViewById(R.id.lwo));

        gmail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the same Google sign-in intent as the SignInButton; the result returns
                // through onActivityResult with RC_SIGN_IN.
                signIn();
            }
        });


        /////////////SKIP BUTTON//////////////////


        skip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Skipping opens the home screen without storing any user,
                                        // so uid stays null on the next launch.
                                        Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                        startActivity(i);
                                    }
                                }
        );


        lwo.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // lwo opens MobileActivity; no session is written on
                                             // this path either.
                                             Intent i = new Intent(getApplicationContext(), MobileActivity.class);
                                             startActivity(i);
                                         }
                                     }
        );



        pwd = (EditText) findViewById(R.id.pwd);
        pwd.setTypeface(font);
        // As with the email field, the icon helper targets the neighbouring txt2 view.
        FontAwesome.apply(LoginActivity.this, findViewById(R.id.txt2));
        forgot = (TextView) findViewById(R.id.forgot);
        forgot.setTypeface(font);
        forgot.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // Opens the password reset screen and leaves this one in
                                          // the back stack.
                                          Intent i = new Intent(getApplicationContext(), ForgotpasswordActivity.class);
                                          startActivity(i);
                                      }
                                  }
        );

        signin = (Button) findViewById(R.id.loginclick);
        signin.setTypeface(fontBold);
        // The bold face is set first, then FontAwesome.apply runs on the same button.
        FontAwesome.apply(LoginActivity.this, findViewById(R.id.loginclick));
        signin.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // Email is checked before password, so only one prompt
                                          // is shown per tap; isEmpty checks the raw text, so an
                                          // email of only spaces passes on to the request.
                                          if (email.getText().toString().isEmpty()) {


                                              SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                                              pDialog.setTitleText("Shopping Likes");
                                              pDialog.setContentText("Enter Email");
                                              pDialog.show();
                                              pDialog.setCancelable(true);
                                              // The dialog's buttons are looked up after show(),
                                              // once its layout exists, and recoloured with the
                                              // accent and grey colours.
                                              Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                                              // change button background color
                                              btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                                              Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                                              // change button background color
                                              btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));

                                          }
                                          else if (pwd.getText().length() == 0) {

                                              SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                                              pDialog.setTitleText("Shopping Likes");
                                              pDialog.setContentText("Enter Password");
                                              pDialog.show();
                                              pDialog.setCancelable(true);
                                              Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                                              // change button background color
                                              btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                                              Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                                              // change button background color
                                              btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));


                                          } else {
                                              // Reached only when both fields are non-empty;
                                              // getpostLogin reads them again itself.
                                              getpostLogin();

                                          }
                                      }
                                  }
        );

        // A tap on the root layout hides the keyboard using the tapped view's window token.
        relmain = (RelativeLayout) findViewById(R.id.activity_main);
        relmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }
        });


        ////////////////google signin////////////////

        //Views that receive the signed-in google name and email
        textViewName = (TextView) findViewById(R.id.textViewName);
        // The email view is filled in by handleSignInResult but is not read back; the request
        // takes the email straight from the account.
        textViewEmail = (TextView) findViewById(R.id.textViewEmail);


        //Initializing google signin option
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        //Initializing signinbutton
        signInButton = (SignInButton) findViewById(R.id.gmail);
        // Standard size; the button stays a normal view whose click reaches this activity's
        // onClick.
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        // Scopes come from gso, and the client built next uses the same gso;
        // enableAutoManage(this, this) ties the client's connection to this activity's lifecycle
        // and sends connection failures to onConnectionFailed.
        signInButton.setScopes(gso.getScopeArray());

        //Initializing google api client
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        //Setting onclick listener to signing button
        signInButton.setOnClickListener(this);

    }

    /**
     * Returns true only when all three permissions are granted; one missing permission is enough
     * to make onCreate ask again.
     */
    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CALL_PHONE);
        int result2 = ContextCompat.checkSelfPermission(LoginActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(LoginActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The order of this array (CALL_PHONE, READ, WRITE) is the order
        // onRequestPermissionsResult relies on when it reads grantResults by index.
        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled; answers for any other code fall through the
        // switch untouched.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which the platform returns when the request is
                // interrupted, leads to no action.
                if (grantResults.length > 0) {

                    // Index 0 is CALL_PHONE, 1 is READ_EXTERNAL_STORAGE and 2 is
                    // WRITE_EXTERNAL_STORAGE, matching the request order.
                    boolean phonePermissionAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readPermissionAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean writePermissionAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    // When every permission is granted nothing more happens; otherwise the prompt
                    // below may be shown.
                    if (!(phonePermissionAccepted && readPermissionAccepted && writePermissionAccepted)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The explanation dialog appears only when
                            // shouldShowRequestPermissionRationale returns true for the permission
                            // named here; otherwise the denial passes without any further prompt.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // OK asks again for the same three permissions with
                                                    // the same code, so the new answer comes back into
                                                    // this method and may loop through the same checks.
                                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }

                }
                // The method ends without changing any state; denied permissions are not recorded
                // anywhere.
                break;
        }
    }

    /**
     * Builds a two-button alert; Cancel has a null listener, so it only closes the dialog, while
     * OK runs the caller's listener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(LoginActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause pairs with the registration in onResume, so the
        // receiver is never registered twice across resumes.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    ///////////fb login//////////////////

    @Override
    protected void onResume() {
        // super.onResume runs first, then the receivers and Facebook wiring are set up fresh on
        // every resume.
        super.onResume();

        // register registration complete and new push message receivers
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        // The same receiver is registered once per action filter; the single unregister call in
        // onPause removes it for both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        loginButton = (LoginButton) findViewById(R.id.login_button);
        // Asks Facebook for profile, email, birthday and friends; the email is needed later, and
        // the callback refuses the login without it.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));

        // A new CallbackManager is made on every resume, and onActivityResult forwards into
        // whichever one is current, so the callback must be registered against this one.
        callbackManager = CallbackManager.Factory.create();

        //Initializing  textView
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        btnLogin.setTypeface(font);
        // FontAwesomeBrand, not FontAwesome, is applied to this text view.
        FontAwesomeBrand.apply(LoginActivity.this,findViewById(R.id.btnLogin));



        // btnLogin is the visible Facebook trigger; it drives the LoginButton programmatically.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick starts the Facebook login; registering the callback after it is
                // still in time because the login result only arrives later through
                // onActivityResult.
                loginButton.performClick();

                // Pressing and then releasing the button with invalidate calls gives it a brief
                // pressed look.
                loginButton.setPressed(true);

                loginButton.invalidate();

                // Each tap registers mCallBack again on the current CallbackManager.
                loginButton.registerCallback(callbackManager, mCallBack);

                loginButton.setPressed(false);

                loginButton.invalidate();
            }
        });


    }

    ///////////google signin click event//////////////////


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to Facebook first; callbackManager is null until onResume has run once, hence
        // the check.
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        //Result of the google sign-in intent
        if(requestCode==RC_SIGN_IN){
            // A result with RC_SIGN_IN (100) is turned into a GoogleSignInResult and passed to
            // handleSignInResult; Facebook results with other codes skip this step.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }


    ////////////internet/////////////

    public boolean isOnline() {

        // Uses the application context, so the check does not hold a reference to this activity.
        ConnectivityManager conMgr = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // No active network, a network that is not connected, or one that is not available each
        // count as offline and return false after the toast.
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable())
        {
            Toast.makeText(getApplicationContext(), "No Internet connection!",
                    Toast.LENGTH_LONG).show();
            return false;
        } else
            return true;

    }


    /**
     * Posts the typed email and password with device_id and returns at once; the result is handled
     * in the callback, which routes by the server's success code.
     */
    public void getpostLogin () {

        // The progress dialog is shown before the request and dismissed on each handled outcome:
        // null body, codes "1", "0" and "2", and failure.
        final SpotsDialog progressDialog1 = new SpotsDialog(LoginActivity.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceLogin service = RetroClient.getApiServiceLogin();
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("email", toRequestBody( email.getText().toString()));
        params.put("password", toRequestBody( pwd.getText().toString()));
        params.put("device_id", toRequestBody( device_id));
        // reg_from is "1" in this request and in both social login requests.
        params.put("reg_from", toRequestBody( "1"));

        // uploadImage is the service call that carries these login parts.
        Call<GetUserDetail> resultCall = service.uploadImage(params);
        resultCall.enqueue(new retrofit2.Callback<GetUserDetail>() {

            @Override
            public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {

                // A null body shows the request_failed string and stops, so the success checks
                // below never see a null.
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // On "1" the user is saved: the name is first and last name joined by one space
                // (for example "First Last"), and the fifth and ninth arguments are stored as
                // empty strings.
                if (response.body().getSuccess().equals("1")) {
                    SessionManager user = new SessionManager(LoginActivity.this);

                    user.storeUserDetail(response.body().getHe().get(0).getUser_id(),
                            response.body().getHe().get(0).getFirst_name() + " " +
                                    response.body().getHe().get(0).getLast_name(),
                            response.body().getHe().get(0).getEmail(),
                            response.body().getHe().get(0).getMobile_no(),
                            "",
                            response.body().getHe().get(0).getZip_code(),
                            response.body().getHe().get(0).getAddress(),
                            response.body().getHe().get(0).getSession_status(),
                            ""
                    );



                    // The home screen is started before the progress dialog is dismissed; this
                    // activity is not finished.
                    Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                    startActivity(i);
                    progressDialog1.dismiss();
                }
                // "0" means the server rejected the credentials; the fields keep their text so the
                // user can correct them.
                if (response.body().getSuccess().equals("0")) {
                    progressDialog1.dismiss();
                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Invalid Login Details");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                    // change button background color
                    btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                    Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    // change button background color
                    btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));
                }
                // "2" means the account is inactive; no session is stored.
                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                    pDialog.setTitleText("Shopping Likes");
                    pDialog.setContentText("Your account is In-Active.");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                    // change button background color
                    btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                    Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    // change button background color
                    btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));
                }
            }

            // Network or parsing failures close the progress dialog and show the same
            // request_failed toast as a null body.
            @Override
            public void onFailure(Call<GetUserDetail> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }


    //This function will option signing intent
    private void signIn(){
        //Creating an intent
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);

        //Starting intent for result
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    //After the signing we are calling this function
    private void handleSignInResult(GoogleSignInResult result){
        //If the login succeed
        if(result.isSuccess()){
            //Getting google account
            GoogleSignInAccount acct = result.getSignInAccount();

            //Displaying name and email
            textViewName.setText(acct.getDisplayName());
            // The email shown here is the account email, which is also sent as the "email" part
            // below.
            textViewEmail.setText(acct.getEmail());

            // The display name is split on single spaces; only the first two pieces are used, so
            // "First Middle Last" sends "Middle" as the last name and drops "Last", and a one-word
            // name sends an empty last name.
            String[] splited = textViewName.getText().toString().split(" ");
            String fname = splited[0];
            String lname = splited.length > 1 ? splited[1] : "";

            // Same request shape as the Facebook path: email, first and last name, device_id and
            // reg_from "1", with no password.
            final SpotsDialog progressDialog1 = new SpotsDialog(LoginActivity.this, R.style.Custom);
            progressDialog1.show();
            ApiServiceLoginWithFBGoogle service = RetroClient.getApiServiceLoginWithFBGoogle();
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("email", toRequestBody( acct.getEmail()));
            params.put("first_name", toRequestBody( fname));
            params.put("last_name", toRequestBody( lname));
            params.put("device_id", toRequestBody( device_id));
            params.put("reg_from", toRequestBody( "1"));

            Call<GetUserDetail> resultCall = service.uploadImage(params);
            // The callback mirrors getpostLogin but adds a "3" branch for users the server returns
            // without a full profile.
            resultCall.enqueue(new retrofit2.Callback<GetUserDetail>() {

                @Override
                public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {

                    // A null body is handled before any code check, as in the other requests.
                    if (response.body() == null) {
                        progressDialog1.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A full user record is stored exactly as in getpostLogin, then marked with
                    // its own login type.
                    if (response.body().getSuccess().equals("1")) {
                        SessionManager user = new SessionManager(LoginActivity.this);

                        user.storeUserDetail(response.body().getHe().get(0).getUser_id(),
                                response.body().getHe().get(0).getFirst_name() + " " +
                                        response.body().getHe().get(0).getLast_name(),
                                response.body().getHe().get(0).getEmail(),
                                response.body().getHe().get(0).getMobile_no(),
                                "",
                                response.body().getHe().get(0).getZip_code(),
                                response.body().getHe().get(0).getAddress(),
                                response.body().getHe().get(0).getSession_status(),
                                ""
                        );

                        // storelogincheck gets "3" for Google; the Facebook path stores "2" and
                        // the password path stores nothing.
                        user.storelogincheck("3");

                        Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                        startActivity(i);
                        progressDialog1.dismiss();
                    }
                    // "3" opens MobileAddActivity with the user_id taken from the top level of the
                    // body; no session is stored on this path.
                    if(response.body().getSuccess().equals("3")) {
                        Intent i = new Intent(getApplicationContext(), MobileAddActivity.class);
                        i.putExtra("user_id",response.body().getUser_id());
                        startActivity(i);
                        progressDialog1.dismiss();
                    }

                    // "0" and "2" show the same messages as the password login.
                    if (response.body().getSuccess().equals("0")) {
                        progressDialog1.dismiss();
                        SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                        pDialog.setTitleText("Shopping Likes");
                        pDialog.setContentText("Invalid Login Details");
                        pDialog.show();
                        pDialog.setCancelable(true);
                        Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                        // change button background color
                        btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                        Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                        // change button background color
                        btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));
                    }

                    if (response.body().getSuccess().equals("2")) {
                        progressDialog1.dismiss();
                        SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                        pDialog.setTitleText("Shopping Likes");
                        pDialog.setContentText("Your account is In-Active.");
                        pDialog.show();
                        pDialog.setCancelable(true);
                        Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                        // change button background color
                        btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                        Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                        // change button background color
                        btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));
                    }
                }

                // Failure dismisses the progress dialog and shows request_failed.
                @Override
                public void onFailure(Call<GetUserDetail> call, Throwable t) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                }
            });

        }else{
            //If login fails
            Toast.makeText(this, "Login Failed" + result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the Google SignInButton is matched here; other views have their own listeners.
     */
    @Override
    public void onClick(View v) {
        if(v==signInButton){
            signIn();
        }
    }

    /**
     * The connection callbacks are empty, so nothing happens when the Google client connects or is
     * suspended.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed Google client connection is ignored; an attempt to sign in afterwards still goes
     * through signIn and onActivityResult.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    //////////////fb call back///////////////


    private FacebookCallback<LoginResult> mCallBack = new FacebookCallback<LoginResult>() {


        // On a successful Facebook login the access token is used for a Graph "me" request; the
        // app's own login request is only sent from that request's callback.
        @Override
        public void onSuccess(LoginResult loginResult) {

            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    // The full Graph response is written to the error log before the fields are
                    // read.
                    Log.e("response: ", "" + response.toString());
                    try {

                        // The Facebook name is split the same way as the Google one, so only the
                        // first two words are used.
                        String[] splited = object.getString("name").split(" ");
                        final String fname = splited[0];
                        final  String lname = splited.length > 1 ? splited[1] : "";

                        SessionManager user = new SessionManager(LoginActivity.this);
                        // storeFbId receives the first name, and it is stored before the email
                        // check, so it is kept even when the login goes no further.
                        user.storeFbId(fname);
                                                ///////////////Email/////////////////////

                        if (response.toString().contains("email")) {

                            // Reached when the Graph response text contains "email"; getString
                            // throws if the object lacks that field, and the catch below then
                            // drops the login silently.
                            final String emaildata = object.getString("email");
                            // From here the request matches the Google one, using the Facebook
                            // email and names.
                            final SpotsDialog progressDialog1 = new SpotsDialog(LoginActivity.this, R.style.Custom);
                            progressDialog1.show();
                            ApiServiceLoginWithFBGoogle service = RetroClient.getApiServiceLoginWithFBGoogle();
                            HashMap<String, RequestBody> params = new HashMap<>();
                            params.put("email", toRequestBody(emaildata));
                            params.put("first_name", toRequestBody(fname));
                            params.put("last_name", toRequestBody(lname));
                            params.put("device_id", toRequestBody(device_id));
                            // reg_from is "1" as in the other two logins.
                            params.put("reg_from", toRequestBody("1"));

                            Call<GetUserDetail> resultCall = service.uploadImage(params);
                            resultCall.enqueue(new retrofit2.Callback<GetUserDetail>() {

                                @Override
                                public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {

                                    // The inner response here is the Retrofit response, which
                                    // hides the Graph response of the enclosing callback.
                                    if (response.body() == null) {
                                        progressDialog1.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // On "1" the user is stored as in the other paths, then marked
                                    // with the Facebook login type.
                                    if(response.body().getSuccess().equals("1")) {
                                        SessionManager user = new SessionManager(LoginActivity.this);

                                        user.storeUserDetail(response.body().getHe().get(0).getUser_id(),
                                                response.body().getHe().get(0).getFirst_name() + " " +
                                                        response.body().getHe().get(0).getLast_name(),
                                                response.body().getHe().get(0).getEmail(),
                                                response.body().getHe().get(0).getMobile_no(),
                                                "",
                                                response.body().getHe().get(0).getZip_code(),
                                                response.body().getHe().get(0).getAddress(),
                                                response.body().getHe().get(0).getSession_status(),
                                                ""
                                        );

                                        // "2" marks a Facebook login in the session; Google stores
                                        // "3".
                                        user.storelogincheck("2");
                                        Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
                                        startActivity(i);
                                        progressDialog1.dismiss();

                                    }
                                    if(response.body().getSuccess().equals("3")) {
                                        // Before moving to MobileAddActivity the Facebook
                                        // permissions are revoked and the user is logged out, so a
                                        // later Facebook attempt starts a fresh login.
                                        disconnectFromFacebook();
                                        Intent i = new Intent(getApplicationContext(), MobileAddActivity.class);
                                        i.putExtra("user_id",response.body().getUser_id());
                                        startActivity(i);
                                        progressDialog1.dismiss();
                                    }

                                    // "0" and "2" show the same messages as the other two login
                                    // paths.
                                    if (response.body().getSuccess().equals("0")) {
                                        progressDialog1.dismiss();
                                        SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                                        pDialog.setTitleText("Shopping Likes");
                                        pDialog.setContentText("Invalid Login Details");
                                        pDialog.show();
                                        pDialog.setCancelable(true);
                                        Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                                        // change button background color
                                        btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                                        Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                                        // change button background color
                                        btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));
                                    }

                                    if (response.body().getSuccess().equals("2")) {
                                        progressDialog1.dismiss();
                                        SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                                        pDialog.setTitleText("Shopping Likes");
                                        pDialog.setContentText("Your account is In-Active.");
                                        pDialog.show();
                                        pDialog.setCancelable(true);
                                        Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                                        // change button background color
                                        btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                                        Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                                        // change button background color
                                        btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));
                                    }
                                }

                                // Failure dismisses the progress dialog and shows request_failed.
                                @Override
                                public void onFailure(Call<GetUserDetail> call, Throwable t) {
                                    progressDialog1.dismiss();
                                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                            //////////////////////////////

                        } else {
                            // Without an email the Facebook session is cleared and the user is
                            // asked to allow email access, so the next attempt starts a fresh
                            // Facebook login.
                            disconnectFromFacebook();
                            SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                            pDialog.setTitleText("Shopping Likes");
                            pDialog.setContentText("Please Enable Permission For Emaili Id!!!");
                            pDialog.show();
                            pDialog.setCancelable(true);
                            Button btnClick = (Button) pDialog.findViewById(R.id.confirm_button);
                            // change button background color
                            btnClick.setBackgroundColor(btnClick.getResources().getColor(R.color.colorAccent));
                            Button btnClick2 = (Button) pDialog.findViewById(R.id.cancel_button);
                            // change button background color
                            btnClick2.setBackgroundColor(btnClick.getResources().getColor(R.color.gray_btn_bg_color));
                        }
                    } catch (Exception e) {
                        // Any exception while reading the Graph data is printed and dropped; if it
                        // happens before the request is built, no progress dialog has been shown.
                        e.printStackTrace();
                    }
                }
            });
            Bundle parameters = new Bundle();
            // Only these fields are requested from Graph; the code reads name and email, and
            // gender and birthday are unused.
            parameters.putString("fields", "id,name,email,gender, birthday");
            request.setParameters(parameters);
            // The request runs asynchronously; onCompleted above handles the result.
            request.executeAsync();

        }

        // Cancelling the Facebook dialog, or an error from it, leaves the screen unchanged with no
        // message.
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {

        }
    };



    /**
     * Revokes this app's Facebook permissions and then logs out locally.
     */
    public void disconnectFromFacebook() {

        // With no current token there is nothing to revoke, so the method returns without a
        // request.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        // A DELETE on /me/permissions/ revokes the app's grants; logOut runs in the callback, so
        // the local logout waits until the request has completed, whatever its outcome.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                LoginManager.getInstance().logOut();

            }
        }).executeAsync();
    }

    // Fetches reg id from shared preferences
    // and stores it as the device id
    private void storeFirebaseRegId() {
        // Reads the "regId" key from the private "ah_firebase" preferences; a missing key gives
        // null.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);


        // TextUtils.isEmpty treats both null and "" as empty, so neither value overwrites the
        // stored device id.
        if (!TextUtils.isEmpty(regId)) {
            Log.d("deviceid--->", regId);

            SessionManager user = new SessionManager(LoginActivity.this);

            // The token is saved to the session for later launches and copied into device_id for
            // requests made by this screen.
            user.storeDeviceId(regId);

            device_id = regId;
        }

    }


    /**
     * Wraps a string as a text/plain part; used for every part of the version check and the three
     * login requests.
     */
    public static RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

}
