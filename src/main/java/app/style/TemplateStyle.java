/*
 * Holds one ColorDrawable background for a template; NativeAdBinder sets it to null.
 */
package app.style;

import android.graphics.drawable.ColorDrawable;

public class TemplateStyle {

    public ColorDrawable background;

}
