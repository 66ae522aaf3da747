/*
 * Shows a seller's sales, order and return counts fetched from a server for the logged-in user.
 * onCreate reads uid and status from SessionManager, logs a Firebase Analytics event keyed by uid
 * (or "0"), binds and styles the views, wires the tiles and icons, and ends by calling getdata.
 * getdata posts user_id and status through Retrofit. When the reply has success "1", a count of
 * "0" is written straight to its label and any other count animates up from zero. Each of the
 * three tiles opens total_order_seller with an "id" extra telling it which list to show.
 */
package com.evtevio.shopinglikes;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceSellerDashbord;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesome;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class sellerdashboard extends AppCompatActivity{
/**
 * font1 is the bold face used for every count label and heading styled in onCreate; font is loaded
 * but not applied here.
 */
Typeface font,font1;
LinearLayout totalorder,totalreturns,totalsales;
ImageView backto,carticon;

/**
 * Both come from the session map and may be null; getdata sends "0" and "" in their place.
 */
String uid,status;
    String device_id;
    /**
     * Of these labels, only the first three are bound, and only they are written by getdata and
     * the count animators.
     */
    TextView totalsales1,totalorder1,totalreturns1,totalproduct1,totalamountpaid1,totalamountleft1;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.seller_info);
    FontAwesome.applyToAllViews(this, findViewById(R.id.drawer_layout));
    font = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
    font1 = Typeface.createFromAsset(getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");

    SessionManager user = new SessionManager(this);
    HashMap<String, String> userDetails = user.getUserDetails();
    uid = userDetails.get("uid");
    status = userDetails.get("status");

    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    ProductItem analyticsItem = new ProductItem();
    // A null uid becomes "0" so the pid always holds a string that parseInt below can read.
    if(uid!=null){
        analyticsItem.setPid(uid);
    }else{
        analyticsItem.setPid("0");
    }

    analyticsItem.setPname("ANDROID/Seller dashboard ("+uid+")");
    Bundle bundle = new Bundle();
    // The pid must consist of decimal digits, otherwise Integer.parseInt throws
    // NumberFormatException and onCreate stops here.
    bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(analyticsItem.getPid()));
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsItem.getPname());
    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    firebaseAnalytics.setAnalyticsCollectionEnabled(true);

    // Firebase takes both durations in milliseconds: 20000 is 20 seconds of minimum session length
    // and 500 is a half-second timeout.
    firebaseAnalytics.setMinimumSessionDuration(20000);

    firebaseAnalytics.setSessionTimeoutDuration(500);

    firebaseAnalytics.setUserId(String.valueOf(analyticsItem.getPid()));
    firebaseAnalytics.setUserProperty("Shopping Likes", analyticsItem.getPname());

    totalorder=(LinearLayout)findViewById(R.id.totalorder);
    totalreturns=(LinearLayout)findViewById(R.id.totalreturns);
    totalsales=(LinearLayout)findViewById(R.id.totalsales);

    totalsales1=(TextView)findViewById(R.id.totalsales1);
    totalorder1=(TextView)findViewById(R.id.totalorder1);
    totalreturns1=(TextView)findViewById(R.id.totalreturns1);

    totalsales1.setTypeface(font1);
    totalorder1.setTypeface(font1);
    totalreturns1.setTypeface(font1);


    TextView b=(TextView)findViewById(R.id.b);
    TextView c=(TextView)findViewById(R.id.c);
    TextView d=(TextView)findViewById(R.id.d);

    TextView prodtitle=(TextView)findViewById(R.id.prodtitle);

    prodtitle.setTypeface(font1);


    b.setTypeface(font1);
    c.setTypeface(font1);
    d.setTypeface(font1);


    backto=(ImageView)findViewById(R.id.backto);
    backto.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i=new Intent(getApplicationContext(), Advance3DDrawer1Activity.class);
            startActivity(i);
        }
    });

    carticon=(ImageView)findViewById(R.id.carticon);
    carticon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i=new Intent(getApplicationContext(), AddToCart.class);
            startActivity(i);
        }
    });

    // All three tiles start the same activity and differ only in the "id" extra: "order", "sale"
    // or "return".
    totalorder.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i=new Intent(getApplicationContext(), total_order_seller.class);
            i.putExtra("id","order");
            startActivity(i);
        }
    });

    totalsales.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i=new Intent(getApplicationContext(), total_order_seller.class);
            i.putExtra("id","sale");
            startActivity(i);
        }
    });

    totalreturns.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i=new Intent(getApplicationContext(), total_order_seller.class);
            i.putExtra("id","return");
            startActivity(i);
        }
    });
    // Called last because the callback writes into totalsales1, totalorder1 and totalreturns1,
    // which must already be bound.
    getdata();



}


    /**
     * Shows a progress dialog and queues an asynchronous request. Retrofit delivers the callbacks
     * on the main thread, so they may touch the views directly. The dialog is closed when the
     * reply carries success "1", "0" or "2", when the body is null, or when the call fails.
     */
    public void getdata() {
        final SpotsDialog progressDialog1 = new SpotsDialog(this, R.style.Custom);
        progressDialog1.show();

        ApiServiceSellerDashbord service1 = RetroClient.getApiServiceSellerDashbord();
        HashMap<String, RequestBody> params1 = new HashMap<>();
        // Null session values are replaced so toRequestBody always receives a non-null string.
        params1.put("user_id", toRequestBody(uid != null ? uid : "0"));
        params1.put("status", toRequestBody(status != null ? status : ""));

        Call<GetUserDetail> resultCall1 = service1.uploadImage(params1);

        resultCall1.enqueue(new Callback<GetUserDetail>() {
            @Override
            public void onResponse(Call<GetUserDetail> call, Response<GetUserDetail> response) {
                // Retrofit gives a null body for a non-2xx reply or an empty one; the user sees a
                // toast and the labels stay as they are.
                if (response.body() == null) {
                    progressDialog1.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if(response.body().getSuccess().equals("1")){

                    // Zero is shown as text because animating from 0 to 0 would change nothing.
                    // Any other value is parsed; for example "42" starts an animation that counts
                    // 0, 1, ... up to 42 over three seconds.
                    if(response.body().getTotal_sales().equalsIgnoreCase("0")){
                        totalsales1.setText(response.body().getTotal_sales());
                    }else{
                        int totalSales = Integer.parseInt(response.body().getTotal_sales());
                        startSalesCountAnimation(totalSales);
                       }

                    if(response.body().getTotal_order().equalsIgnoreCase("0")){
                        totalorder1.setText(response.body().getTotal_order());
                    }else{
                        int totalOrders = Integer.parseInt(response.body().getTotal_order());
                        startOrderCountAnimation(totalOrders);

                    }

                    if(response.body().getTotal_returns().equalsIgnoreCase("0")){
                        totalreturns1.setText(response.body().getTotal_returns());
                    }else{
                        int totalReturns = Integer.parseInt(response.body().getTotal_returns());
                        startReturnCountAnimation(totalReturns);
                       }


                    progressDialog1.dismiss();
                }
                // For success "0" or "2" only the dialog is closed, and the labels keep whatever
                // text the layout gives them.
                if(response.body().getSuccess().equals("0")){

                    progressDialog1.dismiss();

                }

                if(response.body().getSuccess().equals("2")){

                    progressDialog1.dismiss();
                }
            }
            @Override
            public void onFailure(Call<GetUserDetail> call, Throwable t) {
                progressDialog1.dismiss();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The custom evaluator turns the animator's fraction into a whole number by rounding. Traced
     * for value 42: fraction 0.5 gives round(0 + 42 * 0.5) = 21, and fraction 0.25 gives
     * round(10.5) = 11. The default interpolator speeds up and then slows down, so the numbers
     * climb fastest in the middle of the run.
     */
    private void startSalesCountAnimation(int value) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                totalsales1.setText(String.valueOf( animation.getAnimatedValue()));
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        // The run lasts 3000 ms, and every frame calls the update listener, which rewrites the
        // label.
        animator.setDuration(3000);
        animator.start();
    }

    /**
     * Same counting animation as for sales, but it writes into the order label.
     */
    private void startOrderCountAnimation(int value) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                totalorder1.setText(String.valueOf( animation.getAnimatedValue()));
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        animator.setDuration(3000);
        animator.start();
    }

    /**
     * Same counting animation as for sales, but it writes into the returns label.
     */
    private void startReturnCountAnimation(int value) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                totalreturns1.setText(String.valueOf( animation.getAnimatedValue()));
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        animator.setDuration(3000);
        animator.start();
    }


    /**
     * super finishes this activity, and the drawer home screen is then started, so the back button
     * always lands there rather than on whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),Advance3DDrawer1Activity.class);
        startActivity(i);
    }

    /**
     * Wraps a string as a text/plain OkHttp body, the value type the request map needs.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
