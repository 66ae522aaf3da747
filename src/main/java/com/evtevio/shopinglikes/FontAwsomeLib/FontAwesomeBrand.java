package com.evtevio.shopinglikes.FontAwsomeLib;

import android.content.Context;
import android.view.View;

/**
 * Sets the FontAwesome font for brand icons (whatsapp, facebook, ...). The brand glyphs are in
 * the same font file as the others, so this hands on to FontAwesome.
 */
public class FontAwesomeBrand {

    /**
     * Sets the font on the view when it is a TextView.
     */
    public static void apply(Context context, View view) {
        FontAwesome.apply(context, view);
    }
}
