/*
 * Builds its whole screen in code, without a layout resource: a centred vertical white column
 * holding an icon, a title, a message and a button. The icon text is drawn with the FontAwesome
 * font so that its character shows as a glyph. Both exits run through goHome, which starts the
 * home activity and ends this one.
 */
package com.evtevio.shopinglikes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtevio.shopinglikes.FontAwsomeLib.FontAwesome;
import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;

/**
 * Shown after an order has been placed (cash on delivery, buy now, or a paid online order). The
 * callers pass no extras. The button and the back key go to the home screen.
 */
public class OrderPlaced extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 24 dp of padding on every side, converted to pixels for this screen's density by dp.
        int pad = dp(24);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        // FontAwesome check-circle icon
        TextView icon = new TextView(this);
        icon.setText("\uf058");
        icon.setTextColor(Color.parseColor("#2E7D32"));
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72);
        icon.setGravity(Gravity.CENTER);
        // Without this call, the icon character would be drawn in the default font rather than the
        // icon font.
        FontAwesome.apply(this, icon);
        root.addView(icon, wrap());

        TextView title = new TextView(this);
        title.setText("ORDER PLACED");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(16), 0, dp(8));
        root.addView(title, wrap());

        TextView message = new TextView(this);
        message.setText("Your order has been placed successfully.");
        message.setTextColor(Color.DKGRAY);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, dp(24));
        root.addView(message, wrap());

        Button home = new Button(this);
        home.setText("CONTINUE SHOPPING");
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        root.addView(home, wrap());

        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the screens before this one. It takes the same path as the
        // button.
        goHome();
    }

    /**
     * Opens the home screen and closes the screens of the order above it.
     */
    private void goHome() {
        Intent i = new Intent(OrderPlaced.this, Advance3DDrawer1Activity.class);
        // With CLEAR_TOP, if the home activity is already in the task, every activity above it,
        // this one included, is closed. finish() still ends this screen when the home activity was
        // not in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        // The int cast truncates: 24 dp at density 1.5 gives 36 px, and 10 dp at density 1.33
        // gives 13 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
