/*
 * Shows a three-column grid of gradient thumbnails and, on tap, passes the chosen gradient's full
 * image URL and a ".Shapes" folder path to the hosting BackgroundActivity. onCreateView inflates
 * the binding and calls loadGradients, which reuses the JSON cached under "gradientData" and
 * requests it from the network only when that cache is blank or fails to parse. The network reply
 * arrives through onResponse, which caches the raw string once it parses into a non-empty list, so
 * later openings skip the request and a bad reply is requested again. A failed or empty load hides
 * the main progressBar and shows binding.error's progressBar, whose retry button runs
 * fetchGradients again.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ThumbnailAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.FragmentGradientBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;
import com.google.gson.Gson;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BackgroundActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GradientFragment extends Fragment implements JsonCallback {

    public ThumbnailAdapter gradientAdapter;
    /**
     * Replaced wholesale by every parse; openGradient indexes it by adapter position, so it must
     * be the same list the adapter was built from.
     */
    public ArrayList<ThumbItem> gradients = new ArrayList<>();
    public FragmentGradientBinding binding;

    /**
     * The request code is not checked here; fetchGradients is the only request this fragment
     * makes.
     */
    @Override
    public void onResponse(JSONObject response, int type) {
        try {
            if (response != null ) {
                String gradientData = response.getString("gradient_data");
                gradients = new Gson().fromJson(gradientData, new TypeToken<List<ThumbItem>>() {}.getType());
                // A null list and an empty list both end in the error state, the same as a missing
                // "gradient_data" key caught below.
                if (gradients != null) {
                    if (gradients.size() > 0) {
                        // Cached only now, so the next loadGradients call finds a usable list and
                        // takes the parse-only path.
                        AppUtils2.putString(getActivity(), "gradientData",gradientData);
                        showGradients();
                    } else {
                        binding.error.progressBar.setVisibility(View.VISIBLE);
                        binding.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    binding.error.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.GONE);
                }
            } else {
                binding.error.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            binding.error.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The URL is the configured base URL plus the item's relative image_url, so a base of "B/" and
     * image_url "g1.png" give "B/g1.png".
     */
    private void openGradient(View v, int position) {
        BackgroundActivity activity = (BackgroundActivity) getActivity();
        String folderName = AppUtils2.getStorageDir(activity, ".Shapes");
        if (activity != null && gradients.get(position) != null) {
            activity.applyBackgroundImage(AppUtils2.getBaseUrl(getActivity()) + gradients.get(position).getImage_url(), folderName);
        }
    }

    private void onRetryClick(View view) {
        fetchGradients();
    }

    // Uses the cached gradient list when present, otherwise, or when it fails to parse, requests it
    public void loadGradients() {
        try {
            if (getActivity() != null) {
                // The retry listener is set before either branch so the error view can restart a
                // fetch whichever path fails.
                setupRetryButton();
                String response = AppUtils2.getStoredString(getActivity(), "gradientData");
                if (response.equalsIgnoreCase("")) {
                    fetchGradients();
                } else {
                    gradients = new Gson().fromJson(response, new TypeToken<List<ThumbItem>>() {}.getType());
                    showGradients();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            fetchGradients();
        }
    }

    /**
     * Resets the view to loading before the request so a retry from the error view hides the error
     * again; the reply comes back through onResponse with request code 1.
     */
    public void fetchGradients() {
        binding.error.progressBar.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        try {
            if (getActivity() != null) {
                AppConfigLoader appConfigLoader = new AppConfigLoader(getActivity(), this);
                HashMap<String, String> params = new HashMap<>();
                params.put("colorgradient", "1");
                appConfigLoader.fetchWithParams("lEGIMOXUgpqzDYFiiLh3hqPe+CPCztYDo39HKhfsmJLNBvj9eIpohbk9/wTjLXJ/", params, 1);
            }
        } catch (Exception e) {
            // Reached only if building or sending the request throws; a failed reply is handled in
            // onResponse.
            binding.error.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must run before loadGradients, since every later method dereferences binding.
        binding = FragmentGradientBinding.inflate(inflater);

        loadGradients();
        return binding.getRoot();
    }

    public void showGradients() {
        try {

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            binding.rvGradient.setLayoutManager(layoutManager);

            if (gradients != null) {
                // The click listener reads gradients at tap time, so it always uses the most
                // recently parsed list. It is added only here, so a show after a null parse and
                // its fetch adds one listener.
                binding.rvGradient.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                        (view, position) -> openGradient(view, position)));
                gradientAdapter = new ThumbnailAdapter(getActivity(), gradients);
                binding.rvGradient.setAdapter(gradientAdapter);
                binding.progressBar.setVisibility(View.GONE);
            } else {
                // With no parsed list, a network fetch is started instead of showing an empty
                // grid.
                fetchGradients();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupRetryButton() {
        binding.error.retryButton.setOnClickListener(view -> onRetryClick(view));
    }
}
