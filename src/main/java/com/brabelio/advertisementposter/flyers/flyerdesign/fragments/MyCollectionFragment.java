/*
 * Lists the posters returned by PosterDatabase.getLikes in reverse order in a vertical
 * RecyclerView, or shows an empty-state view whose tap leaves the screen. onCreateView builds the
 * database and preference helpers and calls refreshIfAttached. That method redraws through
 * showPosters only while the fragment is added and has an activity. The adapter gets this fragment
 * as its IntCallback, so any status it reports triggers the same refresh and reloads the whole
 * list from the store.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.CollectionPosterAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.IntCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FragmentMyCollectionBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.MyCollectionActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.PosterActivity;

import java.util.ArrayList;
import java.util.Collections;

public class MyCollectionFragment extends Fragment implements IntCallback {

    public FragmentMyCollectionBinding binding;
    public ArrayList<PosterItem> posters = new ArrayList<>();
    public PosterDatabase collectionStore;
    public Activity activity;
    public CollectionPosterAdapter adapter;
    public AppUtils2 prefs;

    /**
     * Inside PosterActivity a tap on the empty state switches to the home tab. In any other host
     * it finishes the activity.
     */
    private void onBackClicked(View view) {
        if (activity instanceof PosterActivity) {
            ((PosterActivity) activity).selectHomeTab();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onStatus(int status) {
        refreshIfAttached();
    }

    public void refreshIfAttached() {
        try {
            // Skips callbacks that arrive while the fragment is not added or before an activity is
            // known, when the views and context cannot be used.
            if (isAdded() && activity!=null) {

                showPosters();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPosters() {
        binding.progressBar.setVisibility(View.GONE);
        binding.banner.bannerView.setVisibility(View.GONE);
        // Reloaded from the store on each refresh. Reversing puts the last entries returned by
        // getLikes at the top of the list.
        posters = collectionStore.getLikes();
        Collections.reverse(posters);
        if (posters.size() > 0) {
            binding.lnrData.setVisibility(View.VISIBLE);
            binding.lnrNoImage.setVisibility(View.GONE);

            // The banner appears only in MyCollectionActivity and only with more than 4 posters.
            // It stays hidden otherwise, as set at the top of each refresh.
            if (activity instanceof MyCollectionActivity && posters.size() > 4) {
                binding.banner.bannerView.setVisibility(View.VISIBLE);
                AdUnitIds.loadBanner(activity,binding.banner.adContainer,binding.banner.adLoadingView,binding.banner.adFrame);
            }

            // A new adapter replaces the old one on every refresh instead of the old one being
            // updated in place.
            adapter = new CollectionPosterAdapter(activity, posters, this);
            binding.rvBg.setAdapter(adapter);

        } else {
            binding.lnrData.setVisibility(View.GONE);
            binding.lnrNoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        binding = FragmentMyCollectionBinding.inflate(inflater);

        // Hidden up front. showPosters decides whether to show it.
        binding.banner.bannerView.setVisibility(View.GONE);

        activity = getActivity();
        binding.rvBg.setLayoutManager(new LinearLayoutManager(activity));
        collectionStore = new PosterDatabase(activity);
        prefs = new AppUtils2(activity);

        binding.lnrNoImage.setOnClickListener(this::onBackClicked);

        refreshIfAttached();

        return binding.getRoot();
    }

}
