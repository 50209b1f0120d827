/*
 * Keeps a StartAdapter and a fixed position; each click calls onItemSelected with that position on
 * the listener the adapter holds at that time.
 */
package app.adapter;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.StartItemCallback;

/**
 * Same forwarding to owner.listener, a StartItemCallback.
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
