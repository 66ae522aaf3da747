/*
 * Shows one of three fixed store information pages in a full-screen WebView, chosen by the "id"
 * intent extra ("1", "2" or "3"), and puts the matching heading in the title view. Links tapped
 * inside the page open in the same WebView through myWebClient, which also hides the progress bar
 * when a page finishes loading and shows a toast when a load fails. The hardware back key steps
 * back through the WebView history before it closes the activity. On creation the screen also logs
 * a select-content event to Firebase Analytics and sets the user id and a user property.
 */
package com.evtevio.shopinglikes;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevio.shopinglikes.Model.ProductItem;
import com.google.firebase.analytics.FirebaseAnalytics;

public class aboutus extends AppCompatActivity{

    TextView title;
    WebView web;
    ProgressBar progressBar;
    String id;
    private DrawerLayout drawer;
    private Toolbar mToolbar;
    private EditText mSearch;
    private TextView mTvHome, mTvEnquiries, mTvWishlist, mTvCall;
    private ImageButton mImgHome, mImgEnquiries, mImgWishlist, mImgCall;
    private LinearLayout mHome, mEnquiries, mWishlist, mCall;
    private ImageView mMike;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    String language = "1";
    private static final String TAG = "WishlistActivity";
    RecyclerView rV_home_list,rV_home_individuals;
    LinearLayoutManager mLinearLayoutManager,mLinearLayoutManager1;
    String auth,getlang,businessid;
    String uid;
    TextView detail;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutuspage);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView backto = (ImageView)findViewById(R.id.backto) ;
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        web= (WebView)findViewById(R.id.wv);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // The client is set before loadUrl so that the first page, and every link tapped after it,
        // goes through myWebClient.
        web.setWebViewClient(new myWebClient());
        web.getSettings().setJavaScriptEnabled(true);

        id=getIntent().getStringExtra("id");
        title=(TextView) findViewById(R.id.prodtitle);
        // These are three separate ifs, not an if-else chain. Any id other than "1", "2" or "3"
        // leaves the title unset and loads nothing into the WebView.
        if(id.equals("1"))
        {
            title.setText("ABOUT US");
            web.loadUrl("https://store.example/pages/about-us.html");
        }
        if(id.equals("2"))
        {
            title.setText("RETURNS");
            web.loadUrl("https://store.example/pages/returns.html");
        }

        if(id.equals("3"))
        {
            title.setText("SHIPPING AND DELIVERY");
            web.loadUrl("https://store.example/pages/shipping-and-delivery.html");

        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ProductItem analyticsItem;
        analyticsItem= new ProductItem();
        // In this class uid is only declared, so this takes the else branch and the pid becomes
        // "0". The item name still embeds the raw value, giving "ANDROID/About Us (null)".
        if(uid!=null)
        {
            analyticsItem.setPid(uid);
        }
        else
        {
            analyticsItem.setPid("0");
        }
        analyticsItem.setPname("ANDROID/About Us ("+uid+")");
        Bundle bundle = new Bundle();
        // parseInt needs the pid to be a decimal integer string. Anything else throws
        // NumberFormatException before the event is logged.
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
    }

    /**
     * Keeps navigation inside this WebView and ties the progress bar to page loading.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The URL is loaded here and true is returned, so the tapped link opens in this
            // WebView instead of being handed to another app.
            view.loadUrl(url);
            return true;

        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            Toast.makeText(aboutus.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageStarted never makes the bar visible again, so once the first page finishes,
            // later link loads show no progress bar.
            progressBar.setVisibility(ProgressBar.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes through the page history first and finishes the activity only when there is no
        // history left. Both back cases return true, so the default back handling does not also
        // run.
        if(keyCode==KeyEvent.KEYCODE_BACK && web.canGoBack())
        {
            web.goBack();
        }
        else if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through onBackPressed, which closes the screen without
        // stepping through the WebView history the way onKeyDown does.
        onBackPressed();
        return true;
    }
}
