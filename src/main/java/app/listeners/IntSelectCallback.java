package app.listeners;

import com.belvavik.preweddingphoto.couplesuit.activity.TextActivity;

public class IntSelectCallback implements e.c.a.e_2 {

    public IntSelectCallback(TextActivity activity) {
    }

    /**
     * The selected index is ignored, and the activity is not stored either.
     */
    @Override
    public void a(int index) {
    }
}
