/*
 * Pages through banner ads. Each page inflates row_ads, loads the item's banner image from the app
 * base URL, and on tap opens either an app's store listing or CategoryPosterActivity for a
 * category. The ViewPager creates pages through instantiateItem and removes them through
 * destroyItem, and the page view itself serves as the key object.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.AdItem;
import androidx.viewpager.widget.PagerAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.CategoryPosterActivity;

import java.util.List;

public class BannerAdsPagerAdapter extends PagerAdapter {
    public final Activity activity;
    public List<AdItem> items;

    public BannerAdsPagerAdapter(Activity activity, List<AdItem> itemList) {
        this.activity = activity;
        this.items = itemList;
    }

    private void openLink(int i, View view) {
        // Link type 1 means a store listing for getPkg_name; every other value falls through to
        // the category screen below.
        if (items.get(i).getLink_type().intValue() == 1) {
            try {
                Uri parse = Uri.parse("market://details?id=" + items.get(i).getPkg_name());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // The intent is limited to the Play Store app, so if that app cannot handle it,
                // startActivity throws and control moves to the web page fallback in the catch.
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
                return;
            } catch (Exception unused2) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + items.get(i).getPkg_name())));
                return;
            }
        }
        Intent intent2 = new Intent(activity, CategoryPosterActivity.class);
        intent2.putExtra("categoryId", items.get(i).getCategory_id());
        intent2.putExtra("name", items.get(i).getName());
        activity.startActivity(intent2);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        ((ViewPager) viewGroup).removeView((View) obj);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        // It is inflated with attachToRoot false because the view is added to the pager by hand
        // just below.
        View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.row_ads, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img_ads);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        // Backslashes in the stored path become slashes before joining, so a path like ads\img.png
        // is requested as base URL + ads/img.png.
        ImageLoader.loadImage(AppUtils2.getBaseUrl(activity) + items.get(i).getBanner_image().replace("\\", "/"), imageView, progressBar);
        inflate.setOnClickListener(view -> {
            openLink(i, view);
        });
        ((ViewPager) viewGroup).addView(inflate, 0);
        // Returning the view as the key lets isViewFromObject match by identity and lets
        // destroyItem remove it directly.
        return inflate;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }
}
