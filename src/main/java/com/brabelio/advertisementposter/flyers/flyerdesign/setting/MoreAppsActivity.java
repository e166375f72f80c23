/*
 * Lists other apps fetched from the server in a two-column grid and opens an app's link when its
 * cell is tapped. loadApps builds an https address from the stored base URL, "getAdsApps/" and the
 * package name, and requests it with AsyncHttpClient while a non-cancelable dialog shows. On
 * success the reply replaces the static apps list, which the nested AppsAdapter reads for names,
 * icons and the item count. Its view holder opens the tapped entry's redirect URL.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.MoreAppsBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.AdApp;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.AdAppsResponse;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity {

    public MoreAppsBinding binding;
    /**
     * Static, so every instance shares it and it outlives the activity; a reopened screen shows
     * the previous list until a new reply replaces it.
     */
    public static ArrayList<AdApp> apps = new ArrayList<>();
    public AppsAdapter adapter;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MoreAppsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerView.setHasFixedSize(true);
        // The span count of 2 gives the two-column grid.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new AppsAdapter();
        // The adapter is attached before loading, so the grid starts with whatever the static list
        // already holds.
        binding.recyclerView.setAdapter(adapter);
        binding.backButton.setOnClickListener(this::onBackClick);
        loadApps();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    public void loadApps() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Only an "http:" prefix is swapped, so a base already using https passes unchanged;
        // "getAdsApps/" is appended with no separator of its own, so the base must end with a
        // slash.
        String sb = AppUtils2.getBaseUrl(this).replace("http:", "https:") + "getAdsApps/" + getPackageName();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(sb, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The dialog is closed and nulled here as well as in onFinish; the null check
                // keeps the second close from touching a dialog already gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // The whole static list is replaced by the reply's ads data, so a second load
                // discards the first rather than appending to it.
                apps = (ArrayList<AdApp>) new com.google.gson.Gson()
                        .fromJson(response.toString(), AdAppsResponse.class).getAdsData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // onFinish runs after success or failure, so the dialog is also closed when the
                // request fails, leaving the grid as it was.
                if (progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Each cell is inflated from row_moreapps and filled by position from the static apps list,
     * and the item count is that list's size, so list and grid stay in step.
     */
    public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_moreapps, viewGroup, false);
            return new AppViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(AppViewHolder appViewHolder, int i) {
            appViewHolder.nameView.setText(MoreAppsActivity.apps.get(i).getName());
            com.bumptech.glide.Glide.with(MoreAppsActivity.this).load(MoreAppsActivity.apps.get(i).getIcon()).into(appViewHolder.iconView);
        }

        @Override
        public int getItemCount() {
            return MoreAppsActivity.apps.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView nameView;
            public ImageView iconView;

            public AppViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_appname);
                // Marking the name view selected lets a marquee ellipsize setting in the row
                // layout scroll long names.
                nameView.setSelected(true);
                iconView = itemView.findViewById(R.id.iv_app);
                // The whole row is the click target, handled by this holder's onClick.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The entry is looked up in the static list at click time, so the tap uses the
                // list as it is then.
                int position = getBindingAdapterPosition();
                // ACTION_VIEW on the parsed redirect URL lets the system choose which installed
                // app opens it.
                MoreAppsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(MoreAppsActivity.apps.get(position).getRedirectUrl())));
            }

        }

    }

}
