/*
 * Robolectric tests for the search screen, where text set into the search field sends a search
 * whose results fill a RecyclerView. They check the rows shown, the product id passed on a tap,
 * that failed searches and heart taps report through a toast, that new results drop the share
 * ticks, and that one letter sends nothing. setUp clears Shop's failure settings and starts the
 * process before each test.
 */
package com.evtevio.shopinglikes;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static com.evtevio.shopinglikes.CatalogueBrowseTest.text;
import static com.evtevio.shopinglikes.Shop.saysItFailed;
import static com.evtevio.shopinglikes.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching products as one types. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSearchTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    @Test
    public void typingFindsProductsAndOpensOne() {
        // No intent extras are needed: the screen starts empty and searches only when text is set.
        search screen = Robolectric.buildActivity(search.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        ((EditText) screen.findViewById(R.id.editTextSearch)).setText("jeans");
        // Setting the text starts the search, whose answer arrives later, so the test polls until
        // both jeans rows are shown.
        Shop.waitUntil("search results", () -> grid.getChildCount() == 2);
        assertEquals("Slim Fit Jeans", text(grid.getChildAt(0), R.id.productname));
        assertEquals("1499", text(grid.getChildAt(0), R.id.price));
        assertEquals("Black Stretch Jeans", text(grid.getChildAt(1), R.id.productname));

        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        // The second row maps to product id 4, which is passed on as the product_id extra.
        assertEquals("4", detail.getStringExtra("product_id"));
    }

    /** A search the server answers with an error says so, for a guest and for a logged-in user; so does a failed heart tap. */
    @Test
    public void failedRequestsSayWhy() {
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        Shop.fail("Search", "500");
        // The first search runs as a guest, the next one after signing in.
        type(Robolectric.buildActivity(search.class).setup().get(), "jeans");
        saysItFailed("the failure message");
        CatalogueFilterTest.logIn(CatalogueWishlistTest.ASHA);
        search screen = Robolectric.buildActivity(search.class).setup().get();
        type(screen, "jeans");
        saysItFailed("the failure message");

        // The reset restores normal answers, so the following search succeeds.
        Shop.reset();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // A trailing space makes the text differ from the last one set, which starts a new search
        // that now succeeds.
        type(screen, "jeans ");
        waitFor("search results", () -> grid.getChildCount() == 2);
        Shop.heartTapsThatFailSaySo(grid);
    }

    /** New results come without ticks: the share button goes with them, and a tap opens a product again. */
    @Test
    public void newResultsDropTheTicks() {
        search screen = Robolectric.buildActivity(search.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        type(screen, "jeans");
        Shop.waitUntil("search results", () -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.share).performClick();
        View share = screen.findViewById(R.id.whatsupshare);
        assertEquals(View.VISIBLE, share.getVisibility());

        type(screen, "shirt");
        // Checking the first name as well as the count keeps the old two jeans rows from passing
        // the wait.
        Shop.waitUntil("new results", () -> grid.getChildCount() == 2 && text(grid.getChildAt(0), R.id.productname).contains("Shirt"));
        assertEquals(View.GONE, share.getVisibility());
        grid.getChildAt(0).performClick();
        assertEquals(ProductDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(search screen, String text) {
        ((EditText) screen.findViewById(R.id.editTextSearch)).setText(text);
    }

    @Test
    public void oneLetterSearchesNothing() {
        search screen = Robolectric.buildActivity(search.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextSearch)).setText("s");
        // After 1.5 s of settling, a one-letter query has still filled no rows.
        Shop.settle(1500);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount());
    }
}
