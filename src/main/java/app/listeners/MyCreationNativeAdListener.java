/*
 * Displays the i passed to m in MyCreationActivity. It hides the loading indicator, gives the
 * TemplateView my_template a TemplateStyle with a null background, passes it the i, then makes it
 * visible.
 */
package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.MyCreationActivity;
import com.belvavik.preweddingphoto.couplesuit.ad.TemplateView;

import app.style.TemplateStyle;

import e.d.b.a.a.w.i;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class MyCreationNativeAdListener implements i.a {
    public final MyCreationActivity activity;

    @Override
    public void m(i nativeAd) {
        activity.findViewById(R.id.dLoadingAd).setVisibility(View.GONE);
        TemplateStyle templateStyle = new TemplateStyle();
        templateStyle.background = null;
        // The cast requires my_template to be a TemplateView in the activity's layout.
        final TemplateView template = (TemplateView) this.activity.findViewById(R.id.my_template);
        template.setStyles(templateStyle);
        template.setNativeAd(nativeAd);
        template.setVisibility(View.VISIBLE);
    }
}
