/*
 * onCreateView reads the image list and the start index from the arguments and builds a black
 * vertical layout in code: a pager on top that takes the spare height, with two labels below it. A
 * PagerAdapter and a page listener both work over that same list. setCurrentItem jumps to the
 * start page and fills the labels, and each later page selection refills them through
 * displayMetaInfo. The fragment needs its arguments bundle set before it is shown.
 */
package com.evtevio.shopinglikes.glide.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtevio.shopinglikes.glide.model.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen slideshow of the "images" argument (ArrayList of Image), starting at the "position"
 * argument, with an "n of m" counter and the image's timestamp line under it.
 */
public class SlideshowDialogFragment extends DialogFragment {

    /**
     * Set from the arguments in onCreateView and shared by the adapter and displayMetaInfo. Both
     * index it directly, so positions must lie within its size.
     */
    private ArrayList<Image> images;
    private ViewPager viewPager;
    private TextView lblCount, lblDate;
    /**
     * The start page. A missing "position" argument reads as 0 through getInt.
     */
    private int selectedPosition = 0;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the full-screen theme with
        // no title bar applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast from Serializable. The list must hold Image objects, or later reads throw
        // ClassCastException.
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(getActivity());
        // Height 0 with weight 1 gives the pager all the height the two labels leave free.
        root.addView(viewPager, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // 10 dp in pixels. At density 3 this is 30, and lblDate's top padding uses half of that,
        // 15.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);

        lblCount = new TextView(getActivity());
        lblCount.setTextColor(Color.WHITE);
        lblCount.setGravity(Gravity.CENTER_HORIZONTAL);
        lblCount.setPadding(pad, pad, pad, 0);
        root.addView(lblCount, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        lblDate = new TextView(getActivity());
        lblDate.setTextColor(Color.LTGRAY);
        lblDate.setGravity(Gravity.CENTER_HORIZONTAL);
        lblDate.setPadding(pad, pad / 2, pad, pad);
        root.addView(lblDate, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager.setAdapter(new MyViewPagerAdapter());
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // The labels are filled here directly, because jumping to page 0 while the pager is
        // already at 0 reports no page selection.
        setCurrentItem(selectedPosition);

        return root;
    }

    private void setCurrentItem(int position) {
        // false jumps straight to the page, with no scroll animation.
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(position);
    }

    private final ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private void displayMetaInfo(int position) {
        // The counter is 1-based: position 0 of 5 images shows "1 of 5".
        lblCount.setText((position + 1) + " of " + images.size());

        Image image = images.get(position);
        // A null timestamp leaves the label empty, because TextView shows null as empty text.
        lblDate.setText(image.getTimestamp());
    }

    /**
     * One page per image: an ImageView that Picasso fills with the large URL (the medium one when
     * there is no large).
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageViewPreview = new ImageView(getActivity());
            // FIT_CENTER shows the whole image scaled inside the page and keeps its aspect ratio.
            imageViewPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);

            Image image = images.get(position);
            String url = image.getLarge();
            if (url == null || url.length() == 0) {
                url = image.getMedium();
            }
            // With neither URL set, the page stays blank and Picasso is not called.
            if (url != null && url.length() > 0) {
                Picasso.with(getActivity()).load(url).into(imageViewPreview);
            }

            container.addView(imageViewPreview, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The view itself is the page key. isViewFromObject compares it by identity, and
            // destroyItem removes it.
            return imageViewPreview;
        }

        @Override
        public int getCount() {
            // Read on each call, so the page count follows the list set in onCreateView.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
