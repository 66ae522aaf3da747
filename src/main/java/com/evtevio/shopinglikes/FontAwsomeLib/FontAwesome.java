package com.evtevio.shopinglikes.FontAwsomeLib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the FontAwesome icon font (assets/fonts/fontawesome-webfont.ttf) on text views, so icon
 * characters in their text show as icons.
 */
public class FontAwesome {

    private static final String FONT_PATH = "fonts/fontawesome-webfont.ttf";
    private static Typeface typeface;

    private static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return typeface;
    }

    /**
     * Sets the font on the view when it is a TextView (Button, EditText, ...).
     */
    public static void apply(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface(context));
        }
    }

    /**
     * Sets the font on the view and on every TextView under it.
     */
    public static void applyToAllViews(Context context, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyToAllViews(context, group.getChildAt(i));
            }
        } else {
            apply(context, view);
        }
    }
}
