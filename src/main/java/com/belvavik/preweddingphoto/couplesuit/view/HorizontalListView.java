/*
 * Shows a horizontally scrolling row that builds every adapter view at once inside one
 * LinearLayout, with no recycling. Setting an adapter registers a DataSetObserver that rebuilds
 * the whole row on any change. Each child gets a click listener that passes its position to the
 * item click listener. The constructor takes the divider and its width from the styled attributes.
 */
package com.belvavik.preweddingphoto.couplesuit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import app.norrelia.StyleableIds;

/**
 * A horizontal, scrollable row of the adapter's views; a tap reports the item's position. The
 * framework reads fadingEdgeLength and requiresFadingEdge; divider and dividerWidth are read here.
 */
public class HorizontalListView extends HorizontalScrollView {
    public LinearLayout itemLayout;
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * Change and invalidation both rebuild the row the same way, from the adapter's current count.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        // A HorizontalScrollView holds a single direct child, so all items go into itemLayout.
        addView(itemLayout);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrIds);
        // Index 1 of StyleableIds.attrIds is the divider, and index 3 below is its width.
        Drawable divider = a.getDrawable(1);
        // The divider is drawn between items, dividerWidth wide (its own width when unset).
        LayerDrawable sized = new LayerDrawable(new Drawable[]{divider != null ? divider : new ColorDrawable(Color.TRANSPARENT)});
        // getIntrinsicWidth is -1 for drawables without a size, hence the max with 0; for example,
        // an 8-pixel divider with no width set gives an 8-pixel gap.
        sized.setLayerWidth(0, a.getDimensionPixelSize(3, divider != null ? Math.max(divider.getIntrinsicWidth(), 0) : 0));
        itemLayout.setDividerDrawable(sized);
        itemLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // After recycle the TypedArray must not be read again.
        a.recycle();
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so that its changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Passing null throws a NullPointerException here, after the old adapter has already been
        // detached.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Rebuilds the row with one view per adapter item.
     */
    public void fill() {
        itemLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each listener keeps its own index.
            final int position = i;
            // No view is offered for reuse, because convertView is always null.
            View child = adapter.getView(i, null, itemLayout);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after setAdapter still
                    // takes effect.
                    if (itemClickListener != null) {
                        // There is no AdapterView, so parent is passed as null, and the id is
                        // taken from the adapter when the click happens.
                        itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            itemLayout.addView(child);
        }
    }
}
