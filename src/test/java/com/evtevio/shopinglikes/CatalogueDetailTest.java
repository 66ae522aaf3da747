/*
 * Robolectric tests for the product detail screen and the screens it leads to. Each test builds an
 * activity from an Intent and drives it with clicks or synthetic touch events. It waits through
 * Shop's polling helpers for server answers, then checks views, started intents, toasts and
 * dialogs. The failure tests pause the Choreographer and use Shop.fail to make one named endpoint
 * either drop its answer or return a 500. Shop.reset then brings the server's normal answers back.
 * The private helpers split loading: detail waits for the product name to appear, while open
 * returns at once so a failed load can still be checked.
 */
package com.evtevio.shopinglikes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.evtevio.shopinglikes.CatalogueBrowseTest.saysTheRequestFailed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product detail with its sizes and stock, its slideshow, its table screen, image zoom and sharing images. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueDetailTest {

    @Before
    public void setUp() throws Exception {
        // Reset runs before each test so that failures set by Shop.fail in an earlier test do not
        // affect this one; the later tests that succeed after Shop.reset depend on this.
        Shop.reset();
        Shop.startProcess();
        // A new process starts with FileProvider's cache of path roots empty (tests share one process).
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it must be made accessible and read with a null
        // instance. Clearing it makes FileProvider read its path roots again for this test's
        // application.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Product 1's size L is out of stock: it is not offered; a size's stock caps the quantity. */
    @Test
    public void detailShowsTheProductItsSizesAndTheirStock() {
        // detail waits until the name is filled, so the text fields below already hold the loaded
        // product.
        ProductDetail detail = detail("1");
        assertEquals("Classic Cotton Shirt", text(detail, R.id.prodname));
        assertEquals("799", text(detail, R.id.prodprice));
        assertEquals("SH-101", text(detail, R.id.prodcode));
        assertTrue(text(detail, R.id.desctext).startsWith("Soft 100% cotton shirt"));
        HorizontalListView sizes = detail.findViewById(R.id.list_horizontal);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < sizes.getChildCount(); i++) {
            // Each child of the horizontal list is one offered size, and its R.id.size view holds
            // the label.
            shown.append(((TextView) sizes.getChildAt(i).findViewById(R.id.size)).getText()).append(' ');
        }
        // L is missing between M and XL because it has no stock, so index 2 below is XL and not L.
        assertEquals("S M XL ", shown.toString());

        // Index 2 is XL, as the labels above show.
        sizes.getChildAt(2).findViewById(R.id.size).performClick();
        View plus = detail.findViewById(R.id.plus);
        // XL's stock arrives from the server after the pick, and until then a click may not move
        // the value. So the lambda keeps clicking until the value reads 2.
        Shop.waitUntil("XL's stock", () -> {
            plus.performClick();
            return "2".equals(text(detail, R.id.value));
        });
        plus.performClick();
        plus.performClick();
        // From 2, two more clicks would give 4 with no cap. XL's stock of 3 holds the value at 3,
        // so the second click changes nothing.
        assertEquals("XL has 3 in stock", "3", text(detail, R.id.value));
    }

    @Test
    public void aSoldOutProductCannotBeBought() {
        // Product 7 is the sold-out one in the server's data; its buying controls are hidden, not
        // just disabled.
        ProductDetail detail = detail("7");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.outofstock).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.addtocart).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.buy).getVisibility());
    }

    @Test
    public void viewAllImagesOpensTheSlideshow() {
        ProductDetail detail = detail("1");
        // The click is made only after the image pager has pages, so the slideshow has images to
        // show.
        Shop.waitUntil("the images", () -> ((ViewGroup) detail.findViewById(R.id.pager1)).getChildCount() > 0);
        // In this screen, the view with id shareimage is the one that opens the slideshow.
        detail.findViewById(R.id.shareimage).performClick();
        // The dialog is added by a fragment transaction that does not complete within the click,
        // so the test polls for the tag.
        Shop.waitUntil("the slideshow", () -> detail.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        DialogFragment slideshow = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("slideshow");
        ViewGroup root = (ViewGroup) slideshow.getView();
        // In the slideshow's root, child 1 is the position counter and child 2 the description. "1
        // of 3" is the first of product 1's three images.
        assertEquals("1 of 3", ((TextView) root.getChildAt(1)).getText().toString());
        assertTrue(((TextView) root.getChildAt(2)).getText().toString().startsWith("Soft 100% cotton shirt"));
    }

    @Test
    public void theTableScreenShowsTheTable() {
        String table = "<table><tr><td>Chest</td><td>40</td></tr></table>";
        // The table screen takes its HTML from the EXTRA_TABLE_HTML extra, with no server call.
        Activity screen = Robolectric.buildActivity(test.class, new Intent().putExtra(test.EXTRA_TABLE_HTML, table)).setup().get();
        WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The web view must receive the HTML exactly as it was passed in.
        assertEquals(table, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aPinchZoomsTheImage() {
        Intent intent = new Intent().putExtra("image", BuildConfig.Site_URL + "images/p1_1.png");
        Activity screen = Robolectric.buildActivity(MultiTouchActivity.class, intent).setup().get();
        TouchImageView image = (TouchImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // A plain wait would not let Picasso's delayed hand-off run, so waitForImage advances the
        // main looper's clock.
        waitForImage("the image", () -> image.getDrawable() != null);
        // The scale before any touch is the one that fits the image to the view.
        float fitted = scale(image);
        long t = SystemClock.uptimeMillis();
        // The first finger goes down 90 px above the middle, where pinch puts pointer 0 for a span
        // of 90.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 2f - 90, 0));
        // Pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT, marking the
        // second finger's down.
        pinch(image, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90);
        // The spans are 120, 150, 180 and 210, so the fingers move from 180 px apart to 420 px
        // apart, about 2.33 times the first distance.
        for (int span = 120; span <= 210; span += 30) {
            pinch(image, t, MotionEvent.ACTION_MOVE, span);
        }
        pinch(image, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 210);
        // A threshold of 1.5 times leaves room below the roughly 2.33-times spread, so a view that
        // damps the zoom still passes.
        assertTrue("zoomed in: " + scale(image) + " > " + fitted, scale(image) > fitted * 1.5f);
    }

    /** Ticking a product in a category grid and sharing it sends its image as a content Uri of the app's FileProvider. */
    @Test
    public void sharingATickedProductSendsItsImage() throws Exception {
        // Passing null builds the home screen for a guest.
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(null);
        View page = CatalogueBrowseTest.gridOfTab(home, "Shirts").getView();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // Sharing writes out the product's loaded image, so the drawable must be in place before
        // the tick.
        waitForImage("the product image", () -> ((ImageView) grid.getChildAt(0).findViewById(R.id.productimage)).getDrawable() != null);
        // Ticking one product makes the share bar count it.
        grid.getChildAt(0).findViewById(R.id.share).performClick();
        TextView share = page.findViewById(R.id.whatsupsharebtn);
        assertEquals("Share Images ( 1 ) selected", share.getText().toString());

        share.performClick();
        // The app starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString(), image.toString().startsWith("content://com.evtevio.shopinglikes.provider/"));
        // The file is found by the Uri's last path segment in the app's external Pictures folder.
        // A width of 240 shows that the product's image was written there.
        File written = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                image.getLastPathSegment());
        try (InputStream in = new FileInputStream(written)) {
            assertEquals("the product's image", 240, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** Another buyer takes the last XL: picked, it shows out of stock; then M, in stock, can be bought again. */
    @Test
    public void anInStockSizeAfterASoldOutOneCanBeBought() {
        ProductDetail detail = detail("1");
        // User 2 orders quantity 3 of size_id 4 of product 1 straight at the server, which takes
        // all three of XL's stock shown in the first test.
        Shop.call("POST", "Appapi/Buynow_order_insert?user_id=2&status=local&product_id=1&size_id=4&total_qty=3&payment_status=0");
        HorizontalListView sizes = detail.findViewById(R.id.list_horizontal);
        // The detail was loaded before that order, so the out-of-stock state can only come from
        // the stock fetched when XL is picked.
        sizes.getChildAt(2).findViewById(R.id.size).performClick();
        Shop.waitUntil("XL out of stock", () -> detail.findViewById(R.id.outofstock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.addtocart).getVisibility());

        // Index 1 is M, which still has stock.
        sizes.getChildAt(1).findViewById(R.id.size).performClick();
        Shop.waitUntil("M in stock", () -> detail.findViewById(R.id.addtocart).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.buy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.outofstock).getVisibility());
    }

    @Test
    public void aGuestsCartIconAsksToLogIn() {
        // No user has signed in during this test, so the cart icon has no user to show a cart for.
        ProductDetail detail = detail("1");
        detail.findViewById(R.id.carticon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed product load, of a guest and of a buyer, says so and leaves no spinner up. */
    @Test
    public void aFailedLoadSaysSo() {
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        // Each failure mode is tried first for a guest and then for a signed-in buyer.
        for (String how : new String[]{"drop", "500"}) {
            Shop.fail("Product_detail", how);
            for (String uid : new String[]{null, "1"}) {
                if (uid != null) {
                    AccountHomeTest.signIn(uid, "user");
                }
                // The toast count is taken before the screen opens, so only a toast shown by this
                // load counts.
                int toasts = ShadowToast.shownToastCount();
                // open is used because detail would wait forever for a name that a failed load
                // never fills.
                open("1");
                saysTheRequestFailed(toasts);
            }
            // Logging out makes the next failure mode start again with a guest.
            new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
        }
    }

    /** A reseller's failed cart count, cart icon, size stock, add to cart, buy check and order each say so. */
    @Test
    public void failedPurchaseStepsSaySo() {
        ShadowChoreographer.setPaused(true);
        // A user with status "local" gets the cart count, size stock and buy-check requests, and
        // this test makes all three fail.
        AccountHomeTest.signIn("2", "local");
        Shop.fail("Cart_list_view", "500");
        Shop.fail("Size_wise_qty", "500");
        Shop.fail("Buy_now_check", "500");
        int toasts = ShadowToast.shownToastCount();
        // Opening the screen sends the cart count request, whose failure is the first expected
        // toast.
        ProductDetail detail = open("1");
        saysTheRequestFailed(toasts);
        step(detail, R.id.carticon);
        HorizontalListView sizes = detail.findViewById(R.id.list_horizontal);
        // The sizes come with the product load, which does not fail here, so they still appear.
        Shop.waitFor("the sizes", () -> sizes.getChildCount() > 0);
        toasts = ShadowToast.shownToastCount();
        // Picking M asks the server for that size's stock, which fails.
        sizes.getChildAt(1).findViewById(R.id.size).performClick();
        saysTheRequestFailed(toasts);
        step(detail, R.id.buy);

        // The reset clears the earlier failures, so the buy check now passes and the loop's buy
        // tap can reach the order question.
        Shop.reset();
        for (String how : new String[]{"drop", "500"}) {
            Shop.fail("Add_to_cart", how);
            step(detail, R.id.addtocart);
            Shop.fail("Buynow_order_insert", how);
            // Buynow_order_insert is made to fail only when the order is confirmed, after the
            // question is shown.
            detail.findViewById(R.id.buy).performClick();
            Shop.waitFor("the order's question", () -> "Are you sure to want to place order ?".equals(AccountLoginTest.alert()));
            // Confirming sends the order, and the step checks that its failure is reported.
            step(AccountLoginTest.sweetAlert().findViewById(R.id.confirm_button));
        }
    }

    /** Taps the view and checks that the request it sends fails with a message. */
    private static void step(ProductDetail detail, int id) {
        step(detail.findViewById(id));
    }

    private static void step(View view) {
        // The toast count is taken before the click, so a message already on screen is not
        // mistaken for this step's.
        int toasts = ShadowToast.shownToastCount();
        view.performClick();
        saysTheRequestFailed(toasts);
    }

    /** Waits as Shop.waitUntil does, letting the clock run: Picasso hands decoded images to the main thread in batches. */
    private static void waitForImage(String what, Callable<Boolean> shown) {
        Shop.waitUntil(what, () -> {
            // Each poll advances the main looper's clock by 100 ms, which runs any posts due in
            // that time before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.call();
        });
    }

    private static ProductDetail detail(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetail.class).putExtra("product_id", productId);
        ProductDetail detail = Robolectric.buildActivity(ProductDetail.class, intent).setup().get();
        Shop.waitUntil("the product", () -> text(detail, R.id.prodname).length() > 0);
        return detail;
    }

    /**
     * open does not wait, unlike detail, so a load that fails can be checked.
     */
    private static ProductDetail open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetail.class).putExtra("product_id", productId);
        return Robolectric.buildActivity(ProductDetail.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static float scale(TouchImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale of the image matrix, which the zoom changes.
        return values[Matrix.MSCALE_X];
    }

    /** A two-finger event with the fingers span pixels above and below the middle of the view. */
    private static void pinch(View view, long downTime, int action, int span) {
        // Pointer ids 0 and 1 match the pointer index 1 that the caller packs into the action for
        // the second finger.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = view.getWidth() / 2f;
            // Pointer 0 sits span px above the middle and pointer 1 span px below it, so the
            // fingers are 2 × span apart.
            coords[i].y = view.getHeight() / 2f + (i == 0 ? -span : span);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Every event shares the caller's downTime, so the whole series counts as one gesture. The
        // trailing arguments set metaState, buttonState, x and y precision of 1, deviceId,
        // edgeFlags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
