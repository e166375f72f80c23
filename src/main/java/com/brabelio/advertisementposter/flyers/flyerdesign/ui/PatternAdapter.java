/*
 * Serves one pager page per category, and each page carries nothing but its index in its
 * arguments. Titles and the page count come from this adapter's list, but a page looks its
 * category up in the hosting PatternBgActivity's patterns list, so the two lists must agree index
 * for index. Each page is a three-column grid of ThumbnailAdapter cells. Tapping a cell passes the
 * base URL plus that shape's image path to the activity's downloadPattern.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ThumbnailAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.featured.PatternBgActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ShapeCategory;

import java.util.ArrayList;

/** One page per pattern category, titled with its name: a grid of its images. */
public class PatternAdapter extends FragmentStatePagerAdapter {

    public final ArrayList<ShapeCategory> categories;

    public PatternAdapter(FragmentManager fm, int behavior, ArrayList<ShapeCategory> categories) {
        super(fm, behavior);
        this.categories = categories;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only the index goes into the arguments, so a page rebuilt by the pager can find its
        // category again from the activity.
        PageFragment page = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    /** The images of the activity's category at "position"; a tap downloads the image. */
    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
            // Throws ClassCastException if the page is hosted by any other activity.
            PatternBgActivity activity = (PatternBgActivity) requireActivity();
            // Reads the same "position" key that getItem writes; the index must be valid in the
            // activity's patterns list.
            ShapeCategory category = activity.patterns.get(requireArguments().getInt("position"));
            RecyclerView grid = new RecyclerView(activity);
            grid.setLayoutManager(new GridLayoutManager(activity, 3));
            grid.setAdapter(new ThumbnailAdapter(activity, category.getShape_list()));
            // An empty entry shows blank and downloads nothing.
            grid.addOnItemTouchListener(new RecyclerItemClickListener(activity, (v, position) -> {
                if (category.getShape_list().get(position) != null) {
                    // The download URL is the base URL immediately followed by the image path,
                    // with nothing inserted between them.
                    activity.downloadPattern(AppUtils2.getBaseUrl(activity) + category.getShape_list().get(position).getImage_url());
                }
            }));
            return grid;
        }
    }
}
