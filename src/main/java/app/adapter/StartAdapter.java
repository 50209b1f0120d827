/*
 * Shows a shuffled selection of at most six AppItem entries, each with its label, a Glide-loaded
 * image and a background drawable chosen by position. A click calls the StartItemCallback held as
 * listener with the row's position in the shuffled list. The constructor shuffles the caller's own
 * list in place, so the caller sees the new order too and positions refer to it.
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
import com.belvavik.preweddingphoto.couplesuit.activity.StartItemCallback;
import com.bumptech.glide.Glide;
import app.model.AppItem;

import java.util.ArrayList;
import java.util.Collections;

public class StartAdapter extends RecyclerView.Adapter<StartAdapter.StartViewHolder> {

    public Context context;
    public ArrayList<AppItem> items;
    /**
     * StartSelectionListener extends StartItemCallback, which the click listeners call.
     */
    public StartSelectionListener listener;

    public StartAdapter(Context context, ArrayList<AppItem> items, StartSelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // Shuffling happens once, at construction; rebinding and notify calls keep the order until
        // a new adapter is made.
        Collections.shuffle(items);
    }

    @Override
    public int getItemCount() {
        // Caps the rows: with 10 items only the first six of the shuffled list show, and with 4
        // items all four show; an empty list shows none.
        int max = 6;
        if (items.size() > max) {
            return max;
        } else {
            return items.size();
        }
    }

    @NonNull
    @Override
    public StartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_ad_lyout, parent, false);
        return new StartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StartViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).label);

        Glide.with(context).load(items.get(position).imageUrl).into(holder.icon);
        // Cycles five backgrounds by position modulo 5, so with six rows position 5 repeats
        // dd_buttonone.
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
            holder.itemView.setOnClickListener(new StartItemClickListener(this, position));
        }

        // Applied to every row after the colour choice, with a new listener per bind so the
        // position stays right after recycling.
        holder.itemView.setOnClickListener(new StartItemTapListener(this, position));
    }

    // ---------- ViewHolder ----------

    public class StartViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameView;
        public LinearLayout background;

        public StartViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.imgIcon);
            this.nameView = view.findViewById(R.id.txtName);
            this.background=view.findViewById(R.id.background);
        }
    }

    /**
     * Extends StartItemCallback, so the compiler checks the callback.
     */
    public interface StartSelectionListener extends StartItemCallback {
    }
}
