package com.evtevio.shopinglikes;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evtevio.shopinglikes.CatalogueBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: searching products as one types. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSearchTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    @Test
    public void typingFindsProductsAndOpensOne() {
        search screen = Robolectric.buildActivity(search.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        ((EditText) screen.findViewById(R.id.editTextSearch)).setText("jeans");
        Shop.waitUntil("search results", () -> grid.getChildCount() == 2);
        assertEquals("Slim Fit Jeans", text(grid.getChildAt(0), R.id.productname));
        assertEquals("1499", text(grid.getChildAt(0), R.id.price));
        assertEquals("Black Stretch Jeans", text(grid.getChildAt(1), R.id.productname));

        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("product_id"));
    }

    @Test
    public void oneLetterSearchesNothing() {
        search screen = Robolectric.buildActivity(search.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextSearch)).setText("s");
        Shop.settle(1500);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount());
    }
}
