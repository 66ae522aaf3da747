/*
 * Keeps one wishlist row's views for a RecyclerView, looking up the image, name, price and
 * add-to-cart label once so binding code can set them directly.
 */
package com.evtevio.shopinglikes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class wishlistholder extends RecyclerView.ViewHolder {
    public TextView countryName;
    public ImageView countryPhoto;
    /**
     * The constructor leaves favourite, code, size, countryName, countryPhoto and ctx null.
     */
    ImageView imageView,favourite;
    TextView textView,textViewprice,code,size,addcart;
    Context ctx;

    public wishlistholder(View itemView) {
        super(itemView);



        imageView = (ImageView) itemView.findViewById(R.id.productimage);

        textView = (TextView) itemView.findViewById(R.id.productname);
        textViewprice=(TextView) itemView.findViewById(R.id.price);


        addcart=(TextView)itemView.findViewById(R.id.addcart);


    }

}
