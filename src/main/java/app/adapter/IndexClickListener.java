/*
 * Click listener that keeps a SkipAdapter and the row index fixed at construction; on each click
 * it passes that index to whatever listener the adapter holds at that moment.
 */
package app.adapter;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.MainItemListener;

/**
 * Forwards the bound index to adapter.listener, a MainItemListener.
 */
public class IndexClickListener implements View.OnClickListener {

    public final SkipAdapter adapter;
    public final int index;

    public IndexClickListener(SkipAdapter adapter, int i) {
        this.adapter = adapter;
        index = i;
    }

    @Override
    public void onClick(View view) {
        ((MainItemListener) adapter.listener).onItemClick(index);
    }
}
