/*
 * Shows a tab strip bound to a view pager whose pages come from CollectionPagerAdapter.
 * onCreateView inflates the binding, keeps the host activity and calls setupTabs. setupTabs fixes
 * the tab mode and schedules setupViewPager on the main thread. setupViewPager logs the screen,
 * installs the adapter and links the tabs to the pager.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.Analytics;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FragmentCollectionBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.pager.CollectionPagerAdapter;

public class CollectionFragment extends Fragment {

    public FragmentCollectionBinding binding;
    public Activity activity;

    /**
     * Needs activity to be set, as onCreateView does before setupTabs. It returns to the main
     * thread because its caller runs on the handler thread.
     */
    private void showTabsOnUiThread() {
        activity.runOnUiThread(() -> {
            setupViewPager();
        });
    }

    public final void setupTabs() {

        try {

            // The value 1 matches TabLayout.MODE_FIXED, so the tabs share the strip width instead
            // of scrolling.
            binding.tabLayout.setTabMode(1);

            // Pager setup is delayed 50 ms and then run on the main thread, so it happens after
            // onCreateView has returned the view. The thread quits once it has posted that.
            HandlerThread handlerThread = new HandlerThread("Create Fragment");
            handlerThread.start();
            new Handler(handlerThread.getLooper()).postDelayed(() -> {
                showTabsOnUiThread();
                handlerThread.quitSafely();
            }, 50);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupViewPager() {
        try {

            Analytics.logScreen(activity, "Collection Fragment");

            // The child fragment manager ties the pager's page fragments to this fragment rather
            // than to the activity.
            CollectionPagerAdapter pagerAdapter = new CollectionPagerAdapter(getChildFragmentManager(), 0);
            binding.viewPager.setAdapter(pagerAdapter);
            // With autoRefresh true, the tab titles follow the adapter and are rebuilt when its
            // data changes.
            binding.tabLayout.setupWithViewPager(binding.viewPager, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        binding = FragmentCollectionBinding.inflate(inflater);
        activity = getActivity();

        setupTabs();
        return binding.getRoot();
    }

}
