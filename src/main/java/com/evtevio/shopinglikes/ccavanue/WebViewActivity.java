/*
 * Runs a payment inside a WebView and, when the payment page reports success, records the order
 * with the app's backend. onCreate reads the user id and status from the session, picks a random
 * order id and starts RenderView. RenderView's background step fetches a key from GetRSA.php and
 * encrypts the amount and currency with it. Its UI step then posts that value, along with the
 * billing and delivery fields from the launching intent, to the payment URL. When the response
 * handler page finishes loading, its HTML is sent back through a JavaScript bridge to processHTML,
 * which reads the outcome from keywords in the markup. On success the intent extra "check" picks
 * which order-insert service to call. Every other outcome shows a dialog that leads to
 * Advance3DDrawer1Activity.
 */
package com.evtevio.shopinglikes.ccavanue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceBuyNowOrderInsert;
import com.evtevio.shopinglikes.BuildConfig;
import com.evtevio.shopinglikes.Api.ApiServiceOrderInsert;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.OrderPlaced;
import com.evtevio.shopinglikes.R;
import com.evtevio.shopinglikes.app.RetroClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.Header;

import dmax.dialog.SpotsDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WebViewActivity extends Activity {

	/**
	 * Encrypted amount and currency. It stays null unless doInBackground got a usable key, and
	 * onPostExecute treats null as the signal that setup failed.
	 */
	String encVal;
	/**
	 * Order id as text. The same value goes both to the key request and to the payment post, so
	 * the encrypted data and the payment form refer to one order.
	 */
	String oid;
	/**
	 * Holds the random order id on screen; oid is read back from this field's text.
	 */
	EditText orderId;
	Intent mainIntent;
	/**
	 * check comes from the intent extra "check" and picks the order service ("2" or "1"). uid and
	 * userStatus come from the session and are sent with the order. status holds the outcome text
	 * shown in the dialogs.
	 */
	String html,status=null,check,uid,userStatus;
	/**
	 * Set in onPageFinished when the response handler page loads and cleared in processHTML, so
	 * each such page load lets the HTML be processed at most once.
	 */
	boolean responseLoaded;
	//WebView
	WebView webview;
	/**
	 * Shared by RenderView's onPreExecute, which shows it, and onPostExecute, which dismisses it.
	 */
	private ProgressDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// The session supplies the user id and status that are later sent as user_id and status in
		// the order insert.
		SessionManager user = new SessionManager(WebViewActivity.this);
		HashMap<String, String> userDetails = user.getUserDetails();
		uid = userDetails.get("uid");
		userStatus = userDetails.get("status");
		webview = (WebView) findViewById(R.id.webview);
		orderId = (EditText)findViewById(R.id.orderId);
		// A new random order id is drawn each time the activity is created, before any request is
		// made.
		Integer randomNum = ServiceUtility.randInt(0, 9999999);
		orderId.setText(randomNum.toString());
		// oid must be set before RenderView runs, because doInBackground posts it to GetRSA.php.
		oid = orderId.getText().toString();
		mainIntent = getIntent();
		// "2" sends the order through the buy-now service with size and product ids. "1" sends it
		// through the plain order service.
		check = mainIntent.getStringExtra("check");
		// Started last so that oid and mainIntent are already set when the background step reads
		// them.
		new RenderView().execute();


	}

	/**
	 * Shows a long toast with the text prefixed by "Toast: ", for example "Toast: Exception
	 * occured while opening webview.".
	 */
	public void showToast(String msg) {
	Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Wraps a string as a text/plain body so it can go into the map of named parts passed to
	 * uploadImage.
	 */
	public static RequestBody toRequestBody(String value) {
		return RequestBody.create(MediaType.parse("text/plain"), value);
	}

	/**
	 * Three stages: a blocking progress dialog, a background key fetch and encryption, then setup
	 * of the WebView and the payment POST on the UI thread.
	 */
	private class RenderView extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancellable, so the user waits until the key request has finished
			// and onPostExecute dismisses it.
			dialog = new ProgressDialog(WebViewActivity.this);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... unused) {
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The access code and this activity's order id are posted to GetRSA.php. The response
			// body is used directly as the key string for RSAUtility.encrypt.
			params.add(new BasicNameValuePair("access_code", "YOUR_ACCESS_CODE"));
			params.add(new BasicNameValuePair("order_id", oid));
			String vResponse = sh.makeServiceCall(BuildConfig.Site_URL + "ccavenue/GetRSA.php", ServiceHandler.POST, params);

			// Prints the raw key response to standard output.
			System.out.println(vResponse);
			// The response is used only if it is non-empty after chkNull and contains no "ERROR".
			// Otherwise encVal stays null and onPostExecute aborts.
			if(!ServiceUtility.chkNull(vResponse).equals("")
					&& ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR")== -1){
				// Builds the amount and currency entries from the "amount" extra and the fixed
				// currency "INR".
				StringBuffer vEncVal = new StringBuffer("");
				vEncVal.append(ServiceUtility.addToPostParams("amount",mainIntent.getStringExtra("amount")));
				vEncVal.append(ServiceUtility.addToPostParams("currency","INR"));
				encVal = RSAUtility.encrypt(vEncVal.substring(0,vEncVal.length()-1), vResponse);	//encrypt amount and currency
				Log.d("ENC VALUE-->",encVal);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the null check, so it closes on the failure path too.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A null encVal means the key fetch or check failed. The activity shows request_failed
			// and closes without loading any page.
			if (encVal == null) {
				Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// JavaScript must be on both for the javascript: URL loaded in onPageFinished and for
			// calls into the HTMLOUT bridge.
			webview.getSettings().setJavaScriptEnabled(true);
			webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
			webview.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url){
					super.onPageFinished(webview,url);
					// Both redirect_url and cancel_url point to ccavResponseHandler.php, so every
					// finished or cancelled payment ends here. Other pages loaded during payment
					// are ignored.
					if(url.startsWith(BuildConfig.Site_URL + "ccavenue/ccavResponseHandler.php")){
						responseLoaded = true;
						// Runs script in the loaded page that hands the inner HTML of the html
						// element, wrapped in head tags, to processHTML.
						webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
					}
				}
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
					// A load error only shows a toast with the WebView's description. The page and
					// activity stay as they are.
					Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
				}
			});
			// Form fields for the payment POST. Each is added through addToPostParams, and
			// redirect and cancel both use the response handler page.
			StringBuffer params = new StringBuffer();
			params.append(ServiceUtility.addToPostParams("access_code","YOUR_ACCESS_CODE"));
			params.append(ServiceUtility.addToPostParams("merchant_id","YOUR_MERCHANT_ID"));
			params.append(ServiceUtility.addToPostParams("order_id",oid));
			params.append(ServiceUtility.addToPostParams("redirect_url",BuildConfig.Site_URL + "ccavenue/ccavResponseHandler.php"));
			params.append(ServiceUtility.addToPostParams("cancel_url",BuildConfig.Site_URL + "ccavenue/ccavResponseHandler.php"));
			// encVal is URL-encoded because it travels inside a form-encoded body.
			params.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));
			params.append(ServiceUtility.addToPostParams("language","EN"));
			// Billing and delivery values come straight from the launching intent's extras with
			// the same key names.
			params.append(ServiceUtility.addToPostParams("billing_name",mainIntent.getStringExtra("billing_name")));
			params.append(ServiceUtility.addToPostParams("billing_address",mainIntent.getStringExtra("billing_address")));
			params.append(ServiceUtility.addToPostParams("billing_city",mainIntent.getStringExtra("billing_city")));
			params.append(ServiceUtility.addToPostParams("billing_state",mainIntent.getStringExtra("billing_state")));
			params.append(ServiceUtility.addToPostParams("billing_zip",mainIntent.getStringExtra("billing_zip")));
			params.append(ServiceUtility.addToPostParams("billing_country",mainIntent.getStringExtra("billing_country")));
			params.append(ServiceUtility.addToPostParams("billing_tel",mainIntent.getStringExtra("billing_tel")));
			params.append(ServiceUtility.addToPostParams("billing_email",mainIntent.getStringExtra("billing_email")));
			params.append(ServiceUtility.addToPostParams("delivery_name",mainIntent.getStringExtra("delivery_name")));
			params.append(ServiceUtility.addToPostParams("delivery_address",mainIntent.getStringExtra("delivery_address")));
			params.append(ServiceUtility.addToPostParams("delivery_city",mainIntent.getStringExtra("delivery_city")));
			params.append(ServiceUtility.addToPostParams("delivery_state",mainIntent.getStringExtra("delivery_state")));
			params.append(ServiceUtility.addToPostParams("delivery_zip",mainIntent.getStringExtra("delivery_zip")));
			params.append(ServiceUtility.addToPostParams("delivery_country",mainIntent.getStringExtra("delivery_country")));
			// Removes the buffer's final character, the same trim used for the encrypted
			// plaintext.
			String vPostParams = params.substring(0,params.length()-1);
			try {
				// postUrl sends the UTF-8 bytes of the form string as a POST body to Payment_URL,
				// so the payment page opens with these fields.
				webview.postUrl(BuildConfig.Payment_URL, EncodingUtils.getBytes(vPostParams, "UTF-8"));
			} catch (Exception e) {
				// Any exception while posting is reported as a toast, and the activity stays open.
				showToast("Exception occured while opening webview.");
			}
		}

		/* An instance of this class will be registered as a JavaScript interface */
		class MyJavaScriptInterface {

			/**
			 * Called from page script through the HTMLOUT bridge with the response page markup.
			 */
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void processHTML(final String html){
				// Bridge methods are called off the main thread, so all dialog and network setup
				// is moved onto the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
				// only the answer page of the payment (see onPageFinished) tells the status of the transaction
				if(!responseLoaded){
					return;
				}
				responseLoaded = false;
				// process the html source code to get final status of transaction
				if(html.indexOf("Failure")!=-1){
					status = "Transaction Declined!";
					// The dialog cannot be dismissed by touching outside or pressing back. Only
					// its confirm button moves on, by starting Advance3DDrawer1Activity.
					final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
					sweetAlertDialog.setTitleText("Demo Store");
					sweetAlertDialog.setContentText(status);
					sweetAlertDialog.show();
					sweetAlertDialog.setCanceledOnTouchOutside(false);
					sweetAlertDialog.setCancelable(false);
					sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
							startActivity(i);
						}
					});
					// The button colours are set after show(), once the dialog's layout exists.
					Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
					confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
					Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
					cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
				}else if(html.indexOf("Success")!=-1){
					status = "Transaction Successful!";
					// check is tested twice in sequence, "2" then "1". Any other value records no
					// order and shows no dialog, although status is still set.
					if(check.equals("2")){
						// Both branches for userStatus build the same request, and userStatus
						// itself is sent as the status part.
						if(userStatus.equals("outside")){
							final SpotsDialog progressDialog = new SpotsDialog(WebViewActivity.this, R.style.Custom);
							progressDialog.show();
							//Defining retrofit api service
							ApiServiceBuyNowOrderInsert service = RetroClient.getApiServiceBuyNowOrderInsert();
							// Buy-now order parts: size and product ids and quantity from the
							// intent, user id and status from the session, and the amount as
							// total_price.
							HashMap<String, RequestBody> params = new HashMap<>();
							params.put("size_id", toRequestBody(mainIntent.getStringExtra("size_id")));
							params.put("product_id", toRequestBody(mainIntent.getStringExtra("product_id")));
							params.put("user_id", toRequestBody(uid));
							params.put("status", toRequestBody(userStatus));
							// payment_status is "1" because this code runs only after the response
							// page contained "Success".
							params.put("payment_status", toRequestBody("1"));
							params.put("total_qty", toRequestBody(mainIntent.getStringExtra("qty")));
							params.put("address_id", toRequestBody(mainIntent.getStringExtra("address_id")));
							params.put("total_price", toRequestBody(mainIntent.getStringExtra("amount")));
							// uploadImage is the service method that sends the part map. enqueue
							// runs it asynchronously, and Retrofit delivers the callbacks on the
							// main thread.
							final Call<GetProduct> resultCall = service.uploadImage(params);
							resultCall.enqueue(new retrofit2.Callback<GetProduct>() {
								@Override
								public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
									// A null body, for example from a non-2xx response, shows
									// request_failed and stops before any getSuccess check.
									if(response.body() == null){
										progressDialog.dismiss();
										Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
										return;
									}
									// success "0" means the server rejected the insert, and its
									// own message is shown in a dialog.
									if(response.body().getSuccess().equals("0")){
										progressDialog.dismiss();
										final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
										sweetAlertDialog.setTitleText("Demo Store");
										sweetAlertDialog.setContentText(response.body().getMessage());
										sweetAlertDialog.show();
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
												startActivity(i);
											}
										});
										Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
										confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
										Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
										cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
									}
									// success "1" asks the site to generate a bill for the
									// returned order id, then opens OrderPlaced right away without
									// waiting for the bill response.
									if(response.body().getSuccess().equals("1")){
										progressDialog.dismiss();
										AsyncHttpClient client = new AsyncHttpClient();
										// The order id from the insert response is appended to the
										// generate_bill path, for example order/generate_bill/42
										// for id 42.
										client.post(BuildConfig.Site_URL + "order/generate_bill/" + response.body().getOrder_id(), new JsonHttpResponseHandler() {
											@Override
											public void onStart() {
												// called before request is started
											}

											@Override
											public void onFinish() {
											}

											@Override
											public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
												// The bill response is read only for its "success"
												// value. A missing key raises JSONException, which
												// is caught here.
												if (response != null) {
													try {
														if (response.getString("success").equals("0")) {

														}
														if (response.getString("success").equals("2")) {

														}
														if (response.getString("success").equals("1")) {


														}
													} catch (JSONException e) {

													}
												}
											}

											@Override
											public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
												// A failed bill request is only logged with its
												// body, after OrderPlaced has already been started.
												Log.e("Tab1_Malls", "Malls : " + responseString);
											}
										});
										Intent i = new Intent(getApplicationContext(), OrderPlaced.class);
										startActivity(i);
									}
									// success "2" means the payment went through but the order was
									// not stored, and the user is told so in a fixed message.
									if(response.body().getSuccess().equals("2")){
										progressDialog.dismiss();
										final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
										sweetAlertDialog.setTitleText("Demo Store");
										sweetAlertDialog.setContentText("Your Transaction successfully but your order not placed!");
										sweetAlertDialog.show();
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
												startActivity(i);
											}
										});
										Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
										confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
										Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
										cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
									}
								}

								@Override
								public void onFailure(Call<GetProduct> call, Throwable t) {
									// A network or conversion failure closes the progress dialog
									// and shows request_failed, leaving the user on the payment
									// page.
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
								}
							});
						}else{
							// Status other than "outside": same buy-now request and handling as
							// above.
							final SpotsDialog progressDialog = new SpotsDialog(WebViewActivity.this, R.style.Custom);
							progressDialog.show();
							//Defining retrofit api service
							ApiServiceBuyNowOrderInsert service = RetroClient.getApiServiceBuyNowOrderInsert();
							HashMap<String, RequestBody> params = new HashMap<>();
							params.put("size_id", toRequestBody(mainIntent.getStringExtra("size_id")));
							params.put("product_id", toRequestBody(mainIntent.getStringExtra("product_id")));
							params.put("user_id", toRequestBody(uid));
							params.put("status", toRequestBody(userStatus));
							params.put("payment_status", toRequestBody("1"));
							params.put("total_qty", toRequestBody(mainIntent.getStringExtra("qty")));
							params.put("address_id", toRequestBody(mainIntent.getStringExtra("address_id")));
							params.put("total_price", toRequestBody(mainIntent.getStringExtra("amount")));
							final Call<GetProduct> resultCall = service.uploadImage(params);
							resultCall.enqueue(new retrofit2.Callback<GetProduct>() {
								@Override
								public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
									// A null body is handled first, since every later branch calls
									// getSuccess on the body.
									if(response.body() == null){
										progressDialog.dismiss();
										Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
										return;
									}
									// The "0", "1" and "2" checks are independent ifs on one
									// success string, so at most one of them runs.
									if(response.body().getSuccess().equals("0")){
										progressDialog.dismiss();
										final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
										sweetAlertDialog.setTitleText("Demo Store");
										sweetAlertDialog.setContentText(response.body().getMessage());
										sweetAlertDialog.show();
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
												startActivity(i);
											}
										});
										Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
										confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
										Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
										cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
									}
									if(response.body().getSuccess().equals("1")){
										progressDialog.dismiss();
										AsyncHttpClient client = new AsyncHttpClient();
										// Starts the bill request for the returned order id.
										// Navigation to OrderPlaced below does not depend on its
										// result.
										client.post(BuildConfig.Site_URL + "order/generate_bill/" + response.body().getOrder_id(), new JsonHttpResponseHandler() {
											@Override
											public void onStart() {
												// called before request is started
											}

											@Override
											public void onFinish() {
											}

											@Override
											public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
												if (response != null) {
													try {
														if (response.getString("success").equals("0")) {

														}
														if (response.getString("success").equals("2")) {

														}
														if (response.getString("success").equals("1")) {


														}
													} catch (JSONException e) {

													}
												}
											}

											@Override
											public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
												Log.e("Tab1_Malls", "Malls : " + responseString);
											}
										});
										Intent i = new Intent(getApplicationContext(), OrderPlaced.class);
										startActivity(i);
									}
									// Paid but not placed: the dialog's confirm button leads to
									// Advance3DDrawer1Activity.
									if(response.body().getSuccess().equals("2")){
										progressDialog.dismiss();
										final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
										sweetAlertDialog.setTitleText("Demo Store");
										sweetAlertDialog.setContentText("Your Transaction successfully but your order not placed!");
										sweetAlertDialog.show();
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
												startActivity(i);
											}
										});
										Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
										confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
										Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
										cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
									}
								}

								@Override
								public void onFailure(Call<GetProduct> call, Throwable t) {
									// Same failure handling as the other order calls.
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}if(check.equals("1")){
						// check "1" uses the order-insert service, which gets no size_id or
						// product_id parts, only user, status, payment, quantity, address and
						// total_price.
						if(userStatus.equals("outside")){
							final SpotsDialog progressDialog = new SpotsDialog(WebViewActivity.this, R.style.Custom);
							progressDialog.show();
							//Defining retrofit api service
							ApiServiceOrderInsert service = RetroClient.getApiServiceOrderInsert();
							// Parts for the plain order insert. Values come from the session and
							// the intent, each wrapped by toRequestBody.
							HashMap<String, RequestBody> params = new HashMap<>();
							params.put("user_id", toRequestBody(uid));
							params.put("status", toRequestBody(userStatus));
							params.put("payment_status", toRequestBody("1"));
							params.put("total_qty", toRequestBody(mainIntent.getStringExtra("qty")));
							params.put("address_id", toRequestBody(mainIntent.getStringExtra("address_id")));
							params.put("total_price", toRequestBody(mainIntent.getStringExtra("product_id")));
							// Same asynchronous call pattern as the buy-now path, with the same
							// three success codes.
							final Call<GetProduct> resultCall = service.uploadImage(params);
							resultCall.enqueue(new retrofit2.Callback<GetProduct>() {
								@Override
								public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
									if(response.body() == null){
										progressDialog.dismiss();
										Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
										return;
									}
									// The server's own message explains the rejection.
									if(response.body().getSuccess().equals("0")){
										progressDialog.dismiss();
										final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
										sweetAlertDialog.setTitleText("Demo Store");
										sweetAlertDialog.setContentText(response.body().getMessage());
										sweetAlertDialog.show();
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
												startActivity(i);
											}
										});
										Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
										confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
										Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
										cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
									}
									// On success the bill request and the switch to OrderPlaced
									// happen together, as in the buy-now path.
									if(response.body().getSuccess().equals("1")){
										progressDialog.dismiss();
										AsyncHttpClient client = new AsyncHttpClient();
										// Bill generation is posted for the returned order id.
										client.post(BuildConfig.Site_URL + "order/generate_bill/" + response.body().getOrder_id(), new JsonHttpResponseHandler() {
											@Override
											public void onStart() {
												// called before request is started
											}

											@Override
											public void onFinish() {
											}

											@Override
											public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
												if (response != null) {
													try {
														if (response.getString("success").equals("0")) {

														}
														if (response.getString("success").equals("2")) {

														}
														if (response.getString("success").equals("1")) {


														}
													} catch (JSONException e) {

													}
												}
											}

											@Override
											public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
												Log.e("Tab1_Malls", "Malls : " + responseString);
											}
										});
										Intent i = new Intent(getApplicationContext(), OrderPlaced.class);
										startActivity(i);
									}
									// Payment recorded but no order stored.
									if(response.body().getSuccess().equals("2")){
										progressDialog.dismiss();
										final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
										sweetAlertDialog.setTitleText("Demo Store");
										sweetAlertDialog.setContentText("Your Transaction successfully but your order not placed!");
										sweetAlertDialog.show();
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
												startActivity(i);
											}
										});
										Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
										confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
										Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
										cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
									}
								}

								@Override
								public void onFailure(Call<GetProduct> call, Throwable t) {
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
								}
							});
						}else{
							// Status other than "outside" sends the same plain order request as
							// the "outside" branch.
							final SpotsDialog progressDialog = new SpotsDialog(WebViewActivity.this, R.style.Custom);
							progressDialog.show();
							//Defining retrofit api service
							ApiServiceOrderInsert service = RetroClient.getApiServiceOrderInsert();
							HashMap<String, RequestBody> params = new HashMap<>();
							params.put("user_id", toRequestBody(uid));
							params.put("status", toRequestBody(userStatus));
							params.put("payment_status", toRequestBody("1"));
							params.put("total_qty", toRequestBody(mainIntent.getStringExtra("qty")));
							params.put("address_id", toRequestBody(mainIntent.getStringExtra("address_id")));
							params.put("total_price", toRequestBody(mainIntent.getStringExtra("product_id")));
							// Result handling here checks "0", then "2", then "1". Since one
							// string is compared, the order does not change which branch runs.
							final Call<GetProduct> resultCall = service.uploadImage(params);
							resultCall.enqueue(new retrofit2.Callback<GetProduct>() {
								@Override
								public void onResponse(Call<GetProduct> call, retrofit2.Response<GetProduct> response) {
									if(response.body() == null){
										progressDialog.dismiss();
										Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
										return;
									}
									if(response.body().getSuccess().equals("0")){
										progressDialog.dismiss();
										final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
										sweetAlertDialog.setTitleText("Demo Store");
										sweetAlertDialog.setContentText(response.body().getMessage());
										sweetAlertDialog.show();
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
												startActivity(i);
											}
										});
										Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
										confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
										Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
										cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
									}
									// Paid but not placed.
									if(response.body().getSuccess().equals("2")){
										progressDialog.dismiss();
										final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
										sweetAlertDialog.setTitleText("Demo Store");
										sweetAlertDialog.setContentText("Your Transaction successfully but your order not placed!");
										sweetAlertDialog.show();
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
												startActivity(i);
											}
										});
										Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
										confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
										Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
										cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
									}
									// Successful insert: the bill is requested for the new order
									// id and OrderPlaced is opened.
									if(response.body().getSuccess().equals("1")){
										progressDialog.dismiss();
										AsyncHttpClient client = new AsyncHttpClient();
										// The bill request's outcome is not waited on. Only its
										// failure is logged.
										client.post(BuildConfig.Site_URL + "order/generate_bill/" + response.body().getOrder_id(), new JsonHttpResponseHandler() {
											@Override
											public void onStart() {
												// called before request is started
											}

											@Override
											public void onFinish() {
											}

											@Override
											public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
												if (response != null) {
													try {
														if (response.getString("success").equals("0")) {

														}
														if (response.getString("success").equals("2")) {

														}
														if (response.getString("success").equals("1")) {


														}
													} catch (JSONException e) {

													}
												}
											}

											@Override
											public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
												Log.e("Tab1_Malls", "Malls : " + responseString);
											}
										});
										Intent i = new Intent(getApplicationContext(), OrderPlaced.class);
										startActivity(i);
									}
								}

								@Override
								public void onFailure(Call<GetProduct> call, Throwable t) {
									// Failure of the plain order call closes the spinner and shows
									// request_failed.
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}else if(html.indexOf("Aborted")!=-1){
					// "Aborted" is checked only after Failure and Success are absent, and is
					// reported as a cancelled transaction.
					status = "Transaction Cancelled!";
					final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
					sweetAlertDialog.setTitleText("Demo Store");
					sweetAlertDialog.setContentText(status);
					sweetAlertDialog.show();
					sweetAlertDialog.setCanceledOnTouchOutside(false);
					sweetAlertDialog.setCancelable(false);
					sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
							startActivity(i);
						}
					});
					Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
					confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
					Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
					cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
				}else{
					// Any response page with none of the three keywords ends here, with no order
					// recorded.
					status = "Status Not Known!";
					final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WebViewActivity.this);
					sweetAlertDialog.setTitleText("Demo Store");
					sweetAlertDialog.setContentText(status);
					sweetAlertDialog.show();
					sweetAlertDialog.setCanceledOnTouchOutside(false);
					sweetAlertDialog.setCancelable(false);
					sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							Intent i = new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
							startActivity(i);
						}
					});
					// Same button styling as the other outcome dialogs, applied after show().
					Button confirm = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.confirm_button);
					confirm.setBackgroundColor(confirm.getResources().getColor(R.color.colorAccent));
					Button cancel = sweetAlertDialog.findViewById(com.ontbee.legacyforks.cn.pedant.SweetAlert.R.id.cancel_button);
					cancel.setBackgroundColor(confirm.getResources().getColor(R.color.gray_btn_bg_color));
				}
					}
				});
			}
		}

	}

}
