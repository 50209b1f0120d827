/*
 * Supplies cells showing overlay pictures: each OverlayItem's resId is loaded into the overlay_img
 * view by Glide, with the launcher icon as placeholder. A given convertView is reused instead of
 * inflating a new cell.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.bumptech.glide.Glide;
import app.overlay.OverlayItem;

import java.util.ArrayList;

public class OverlayAdapter extends BaseAdapter {
    public ArrayList<OverlayItem> items;
    public Context context;


    /**
     * Takes a raw ArrayList, so nothing checks that its elements are OverlayItem until getView
     * reads resId, where a wrong type throws ClassCastException.
     */
    public OverlayAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The string is the layout inflater service name.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        if (view == null) {
            view = inflater.inflate(R.layout.item_overlay, null);
        }
        Glide.with(this.context).load(this.items.get(i).resId).placeholder(R.mipmap.ic_launcher).into((ImageView) view.findViewById(R.id.overlay_img));
        return view;
    }
}
