/*
 * Robolectric tests of the app's first screen. Each test resets the stub shop server and installs
 * the manifest's content providers, then builds LoginActivity. One test checks that a fresh start
 * shows the login form, prints the visible texts and saves a PNG of it. Another checks that a
 * stored session starts the home drawer activity. A third checks that a too-old versionName raises
 * the version dialog.
 */
package com.evtevio.shopinglikes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: LoginActivity is the launcher; a stored session goes home; a new user gets the version gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // The reset comes first so the server's seed data is back before any provider or activity
        // can talk to it; providers are installed before an activity is built, as in a real
        // process start.
        Shop.reset();
        Shop.startProcess();
    }

    /** The README's start: shows the login screen, prints its texts and writes a PNG of it. */
    @Test
    public void newUserSeesTheLoginScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the looper for 1.5 s so that any answer the screen awaits has arrived before the
        // no-dialog check. Without it, the null assertion could pass only because nothing had come
        // back yet.
        Shop.settle(1500);

        assertNull("a supported version shows no gate", ShadowDialog.getLatestDialog());
        assertTrue(activity.findViewById(R.id.emailid).isShown());
        assertTrue(activity.findViewById(R.id.pwd).isShown());
        assertTrue(activity.findViewById(R.id.loginclick).isShown());

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("First screen (LoginActivity) shows:\n" + texts);
        // setup() has already laid out the decor view, so its width and height give the bitmap's
        // size; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path can be set with the system property start.png; otherwise it is
        // target/start.png, relative to the working directory.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    @Test
    public void aStoredSessionGoesStraightHome() {
        // Storing a user before the activity is built makes LoginActivity start the home activity
        // during setup(), so the next started activity can be read at once without waiting.
        new SessionManager(RuntimeEnvironment.getApplication())
                .storeUserDetail("1", "Asha", "asha@example.com", "9876500001", "asha123", "", "", "user", "");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Advance3DDrawer1Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tooOldAVersionIsBlocked() {
        // Makes the package manager report versionName 1.30 for the app; it must be set before
        // setup() so the activity reads this value.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID).versionName = "1.30";
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The dialog is awaited rather than checked at once, because it only appears after later
        // main-looper tasks have run.
        Shop.waitUntil("the not-supported dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertNotNull(gate.findViewById(R.id.btnGetVersion));
    }

    private static void collectTexts(View v, StringBuilder out) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty EditText is printed as its hint in brackets, so an empty field hinted Email
            // gives [Email]. An empty plain TextView keeps its empty text and is dropped by the
            // length check below.
            CharSequence text = t.getText().length() > 0 || !(v instanceof EditText) ? t.getText() : "[" + t.getHint() + "]";
            if (text != null && text.length() > 0) {
                out.append("  ").append(v.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
