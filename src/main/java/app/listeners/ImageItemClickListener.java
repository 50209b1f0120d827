package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.belvavik.preweddingphoto.couplesuit.activity.Editor_activity;

/**
 * Listener for image item selection.
 * Decodes the selected image as a bitmap and adds it as a new image layer.
 */
public class ImageItemClickListener implements AdapterView.OnItemClickListener {
    public final Editor_activity activity;

    public ImageItemClickListener(Editor_activity activity) {
        this.activity = activity;
    }

    /**
     * position indexes stickerDrawables directly, so the adapter must list items in the same order
     * as that array.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Edit controls are hidden before the new layer is added.
        activity.hideEditControls();
        // Convert resource ID to bitmap and add as editable layer
        Bitmap map = BitmapFactory.decodeResource(activity.getResources(),
                activity.stickerDrawables[position]);
        activity.addImageLayer(activity, map);
    }
}
