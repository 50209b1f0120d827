package app.adapter;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.StartItemCallback;

/**
 * Forwards the bound position; owner.listener must implement StartItemCallback, or the cast
 * throws.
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
