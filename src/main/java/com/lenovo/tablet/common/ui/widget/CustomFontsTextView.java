/*
 * Text view that applies the DIN-Medium font from the app's assets when it is built with
 * attributes. Views created with the one-argument constructor keep the default typeface.
 */
package com.lenovo.tablet.common.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomFontsTextView extends TextView {
    public CustomFontsTextView(Context context) {
        super(context);
    }

    /**
     * Layouts inflate through this constructor, so it loads the asset font too.
     */
    public CustomFontsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each new view loads its own Typeface from the asset file.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.otf"));
    }

    public CustomFontsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.otf"));
    }
}
