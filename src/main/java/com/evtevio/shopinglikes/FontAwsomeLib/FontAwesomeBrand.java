package com.evtevio.shopinglikes.FontAwsomeLib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Sets the FontAwesome font for brand icons (whatsapp, facebook, ...). The brand glyphs are in
 * the same font file, assets/fonts/fontawesome-webfont.ttf.
 */
public class FontAwesomeBrand {

    private static final String FONT_PATH = "fonts/fontawesome-webfont.ttf";
    private static Typeface typeface;

    static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return typeface;
    }

    /**
     * Sets the font on the view when it is a TextView.
     */
    public static void apply(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface(context));
        }
    }
}
