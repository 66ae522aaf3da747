/*
 * Covers paying from both checkouts: coupons, the minimum and cash-on-delivery ban of the prepaid
 * coupon, cash on delivery from the cart and by buy now, direct ordering by a reseller, and
 * requests that fail on the way. Placed orders are checked against the server's own list for the
 * user through order, which scans that list by order id. The apply and cashOnDelivery helpers
 * reproduce the clicks: apply types a code into the coupon field with focus on it, and
 * cashOnDelivery picks an address, pays cash and confirms, then expects OrderPlaced to start.
 */
package com.evtevio.shopinglikes;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evtevio.shopinglikes.CartAddressTest.addresses;
import static com.evtevio.shopinglikes.CartAddressTest.buyNow;
import static com.evtevio.shopinglikes.CartTest.alert;
import static com.evtevio.shopinglikes.CartTest.confirm;
import static com.evtevio.shopinglikes.CartTest.failing;
import static com.evtevio.shopinglikes.CartTest.open;
import static com.evtevio.shopinglikes.CartTest.pickSize;
import static com.evtevio.shopinglikes.CartTest.press;
import static com.evtevio.shopinglikes.CartTest.product;
import static com.evtevio.shopinglikes.CartTest.rows;
import static com.evtevio.shopinglikes.CartTest.signIn;
import static com.evtevio.shopinglikes.CartTest.started;
import static com.evtevio.shopinglikes.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons on both checkouts, and cash on delivery from the cart, by buy now and by a reseller ("local"). */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {

    @Before
    public void setUp() {
        Shop.reset();
    }

    /** Asha's cart holds product 2 (1199); SAVE10 takes 10 % off orders from 500. */
    @Test
    public void couponsOnTheCartAndOnBuyNow() throws Exception {
        signIn("1", "Asha", "user");
        orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
        addresses(cart, 2);
        apply(cart, "NOPE");
        // An unknown code is refused with an alert and no discount.
        alert("Invalid coupon!!");
        apply(cart, "SAVE10");
        // 10 % of 1199 is 119.9, shown as 119.
        Shop.waitUntil("discount", () -> text(cart, R.id.dis).equals("119"));
        // 1199 − 119 = 1080.
        assertEquals("1080", text(cart, R.id.totalpricefinal));
        // The view with id a shows once a coupon is applied.
        assertTrue(cart.findViewById(R.id.a).isShown());
        cashOnDelivery(cart, 0, "Are you sure you want to place order ?");
        // In these tests the first order placed is listed as 1013 and the next as 1014.
        assertEquals("1080", order("1", "1013").getString("total_price"));

        orderbuynow jeans = buyNow();
        addresses(jeans, 2);
        apply(jeans, "SAVE10");
        // 10 % of 2998 is 299.8, shown as 299, so 2998 − 299 = 2699.
        Shop.waitUntil("discount", () -> text(jeans, R.id.dis).equals("299"));
        assertEquals("2699", text(jeans, R.id.totalpricefinal));
        // The buy-now question is worded differently from the cart's, and confirm needs its exact
        // text.
        cashOnDelivery(jeans, 0, "Are you sure to want to place order ?");
        assertEquals("2699", order("1", "1014").getString("total_price"));
    }

    @Test
    public void cashOnDeliveryFromTheCartAndByBuyNow() throws Exception {
        signIn("1", "Asha", "user");
        AddToCart bag = Robolectric.buildActivity(AddToCart.class).setup().get();
        // Asha's cart holds one line before checkout.
        Shop.waitUntil("the cart", () -> rows((ListView) bag.findViewById(R.id.list)) == 1);
        bag.findViewById(R.id.checkout).performClick();
        orderpage cart = open(bag, orderpage.class);
        addresses(cart, 2);
        assertEquals("Item (1)", text(cart, R.id.totalitem));
        // Row 1 is the office address; the stored address line below includes its city, pincode
        // and country.
        cashOnDelivery(cart, 1, "Are you sure you want to place order ?");
        JSONObject placed = order("1", "1013");
        assertEquals("1199", placed.getString("total_price"));
        assertEquals("Office 301, Ring Road, Opp. Textile Market, Surat - 395003, India", placed.getString("address"));
        // Cash on delivery leaves the order's pay status at "0".
        assertEquals("0", placed.getString("pay_status"));

        ProductDetail jeans = product("3");
        pickSize(jeans, "32");
        // press clicks plus and expects the quantity to read "2".
        press(jeans, R.id.plus, "2");
        jeans.findViewById(R.id.buy).performClick();
        orderbuynow buy = open(jeans, orderbuynow.class);
        // Two of the 1499 jeans give 2998.
        assertEquals("2998", text(buy, R.id.totalprice));
        addresses(buy, 2);
        cashOnDelivery(buy, 0, "Are you sure to want to place order ?");
        placed = order("1", "1014");
        assertEquals("2998", placed.getString("total_price"));
        // The customer name comes from the chosen address row 0.
        assertEquals("Asha Verma", placed.getString("customer_name"));
    }

    /** Ravi, a reseller, orders at his price (Kids Graphic Tee: 299) with no address or payment screens. */
    @Test
    public void aLocalSellerOrdersDirectly() throws Exception {
        signIn("2", "Ravi", "local");
        ProductDetail tee = product("8");
        pickSize(tee, "S");
        // The reseller price; buy now of the same product for Asha is started at 399.
        assertEquals("299", text(tee, R.id.prodprice));
        tee.findViewById(R.id.addtocart).performClick();
        Shop.waitUntil("cart badge 1", () -> text(tee, R.id.totalcart).equals("1"));
        tee.findViewById(R.id.buy).performClick();
        // A reseller's buy goes straight to the order question, with no address or payment screen.
        confirm("Are you sure to want to place order ?");
        started(tee, OrderPlaced.class);

        tee.findViewById(R.id.carticon).performClick();
        AddToCart bag = open(tee, AddToCart.class);
        Shop.waitUntil("the cart", () -> rows((ListView) bag.findViewById(R.id.list)) == 1);
        // From the cart too, checkout asks to confirm at once.
        bag.findViewById(R.id.checkout).performClick();
        confirm("Are you sure to want to place order ?");
        started(bag, OrderPlaced.class);

        assertEquals("299", order("2", "1013").getString("total_price"));
        // Both orders, bought directly and from the cart, are at the reseller price.
        assertEquals("299", order("2", "1014").getString("total_price"));
    }

    /** PREPAID150 (150 off from 1000) is for online payment only: it hides cash on delivery, and needs its minimum. */
    @Test
    public void aPrepaidCouponHidesCashOnDelivery() {
        signIn("1", "Asha", "user");
        orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
        addresses(cart, 2);
        apply(cart, "PREPAID150");
        // 150 off 1199 leaves 1049.
        Shop.waitUntil("discount", () -> text(cart, R.id.dis).equals("150"));
        assertEquals("1049", text(cart, R.id.totalpricefinal));
        // Paying online is the only way left.
        assertFalse(cart.findViewById(R.id.cod).isShown());
        assertTrue(cart.findViewById(R.id.online).isShown());

        // One Kids Graphic Tee at 399, under the coupon's 1000 minimum.
        orderbuynow tee = buyNow("399", "1", "8", "1");
        addresses(tee, 2);
        apply(tee, "PREPAID150");
        alert("Invalid coupon!!");
        assertTrue(tee.findViewById(R.id.cod).isShown());
        // The refused coupon leaves the total unchanged.
        assertEquals("399", text(tee, R.id.totalprice));
    }

    /** A cash on delivery request from the cart that fails closes its spinner and says so, and no order is placed. */
    @Test
    public void cashOnDeliveryFromTheCartThatFailsIsReported() {
        signIn("1", "Asha", "user");
        orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
        // An address must be chosen for the cash-on-delivery click to send anything.
        addresses(cart, 2).getChildAt(0).findViewById(R.id.rdcheck).performClick();
        for (String how : new String[] {"500", "drop"}) {
            failing("Coupen_apply", how, () -> apply(cart, "SAVE10"));
            // Cash on delivery first sends a check request before asking to place the order.
            failing("Order_insert_check", how, () -> cart.findViewById(R.id.cod).performClick());
            // Pressed again with no failure set, so the check passes and the question shows.
            cart.findViewById(R.id.cod).performClick();
            Dialog sure = alert("Are you sure you want to place order ?");
            failing("Order_insert", how, () -> sure.findViewById(R.id.confirm_button).performClick());
        }
        // With a coupon applied, the order request is then failed again both ways.
        apply(cart, "SAVE10");
        Shop.waitUntil("discount", () -> text(cart, R.id.dis).equals("119"));
        for (String how : new String[] {"500", "drop"}) {
            cart.findViewById(R.id.cod).performClick();
            Dialog sure = alert("Are you sure you want to place order ?");
            failing("Order_insert", how, () -> sure.findViewById(R.id.confirm_button).performClick());
        }
        // No failure led to OrderPlaced or any other screen.
        assertNull(shadowOf(cart).getNextStartedActivity());

        signIn("2", "Ravi", "local");
        // Puts one tee in Ravi's cart through the server directly, without the product page.
        Shop.call("POST", "Appapi/Add_to_cart?user_id=2&status=local&product_id=8&size_id=1&qty=1");
        AddToCart bag = Robolectric.buildActivity(AddToCart.class).setup().get();
        Shop.waitUntil("the cart", () -> rows((ListView) bag.findViewById(R.id.list)) == 1);
        for (String how : new String[] {"500", "drop"}) {
            bag.findViewById(R.id.checkout).performClick();
            Dialog sure = alert("Are you sure to want to place order ?");
            // For a reseller the cart's checkout click goes straight to the question and the order
            // request.
            failing("Order_insert", how, () -> sure.findViewById(R.id.confirm_button).performClick());
        }
        assertNull(shadowOf(bag).getNextStartedActivity());

        signIn("1", "Asha", "user");
        // Site_setting is set to fail with a 500 while this checkout opens; the coupon still
        // applies.
        Shop.fail("Site_setting", "500");
        orderpage again = Robolectric.buildActivity(orderpage.class).setup().get();
        addresses(again, 2);
        apply(again, "SAVE10");
        Shop.waitUntil("discount", () -> text(again, R.id.dis).equals("119"));
        // Lets outstanding work run before the test ends.
        Shop.settle(300);
    }

    /** A buy now request that fails closes its spinner and says so, and no order is placed. */
    @Test
    public void buyNowThatFailsIsReported() {
        signIn("1", "Asha", "user");
        orderbuynow buy = buyNow();
        addresses(buy, 2).getChildAt(0).findViewById(R.id.rdcheck).performClick();
        for (String how : new String[] {"500", "drop"}) {
            failing("Coupen_apply_buynow", how, () -> apply(buy, "SAVE10"));
            // Buy now sends Buy_now_check before asking to place the order.
            failing("Buy_now_check", how, () -> buy.findViewById(R.id.cod).performClick());
            buy.findViewById(R.id.cod).performClick();
            Dialog sure = alert("Are you sure to want to place order ?");
            failing("Buynow_order_insert", how, () -> sure.findViewById(R.id.confirm_button).performClick());
        }
        apply(buy, "SAVE10");
        // After the failures a coupon applies as on a fresh screen: 299 off 2998.
        Shop.waitUntil("discount", () -> text(buy, R.id.dis).equals("299"));
        for (String how : new String[] {"500", "drop"}) {
            buy.findViewById(R.id.cod).performClick();
            Dialog sure = alert("Are you sure to want to place order ?");
            failing("Buynow_order_insert", how, () -> sure.findViewById(R.id.confirm_button).performClick());
        }
        assertNull(shadowOf(buy).getNextStartedActivity());

        // As on the cart, a failing Site_setting does not stop the coupon.
        Shop.fail("Site_setting", "500");
        orderbuynow again = buyNow();
        addresses(again, 2);
        apply(again, "SAVE10");
        Shop.waitUntil("discount", () -> text(again, R.id.dis).equals("299"));
        Shop.settle(300);
    }

    static void apply(Activity checkout, String code) {
        EditText coupon = (EditText) checkout.findViewById(R.id.cupan);
        coupon.requestFocus();
        // Robolectric's current focus is set as well, so the screen reports the coupon field as
        // focused while the apply click is handled.
        shadowOf(checkout).setCurrentFocus(coupon);
        coupon.setText(code);
        checkout.findViewById(R.id.apply).performClick();
    }

    /** Chooses the address row, pays cash on delivery and confirms, until OrderPlaced shows. */
    static void cashOnDelivery(Activity checkout, int address, String question) {
        ListView list = (ListView) checkout.findViewById(R.id.list);
        list.getChildAt(address).findViewById(R.id.rdcheck).performClick();
        View cod = checkout.findViewById(R.id.cod);
        // Fails early where a coupon such as PREPAID150 has hidden cash on delivery.
        assertTrue(cod.isShown());
        cod.performClick();
        confirm(question);
        started(checkout, OrderPlaced.class);
    }

    /** The order with this id in the user's order list (My_order_list_user). */
    static JSONObject order(String uid, String id) throws Exception {
        // CartTest.orders returns the user's order list as JSON text with the rows under "data".
        JSONArray rows = new JSONObject(CartTest.orders(uid)).getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("order_id").equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        // A missing order fails the test with its id and user rather than returning null.
        throw new AssertionError("order " + id + " is not in the list of user " + uid);
    }
}
