/*
 * Lists AppItem entries as rows with a label and a Glide-loaded image, the row background cycling
 * through five drawables by position. Clicks go through IndexClickListener, which casts the
 * adapter's listener to MainItemListener and reports the row position. SkipSelectionListener
 * extends that interface, so any listener passed in satisfies the cast. The items list is held by
 * reference, so changes to it need a notify call to reach the screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.MainItemListener;
import com.bumptech.glide.Glide;
import app.model.AppItem;

import java.util.ArrayList;

public class SkipAdapter extends RecyclerView.Adapter<SkipAdapter.SkipViewHolder> {
    public Context context;
    public ArrayList<AppItem> items;
    /**
     * SkipSelectionListener extends MainItemListener, which the click listeners call.
     */
    public SkipSelectionListener listener;

    public SkipAdapter(Context context, ArrayList<AppItem> items, SkipSelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SkipAdapter.SkipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skip_adapter, parent, false);
        return new SkipAdapter.SkipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkipViewHolder holder, final int position) {
        holder.nameView.setText(this.items.get(position).label);
        Glide.with(this.context).load(this.items.get(position).imageUrl).into(holder.icon);
        // The position modulo 5 picks the drawable: positions 0 and 5 both get dd_buttonone, and
        // position 7 gets dd_buttonthree.
        if (position % 5 == 0) {
            holder.background.setBackgroundResource(R.drawable.dd_buttonone);
        } else if (position % 5 == 1) {
            holder.background.setBackgroundResource(R.drawable.dd_buttontwo);
        } else if (position % 5 == 2) {
            holder.background.setBackgroundResource(R.drawable.dd_buttonthree);
        } else if (position % 5 == 3) {
            holder.background.setBackgroundResource(R.drawable.dd_buttonsix);
        } else if (position % 5 == 4) {
            holder.background.setBackgroundResource(R.drawable.dd_buttonfive);
            holder.itemView.setOnClickListener(new FinalIndexClickListener(this, position));
        }

        // Set for every row after the colour choice; a new listener is made per bind so the
        // reported position matches the row after recycling.
        holder.itemView.setOnClickListener(new IndexClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does no searches.
     */
    public class SkipViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public LinearLayout background;

        public SkipViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.imgIcon);
            this.nameView = view.findViewById(R.id.txtName);
            this.background=view.findViewById(R.id.background);
        }
    }



    /**
     * Extends MainItemListener, so the compiler checks the click handling.
     */
    public interface SkipSelectionListener extends MainItemListener {
    }
}
