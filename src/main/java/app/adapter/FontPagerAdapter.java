package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class FontPagerAdapter extends PagerAdapter {

    public ArrayList<String> mpages;
    public Activity activity;
    public LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes to it change getCount.
     */
    public FontPagerAdapter(Activity activity, ArrayList<String> pages) {
        this.activity = activity;
        mpages = pages;
    }

    @Override
    public int getCount() {
        return mpages.size();
    }

    /**
     * Identity match, so each page object must be the page view itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Page roots must be LinearLayouts, or the cast throws.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
