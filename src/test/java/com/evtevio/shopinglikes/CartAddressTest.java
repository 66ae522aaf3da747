/*
 * Exercises the delivery address screens reached from both checkouts, the cart one (orderpage) and
 * buy now (orderbuynow): listing, adding, editing, deleting, choosing, refusing an empty field,
 * and failing requests. Every test starts signed in as user 1, Asha, who has two saved addresses.
 * After a form saves or a delete is confirmed, the app starts a checkout again, so each step takes
 * the new screen from open and waits through addresses for the expected row count before reading
 * rows. The static helpers buyNow, addresses, fill and type are also used by CartCheckoutTest.
 */
package com.evtevio.shopinglikes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.evtevio.shopinglikes.CartTest.alert;
import static com.evtevio.shopinglikes.CartTest.confirm;
import static com.evtevio.shopinglikes.CartTest.failing;
import static com.evtevio.shopinglikes.CartTest.open;
import static com.evtevio.shopinglikes.CartTest.rows;
import static com.evtevio.shopinglikes.CartTest.signIn;
import static com.evtevio.shopinglikes.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses on both checkouts: list, add, edit, delete, choose. */
@RunWith(RobolectricTestRunner.class)
public class CartAddressTest {

    @Before
    public void setUp() {
        Shop.reset();
        // signIn takes a user id, a first name and a kind; "user" is a customer, as against a
        // "local" reseller.
        signIn("1", "Asha", "user");
    }

    /** Asha has two addresses (Surat); the cart checkout lists them. */
    @Test
    public void addressesOnTheCartCheckout() {
        orderpage checkout = Robolectric.buildActivity(orderpage.class).setup().get();
        ListView list = addresses(checkout, 2);
        assertEquals("Asha Verma", text(list.getChildAt(0), R.id.fname));
        // The address line joins street, landmark, city and pincode with ", "; the country is not
        // shown.
        assertEquals("12 Rose Villa, Ghod Dod Road, Near City Park, Surat, 395007", text(list.getChildAt(0), R.id.address));

        checkout.findViewById(R.id.newaddress).performClick();
        // The newaddress click starts addnewaddress, which open returns.
        addnewaddress form = open(checkout, addnewaddress.class);
        fill(form, "Asha", "Verma", "asha@example.com", "9876500001", "7 Lake View", "Near Lake", "390001", "Vadodara", "India");
        form.findViewById(R.id.loginclick).performClick();
        // Saving starts the cart checkout anew, and the new address is read back as the third row.
        checkout = open(form, orderpage.class);
        list = addresses(checkout, 3);
        // Built from fill's street "7 Lake View", landmark "Near Lake", city "Vadodara" and
        // pincode "390001".
        assertEquals("7 Lake View, Near Lake, Vadodara, 390001", text(list.getChildAt(2), R.id.address));

        list.getChildAt(2).findViewById(R.id.edit).performClick();
        editaddress edit = open(checkout, editaddress.class);
        // The edit form opens filled with the row's stored values.
        assertEquals("Near Lake", text(edit, R.id.landmark));
        type(edit, R.id.edaddress, "9 Lake View");
        edit.findViewById(R.id.loginclick).performClick();
        checkout = open(edit, orderpage.class);
        list = addresses(checkout, 3);
        // Only the street changed, so the rest of the line is as before.
        assertEquals("9 Lake View, Near Lake, Vadodara, 390001", text(list.getChildAt(2), R.id.address));

        list.getChildAt(2).findViewById(R.id.delete).performClick();
        // Deleting asks first, then reports success; confirm presses the confirm button of each
        // dialog in turn.
        confirm("Delete this Address ?");
        confirm("Address successfully deleted!");
        // Confirming the success dialog starts the checkout again, now with two rows.
        checkout = open(checkout, orderpage.class);
        list = addresses(checkout, 2);

        checkout.findViewById(R.id.cod).performClick();
        // Cash on delivery is refused until a row's radio button is checked.
        alert("Please select your address.");
        RadioButton second = (RadioButton) list.getChildAt(1).findViewById(R.id.rdcheck);
        second.performClick();
        assertTrue(second.isChecked());
        checkout.findViewById(R.id.cod).performClick();
        // With the second address chosen, the same click reaches the order question.
        alert("Are you sure you want to place order ?");
    }

    /** Buy now: editing (editaddressuser) and adding an address come back to the same product's checkout. */
    @Test
    public void addressesOnBuyNow() {
        orderbuynow checkout = buyNow();
        ListView list = addresses(checkout, 2);
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        editaddressuser edit = open(checkout, editaddressuser.class);
        assertEquals("395007", text(edit, R.id.edpincode));
        type(edit, R.id.landmark, "Behind City Park");
        edit.findViewById(R.id.loginclick).performClick();
        // Saving from editaddressuser starts orderbuynow for the same product, with its price and
        // quantity kept.
        checkout = open(edit, orderbuynow.class);
        list = addresses(checkout, 2);
        assertEquals("12 Rose Villa, Ghod Dod Road, Behind City Park, Surat, 395007", text(list.getChildAt(0), R.id.address));
        // The price extra 2998 and quantity 2 that buyNow passed survive the round trip.
        assertEquals("2998", text(checkout, R.id.totalprice));
        assertEquals("Item (2)", text(checkout, R.id.totalitem));

        checkout.findViewById(R.id.newaddress).performClick();
        addnewaddress form = open(checkout, addnewaddress.class);
        fill(form, "Ravi", "Shah", "ravi.shah@example.com", "9876511112", "3 Park Street", "Near Museum", "700016", "Kolkata", "India");
        form.findViewById(R.id.loginclick).performClick();
        checkout = open(form, orderbuynow.class);
        list = addresses(checkout, 3);
        assertEquals("Ravi Shah", text(list.getChildAt(2), R.id.fname));
        assertEquals("2998", text(checkout, R.id.totalprice));
    }

    /** The forms stop at the first empty field and send nothing. */
    @Test
    public void anAddressFormWithAnEmptyFieldIsRefused() {
        orderbuynow checkout = buyNow();
        checkout.findViewById(R.id.newaddress).performClick();
        addnewaddress form = open(checkout, addnewaddress.class);
        // landmark is the sixth field and left empty.
        fill(form, "Asha", "Verma", "asha@example.com", "9876500001", "7 Lake View", "", "390001", "Vadodara", "India");
        form.findViewById(R.id.loginclick).performClick();
        alert("Enter landmark!!");

        // editaddresscart is built directly with every extra its form reads, as a cart-side edit
        // would be started.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), editaddresscart.class)
                .putExtra("address_id", "1").putExtra("fname", "Asha").putExtra("lname", "Verma")
                .putExtra("email", "asha@example.com").putExtra("pincode", "395007").putExtra("landmark", "Near City Park")
                .putExtra("mobile", "9876500001").putExtra("address", "12 Rose Villa, Ghod Dod Road")
                .putExtra("city", "Surat").putExtra("country", "India");
        editaddresscart edit = Robolectric.buildActivity(editaddresscart.class, i).setup().get();
        type(edit, R.id.edpincode, "");
        edit.findViewById(R.id.loginclick).performClick();
        alert("Enter pincode!!");

        // Gives any request time to land before checking that nothing was sent: no screen started
        // and Asha's stored addresses unchanged.
        Shop.settle(300);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(shadowOf(edit).getNextStartedActivity());
        String saved = Shop.call("POST", "Appapi/Address_list?user_id=1");
        // Address 1 still has pincode 395007, and the refused new street was never saved.
        assertTrue(saved, saved.contains("\"zip_code\":\"395007\"") && !saved.contains("7 Lake View"));
    }

    /** An address request that fails closes its spinner and says so: the lists, delete, add and both edit forms. */
    @Test
    public void addressRequestsThatFailAreReported() {
        // Each request is failed once as a 500 answer and once as a dropped connection.
        for (String how : new String[] {"500", "drop"}) {
            failing("Address_list", how, () -> Robolectric.buildActivity(orderpage.class).setup());
            // Building buy now loads the address list as the cart checkout does.
            failing("Address_list", how, CartAddressTest::buyNow);

            orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
            addresses(cart, 2).getChildAt(0).findViewById(R.id.delete).performClick();
            Dialog sure = alert("Delete this Address ?");
            // The delete request goes out only on confirming, so that click is the failing action.
            failing("Delete_address", how, () -> sure.findViewById(R.id.confirm_button).performClick());
            orderbuynow buy = buyNow();
            addresses(buy, 2).getChildAt(0).findViewById(R.id.delete).performClick();
            Dialog sure2 = alert("Delete this Address ?");
            failing("Delete_address", how, () -> sure2.findViewById(R.id.confirm_button).performClick());

            cart.findViewById(R.id.newaddress).performClick();
            addnewaddress form = open(cart, addnewaddress.class);
            fill(form, "Asha", "Verma", "asha@example.com", "9876500001", "7 Lake View", "Near Lake", "390001", "Vadodara", "India");
            failing("Add_new_address_08_03", how, () -> form.findViewById(R.id.loginclick).performClick());

            addresses(buy, 2).getChildAt(0).findViewById(R.id.edit).performClick();
            editaddressuser edit = open(buy, editaddressuser.class);
            failing("Update_address_08_03", how, () -> edit.findViewById(R.id.loginclick).performClick());
            // Built from the user edit form's intent, so the cart-side edit form gets the same
            // extras and sends the same update request.
            editaddresscart edit2 = Robolectric.buildActivity(editaddresscart.class, edit.getIntent()).setup().get();
            failing("Update_address_08_03", how, () -> edit2.findViewById(R.id.loginclick).performClick());
        }
    }

    /** Buy now of product 3 (Slim Fit Jeans, 1499), size 32, twice, as the product page starts it. */
    static orderbuynow buyNow() {
        // The price extra is the line total, 1499 × 2 = 2998, with quantity "2".
        return buyNow("2998", "2", "3", "6");
    }

    /**
     * All extras are strings, as orderbuynow reads them.
     */
    static orderbuynow buyNow(String price, String qty, String product, String size) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), orderbuynow.class).putExtra("price", price)
                .putExtra("qty", qty).putExtra("product_id", product).putExtra("size_id", size);
        return Robolectric.buildActivity(orderbuynow.class, i).setup().get();
    }

    static ListView addresses(Activity checkout, int n) {
        ListView list = (ListView) checkout.findViewById(R.id.list);
        // The rows arrive after the address request answers, so the count is polled; the
        // description names the wait.
        Shop.waitUntil(n + " addresses", () -> rows(list) == n);
        return list;
    }

    /**
     * An empty string leaves its field empty, which is how the refusal test skips landmark.
     */
    static void fill(Activity form, String first, String last, String email, String mobile, String address,
                     String landmark, String pincode, String city, String country) {
        type(form, R.id.fname, first);
        type(form, R.id.lname, last);
        type(form, R.id.edemail, email);
        type(form, R.id.mobilenumber, mobile);
        type(form, R.id.edaddress, address);
        type(form, R.id.landmark, landmark);
        type(form, R.id.edpincode, pincode);
        type(form, R.id.edcity, city);
        type(form, R.id.edcountry, country);
    }

    /**
     * A view with this id that is not an EditText throws ClassCastException.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }
}
