/*
 * Binds saved posters from PosterDatabase into cards sized by each poster's aspect ratio, with a
 * placeholder for unsaved work. Taps go through AdUnitIds.runAction before BrabeLioActivity opens
 * with the poster id. Deletion runs as a chain: showDeleteDialog, confirmDelete, deleteAsync on a
 * worker thread, deleteItem, and then refreshData back on the UI thread. refreshData calls
 * reloadData, which queries the whole list again and shows emptyLayout once nothing is left.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.AlertDeleteDraftBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ItemPosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterRecord;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterSection;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SamplePoster;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists draft and saved posters from PosterDatabase. A tap opens the editor; the delete button
 * removes the poster and its child rows.
 */
public class MyPosterAdapter extends RecyclerView.Adapter<MyPosterAdapter.MyPosterViewHolder> {
    /**
     * Both caches are skipped, so a poster file rewritten at the same path is decoded again
     * instead of being served from an older cached copy.
     */
    public com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    public Activity activity;
    public LinearLayout emptyLayout;
    public List<SamplePoster> list;
    public PosterDatabase databaseHelper;
    /**
     * Read once from AppUtils2.isPro when the adapter is built, so later changes are not picked
     * up.
     */
    public boolean premium;
    /**
     * posters, textStickers and images hold the child rows of the most recently deleted poster,
     * and each deleteItem call overwrites them.
     */
    public ArrayList<PosterItem2> posters;
    public ArrayList<PosterRecord> textStickers;
    public ArrayList<PosterSection> images;
    /**
     * The constructor does not set this field; reloadData touches it when the list becomes empty.
     */
    public NestedScrollView scrollView;
    public MyPosterAdapter(Activity activity, List<SamplePoster> list, LinearLayout emptyLayout) {
        this.activity = activity;
        this.list = list;
        this.databaseHelper = new PosterDatabase(activity);
        this.emptyLayout = emptyLayout;
        this.premium = AppUtils2.isPro(activity);
    }

    private void refreshData() {
        reloadData();
        DialogUtils.dismissDialog();
    }

    private void deleteItem(int posterId, int position) {
        databaseHelper.deletePoster(posterId);
        // Child rows are fetched by posterId after the poster row is deleted, then removed one id
        // at a time: stickers first, then text stickers, then images.
        posters = databaseHelper.getStickers(posterId);
        textStickers = databaseHelper.getTextStickers(posterId);
        images = databaseHelper.getImages(posterId);
        for (int n = 0; n < posters.size(); n++) {
            databaseHelper.deleteSticker(posters.get(n).getId());
        }
        for (int o = 0; o < textStickers.size(); o++) {
            databaseHelper.deleteTextSticker(textStickers.get(o).getId());
        }
        for (int p = 0; p < images.size(); p++) {
            databaseHelper.deleteImage(images.get(p).getId());
        }
        Toast.makeText(activity, "Delete Successfully.", Toast.LENGTH_LONG).show();

        // deleteItem runs on the worker thread, so the list update and view changes are posted
        // back to the UI thread.
        activity.runOnUiThread(this::refreshData);
    }

    public static void dismissDialog(androidx.appcompat.app.AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void confirmDelete(androidx.appcompat.app.AlertDialog dialog, int posterId, int position, View view) {
        dialog.dismiss();
        // The confirm dialog closes before the delete starts, and deleteAsync then shows its own
        // progress dialog.
        deleteAsync(posterId, position);
    }

    private void openEditor(int position) {
        Intent intent = new Intent(activity, BrabeLioActivity.class);
        intent.putExtra("myposterId", list.get(position).getId());
        activity.startActivity(intent);
    }

    private void onItemClick(int position, View view) {
        // The editor opens from the callback handed to AdUnitIds.runAction, so it starts only when
        // that callback is invoked.
        AdUnitIds.runAction(activity, () -> {
            openEditor(position);
        });

    }

    private void onDeleteClick(int position, View view) {
        showDeleteDialog(list.get(position).getId(), position);
    }

    /**
     * Each call starts its own HandlerThread named MyHandlerThread, which quits after the delete.
     * The progress shown here is hidden from refreshData.
     */
    public void deleteAsync(int posterId, int position) {
        DialogUtils.showDialog(activity, "Please Wait...", false);
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();

        // quitSafely runs after deleteItem returns, so the thread ends once its queued work
        // finishes; by then the UI refresh is already posted to the main thread.
        new Handler(handlerThread.getLooper()).post(() -> {
            deleteItem(posterId, position);
            handlerThread.quitSafely();
        });
    }

    public void showDeleteDialog(int posterId, int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        AlertDeleteDraftBinding binding = AlertDeleteDraftBinding.inflate(activity.getLayoutInflater());
        builder.setView(binding.getRoot());
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        binding.btnCancel.setOnClickListener(view -> {
            dismissDialog(dialog, view);
        });
        binding.btnDelete.setOnClickListener(view -> {
            confirmDelete(dialog, posterId, position, view);
        });
        dialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull MyPosterViewHolder myPosterViewHolder, int i) {
        // The string "-100" in place of an image path gets a padded, centered placeholder icon on
        // a grey background. Any other value is loaded as given: an existing local file without
        // caching, and anything else with Glide's default caching.
        if (list.get(i).getSampleiImage().equalsIgnoreCase("-100")) {
            myPosterViewHolder.binding.imgPoster.setPadding(30, 30, 30, 30);
            myPosterViewHolder.binding.imgPoster.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            com.bumptech.glide.Glide.with(myPosterViewHolder.binding.imgPoster).load(R.drawable.ic_unsaved_work).into(myPosterViewHolder.binding.imgPoster);
            myPosterViewHolder.binding.imgPoster.setBackgroundColor(Color.parseColor("#A7A7A7"));
        } else {
            (
                    new File(list.get(i).getSampleiImage()).exists()
                            ?  com.bumptech.glide.Glide.with(myPosterViewHolder.binding.imgPoster).load(list.get(i).getSampleiImage()).apply(imageOptions)
                            :  com.bumptech.glide.Glide.with(myPosterViewHolder.binding.imgPoster).load(list.get(i).getSampleiImage()))
                    .into(myPosterViewHolder.binding.imgPoster);
        }

        // Both listeners capture the bound position i, which stays aligned because reloadData
        // rebinds every row after a delete.
        myPosterViewHolder.itemView.setOnClickListener(view -> {
            onItemClick(i, view);
        });
        myPosterViewHolder.binding.btnDelete.setOnClickListener(view -> {
            onDeleteClick(i, view);
        });
        // The card height factor is height divided by width, so 1080 x 1350 gives 1.25; a width of
        // 0 yields Infinity, or NaN if the height is also 0.
        float calculateHeightFactor = (float) list.get(i).getHeight() / (float) list.get(i).getWidth();
        myPosterViewHolder.binding.imgPoster.setHeightRatio(calculateHeightFactor);
    }

    @Override
    @NonNull
    public MyPosterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching it, so the XML layout params apply and
        // RecyclerView attaches the view itself.
        ItemPosterBinding inflate = ItemPosterBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new MyPosterViewHolder(inflate);

    }

    public void reloadData() {
        // The whole list is replaced from the database and every row is rebound, so the positions
        // captured by listeners match the new list.
        list = databaseHelper.getSamplePosters();
        notifyDataSetChanged();
        try {
            DialogUtils.dismissDialog();
            // Only the empty case changes visibility. A null scrollView throws inside the try
            // after emptyLayout has been shown, and the exception is only printed.
            if (list.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) == null ? 1 : 0;
    }

    public static class MyPosterViewHolder extends RecyclerView.ViewHolder {
        public ItemPosterBinding binding;

        public MyPosterViewHolder(ItemPosterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
