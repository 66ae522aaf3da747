/*
 * Drives the account screens the way a user would: registering from the login screen, asking for a
 * new password, and both requests failing. Each next screen is built from the intent the previous
 * one launched, found through started, so the tests follow the app's own navigation. The private
 * fillIn and logIn helpers carry the shared steps, and logIn ends by calling started for the home
 * drawer. setUp calls Shop.reset and Shop.startProcess before every test.
 */
package com.evtevio.shopinglikes;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static com.evtevio.shopinglikes.AccountLoginTest.alert;
import static com.evtevio.shopinglikes.AccountLoginTest.click;
import static com.evtevio.shopinglikes.AccountLoginTest.failedRequest;
import static com.evtevio.shopinglikes.AccountLoginTest.lastCode;
import static com.evtevio.shopinglikes.AccountLoginTest.session;
import static com.evtevio.shopinglikes.AccountLoginTest.started;
import static com.evtevio.shopinglikes.AccountLoginTest.sweetAlert;
import static com.evtevio.shopinglikes.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register, and forgot password; each ends by logging in with what it gave. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.createone);
        // started(Registeration.class) yields the intent that the createone click launched;
        // building the form from it keeps any extras the login screen passed.
        Registeration form = Robolectric.buildActivity(Registeration.class, started(Registeration.class)).setup().get();
        fillIn(form);
        click(form, R.id.loginclick);
        // The register request answers later than the click, so waitUntil polls until the success
        // text shows in an alert.
        Shop.waitUntil("the answer", () -> "Register Successfully..!!Please Login.".equals(alert()));
        sweetAlert().findViewById(R.id.confirm_button).performClick();

        // A fresh login screen is built from the intent the confirm button launched after
        // registering.
        logIn(Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get(),
                "priya@example.com", "priya123");
        // The session keeps first and last name joined by a space: "Priya" and "Sen" from fillIn
        // give "Priya Sen".
        assertEquals("Priya Sen", session().get("fname"));
    }

    @Test
    public void forgotPasswordMailsANewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot);
        ForgotpasswordActivity forgot = Robolectric.buildActivity(ForgotpasswordActivity.class,
                started(ForgotpasswordActivity.class)).setup().get();
        type(forgot, R.id.userid, "asha@example.com");
        click(forgot, R.id.submit);
        Shop.waitUntil("the answer", () -> alert() != null && alert().startsWith("Email Successfully Sent."));
        sweetAlert().findViewById(R.id.confirm_button).performClick();
        // Confirming the success alert finishes the forgot-password screen.
        assertTrue(forgot.isFinishing());

        // The code the forgot-password request produced, read back with lastCode, works as Asha's
        // password.
        logIn(login, "asha@example.com", lastCode());
        assertEquals("1", session().get("uid"));
    }

    @Test
    public void registerAndForgotPasswordReportAFailedRequest() {
        // Pauses Robolectric's choreographer for the rest of this test, so frame callbacks are not
        // run on their own.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(LoginActivity.class).setup();   // the start stores the device token
        Registeration form = Robolectric.buildActivity(Registeration.class).setup().get();
        fillIn(form);
        ForgotpasswordActivity forgot = Robolectric.buildActivity(ForgotpasswordActivity.class).setup().get();
        type(forgot, R.id.userid, "asha@example.com");
        // Each request is failed both ways, as a 500 answer and as a dropped connection, and
        // failedRequest is handed the click that sends it.
        for (String how : new String[] {"500", "drop"}) {
            failedRequest("User_register_08_03", how, () -> click(form, R.id.loginclick));
            failedRequest("Forget_password", how, () -> click(forgot, R.id.submit));
        }
    }

    /** Fills the registration form with a new customer, Priya Sen. */
    private static void fillIn(Registeration form) {
        type(form, R.id.fname, "Priya");
        type(form, R.id.lname, "Sen");
        type(form, R.id.edemail, "priya@example.com");
        type(form, R.id.edpwd, "priya123");
        type(form, R.id.mobilenumber, "9876500077");
        type(form, R.id.edcountry, "India");
        type(form, R.id.edcity, "Pune");
        type(form, R.id.landmark, "Near Lake");
        type(form, R.id.edpincode, "411001");
        type(form, R.id.edaddress, "3 Lake Road");
    }

    private static void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.emailid, email);
        type(login, R.id.pwd, password);
        click(login, R.id.loginclick);
        // This started call for the home drawer is what checks that each login got through.
        started(Advance3DDrawer1Activity.class);
    }
}
