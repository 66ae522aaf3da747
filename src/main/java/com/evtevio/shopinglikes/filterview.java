/*
 * Hosts a product list filtered by colour, price, size, brand and subcategory. The filter ids
 * arrive as intent extras and are handed to a filterviewFragment as arguments, and that fragment
 * is placed in the container_body view. The activity itself only reads the session user and device
 * id and wires the back arrow to finish().
 */
package com.evtevio.shopinglikes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evtevio.shopinglikes.Model.ListItemStore;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.Model.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class filterview extends AppCompatActivity {
    String id, status, uid, device_id;
    TextView error;
    ImageView backto, carticon;
    String color_id, price_id, size_id, brand_id, subcategory_id;
    RelativeLayout in, st, filter;

    AutoScrollViewPager mViewPager1;
    int positionIndex;
    GridView grid;
    RelativeLayout dirmain;
    View listHeader;
    ArrayList<ProductItem> listViewItems = null;
    StringBuffer responseText = null;
    LinearLayoutManager mLayoutManagerdeal;
    LinearLayoutManager mLayoutManagerdealproduct;
    int topView = 0;
    String cetid;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    File file;
    private View stickyViewSpacer;
    ArrayList<ProductItem> mListItem1;
    String mobile_number;
    ArrayList<ListItemStore> mListItem2;

    int count1 = 0;
    int count = 0;
    String id1;
    String check = "0";
    ArrayList<Uri> files;
    private static final int PERMISSION_REQUEST_CODE = 200;
    RecyclerView recyclerView;
    Button call, whatsupshare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filteract);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        SessionManager user = new SessionManager(this);
        HashMap<String, String> userDetails = user.getUserDetails();
        uid = userDetails.get("uid");
        status = userDetails.get("status");

        //get Data
        Intent i = getIntent();
        // Both branches read the same extras, so whether a user is signed in does not change the
        // filter values.
        if (uid != null) {
            color_id = i.getStringExtra("color_id");
            price_id = i.getStringExtra("price_id");
            size_id = i.getStringExtra("size_id");
            brand_id = i.getStringExtra("brand_id");
            subcategory_id = i.getStringExtra("subcategory_id");
        } else {
            color_id = i.getStringExtra("color_id");
            price_id = i.getStringExtra("price_id");
            size_id = i.getStringExtra("size_id");
            brand_id = i.getStringExtra("brand_id");
            subcategory_id = i.getStringExtra("subcategory_id");
        }

        SessionManager scdeviceid = new SessionManager(this);
        HashMap<String, String> deviceid = scdeviceid.getDeviceId();
        device_id = deviceid.get("deviceid");
        backto = (ImageView) findViewById(R.id.backto);

        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


                // The argument keys match the intent extra names, so the fragment reads the same
                // ids the caller sent; a null extra is passed on as null.
                Fragment fragment = new filterviewFragment();
                Bundle args = new Bundle();
                args.putString("color_id", color_id);
                args.putString("price_id", price_id);
                args.putString("size_id", size_id);
                args.putString("brand_id", brand_id);
                args.putString("subcategory_id", subcategory_id);
                fragment.setArguments(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace swaps out whatever fragment is in container_body. When onCreate runs
                // again after recreation, a fresh fragment with the same arguments takes the place
                // of the restored one.
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commit();
            }
}
