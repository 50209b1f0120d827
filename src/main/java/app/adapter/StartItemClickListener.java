/*
 * Click listener that stores a StartAdapter and a position fixed when it is made; on click it
 * passes that position to onItemSelected of the adapter's current listener.
 */
package app.adapter;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.StartItemCallback;

/**
 * Forwards the bound position to owner.listener, a StartItemCallback.
 */
public class StartItemClickListener implements View.OnClickListener {

    public final StartAdapter owner;
    public final int position;

    public StartItemClickListener(StartAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((StartItemCallback) owner.listener).onItemSelected(position);
    }
}
