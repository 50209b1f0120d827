/*
 * Shows an array of drawable resource ids as a scrolling list of thumbnails loaded by Glide, with
 * the launcher icon as placeholder. Each bound row gets a ColorClickListener carrying its
 * position. A click stores that position in the static selectedIndex and sets the editor's
 * background picture. Clicks only work when the context is an Editor_activity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.bumptech.glide.Glide;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    public Context context;
    public int[] imageIds;
    /**
     * Static, so one value is shared by every adapter instance; it starts at 0.
     */
    public static int selectedIndex = 0;

    public BackgroundAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gps_bg_layout, parent, false);
        return new BackgroundViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        Glide.with(context).load(imageIds[position])
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imageView);

        // A new listener is made on each bind so it carries the row's current position after
        // recycling.
        holder.itemView.setOnClickListener(new ColorClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgbg);
        }
    }
}
