/*
 * Holds two constant attribute-id arrays: three framework attributes plus one numeric id, and a
 * single numeric id.
 */
package app.norrelia;

public final class StyleableIds {
    // Styleable attribute ids.
    public static final int[] attrIds = {
            android.R.attr.fadingEdgeLength,
            android.R.attr.divider,
            android.R.attr.requiresFadingEdge,
            2130903386
    };

    public static final int[] extraAttrIds = {
            2130903509
    };
}
