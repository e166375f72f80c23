/*
 * Supplies two fragment pages with their tab titles, and the titles array also sets the page
 * count.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.MyCollectionFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.MyDesignFragment;

/**
 * The two pages of the My Design tab: the user's saved designs, then the collection of liked
 * templates.
 */
public class CollectionPagerAdapter extends FragmentPagerAdapter {

    /**
     * Adding a title adds a page, but getItem would then serve MyCollectionFragment for every
     * position above 0.
     */
    public static final String[] TITLES = {"My Posters", "My Collection"};

    public CollectionPagerAdapter(@NonNull FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position, so
        // each call returns a new instance.
        return position == 0 ? new MyDesignFragment() : new MyCollectionFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
