/*
 * Implements e.c.a.g.a with no members and ignores the activity passed in.
 */
package app.listeners;

import com.belvavik.preweddingphoto.couplesuit.activity.TextActivity;

public class EmptyActivityCallback implements e.c.a.g.a {

    public EmptyActivityCallback(TextActivity activity) {
    }
}
