package com.evtevio.shopinglikes;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the category tabs of the home screen and their product grids, at the guest's and at a reseller's prices. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueBrowseTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    @Test
    public void aGuestBrowsesATabAndOpensAProduct() {
        Advance3DDrawer1Activity home = home(null);
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("Men", tabs.getTabAt(0).getText());
        assertEquals("Reviews", tabs.getTabAt(tabs.getTabCount() - 1).getText());

        RecyclerView grid = gridOfTab(home, "Shirts").getView().findViewById(R.id.recycler_view);
        View first = grid.getChildAt(0);
        assertEquals("Classic Cotton Shirt", text(first, R.id.productname));
        assertEquals("799", text(first, R.id.price));
        assertEquals("Size : S,M,XL", text(first, R.id.size));

        first.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("product_id"));

        first.findViewById(R.id.favourite).performClick();
        assertEquals("a guest's heart asks to log in",
                LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aResellerSeesHisOwnPrices() {
        Advance3DDrawer1Activity home = home(new String[]{"2", "Ravi Patel", "ravi@example.com", "9876500002", "local"});
        RecyclerView grid = gridOfTab(home, "Shirts").getView().findViewById(R.id.recycler_view);
        assertEquals("599", text(grid.getChildAt(0), R.id.price));
        assertEquals("899", text(grid.getChildAt(1), R.id.price));
    }

    /** The review tab (subcategory 15, type 2) opens a tapped review photo in the slideshow instead of a product. */
    @Test
    public void aReviewOpensInTheSlideshow() {
        Advance3DDrawer1Activity home = home(null);
        Fragment reviews = gridOfTab(home, "Reviews");
        ((RecyclerView) reviews.getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Shop.waitUntil("the slideshow", () -> reviews.getFragmentManager().findFragmentByTag("slideshow") != null);
        ViewGroup slideshow = (ViewGroup) reviews.getFragmentManager().findFragmentByTag("slideshow").getView();
        assertEquals("1 of 1", ((TextView) slideshow.getChildAt(1)).getText().toString());
        assertEquals("Loved the fit and the colour!", ((TextView) slideshow.getChildAt(2)).getText().toString());
    }

    /** Home as a guest (user null) or as the user {uid, name, email, mobile, status}, with the promo popup already closed once. */
    static Advance3DDrawer1Activity home(String[] user) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        if (user != null) {
            session.storeUserDetail(user[0], user[1], user[2], user[3], "", "", "", user[4], "");
        }
        session.Storepopupflag("1");
        Advance3DDrawer1Activity home = Robolectric.buildActivity(Advance3DDrawer1Activity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        Shop.waitUntil("category tabs", () -> tabs.getTabCount() > 0);
        return home;
    }

    /** Selects the tab with this title and waits until its grid shows its products. */
    static Fragment gridOfTab(Advance3DDrawer1Activity home, String title) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        int i = 0;
        while (!title.contentEquals(tabs.getTabAt(i).getText())) {
            i++;
        }
        tabs.getTabAt(i).select();
        ViewPager pager = home.findViewById(R.id.viewpager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        Shop.waitUntil(title + " grid", () -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getChildCount() > 0);
        return page;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
