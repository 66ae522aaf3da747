/*
 * Stand-in sign-in screen for the Facebook login stand-in (see CallbackManager). A person types a name and
 * an email and taps "Continue": the screen finishes with RESULT_OK and the String extras EXTRA_NAME ("name")
 * and EXTRA_EMAIL ("email"), an empty field being left out. Back finishes with RESULT_CANCELED.
 * A test can instead hand such a result straight to the starting activity.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookActivity extends Activity {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("Name");
        form.addView(name);
        final EditText email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        form.addView(email);
        Button done = new Button(this);
        done.setText("Continue");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                if (name.length() > 0) {
                    data.putExtra(EXTRA_NAME, name.getText().toString());
                }
                if (email.length() > 0) {
                    data.putExtra(EXTRA_EMAIL, email.getText().toString());
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        form.addView(done);
        setContentView(form);
    }
}
