/*
 * Builds a row of category tabs over a ViewPager from a category list fetched from the server.
 * onCreateView inflates the layout and starts the request. When a reply with success "1" arrives,
 * each returned entry becomes a PageFragment and a tab titled with its subcategory name, both held
 * by MyPageAdapter. Until then the pager has no adapter, and if the request fails it stays empty.
 */
package com.evtevio.shopinglikes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.evtevio.shopinglikes.Api.ApiServiceCategoryList;
import com.evtevio.shopinglikes.ApiModel.GetCategory;
import com.evtevio.shopinglikes.Model.ProductItem;
import com.evtevio.shopinglikes.app.RetroClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabAll extends Fragment {
    private ViewPager pager;
    private MyPageAdapter pageAdapter;
    Button btncall;
    Typeface font, fontBold;
    TabLayout tabLayout;
    String[] tabs = null;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    ArrayList<ProductItem> mListItem3;
    String category_id = "0";
    String mobile_number;
    String cetid;
    int pos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.taball, container, false);
        pager = (ViewPager) v.findViewById(R.id.viewpager);
        font = Typeface.createFromAsset(getContext().getAssets(), "fonts/GoogleSansFont/GoogleSans-Regular.ttf");
        fontBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/GoogleSansFont/GoogleSans-Bold.ttf");
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        // Filled later inside the callback; it is effectively final, which lets the anonymous
        // class capture it.
        List<Fragment> fList = new ArrayList<Fragment>();
        ApiServiceCategoryList service12 = RetroClient.getApiServiceCategoryList();
        HashMap<String, RequestBody> params12 = new HashMap<>();
        // user_id and status are both sent as empty text parts.
        params12.put("user_id", toRequestBody(""));
        params12.put("status", toRequestBody(""));

        // The request is asynchronous, so onCreateView returns the view before any tab exists.
        Call<GetCategory> resultCall12 = service12.uploadImage(params12);
        resultCall12.enqueue(new Callback<GetCategory>() {
            @Override
            public void onResponse(Call<GetCategory> call, Response<GetCategory> response) {
                // The reply can arrive after the fragment has been detached; returning then avoids
                // using getActivity() or getChildFragmentManager() without a host.
                if (!isAdded()) {
                    return;
                }
                if (response.body() == null) {
                    Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equals("1")) {

                    // Titles and fragments are filled in the same loop, so index i of mStrings
                    // names fragment i in fList; three entries, for example, give three tabs in
                    // server order.
                    String mStrings[] = new String[response.body().getHe().size()];
                    for (int i = 0; i < response.body().getHe().size(); i++) {

                        // Each page gets the entry's subcategory name, id and type through
                        // PageFragment.newInstance.
                        fList.add(PageFragment.newInstance(response.body().getHe().get(i).getSubcategory_name(), response.body().getHe().get(i).getSubcategory_id(), response.body().getHe().get(i).getType()));

                        mStrings[i] = response.body().getHe().get(i).getSubcategory_name();

                    }

                    // The child fragment manager is used because the pages live inside this
                    // fragment, not directly in the activity.
                    pageAdapter = new MyPageAdapter(getChildFragmentManager(), fList, mStrings);

                    pager.setAdapter(pageAdapter);
                    // setupWithViewPager creates one tab per page and takes each tab's title from
                    // getPageTitle.
                    tabLayout.setupWithViewPager(pager);
                    // space the tab views apart
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        // Child 0 of the TabLayout is the strip that holds the tab views, so its
                        // child i is the view for tab i.
                        ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
                        View tab = viewGroup.getChildAt(i);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                        // Margins are raw pixels: 5 on the left and right of each tab, none on the
                        // top or bottom.
                        layoutParams.setMargins(5, 0, 5, 0);
                        tab.requestLayout();
                    }
                }
                if (response.body().getSuccess().equals("0")) {

                }
                if (response.body().getSuccess().equals("2")) {

                }
            }

            @Override
            public void onFailure(Call<GetCategory> call, Throwable t) {

            }
        });
        return v;
    }

    /**
     * Serves pages from a fixed list; FragmentPagerAdapter keeps created pages in the fragment
     * manager and calls getItem only for positions it has not yet created.
     */
    class MyPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] mStrings;

        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] mStrings) {
            super(fm);
            this.fragments = fragments;
            this.mStrings = mStrings;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is always below getCount(), and mStrings has the same length as fragments,
            // so the lookup stays in range.
            return mStrings[position];
        }
    }

    /**
     * Wraps a string as a text/plain request body, the same way the registration screen does.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
