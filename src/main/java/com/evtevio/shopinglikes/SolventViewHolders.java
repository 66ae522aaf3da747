/*
 * Holds the views of one product card in a RecyclerView list so an adapter can fill them without
 * repeated findViewById lookups. The constructor looks up every view once and strikes through the
 * old price.
 */
package com.evtevio.shopinglikes;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SolventViewHolders extends RecyclerView.ViewHolder {
    /**
     * Public, unlike most other fields, so code outside this package can reach these views.
     */
    public ImageView soldout;
    public TextView rs;
    public TextView rss;
    ImageView favourite;
    ImageView imageView;
    TextView textViewprice;
    TextView textView;
    TextView size;
    TextView priceold;
    TextView off;
    TextView code;
    CheckBox share;
    CheckBox sharereview;
    RelativeLayout rrmain;
    RelativeLayout rrmainreview;
    Context ctx;


    /**
     * itemView must contain the ids looked up below; a missing one leaves its field null, and a
     * missing priceold would throw at setPaintFlags.
     */
    public SolventViewHolders(View itemView) {
        super(itemView);

        share=(CheckBox) itemView.findViewById(R.id.share);
        sharereview=(CheckBox) itemView.findViewById(R.id.sharereview);
        soldout=(ImageView) itemView.findViewById(R.id.soldout);
        code=(TextView) itemView.findViewById(R.id.code);
        favourite=(ImageView) itemView.findViewById(R.id.favourite);
        imageView=(ImageView) itemView.findViewById(R.id.productimage);
        textView=(TextView) itemView.findViewById(R.id.productname);
        textViewprice=(TextView) itemView.findViewById(R.id.price);
        size=(TextView) itemView.findViewById(R.id.size);
        off=(TextView) itemView.findViewById(R.id.off);
        priceold=(TextView) itemView.findViewById(R.id.priceold);
        // ORs in STRIKE_THRU_TEXT_FLAG so the existing paint flags are kept; set once here, it
        // stays on whenever the holder is reused for another item.
        priceold.setPaintFlags(priceold.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        rs=(TextView) itemView.findViewById(R.id.rs);
        rss=(TextView) itemView.findViewById(R.id.rss);

         rrmain = (RelativeLayout) itemView.findViewById(R.id.rrmain);
        rrmainreview = (RelativeLayout) itemView.findViewById(R.id.rrmainreview);

    }
}
