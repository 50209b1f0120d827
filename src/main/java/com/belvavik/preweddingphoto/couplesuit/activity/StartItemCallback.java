package com.belvavik.preweddingphoto.couplesuit.activity;

/**
 * Called by StartAdapter's click listeners with the tapped row's position.
 */
public interface StartItemCallback {
    void onItemSelected(int position);
}
