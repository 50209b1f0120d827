/*
 * Fills a grid with square thumbnails of images given as strings and loaded by Glide. Cells are
 * recycled through the convertView and a GridViewHolder stored in the view's tag, so the ImageView
 * is looked up only when a new cell is inflated.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<String> mylist = new ArrayList<String>();

    public GridAdapter(Activity activity, ArrayList<String> mylist) {
        this.activity = activity;
        this.mylist = mylist;
    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mView;
        GridViewHolder holder;
        // Each cell is a square half the screen width across: on a 1080-pixel wide screen h is
        // 540, giving 540×540 images.
        int h = activity.getResources().getDisplayMetrics().widthPixels / 2;
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(h, h);
        if (convertView == null) {
            mView = LayoutInflater.from(activity).inflate(R.layout.grid_item, null);
            holder = new GridViewHolder();
            // Padding is in raw pixels, not dp.
            int pad = 8;
            mView.setPadding(pad, pad, pad, pad);
            holder.thumbImage = mView.findViewById(R.id.grid_item);
            holder.thumbImage.setLayoutParams(layout);
            mView.setTag(holder);

        } else {
            mView = convertView;
            // A recycled view already has its holder and sized image, so only the picture is
            // reloaded.
            holder = (GridViewHolder) mView.getTag();

        }
        Glide.with(activity).load(mylist.get(position)).into(holder.thumbImage);

        System.gc();
        return mView;
    }

    public class GridViewHolder {
        public ImageView thumbImage;
    }
}
