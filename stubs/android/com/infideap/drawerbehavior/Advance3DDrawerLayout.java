/*
 * Stand-in for Advance3DDrawerLayout of the Drawer-Behavior library (com.infideap.drawerbehavior), which no
 * registry serves. The app only calls DrawerLayout members on it, so it is a plain DrawerLayout
 * (without the library's 3D effect).
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class Advance3DDrawerLayout extends DrawerLayout {

    public Advance3DDrawerLayout(Context context) {
        super(context);
    }

    public Advance3DDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
