package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.MyPosterAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FragmentMydesignBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SamplePoster;

import java.util.ArrayList;

/**
 * The saved-designs page of the My Design tab: the posters saved from the editor, in a two-column
 * grid, or the empty state when there are none.
 */
public class MyDesignFragment extends Fragment {

    public FragmentMydesignBinding binding;
    public Activity activity;
    public MyPosterAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        binding = FragmentMydesignBinding.inflate(inflater);
        activity = getActivity();

        binding.cvDraft.setVisibility(View.GONE);
        ArrayList<SamplePoster> posters = new PosterDatabase(activity).getSavedPosters();
        binding.lnrNoimage.setVisibility(posters.size() == 0 ? View.VISIBLE : View.GONE);

        binding.rvPoster.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MyPosterAdapter(activity, posters, binding.lnrNoimage);
        binding.rvPoster.setAdapter(adapter);

        return binding.getRoot();
    }

}
