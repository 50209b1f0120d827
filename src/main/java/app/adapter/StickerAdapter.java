/*
 * Supplies cells for an array of sticker drawable ids, loading each into iv_list_stker with Glide
 * and the launcher icon as placeholder. A given convertView is reused, and getItem returns the id
 * at that position.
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

public class StickerAdapter extends BaseAdapter {

    public Context context;
    public Integer stickers[];

    public StickerAdapter(Context context, Integer stickers[]) {
        this.context = context;
        this.stickers=stickers;

    }

    @Override
    public int getCount() {
        return stickers.length;
    }

    @Override
    public Object getItem(int position) {
        return stickers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with the parent but not attached, so the parent's layout params apply.
            view = LayoutInflater.from(context).inflate(R.layout.list_sticker, parent, false);
        }
        ImageView stickerImage = view.findViewById(R.id.iv_list_stker);
        Glide.with(context).load(stickers[position]).placeholder(R.mipmap.ic_launcher).into(stickerImage);
        return view;
    }
}
