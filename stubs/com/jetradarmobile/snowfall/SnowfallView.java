// Stand-in for the snowfall view library (not served here): a plain, transparent view.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SnowfallView extends View {
    public SnowfallView(Context context, AttributeSet attrs) {
        // Draws no snowflakes, unlike the library's view.
        super(context, attrs);
    }
}
