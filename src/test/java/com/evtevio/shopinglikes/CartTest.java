package com.evtevio.shopinglikes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevio.shopinglikes.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** Add to cart from the product page; the cart with its quantities and removal. Also the helpers of the Cart*Test classes. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void setUp() {
        Shop.reset();
    }

    /** Asha (a buyer) has product 2, size M, once in her cart. */
    @Test
    public void addToCartThenChangeAQuantityAndRemoveALine() {
        signIn("1", "Asha", "user");
        ProductDetail page = product("1");
        pickSize(page, "M");
        press(page, R.id.plus, "2");
        page.findViewById(R.id.addtocart).performClick();
        Shop.waitUntil("cart badge 3", () -> text(page, R.id.totalcart).equals("3") && page.findViewById(R.id.relcount).isShown());

        page.findViewById(R.id.carticon).performClick();
        AddToCart cart = open(page, AddToCart.class);
        ListView list = (ListView) cart.findViewById(R.id.list);
        Shop.waitUntil("two cart lines", () -> rows(list) == 2);
        assertEquals("SHOPPING BAG ( 3 PRODUCTS )", text(cart, R.id.prodtitle));
        assertEquals("2797", text(cart, R.id.totalprice));
        View shirt = list.getChildAt(1);
        assertEquals("Classic Cotton Shirt", text(shirt, R.id.pname));

        shirt.findViewById(R.id.plus).performClick();
        Shop.waitUntil("line price 3 x 799", () -> text(shirt, R.id.prodprice).equals("2397"));
        assertEquals("3", text(shirt, R.id.qty));
        assertEquals("3596", text(cart, R.id.totalprice));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        confirm("Are you sure remove this product ?");
        Shop.waitUntil("one cart line", () -> rows(list) == 1 && text(cart, R.id.totalprice).equals("2397"));
        assertEquals("Classic Cotton Shirt", text(list.getChildAt(0), R.id.pname));
    }

    /** Product 1 size XL has 3 in stock: the stepper, the server and the cart's stepper all stop there. */
    @Test
    public void aQuantityAboveStockIsRefused() {
        signIn("1", "Asha", "user");
        ProductDetail page = product("1");
        pickSize(page, "XL");
        press(page, R.id.plus, "3");
        page.findViewById(R.id.plus).performClick();
        assertEquals("3", text(page, R.id.value));
        page.findViewById(R.id.addtocart).performClick();
        Shop.waitUntil("cart badge 4", () -> text(page, R.id.totalcart).equals("4"));

        page.findViewById(R.id.addtocart).performClick();
        Shop.waitUntil("the server's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3 more would pass the stock", "4", text(page, R.id.totalcart));

        page.findViewById(R.id.carticon).performClick();
        AddToCart cart = open(page, AddToCart.class);
        ListView list = (ListView) cart.findViewById(R.id.list);
        Shop.waitUntil("two cart lines", () -> rows(list) == 2);
        View xl = list.getChildAt(1);
        xl.findViewById(R.id.plus).performClick();
        assertEquals("3", text(xl, R.id.qty));
        assertFalse("no update is sent", ShadowDialog.getLatestDialog().isShowing());
    }

    /** A cart request that fails closes its spinner and says so; a failed quantity change shows the server's quantity again. */
    @Test
    public void cartRequestsThatFailAreReported() {
        signIn("1", "Asha", "user");
        for (String how : new String[] {"500", "drop"}) {
            failing("Cart_list_view", how, () -> Robolectric.buildActivity(AddToCart.class).setup());

            AddToCart cart = Robolectric.buildActivity(AddToCart.class).setup().get();
            ListView list = (ListView) cart.findViewById(R.id.list);
            Shop.waitUntil("the cart", () -> rows(list) == 1);
            ListAdapter shown = list.getAdapter();
            failing("Update_cart", how, () -> {
                list.getChildAt(0).findViewById(R.id.plus).performClick();
                assertEquals("2", text(list.getChildAt(0), R.id.qty));
            });
            assertNotSame("the cart is loaded again", shown, list.getAdapter());
            assertEquals(1, rows(list));
            assertEquals("1", text(list.getChildAt(0), R.id.qty));

            list.getChildAt(0).findViewById(R.id.delete).performClick();
            Dialog sure = alert("Are you sure remove this product ?");
            failing("Remove_cart", how, () -> sure.findViewById(R.id.confirm_button).performClick());
        }
    }

    // ---- helpers for the Cart*Test classes ----

    /**
     * Makes the endpoint fail ("500" or "drop"), runs the step and waits until its spinner is gone and the failure
     * message shows, then lets the endpoint answer again. Frames wait for the clock meanwhile, so that a spinner left
     * up fails the wait instead of hanging it.
     */
    static void failing(String endpoint, String how, Runnable step) {
        ShadowChoreographer.setPaused(true);
        Shop.fail(endpoint, how);
        ShadowToast.reset();
        step.run();
        Shop.saysItFailed(endpoint + " " + how + " reported");
        Shop.reset();
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the frames that waited
    }

    static void signIn(String uid, String name, String status) {
        new SessionManager(RuntimeEnvironment.getApplication())
                .storeUserDetail(uid, name, name.toLowerCase() + "@example.com", "98765000" + uid, "", "", "", status, "");
    }

    /** Opens the product page and waits until its sizes are shown. */
    static ProductDetail product(String id) {
        ProductDetail page = Robolectric.buildActivity(ProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetail.class).putExtra("product_id", id)).setup().get();
        Shop.waitUntil("product " + id, () -> ((ViewGroup) page.findViewById(R.id.list_horizontal)).getChildCount() > 0);
        return page;
    }

    static void pickSize(ProductDetail page, String size) {
        ViewGroup sizes = (ViewGroup) page.findViewById(R.id.list_horizontal);
        for (int i = 0; i < sizes.getChildCount(); i++) {
            TextView chip = (TextView) sizes.getChildAt(i).findViewById(R.id.size);
            if (chip.getText().toString().equals(size)) {
                chip.performClick();
                return;
            }
        }
        throw new AssertionError("no size " + size);
    }

    /** Presses the stepper button until the quantity shows the given value (it answers once the stock is known). */
    static void press(ProductDetail page, int button, String qty) {
        Shop.waitUntil("quantity " + qty, () -> {
            if (!text(page, R.id.value).equals(qty)) {
                page.findViewById(button).performClick();
            }
            return text(page, R.id.value).equals(qty);
        });
    }

    /** The activity that the given one started next, as the system would start it. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static Intent started(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        Shop.waitUntil(type.getSimpleName() + " started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the alert with this text and returns it. */
    static Dialog alert(String text) {
        Shop.waitUntil("alert: " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.content_text) != null
                    && text(d.findViewById(R.id.content_text)).equals(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(String text) {
        alert(text).findViewById(R.id.confirm_button).performClick();
    }

    static int rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The user's orders as the stub's order list (My_order_list_user) answers them. */
    static String orders(String uid) {
        return Shop.call("POST", "Appapi/My_order_list_user?user_id=" + uid);
    }
}
