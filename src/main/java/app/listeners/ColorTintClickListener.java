package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvavik.preweddingphoto.couplesuit.activity.CoupleTraditionalLayout;

/**
 * Listener for the color buttons; tints the selected image with the chosen color.
 */
public class ColorTintClickListener implements View.OnClickListener {
    /**
     * Activity whose fields supply the tint target, the color list and the filter mode.
     */
    public final CoupleTraditionalLayout layout;

    public ColorTintClickListener(CoupleTraditionalLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View clickedView) {
        // Attach only to ImageButtons; any other view fails this cast.
        ImageButton colorButton = (ImageButton) clickedView;
        layout.blinkAnimation(colorButton);
        // Button ids are offset by one into skinColors, e.g. id 3 uses skinColors.get(2); the
        // stored strings have no leading '#'.
        int id = colorButton.getId();
        ImageView targetImage;
        // skinTarget chooses which figure is tinted: 1 for the man, 2 for the woman.
        if (layout.skinTarget == 1) {
            targetImage = layout.manImage;
        } else if (layout.skinTarget == 2) {
            targetImage = layout.womanImage;
        } else {
            targetImage = null;
        }
        // Button ids are 1-based positions in the color list
        targetImage.setColorFilter(Color.parseColor("#" + layout.skinColors.get(id - 1)), layout.filterMode);
    }
}
