package app.adapter;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.MainItemListener;

/**
 * The adapter's listener must also implement MainItemListener, or a click throws
 * ClassCastException.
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
