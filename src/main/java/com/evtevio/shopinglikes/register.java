/*
 * Shows the registerboss layout only; it reads no input and wires no handlers.
 */
package com.evtevio.shopinglikes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class register extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.registerboss);
  }

}
