/*
 * Handles a tap on a background thumbnail: it records the position as the selected index, then
 * decodes the matching drawable and shows it in the editor's background view.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.Editor_activity;

public class ColorClickListener implements View.OnClickListener {

    public final int position;
    public final BackgroundAdapter adapter;

    public ColorClickListener(BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BackgroundAdapter.selectedIndex = position;
        // Throws ClassCastException unless the adapter was built with an Editor_activity.
        Editor_activity editor = (Editor_activity) adapter.context;

        editor.background.setImageBitmap(
                BitmapFactory.decodeResource(
                        editor.getResources(),
                        editor.bgDrawables[BackgroundAdapter.selectedIndex]));
    }
}
