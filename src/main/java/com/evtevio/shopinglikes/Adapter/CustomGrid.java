/*
 * Supplies grid cells for a list of ProductItem objects. Each cell is inflated from the
 * productitem layout, filled with the product's name and price, and given its image through
 * Picasso. The adapter keeps the list reference it is handed rather than a copy.
 */
package com.evtevio.shopinglikes.Adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomGrid extends BaseAdapter {
ArrayList<ProductItem> mProductListItem;

Context ctx;

/**
 * Shared by all instances, and each constructor call replaces it with an inflater from the newest
 * context.
 */
private static LayoutInflater inflater = null;
public CustomGrid(Context ctx, ArrayList<ProductItem> mProductItem) {
        this.ctx=ctx;
        this.mProductListItem=mProductItem;

        inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
        }

@Override
public int getCount() {
        // The cell count follows the list size, so an empty list gives an empty grid.
        return mProductListItem.size();
        }

@Override
public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the ProductItem, so callers of getItem
        // must index the list themselves.
        return position;
        }

@Override
public long getItemId(int position) {
        return position;
        }

public class Holder
        {
TextView textView,textViewprice,textView1;
ImageView imageView;
}

@Override
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public View getView(int position, View view, ViewGroup parent) {
    Holder holder=new Holder();
    final View rowView;
    // A new row is inflated on every call and the passed view is not reused. A null parent means
    // the grid's layout params are not applied to the row root.
    rowView = inflater.inflate(R.layout.productitem, null);
    holder.imageView=(ImageView) rowView.findViewById(R.id.productimage);
    holder.textView=(TextView) rowView.findViewById(R.id.productname);
    holder.textViewprice=(TextView) rowView.findViewById(R.id.price);
    holder.textView.setText(mProductListItem.get(position).getPname());
    holder.textViewprice.setText(mProductListItem.get(position).getPnprice());
    Log.d("Iamgepath",mProductListItem.get(position).getPimage());
    // fit() sizes the image to the ImageView's measured bounds, so Picasso waits until the view
    // has been laid out before loading.
    Picasso.with(ctx).load(mProductListItem.get(position).getPimage()).fit().into(holder.imageView);
    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    return rowView;
    }
}
