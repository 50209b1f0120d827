/*
 * Builds its three child views in code, stacked in the order headline, body, call to action.
 * setNativeAd copies the ad's three texts into them. setStyles applies the style object's
 * background, and the two can be called in either order.
 */
package com.belvavik.preweddingphoto.couplesuit.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.TemplateStyle;
import e.d.b.a.a.w.i;

/**
 * Shows a native ad's headline, body and call-to-action texts.
 */
public class TemplateView extends LinearLayout {
    public TextView headlineView;
    public TextView bodyView;
    public Button callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the views added below stack from top to bottom.
        setOrientation(VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new Button(context);
        addView(headlineView);
        addView(bodyView);
        addView(callToActionView);
    }

    public void setStyles(TemplateStyle styles) {
        // Only the background is taken from the style object.
        setBackground(styles.background);
    }

    public void setNativeAd(i nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
