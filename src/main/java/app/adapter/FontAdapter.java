/*
 * Lists font files from the app's assets, each row drawing the sample text "Abc" in its own font.
 * Binding and clicking both load the typeface with Typeface.createFromAsset and store it in the
 * static TextActivity.typeface. A click also applies it to TextActivity.textInput. The txtFont and
 * fontLayout fields are shared by all rows and hold whichever row's views were touched last.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.TextActivity;

public class FontAdapter extends RecyclerView.Adapter {

    public Context context;
    public TextView txtFont;
    public LinearLayout fontLayout;
    /**
     * Paths relative to the assets folder, one per row.
     */
    public String[] fontNames;

    public FontAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_fontstyle,
                parent, false);
        return new FontViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // views of the row being bound
        txtFont = holder.itemView.findViewById(R.id.txt_fontStyle);
        fontLayout = holder.itemView.findViewById(R.id.font_lyout);
        // Every bind overwrites the shared TextActivity.typeface, so after scrolling it holds the
        // last bound row's font until a row is clicked.
        TextActivity.typeface = Typeface.createFromAsset(context.getAssets(), fontNames[position]);
        txtFont.setText("Abc");
        txtFont.setTypeface(TextActivity.typeface);

        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The font is loaded again here rather than taken from the static field, which
                // binding of other rows may have changed.
                TextActivity.typeface = Typeface.createFromAsset(context.getAssets(), fontNames[position]);
                TextActivity.textInput.setTypeface(TextActivity.typeface);
            }
        });
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public FontViewHolder(View itemView) {
            super(itemView);
            txtFont = itemView.findViewById(R.id.txt_fontStyle);
            txtFont.setTypeface(TextActivity.typeface);
            fontLayout = itemView.findViewById(R.id.font_lyout);
        }
    }

}
