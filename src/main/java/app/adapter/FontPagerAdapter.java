/*
 * Pages through pictures stored as file paths, one ViewPager page per path. Each page is inflated
 * from pager_item and shows the file decoded by BitmapFactory at full size. destroyItem removes
 * that same view, and isViewFromObject relies on the page view being the key object returned by
 * instantiateItem.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvavik.preweddingphoto.couplesuit.R;

import java.util.ArrayList;

public class FontPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, so removing a path from the caller's list and calling
     * notifyDataSetChanged changes the page count.
     */
    public ArrayList<String> mpages;
    public Activity activity;
    public LayoutInflater inflater;

    public FontPagerAdapter(Activity activity, ArrayList<String> pages) {
        this.activity = activity;
        mpages = pages;
    }

    @Override
    public int getCount() {
        return mpages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Inflates the page and shows the picture saved at mpages.get(position).
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = LayoutInflater.from(activity);
        LinearLayout page = (LinearLayout) inflater.inflate(R.layout.pager_item, container, false);
        ((ImageView) page.findViewById(R.id.pager_image)).setImageBitmap(BitmapFactory.decodeFile(mpages.get(position)));
        container.addView(page);
        return page;
    }

    /**
     * Pages are rebuilt after a change, so a deleted picture does not stay on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The container must be a ViewPager, as the cast shows; the object is the LinearLayout
     * returned by instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
