/*
 * Handles taps on frame thumbnails: it moves the highlight from the previously selected button to
 * the tapped one, then sets the layout's frame image to the drawable named by the layout's prefix
 * followed by the button's tag.
 */
package app.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.CoupleTraditionalLayout;

public class TemplateClickListener implements View.OnClickListener {
    public final CoupleTraditionalLayout layout;

    public TemplateClickListener(CoupleTraditionalLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        ImageButton clickedButton = (ImageButton) v;

        // On the first tap nothing is selected yet, so the check is skipped; background resource 0
        // clears the old highlight.
        if (layout.selectedFrameButton != null) {
            layout.selectedFrameButton.setBackgroundResource(0);
        }
        layout.selectedFrameButton = clickedButton;
        clickedButton.setBackgroundResource(R.drawable.bg_shape);

        System.out.println("clicked_position " + clickedButton.getTag());
        Resources res = layout.getApplicationContext().getResources();
        // The tag is turned into a string and appended to the prefix, so a prefix p with tag 3
        // looks up the drawable p3 in this app's package.
        layout.frameImage.setImageResource(res.getIdentifier(layout.drawablePrefix + clickedButton.getTag(), "drawable", layout.getApplicationContext().getPackageName()));
    }
}
