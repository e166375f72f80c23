/*
 * Builds the My Design page from stored strings and PosterDatabase each time its view is created.
 * The draft card shows only while "poster_draft" is non-empty. Its edit button reopens
 * BrabeLioActivity with the "draft" extra, and its delete button blanks the four draft keys. Saved
 * posters go to MyPosterAdapter together with the empty-state view lnrNoimage.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.MyPosterAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FragmentMydesignBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SamplePoster;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity;

import java.util.ArrayList;

/**
 * The saved-designs page of the My Design tab: the editor's autosaved draft, then the drafts and
 * posters saved from the editor, in a two-column grid, or the empty state when there are none.
 */
public class MyDesignFragment extends Fragment {

    public FragmentMydesignBinding binding;
    public Activity activity;
    public MyPosterAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        // Inflated without a parent; the fragment's container attaches the returned root.
        binding = FragmentMydesignBinding.inflate(inflater);
        activity = getActivity();

        // The editor's autosaved draft, until it is saved or discarded.
        binding.cvDraft.setVisibility(AppUtils2.getStoredString(activity, "poster_draft").isEmpty() ? View.GONE : View.VISIBLE);
        binding.txtTitle.setText(R.string.unsaved_design);
        binding.txtDate.setText(AppUtils2.getStoredString(activity, "poster_draft_time"));
        binding.imgEdit.setOnClickListener(v -> startActivity(new Intent(activity, BrabeLioActivity.class).putExtra("draft", true)));
        binding.imgDelete.setOnClickListener(v -> {
            // Keys are set to "" rather than removed, since an empty value is what the visibility
            // check above treats as no draft.
            for (String key : new String[]{"poster_draft_time", "poster_draft_bg_option", "poster_draft", "poster_draft_type"}) {
                AppUtils2.putString(activity, key, "");
            }
            binding.cvDraft.setVisibility(View.GONE);
        });
        ArrayList<SamplePoster> posters = new PosterDatabase(activity).getSamplePosters();
        // The empty state depends on the saved posters only, not on the draft card.
        binding.lnrNoimage.setVisibility(posters.size() == 0 ? View.VISIBLE : View.GONE);

        // Staggered, so cards of different heights pack into two columns.
        binding.rvPoster.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter also gets lnrNoimage; this fragment sets that view's visibility only here.
        adapter = new MyPosterAdapter(activity, posters, binding.lnrNoimage);
        binding.rvPoster.setAdapter(adapter);

        return binding.getRoot();
    }

}
