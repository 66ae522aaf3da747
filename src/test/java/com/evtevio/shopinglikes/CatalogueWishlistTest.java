/*
 * Robolectric tests for the heart on a product and the drawer's wishlist, run from a home screen
 * built with a signed-in user, or after that user has logged out. A heart tap sends a request,
 * shows an alert, and reloads the grid with a new adapter. The tests wait for that new adapter,
 * then check the hearts' drawables, the alert text, the rows left, the share bar, and that
 * failures report through toasts. The helpers find the wishlist grid inside the home screen's
 * fragment container and read the latest dialog's text.
 */
package com.evtevio.shopinglikes;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evtevio.shopinglikes.CatalogueBrowseTest.text;
import static com.evtevio.shopinglikes.Shop.saysItFailed;
import static com.evtevio.shopinglikes.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The heart on a product and the wishlist of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueWishlistTest {

    /**
     * Fields follow CatalogueFilterTest.logIn: uid, name, email, mobile, status. Uid "1" is the
     * user whose wishlist holds two products.
     */
    static final String[] ASHA = {"1", "Asha Verma", "asha@example.com", "9876500001", "user"};

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    @Test
    public void theWishlistListsFavouritesAndEmptiesAsTheyAreRemoved() {
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(ASHA);
        home.findViewById(R.id.llwishlist).performClick();
        // Until the wishlist fragment is attached and has a view, grid returns null, so the null
        // check comes first.
        Shop.waitUntil("the wishlist", () -> grid(home) != null && grid(home).getChildCount() == 2);
        RecyclerView grid = grid(home);
        assertEquals("Printed Anarkali Kurti", text(grid.getChildAt(0), R.id.productname));
        assertEquals("Slim Fit Jeans", text(grid.getChildAt(1), R.id.productname));

        // Removing the first favourite leaves only the jeans, which move to row 0.
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Shop.waitUntil("one left", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Removed from Favourite!!", alert());
        assertEquals("Slim Fit Jeans", text(grid.getChildAt(0), R.id.productname));

        // Removing the last favourite must leave no rows, not a stale one.
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Shop.waitUntil("an empty wishlist", () -> grid.getAdapter().getItemCount() == 0);
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void aHeartTappedTwiceAddsThenRemoves() {
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(ASHA);
        View page = CatalogueBrowseTest.gridOfTab(home, "Shirts").getView();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // Hearts are compared by the resource id each drawable was created from, with black for
        // not a favourite and red for a favourite.
        assertEquals(R.drawable.heart_blank_black, heart(grid));

        // tapHeart waits for the reload, so the drawable read next belongs to the rebuilt row.
        tapHeart(grid);
        assertEquals("Added to your favourite!!", alert());
        assertEquals(R.drawable.heart_blank_red, heart(grid));

        tapHeart(grid);
        assertEquals("Removed from Favourite!!", alert());
        assertEquals(R.drawable.heart_blank_black, heart(grid));
    }

    /** A failed or refused wishlist load or heart tap closes the spinner and says so; so does a failed reload after a tap. */
    @Test
    public void failedRequestsSayWhy() {
        // The home screen is built before the Choreographer is paused, so its own loading is not
        // held up.
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(ASHA);
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        Shop.fail("Wishlist", "500");
        home.findViewById(R.id.llwishlist).performClick();
        saysItFailed("the failure message");
        Shop.fail("Wishlist", "drop");
        home.findViewById(R.id.llwishlist).performClick();
        saysItFailed("the failure message");

        Shop.reset();
        home.findViewById(R.id.llwishlist).performClick();
        waitFor("the wishlist", () -> grid(home) != null && grid(home).getChildCount() == 2);
        RecyclerView grid = grid(home);
        // With normal answers back, the shared helper checks that failing heart taps on these rows
        // report it.
        Shop.heartTapsThatFailSaySo(grid);

        Shop.reset();
        // The tap itself succeeds, but the wishlist reload after it fails, and that failure must
        // show the request_failed toast.
        Shop.fail("Wishlist", "500");
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        waitFor("the reload's message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
    }

    /** A home screen left below a log out (back from the new one) opens no wishlist without a user: it asks to log in. */
    @Test
    public void afterALogOutTheWishlistAsksToLogIn() {
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(ASHA);
        // Logging out asks for confirmation first, and the confirm button carries it out.
        home.findViewById(R.id.sslogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get("uid"));
        // Logging out starts a new home screen, while this test keeps using the old one left
        // beneath it.
        assertEquals(Advance3DDrawer1Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.llwishlist).performClick();
        // peek leaves the intent in place, so the next line can still take it and check its class.
        Shop.waitUntil("the login screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A reload after a heart tap drops the ticks and the share bar; a row bound again to a free-size product hides its size line. */
    @Test
    @SuppressWarnings("unchecked")
    public void aReloadDropsTheTicksAndARecycledRowItsSize() {
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(ASHA);
        // Hearting the first saree adds a third favourite, the free-size Silk Saree, to the
        // wishlist's two.
        tapHeart(CatalogueBrowseTest.gridOfTab(home, "Sarees").getView().findViewById(R.id.recycler_view));
        home.findViewById(R.id.llwishlist).performClick();
        Shop.waitUntil("the wishlist", () -> grid(home) != null && grid(home).getChildCount() == 3);
        RecyclerView grid = grid(home);
        // The share bar belongs to the wishlist fragment's view, not to a grid row.
        View share = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.whatsupshare);
        grid.getChildAt(0).findViewById(R.id.share).performClick();
        assertEquals(View.VISIBLE, share.getVisibility());

        RecyclerView.Adapter<?> before = grid.getAdapter();
        // Removing the second favourite triggers a reload down to two rows, with a new adapter and
        // no ticks.
        grid.getChildAt(1).findViewById(R.id.favourite).performClick();
        Shop.waitUntil("the reloaded wishlist", () -> grid.getAdapter() != before && grid.getChildCount() == 2);
        assertEquals(View.GONE, share.getVisibility());

        View row = grid.getChildAt(0);
        assertEquals("Size : S,M,L,XL", text(row, R.id.size));
        // Binding position 1, the saree, onto row 0's holder imitates recycling on scroll. The
        // size line must then hide rather than keep the kurti's sizes.
        grid.getAdapter().bindViewHolder(grid.getChildViewHolder(row), 1);
        assertEquals("Silk Saree", text(row, R.id.productname));
        assertEquals(View.GONE, row.findViewById(R.id.size).getVisibility());
    }

    /** Taps the first product's heart and waits until the grid is reloaded from the server. */
    private static void tapHeart(RecyclerView grid) {
        // The reload installs a new adapter, so keeping the old one lets the wait tell a finished
        // reload from the first binding.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Shop.waitUntil("the reloaded grid", () -> grid.getAdapter() != before && grid.getChildCount() > 0);
    }

    private static RecyclerView grid(Advance3DDrawer1Activity home) {
        android.support.v4.app.Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Any other fragment in the container, or one without a view yet, gives null, which the
        // callers' waits treat as not ready.
        return f instanceof wishlist && f.getView() != null ? (RecyclerView) f.getView().findViewById(R.id.recycler_view) : null;
    }

    private static int heart(RecyclerView grid) {
        return shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.favourite)).getDrawable()).getCreatedFromResId();
    }

    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog yet, or one with no content text view, this returns null, so waits
        // comparing its result do not throw.
        TextView content = d == null ? null : d.findViewById(R.id.content_text);
        return content == null ? null : content.getText().toString();
    }
}
