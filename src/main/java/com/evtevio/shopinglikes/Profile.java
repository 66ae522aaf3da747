/*
 * Shows the signed-in user's profile and sends edits back to the server. onCreate reads the user
 * id and account status from SessionManager into fields, binds the form, attaches the submit
 * handler and then calls getdata, which requests the stored details and fills four of the form
 * fields. On submit, the fields are checked in a fixed order and the first problem is reported in
 * a dialog; if all checks pass, seven values go to the update service as plain-text parts and the
 * server's message is shown. Both requests depend on uid and status, so those must be read before
 * either request runs.
 */
package com.evtevio.shopinglikes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtevio.shopinglikes.Api.ApiServiceUserDetails;
import com.evtevio.shopinglikes.Api.ApiServiceUserDetailsUpdate;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that both loads and updates the profile, and shows each request's outcome in SweetAlert
 * dialogs.
 */
public class Profile extends AppCompatActivity {
    /**
     * Form inputs; getdata fills every one of them except password, which starts empty.
     */
    EditText fname, lname, mobile, email, password;
    Button submit;
    /**
     * Set once in onCreate from the session and reused by both requests as user_id and type.
     */
    String uid, status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_fragment);

        // user session manager class
        SessionManager user = new SessionManager(this);
        // The session map supplies the "uid" and "status" keys read below.
        HashMap<String, String> userDetails = user.getUserDetails();

        //current user id and account type get here
        uid = userDetails.get("uid");
        // status is sent to the server under the part name "type", not "status".
        status = userDetails.get("status");

        fname = findViewById(R.id.fname);
        lname = findViewById(R.id.lname);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);

        // The submit button uses the layout id login.
        submit = findViewById(R.id.login);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom and stop at the first failure, so only one dialog
                // appears per tap, and the request is sent only when every check passes.
                if (fname.getText().toString().isEmpty()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                    dialog.setTitleText("Shopping Likes");
                    dialog.setContentText("Enter First Name");
                    dialog.show();
                    dialog.setCancelable(true);
                    // The dialog's buttons are looked up after show(), because a dialog builds its
                    // content view when it is first shown, and findViewById can return nothing
                    // before then.
                    Button btn = dialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btnC = dialog.findViewById(R.id.cancel_button);
                    // The cancel button gets the gray background; it uses btn's resources, which
                    // belong to the same context.
                    btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (lname.getText().toString().isEmpty()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                    dialog.setTitleText("Shopping Likes");
                    dialog.setContentText("Enter Last Name");
                    dialog.show();
                    dialog.setCancelable(true);
                    Button btn = dialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btnC = dialog.findViewById(R.id.cancel_button);
                    btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (mobile.getText().toString().isEmpty()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                    dialog.setTitleText("Shopping Likes");
                    dialog.setContentText("Enter Mobile NUmber");
                    dialog.show();
                    dialog.setCancelable(true);
                    Button btn = dialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btnC = dialog.findViewById(R.id.cancel_button);
                    btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (mobile.getText().toString().length() != 10) {
                    SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                    dialog.setTitleText("Shopping Likes");
                    dialog.setContentText("Enter 10 Digit mobile Number");
                    dialog.show();
                    dialog.setCancelable(true);
                    Button btn = dialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btnC = dialog.findViewById(R.id.cancel_button);
                    btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (email.getText().toString().isEmpty()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                    dialog.setTitleText("Shopping Likes");
                    dialog.setContentText("Enter Email");
                    dialog.show();
                    dialog.setCancelable(true);
                    Button btn = dialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btnC = dialog.findViewById(R.id.cancel_button);
                    btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                } else {
                    // A spinner stays up while the request runs; it is final so both callbacks can
                    // dismiss it.
                    final android.app.AlertDialog progressDialog1 = new SpotsDialog(Profile.this, R.style.Custom);
                    progressDialog1.show();
                    ApiServiceUserDetailsUpdate service = RetroClient.getApiServiceUserDetailsUpdate();
                    // Each entry maps a form part name to its text body; the server reads these
                    // names.
                    HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();

                    //edittext value send here simple
                    params.put("user_id", toRequestBody(uid));
                    // The user id and type come from the session, not from the form, so the user
                    // cannot edit them here.
                    params.put("type", toRequestBody(status));
                    params.put("first_name", toRequestBody(fname.getText().toString()));
                    params.put("last_name", toRequestBody(lname.getText().toString()));
                    // The password is sent with whatever the field holds, including an empty
                    // string.
                    params.put("password", toRequestBody(password.getText().toString()));
                    params.put("mobile_no", toRequestBody(mobile.getText().toString()));
                    params.put("email", toRequestBody(email.getText().toString()));
                    // Builds the update call from the parts map; enqueue runs it off the main
                    // thread, and Retrofit on Android delivers the callbacks on the main thread,
                    // so they can touch views directly.
                    Call<GetUserDetail> resultCall = service.uploadImage(params);
                    resultCall.enqueue(new Callback<GetUserDetail>() {
                        @Override
                        public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {

                            // A missing body, such as an error status or an empty reply, closes
                            // the spinner and shows nothing to the user.
                            if (response.body() == null) {
                                progressDialog1.dismiss();
                                return;
                            }
                            // Codes "1", "0" and "2" are handled the same way: close the spinner
                            // and show the server's message. Only the dialog text differs between
                            // them.
                            if (response.body().getSuccess().equals("1")) {
                                progressDialog1.dismiss();
                                SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                                dialog.setTitleText(getResources().getString(R.string.app_name));
                                dialog.setContentText(response.body().getMessage());
                                dialog.show();
                                dialog.setCancelable(true);
                                Button btn = dialog.findViewById(R.id.confirm_button);
                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                Button btnC = dialog.findViewById(R.id.cancel_button);
                                btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                            }
                            // These are separate ifs rather than else-ifs, but because one string
                            // can equal only one code, at most one branch runs.
                            if (response.body().getSuccess().equals("0")) {
                                progressDialog1.dismiss();
                                SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                                dialog.setTitleText(getResources().getString(R.string.app_name));
                                dialog.setContentText(response.body().getMessage());
                                dialog.show();
                                dialog.setCancelable(true);
                                Button btn = dialog.findViewById(R.id.confirm_button);
                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                Button btnC = dialog.findViewById(R.id.cancel_button);
                                btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                            }
                            if (response.body().getSuccess().equals("2")) {
                                progressDialog1.dismiss();
                                SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                                dialog.setTitleText(getResources().getString(R.string.app_name));
                                dialog.setContentText(response.body().getMessage());
                                dialog.show();
                                dialog.setCancelable(true);
                                Button btn = dialog.findViewById(R.id.confirm_button);
                                btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                Button btnC = dialog.findViewById(R.id.cancel_button);
                                btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                            }

                        }

                        @Override
                        public void onFailure(Call<GetUserDetail> call, Throwable t) {
                            // A network or parsing failure only closes the spinner; the user gets
                            // no message.
                            progressDialog1.dismiss();
                        }
                    });
                }
            }
        });


        // Runs after uid and status are read and the listener is attached, so the form is filled
        // in the background while already able to submit.
        getdata();
    }

    /**
     * Fetches the current user's details by posting only user_id and type, and puts the result
     * into the form fields.
     */
    public void getdata() {

        final android.app.AlertDialog progressDialog1 = new SpotsDialog(Profile.this, R.style.Custom);
        progressDialog1.show();
        ApiServiceUserDetails service = RetroClient.getApiServiceUserDetails();
        HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();

        params.put("user_id", toRequestBody(uid));
        params.put("type", toRequestBody(status));
        // Uses the details service from RetroClient, a different service from the update call, but
        // with the same GetUserDetail reply type.
        Call<GetUserDetail> resultCall = service.uploadImage(params);
        resultCall.enqueue(new Callback<GetUserDetail>() {
            @Override
            public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {

                if (response.body() == null) {
                    progressDialog1.dismiss();
                    return;
                }
                // On success the fields are filled from the first element of the returned list;
                // the password field is left untouched.
                if (response.body().getSuccess().equals("1")) {

                    fname.setText(response.body().getHe().get(0).getFirst_name());
                    lname.setText(response.body().getHe().get(0).getLast_name());
                    mobile.setText(response.body().getHe().get(0).getMobile_no());
                    email.setText(response.body().getHe().get(0).getEmail());
                    // The spinner is closed only after the fields are set, so the form is not
                    // shown half filled.
                    progressDialog1.dismiss();

                }
                // Codes "0" and "2" show the server's message in place of data.
                if (response.body().getSuccess().equals("0")) {
                    progressDialog1.dismiss();
                    SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                    dialog.setTitleText(getResources().getString(R.string.app_name));
                    dialog.setContentText(response.body().getMessage());
                    dialog.show();
                    dialog.setCancelable(true);
                    Button btn = dialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btnC = dialog.findViewById(R.id.cancel_button);
                    btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }
                if (response.body().getSuccess().equals("2")) {
                    progressDialog1.dismiss();
                    SweetAlertDialog dialog = new SweetAlertDialog(Profile.this);
                    dialog.setTitleText(getResources().getString(R.string.app_name));
                    dialog.setContentText(response.body().getMessage());
                    dialog.show();
                    dialog.setCancelable(true);
                    Button btn = dialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btnC = dialog.findViewById(R.id.cancel_button);
                    btnC.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                }

            }

            @Override
            public void onFailure(Call<GetUserDetail> call, Throwable t) {
                // On failure the spinner closes and the form stays empty.
                progressDialog1.dismiss();
            }
        });
    }

    // wraps a string as a plain-text request part
    public static RequestBody toRequestBody(String value) {
        // Every part is sent as text/plain, so the server receives each value as a plain string
        // field in the multipart form.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
