/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

/**
 * Called by SkipAdapter's click listeners with the tapped row's index.
 */
public interface MainItemListener {
    void onItemClick(int position);
}
