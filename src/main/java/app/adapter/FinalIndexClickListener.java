/*
 * Click listener that keeps a SkipAdapter and a fixed row index; on each click it reads the
 * adapter's listener at that moment, so replacing adapter.listener later takes effect.
 */
package app.adapter;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.MainItemListener;

/**
 * Forwards the bound index to the adapter's listener, a MainItemListener.
 */
public class FinalIndexClickListener implements View.OnClickListener {

    public final SkipAdapter adapter;
    public final int index;

    public FinalIndexClickListener(SkipAdapter adapter, int i) {
        this.adapter = adapter;
        index = i;
    }

    @Override
    public final void onClick(View view) {
        ((MainItemListener) adapter.listener).onItemClick(index);
    }
}
