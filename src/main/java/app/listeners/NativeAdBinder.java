/*
 * When m is called with nativeAd, hides the dLoading view on StartBtnActivity and shows the
 * my_template TemplateView filled with that value. The view is styled with a TemplateStyle whose
 * background is null.
 */
package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.StartBtnActivity;
import com.belvavik.preweddingphoto.couplesuit.ad.TemplateView;
import app.style.TemplateStyle;
import e.d.b.a.a.w.i;

public class NativeAdBinder implements i.a {

    public final StartBtnActivity activity;

    public NativeAdBinder(StartBtnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void m(i nativeAd) {
        activity.findViewById(R.id.dLoading).setVisibility(View.GONE);

        TemplateStyle styles = new TemplateStyle();
        styles.background = null;
        
        TemplateView template = activity.findViewById(R.id.my_template);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
        // Made visible only after it has its styles and content.
        template.setVisibility(View.VISIBLE);
    }
}
