/*
 * Shows a vertical list of featured layouts whose items come from the CreateData held in
 * createData, which is produced from the string stored under getCustomCreateData. onCreate does
 * all the work in one pass: it inflates and sets the view, wires the close button and loads the
 * banner ad. It then hands the storage path, the items and the feature flag to
 * FeaturedLayoutAdapter. No request is made here, so the list only reflects what was already
 * stored.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.featured;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.BannerBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FeaturedLayoutBinding;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.ui.CreateData;
import com.brabelio.advertisementposter.flyers.flyerdesign.ui.FeaturedLayoutAdapter;
import com.google.gson.Gson;

public class FeaturedLayoutActivity extends AppCompatActivity {
    public String storagePath;
    public String customCreateData;
    public CreateData createData;
    public FeaturedLayoutBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeaturedLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.closeButton.setOnClickListener(this::onCloseClicked);
        customCreateData = AppUtils2.getStoredString(this, "getCustomCreateData");

        // createData.items is read without a check when the adapter is built, so this must yield a
        // non-null CreateData.
        createData = new Gson().fromJson(customCreateData, CreateData.class);

        storagePath = AppUtils2.getBaseUrl(this);
        // The flag is only forwarded to the adapter.
        boolean isPRO = AppUtils2.isPro(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        BannerBinding banner = binding.banner;
        AdUnitIds.loadBanner(this,banner.adContainer,banner.adLoadingView,banner.adFrame);
        FeaturedLayoutAdapter adapter = new FeaturedLayoutAdapter(storagePath, createData.items, isPRO);
        binding.recyclerView.setAdapter(adapter);

    }

    private void onCloseClicked(View v) {
        finish();
    }
}
