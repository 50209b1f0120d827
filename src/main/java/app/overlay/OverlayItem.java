/*
 * Pairs two drawable resource ids for one overlay and has no logic.
 */
package app.overlay;

/**
 * An editor overlay: resId is the thumbnail in the list, imageRes the picture laid over the photo.
 */
public class OverlayItem {
    public int resId;
    public int imageRes;
}
