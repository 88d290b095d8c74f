// Stand-in for Google's native ad template view: shows a native ad as a plain box, framed in grey, with a
// word on it.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    private final TextView body;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int border = Math.round(2 * getResources().getDisplayMetrics().density);
        setPadding(border, border, border, border);
        setBackgroundColor(Color.GRAY);
        body = new TextView(context);
        body.setGravity(Gravity.CENTER);
        body.setMinHeight(40 * border);
        addView(body);
    }

    public void setStyles(NativeTemplateStyle styles) {
        body.setBackground(styles.mainBackgroundColor);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Shows a fixed word; the real view fills in the ad's content.
        body.setText("Sponsored");
    }
}
