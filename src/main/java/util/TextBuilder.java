/*
 * Builds one OverlayItem from a thumbnail resource id and a picture resource id and appends it to
 * the caller's list.
 */
package util;

import app.overlay.OverlayItem;

import java.util.ArrayList;

public class TextBuilder {
    /**
     * Appends an overlay with the given thumbnail and picture to the list.
     */
    public static void addOverlayItem(int thumb, int image, ArrayList<OverlayItem> list) {
        OverlayItem item = new OverlayItem();
        item.resId = thumb;
        item.imageRes = image;
        list.add(item);
    }
}
