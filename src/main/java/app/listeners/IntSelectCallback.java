package app.listeners;

import com.belvavik.preweddingphoto.couplesuit.activity.TextActivity;

public class IntSelectCallback implements e.c.a.e_2 {

    public IntSelectCallback(TextActivity activity) {
    }

    /**
     * Takes the colour picked in the colour picker as the text colour.
     */
    @Override
    public void a(int color) {
        TextActivity.textColor = color;
        TextActivity.textInput.setTextColor(color);
    }
}
