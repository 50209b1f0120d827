package app.adapter;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.StartItemCallback;

/**
 * Same forwarding; owner.listener must implement StartItemCallback, else a click throws
 * ClassCastException.
 */
public class StartItemTapListener implements View.OnClickListener {

    public final StartAdapter owner;
    public final int position;

    public StartItemTapListener(StartAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((StartItemCallback) owner.listener).onItemSelected(position);
    }
}
