/*
 * Shows the image named by the "image" extra full screen in a TouchImageView; Picasso loads it
 * asynchronously and fills the view once the image arrives.
 */
package com.evtevio.shopinglikes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.picasso.Picasso;

public class MultiTouchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i=getIntent();
        String image=i.getStringExtra("image");
        TouchImageView img = new TouchImageView(this);
        Picasso.with(getApplicationContext()).load(image).into(img);

        img.setMaxZoom(4f);
        setContentView(img);
    }
}
