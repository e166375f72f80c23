/*
 * Fetches a list of how-to entries from the server and shows it in a vertical RecyclerView.
 * onCreate inflates the binding and calls initViews, which wires the back button and starts
 * loadHowToUse. That method shows a non-cancelable wait dialog and asks AppConfigLoader for the
 * data, passing this activity as the JsonCallback. onResponse stores a HowToUseResponse built from
 * the reply's JSON text, and populateList closes the dialog and attaches a HowToUseAdapter over
 * that response's data.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.HowToUseAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.HowToUseBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.HowToUseResponse;

import org.json.JSONObject;

public class HowToUseActivity extends AppCompatActivity implements JsonCallback {

    public HowToUseBinding binding;
    public HowToUseResponse response;
    /**
     * Created anew on every loadHowToUse call and closed in populateList.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HowToUseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    public void initViews() {
        binding.backButton.setOnClickListener(this::onBackClick);
        loadHowToUse();
    }

    public void loadHowToUse() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Passing this activity as the callback routes the reply to onResponse, which is the only
        // path that closes the dialog opened above.
        new AppConfigLoader(this, this).fetchWithParams("qAY81i1eYGyd038ViAV0Yy9rqg/CMSf+6u9Sofv9OMU=", null, 1);
    }

    @Override
    public void onResponse(JSONObject json, int statusCode) {
        // response must be set here before populateList, which reads its data directly.
        response = new com.google.gson.Gson().fromJson(json.toString(), HowToUseResponse.class);
        populateList();
    }

    public void populateList() {
        // The null and isShowing checks let this run safely when the dialog is already closed.
        if (progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The layout manager and adapter are rebuilt on each call, so a repeated response replaces
        // the list instead of adding to it.
        HowToUseAdapter adapter = new HowToUseAdapter(this, response.getData());
        binding.recyclerView.setAdapter(adapter);
    }

    private void onBackClick(View view) {
        // Goes through onBackPressed so the system's normal back handling closes the screen.
        onBackPressed();
    }

}
