package com.evtevio.shopinglikes;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtevio.shopinglikes.ApiModel.GetCartDetail;
import com.evtevio.shopinglikes.ApiModel.GetCategory;
import com.evtevio.shopinglikes.ApiModel.GetProduct;
import com.evtevio.shopinglikes.ApiModel.GetUserDetail;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.app.RetroClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import dmax.dialog.SpotsDialog;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category tabs of the home screen and their product grids, at the guest's and at a reseller's prices. */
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

    /** A failed category list, or a failed grid load of a guest and of a reseller, says so and leaves no spinner up. */
    @Test
    public void failedLoadsSaySo() {
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        Shop.fail("Subcategory_new_menu", "500");
        int toasts = ShadowToast.shownToastCount();
        startHome(null);
        saysTheRequestFailed(toasts);

        Shop.reset();
        for (String how : new String[]{"drop", "500"}) {
            Shop.fail("Subcategory_wise_product", how);
            for (String[] user : new String[][]{null, RAVI}) {
                toasts = ShadowToast.shownToastCount();
                startHome(user);
                saysTheRequestFailed(toasts);
            }
            new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
        }
    }

    /** Failed filter options, a failed heart and a failed reload after a heart say so and leave no spinner up. */
    @Test
    public void failedFilterAndFavouriteSaySo() {
        View page = gridOfTab(home(RAVI), "Shirts").getView();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        ShadowChoreographer.setPaused(true);
        for (String how : new String[]{"drop", "500"}) {
            Shop.fail("Filter_list", how);
            int toasts = ShadowToast.shownToastCount();
            page.findViewById(R.id.filter).performClick();
            Dialog filter = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.listcolor) != null).reduce((a, b) -> b).get();
            saysTheRequestFailed(toasts);
            filter.findViewById(R.id.close).performClick();

            Shop.fail("Favourite", how);
            toasts = ShadowToast.shownToastCount();
            grid.getChildAt(0).findViewById(R.id.favourite).performClick();
            saysTheRequestFailed(toasts);
        }
        Shop.reset();
        Shop.fail("Subcategory_wise_product", "500");
        int toasts = ShadowToast.shownToastCount();
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        saysTheRequestFailed(toasts);
    }

    /** A row of a sized product bound again to a free-size one (as a recycled row is) no longer shows a size. */
    @Test
    public void aReboundRowShowsNoStaleSize() {
        RecyclerView grid = gridOfTab(home(null), "Women").getView().findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = grid.getChildViewHolder(grid.getChildAt(0));
        assertEquals("Size : S,M,L,XL", text(row.itemView, R.id.size));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter()).bindViewHolder(row, 1);
        assertEquals("Silk Saree", text(row.itemView, R.id.productname));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.size).getVisibility());
    }

    /** The category list, a product detail, a cart and a user, as the app parses them, can be serialized with their entries. */
    @Test
    public void repliesWithEntriesCanBeSerialized() throws Exception {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("user_id", TabAll.toRequestBody("1"));
        params.put("status", TabAll.toRequestBody("user"));
        params.put("product_id", TabAll.toRequestBody("1"));
        params.put("type", TabAll.toRequestBody("user"));
        GetCategory menu = RetroClient.getApiServiceCategoryList().uploadImage(params).execute().body();
        GetProduct product = RetroClient.getApiServiceProductDetails().uploadImage(params).execute().body();
        GetCartDetail cart = RetroClient.getApiServiceCartView().uploadImage(params).execute().body();
        GetUserDetail user = RetroClient.getApiServiceUserDetails().uploadImage(params).execute().body();
        assertTrue(menu.getHe().size() > 0 && product.getProduct_detail().size() > 0 && cart.getHe().size() > 0
                && user.getHe().size() > 0);
        for (Serializable reply : new Serializable[]{menu, product, cart, user}) {
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(reply);
        }
    }

    /** Home as a guest (user null) or as the user {uid, name, email, mobile, status}, with the promo popup already closed once. */
    static Advance3DDrawer1Activity home(String[] user) {
        Advance3DDrawer1Activity home = startHome(user);
        TabLayout tabs = home.findViewById(R.id.tabs);
        Shop.waitUntil("category tabs", () -> tabs.getTabCount() > 0);
        return home;
    }

    /** Opens home as home(user) does, without waiting for its answers. */
    static Advance3DDrawer1Activity startHome(String[] user) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        if (user != null) {
            session.storeUserDetail(user[0], user[1], user[2], user[3], "", "", "", user[4], "");
        }
        session.Storepopupflag("1");
        return Robolectric.buildActivity(Advance3DDrawer1Activity.class).setup().get();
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

    static final String[] RAVI = {"2", "Ravi Patel", "ravi@example.com", "9876500002", "local"};

    /**
     * Waits, letting the clock run, until one more toast has shown and no spinner is up; the toast must say that
     * the request failed.
     */
    static void saysTheRequestFailed(int toastsBefore) {
        Shop.waitFor("the failure message", () -> ShadowToast.shownToastCount() > toastsBefore
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof SpotsDialog && d.isShowing()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
