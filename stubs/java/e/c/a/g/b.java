// Stand-in for the colour-picker library (obfuscated as e.c.a): its dialog, a grid of colour swatches.
// A tap selects a swatch; OK reports the selected colour to the e.c.a.e_2 listener; Cancel calls the
// given DialogInterface listener.
package e.c.a.g;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridLayout;

import e.c.a.e_2;

public class b {
    public static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF,
            0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF, 0xFFFF8000, 0xFF800080, 0xFF808080, 0xFF804000};
    public Context context;
    public e_2 listener;
    public a okListener;
    public DialogInterface.OnClickListener cancelListener;
    public int selected = COLORS[0];

    public b(Context context, e_2 listener, a okListener, DialogInterface.OnClickListener cancelListener) {
        this.context = context;
        this.listener = listener;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    public AlertDialog show() {
        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = color;
                    // the selected swatch stays opaque, the others fade
                    for (int i = 0; i < grid.getChildCount(); i++) {
                        grid.getChildAt(i).setAlpha(grid.getChildAt(i) == v ? 1f : 0.3f);
                    }
                }
            });
        }
        return new AlertDialog.Builder(context).setTitle("Choose colour").setView(grid)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.a(selected);
                    }
                })
                .setNegativeButton("Cancel", cancelListener).show();
    }
}
