/*
 * Builds the Create Own tab from two parts: a horizontal list of stored crop ratios and a column
 * of source rows, each of which opens a way to start a design. Each source sets shared static crop
 * fields in AppUtils that the crop screen reads when it opens, so those fields must be written
 * before the next screen starts. The photo source crops at the ratio selected in the list; the
 * background sources crop at 900 by 1163.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.createown;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.SizeAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.CustomDataRowBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.featured.FeaturedLayoutActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.featured.GradientBGActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.featured.PatternBgActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.featured.SelectColorActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.PosterActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The Create Own tab: the photo size (the "w:h" ratios of the configuration's custom_ratio) and the
 * ways to start a design: a photo (cropped at the chosen ratio), a gradient, a pattern or a colour
 * (cropped at the 900 x 1163 poster size) or a featured layout.
 */
public class CreateOwnFragment extends Fragment {

    public ArrayList<String> sizes;
    public SizeAdapter sizeAdapter;
    public LinearLayout sourceList;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_create_own, container, false);
        // custom_ratio is stored as a JSON array of "w:h" strings. Gson turns it into the list
        // that both the adapter and onPhotoClick index into.
        sizes = new Gson().fromJson(AppUtils2.getStoredString(getActivity(), "custom_ratio"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        RecyclerView sizeRecycler = view.findViewById(R.id.size_recycler);
        sizeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The click callback does nothing here. The adapter's own selectedPosition is what
        // onPhotoClick reads when a photo is chosen.
        sizeAdapter = new SizeAdapter(sizes, position -> { });
        sizeRecycler.setAdapter(sizeAdapter);

        sourceList = view.findViewById(R.id.source_list);
        // Each call appends one row to sourceList, so the order of these calls is the order in
        // which the rows appear. The photo and featured rows show no size text because neither
        // uses the fixed poster size.
        addSource(inflater, R.string.create_photo, R.color.create_photo_bg, "", this::onPhotoClick);
        String posterSize = getString(R.string.create_background_size);
        addSource(inflater, R.string.create_gradient, R.color.create_gradient_bg, posterSize, row -> openBackground(GradientBGActivity.class));
        addSource(inflater, R.string.create_pattern, R.color.create_pattern_bg, posterSize, row -> openBackground(PatternBgActivity.class));
        addSource(inflater, R.string.create_color, R.color.create_color_bg, posterSize, row -> openBackground(SelectColorActivity.class));
        addSource(inflater, R.string.create_featured, R.color.create_featured_bg, "",
                row -> startActivity(new Intent(getActivity(), FeaturedLayoutActivity.class)));
        return view;
    }

    /** One row of CustomDataRowBinding: a coloured card, the name and the size it makes. */
    private void addSource(LayoutInflater inflater, int name, int color, String size, View.OnClickListener listener) {
        CustomDataRowBinding row = CustomDataRowBinding.inflate(inflater, sourceList, true);
        row.imgBack.setHeightRatio(0.25);
        row.imgBack.setBackgroundColor(ContextCompat.getColor(requireContext(), color));
        row.imgPremium.setVisibility(View.GONE);
        row.txtName.setText(name);
        row.txtSize.setText(size);
        row.getRoot().setOnClickListener(listener);
    }

    /** The crop keeps width:height, as the editor asks for a poster's size. */
    private void setCropRatio(float width, float height) {
        // CropActivity uses lastStickerX:lastStickerY as its starting ratio only when
        // cropFromPoster is set and useCropDefaults is cleared, and it keeps that ratio fixed only
        // when keepAspect is set. It clears cropFromPoster after reading it, so these fields are
        // written again on every click.
        AppUtils.useCropDefaults = false;
        AppUtils.cropFromPoster = true;
        AppUtils.keepAspect = true;
        AppUtils.lastStickerX = width;
        AppUtils.lastStickerY = height;
    }

    private void onPhotoClick(View view) {
        // For a selected "4:5" the split gives ["4", "5"], so the crop starts at 4 / 5 = 0.8. A
        // part that is not a number throws NumberFormatException.
        String[] ratio = sizes.get(sizeAdapter.selectedPosition).split(":");
        setCropRatio(Float.parseFloat(ratio[0]), Float.parseFloat(ratio[1]));
        AppUtils.useFixedSize = false;
        ((PosterActivity) requireActivity()).showImageSourceDialog();
    }

    /** A background screen, its crop and the editor at the 900 x 1163 poster size. */
    private void openBackground(Class<?> screen) {
        // 900 / 1163 ≈ 0.774, the same ratio for gradient, pattern and colour, because this path
        // never reads the ratio selected in the size list.
        setCropRatio(900, 1163);
        AppUtils.useFixedSize = true;
        startActivity(new Intent(getActivity(), screen));
    }
}
