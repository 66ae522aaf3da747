/*
 * Collects a new delivery address in a form, checks the fields one at a time in a fixed order, and
 * posts them to the server as text parts through Retrofit. The product, size, price, quantity and
 * "orderbuynow" intent extras are held only to be passed on after a successful save. When the
 * "orderbuynow" flag is "0", they go back to orderbuynow; any other value opens orderpage. The
 * user id, status and device id are read from SessionManager when the screen is created. The
 * screen also logs a Firebase Analytics select-content event for itself.
 */
package com.evtevio.shopinglikes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceAddNewAddress;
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
import retrofit2.Response;

public class addnewaddress  extends AppCompatActivity {

    Button signup;
    /**
     * uid and status come from the session and may be null. The other fields are intent extras
     * that are forwarded after a save, and check decides which screen opens next.
     */
    String uid,status,device_id,product_id,finalsize,totalprice,totalitem,check;
    EditText firstname,lastname,address,mob,email,pincode,password,landmark,edcity,edcountry;
    ArrayAdapter<String> adaptercity;
    ArrayAdapter<String> adapterstate;
    ArrayAdapter<String> adaptercountry;
    ArrayList<ProductItem> mListItem1;


    String cityname;
String[] city={"surat","bardoli"};
    String countyid="";
    String cityid="";
    String[] country={"India"};
    String stateid;
    String auto=null;
    String autoid="";
    String area=null;
    String areaid="";

    ImageView backto;
    LinearLayout newaddress;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newaddresspopup);

        SessionManager user = new SessionManager(this);
        HashMap<String, String> userDetails = user.getUserDetails();
        // A key missing from the session map gives null here. register later replaces a null uid
        // with "0" and a null status with an empty string.
        uid = userDetails.get("uid");
        status = userDetails.get("status");

        SessionManager sessiond = new SessionManager(this);
        device_id = sessiond.getDeviceId().get("deviceid");

        Intent i=getIntent();
        product_id=i.getStringExtra("product_id");
        finalsize=i.getStringExtra("size_id");
        totalprice=i.getStringExtra("price");
        totalitem=i.getStringExtra("qty");
        // check is compared with equals after a save, so the caller must supply the "orderbuynow"
        // extra. A value of "0" sends the forwarded extras back to orderbuynow.
        check=i.getStringExtra("orderbuynow");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ProductItem analyticsItem;
        analyticsItem= new ProductItem();
        // A missing uid falls back to pid "0", so the parseInt below still gets a number.
        if(uid!=null)
        {
            analyticsItem.setPid(uid);
        }
        else
        {
            analyticsItem.setPid("0");
        }
        analyticsItem.setPname("ANDROID/Add New Address ("+uid+")");
        Bundle bundle = new Bundle();
        // parseInt throws NumberFormatException if the session uid is not a decimal integer
        // string.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID,Integer.parseInt(analyticsItem.getPid()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: a session counts after 20 seconds of use and times
        // out after 500 ms without activity.
        mFirebaseAnalytics.setMinimumSessionDuration(20000);
        mFirebaseAnalytics.setSessionTimeoutDuration(500);
        mFirebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
        mFirebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());
        signup = (Button)findViewById(R.id.loginclick);
        firstname=(EditText) findViewById(R.id.fname);
        lastname=(EditText) findViewById(R.id.lname);
        email=(EditText) findViewById(R.id.edemail);
        pincode=(EditText) findViewById(R.id.edpincode);
        landmark=(EditText) findViewById(R.id.landmark);
        mob=(EditText) findViewById(R.id.mobilenumber);
        address=(EditText) findViewById(R.id.edaddress);
        edcity=(EditText) findViewById(R.id.edcity);
        edcountry=(EditText) findViewById(R.id.edcountry);

        // The checks run from top to bottom and stop at the first failure, so each tap shows at
        // most one dialog. register runs only when every check passes.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (firstname.getText().length() == 0) {

                    // Every failed check builds this same dialog. The buttons are looked up and
                    // recoloured after show(), when the dialog has built its layout.
                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter first name!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (lastname.getText().length() == 0) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter last name!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(mob.getText().length() == 0) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter Mobile Number!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if(mob.getText().length() != 10) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter 10 Digit  Mobile Number!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(address.getText().length() == 0) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter Address!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);

                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(landmark.getText().length() == 0) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter landmark!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(pincode.getText().length() == 0) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter pincode!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if(pincode.getText().length() != 6) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter 6 Digit pincode!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if (!email.getText().toString().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Invalid Email id!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                else if (edcity.getText().length() == 0) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter City!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (edcountry.getText().length() == 0) {

                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addnewaddress.this);
                    sweetAlertDialog.setTitleText("Shopping Likes");
                    sweetAlertDialog.setContentText("Enter Country!!");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    btn = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else {

                    // Reached only after every check above has passed.
                    register();

                }

            }

        });

    }


    /**
     * Sends the form as a map of text parts. The spinner stays up until the server answers or the
     * request fails.
     */
    public void register() {

        // The dialog is final so that the anonymous callback can close it from onResponse or
        // onFailure.
        final SpotsDialog progressDialog = new SpotsDialog(this,R.style.Custom);
        progressDialog.show();
        ApiServiceAddNewAddress service = RetroClient.getApiServiceAddNewAddress();

        // Each value becomes its own text/plain part, keyed by the field name the server reads.
        // city_id and country_id carry whatever text was typed into the city and country fields.
        HashMap<String, RequestBody> params = new HashMap<>();

        // Null session values are replaced so every part has content: status becomes an empty
        // string and user_id becomes "0".
        params.put("status", toRequestBody(status != null ? status : ""));
        params.put("user_id", toRequestBody(uid != null ? uid : "0"));
        params.put("first_name", toRequestBody(firstname.getText().toString()));
        params.put("last_name", toRequestBody(lastname.getText().toString()));
        params.put("mobile_no", toRequestBody(mob.getText().toString()));
        params.put("email", toRequestBody(email.getText().toString()));
        params.put("zip_code", toRequestBody(pincode.getText().toString()));
        params.put("landmark", toRequestBody(landmark.getText().toString()));
        params.put("address", toRequestBody(address.getText().toString()));
        params.put("city_id", toRequestBody(edcity.getText().toString()));
        params.put("country_id", toRequestBody(edcountry.getText().toString()));

        // enqueue sends the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch the dialog and start activities.
        Call<GetProduct> resultCall = service.uploadImage(params);

        resultCall.enqueue(new retrofit2.Callback<GetProduct>() {
            @Override
            public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {


                // An error status leaves no body: the spinner closes and the user is told. "1"
                // means the address was saved, while "0" and "2" only close the spinner and leave
                // the user on the form.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // On "1", check picks the next screen. "0" returns to orderbuynow with the
                // product, size, price and quantity this screen received, and any other value
                // opens orderpage with no extras. This activity does not call finish, so it stays
                // on the back stack under the new screen.
                if(response.body().getSuccess().equals("1"))
                {

                    progressDialog.dismiss();
                    if(check.equals("0")) {
                        Intent i = new Intent(addnewaddress.this,orderbuynow.class);
                        i.putExtra("price",totalprice);
                        i.putExtra("qty",totalitem);
                        i.putExtra("product_id",product_id);
                        i.putExtra("size_id",finalsize);
                        startActivity(i);
                    }
                    else{
                        Intent i=new Intent(getApplicationContext(),orderpage.class);
                        startActivity(i);
                    }
                }

                if(response.body().getSuccess().equals("0")) {
                    progressDialog.dismiss();
                }

                if(response.body().getSuccess().equals("2")){
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<GetProduct> call, Throwable t) {
                // Network errors and bodies that cannot be parsed both land here. The spinner
                // closes and a short toast reports the failure, leaving the form as the user typed
                // it.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Wrapping a value as a RequestBody stops Retrofit's converter from encoding it again. For
     * example, "Surat" goes out as those five raw characters with type text/plain.
     */
    public static  RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

}
