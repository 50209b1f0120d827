package app.norrelia;

/**
 * Keep the array order, because styleable lookups address attributes by index.
 */
public final class StyleableIds {
    // Styleable attribute ids.
    public static final int[] attrIds = {
            16842976,
            16843049,
            16843685,
            2130903386
    };

    public static final int[] extraAttrIds = {
            2130903509
    };
}
