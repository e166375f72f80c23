/*
 * Renders a list of poster templates, with an optional HTML header row, and lets the user pick a
 * background option, save a template to a collection, or open it in the editor. onBindViewHolder
 * does almost all of the work. It fills each row from its PosterItem and wires three kinds of
 * taps: background-option taps go to applyBgOption or applyBgOptionColor, the collection button
 * goes to toggleLike, and the card goes to openTemplate. The PosterItem objects in templates are
 * shared, mutable state. The bind step and the click handlers write the chosen background option
 * and the like flag back into them, and openTemplate and toggleLike later read those values.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.ItemTemplateBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.MyCollectionActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import androidx.annotation.NonNull;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PosterListAdapter extends RecyclerView.Adapter<PosterListAdapter.TemplateHolder> {
    /**
     * A null entry at position 0 becomes the header row instead of a template. Items are changed
     * in place by the handlers below: the like flag, the chosen bg option, the merge type and the
     * config key list.
     */
    public List<PosterItem> templates;
    /**
     * The prefix is joined directly to each item's sample image path and to each bg-option sample
     * path, with no separator added.
     */
    public String baseUrl;
    public PosterDatabase database;
    /**
     * This is raw HTML for the header row. Only the two constructors that take a header string set
     * it, so otherwise it stays null.
     */
    public String headerText;
    /**
     * Written to preferences when a template opens, and parsed with Integer.parseInt when an item
     * is added to the collection. The default "0" parses to 0.
     */
    public String mergeTemplateType = "0";
    /**
     * Stays null unless a constructor supplies it. In that case openTemplate writes null into the
     * "config_key_list" preference.
     */
    public String configKeyList;
    public boolean enabled;

    public static class TemplateHolder extends RecyclerView.ViewHolder {
        public ItemTemplateBinding binding;

        public TemplateHolder(ItemTemplateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Derives the base URL from the activity and builds its own database, leaving the header text
     * and config key list null.
     */
    public PosterListAdapter(Activity activity, List<PosterItem> list) {
        templates = list;
        baseUrl = AppUtils2.getBaseUrl(activity);
        database = new PosterDatabase(activity);
    }

    /**
     * Uses the same string both as the header HTML and as the config key list.
     */
    public PosterListAdapter(Activity activity, String str, List<PosterItem> list) {
        templates = list;
        headerText = str;
        baseUrl = AppUtils2.getBaseUrl(activity);
        configKeyList = str;
        database = new PosterDatabase(activity);
    }


    public PosterListAdapter(Activity activity, List<PosterItem> list, String str) {
        templates = list;
        headerText = str;
        baseUrl = AppUtils2.getBaseUrl(activity);
        database = new PosterDatabase(activity);
    }

    /**
     * Takes a base URL and a shared database that are already built, instead of deriving them from
     * an activity. This is the only constructor that sets mergeTemplateType.
     */
    public PosterListAdapter(String str, List<PosterItem> list, PosterDatabase databaseHelper, String str2, String str3, boolean z) {
        templates = list;
        configKeyList = str2;
        baseUrl = str;
        mergeTemplateType = str3;
        database = databaseHelper;
        enabled = z;
    }


    public PosterListAdapter(String str, List<PosterItem> list, PosterDatabase databaseHelper, boolean z) {
        templates = list;
        baseUrl = str;
        database = databaseHelper;
        enabled = z;
    }

    public PosterListAdapter(String str, List<PosterItem> list, PosterDatabase databaseHelper, boolean z, String str2) {
        templates = list;
        baseUrl = str;
        database = databaseHelper;
        enabled = z;
        this.configKeyList = str2;
    }


    /**
     * Each bind first resets the header to GONE, so a recycled row starts out as a template row.
     * The header branch at the bottom is reached only when the position is 0 and the entry there
     * is null.
     */
    @Override
    public void onBindViewHolder(@NonNull TemplateHolder templateHolder, int i) {
        ArrayList arrayList;
        templateHolder.binding.txtHeader.setVisibility(8);
        if (i != 0 || templates.get(i) != null) {
            templateHolder.binding.poster.imgTemplate.setHeightRatio(templates.get(i).getRatio());

            // The options strip is hidden by default and shown only for items whose color_option
            // is 1.
            templateHolder.binding.poster.rvBgOption.setVisibility(8);

            if (templates.get(i).getColor_option() == 1) {

                templateHolder.binding.poster.rvBgOption.setVisibility(0);

                // A fresh horizontal layout manager is set on every bind, because the strip's
                // RecyclerView is reused across items.
                templateHolder.binding.poster.rvBgOption.setLayoutManager(new LinearLayoutManager(templateHolder.binding.poster.rvBgOption.getContext(), LinearLayoutManager.HORIZONTAL, false));

                try {
                    RecyclerView.Adapter sizeAdapter;
                    RecyclerView recyclerView;
                    // Ratio options take precedence; the colour path is used only when
                    // getBgOptionRatio() is null.
                    if (templates.get(i).getBgOptionRatio() != null) {

                        // Both JSON objects are read with the same keys. For each key k, the ratio
                        // value, the sample path and k itself are appended at the same index, so
                        // index n in all three lists describes one option.
                        JSONObject jSONObject = new JSONObject(templates.get(i).getBgOptionRatio());

                        JSONObject jSONObject2 = new JSONObject(templates.get(i).getBg_option_sample());

                        Iterator keys = jSONObject.keys();

                        // The chosen option is reset to "bg_option_1" on every bind, so a
                        // selection made earlier is replaced when the row is rebound.
                        templates.get(i).setBg_option("bg_option_1");

                        arrayList = new ArrayList();
                        ArrayList arrayList2 = new ArrayList();
                        ArrayList arrayList3 = new ArrayList();

                        // next() is called before hasNext(), so the ratio object must contain at
                        // least one key.
                        do {
                            String str = (String) keys.next();

                            arrayList2.add(jSONObject.getString(str));
                            arrayList3.add(jSONObject2.getString(str));
                            arrayList.add(str);
                        } while (keys.hasNext());
                        // SizeAdapter splits each value on ":" and parses both halves as floats,
                        // so the values must look like "4:5". The tapped index is mapped back to
                        // the option key and its sample path.
                        sizeAdapter = new SizeAdapter(arrayList2, i2 -> applyBgOption(i, arrayList, templateHolder, arrayList3, i2));
                        recyclerView = templateHolder.binding.poster.rvBgOption;
                    } else {

                        // Colour variant: the same three-list layout as above, but the values come
                        // from bg_option_color and are shown by ColorOptionAdapter.
                        JSONObject jSONObject3 = new JSONObject(templates.get(i).getBg_option_color());
                        JSONObject jSONObject4 = new JSONObject(templates.get(i).getBg_option_sample());
                        Iterator keys2 = jSONObject3.keys();

                        templates.get(i).setBg_option("bg_option_1");

                        arrayList = new ArrayList();
                        ArrayList arrayList4 = new ArrayList();
                        ArrayList arrayList5 = new ArrayList();

                        do {
                            String str2 = (String) keys2.next();

                            arrayList4.add(jSONObject3.getString(str2));

                            arrayList5.add(jSONObject4.getString(str2));

                            arrayList.add(str2);
                        } while (keys2.hasNext());
                        sizeAdapter = new ColorOptionAdapter(arrayList4, i3 -> applyBgOptionColor(templateHolder, arrayList5, i, arrayList, i3));
                        recyclerView = templateHolder.binding.poster.rvBgOption;
                    }
                    recyclerView.setAdapter(sizeAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The button icon mirrors the item's like flag, which toggleLike flips on each tap.
            if (templates.get(i).isLike()) {
                templateHolder.binding.poster.btnCollection.setImageResource(R.drawable.ic_collection_select);
            } else {
                templateHolder.binding.poster.btnCollection.setImageResource(R.drawable.ic_collection);
            }

            templateHolder.binding.poster.btnCollection.setOnClickListener(view -> toggleLike(templateHolder, i, view));

            ImageLoader.loadImage(baseUrl + templates.get(i).getSample_image(), templateHolder.binding.poster.imgTemplate, templateHolder.binding.poster.loadingView);
            // The badge's visibility is set from getIs_premium() here, and openTemplate later
            // reads it to choose between the premium editor and the normal editor.
            templateHolder.binding.poster.imgPremium.setVisibility(8);
            if (templates.get(i).getIs_premium() == 1) {
                templateHolder.binding.poster.imgPremium.setVisibility(View.VISIBLE);
            }
            templateHolder.binding.poster.cardTemplate.setOnClickListener(view -> openTemplate(i, templateHolder, view));
            return;
        }

        // Header row: the template card is hidden and headerText is rendered as HTML.
        templateHolder.binding.poster.cardTemplate.setVisibility(8);

        templateHolder.binding.txtHeader.setVisibility(0);

        TextView textView = templateHolder.binding.txtHeader;

        int i4 = Build.VERSION.SDK_INT;
        // On API 24 and above, the overload with a flags argument is used; older releases only
        // have the single-argument form.
        textView.setText(i4 >= 24 ? Html.fromHtml(headerText, 63) : Html.fromHtml(headerText));
    }

    /**
     * Ratio-option tap: stores the tapped key as the item's bg option, then reloads the preview
     * from baseUrl plus the matching sample path.
     */
    private void applyBgOption(int i, ArrayList arrayList, TemplateHolder templateHolder, ArrayList arrayList2, int i2) {
        templates.get(i).setBg_option((String) arrayList.get(i2));
        ImageLoader.loadImage(baseUrl + ((String) arrayList2.get(i2)), templateHolder.binding.poster.imgTemplate, templateHolder.binding.poster.loadingView);
    }

    /**
     * Colour-option tap: the same as applyBgOption, with the parameter order changed and the image
     * reloaded before the key is stored.
     */
    private void applyBgOptionColor(TemplateHolder templateHolder, ArrayList arrayList, int i, ArrayList arrayList2, int i2) {

        ImageLoader.loadImage(baseUrl + ((String) arrayList.get(i2)), templateHolder.binding.poster.imgTemplate, templateHolder.binding.poster.loadingView);

        templates.get(i).setBg_option((String) arrayList2.get(i2));
    }

    /**
     * Hides the saved popup first, then starts MyCollectionActivity from the button's context.
     */
    public static void openCollection(TemplateHolder templateHolder, View view) {
        templateHolder.binding.poster.layCollection.setVisibility(8);
        Intent intent = new Intent(templateHolder.binding.poster.btnCollection.getContext(), MyCollectionActivity.class);
        templateHolder.binding.poster.btnCollection.getContext().startActivity(intent);
    }

    /**
     * The string b2, built from the current item, is handed to the editor. The preferences are
     * written before the editor starts.
     */
    private void openTemplate(int i, TemplateHolder templateHolder, View view) {
        String b2 = new Gson().toJson(templates.get(i));
        // "bg_option" is first reset to "bg_option_1". It is overwritten below only for items with
        // colour options, so other templates always open with the default.
        AppUtils2.putString(templateHolder.binding.poster.imgPremium.getContext(), "bg_option", "bg_option_1");
        AppUtils2.putString(templateHolder.binding.poster.imgPremium.getContext(), "config_key_list", configKeyList);
        AppUtils2.putString(templateHolder.binding.poster.imgPremium.getContext(), "merge_template_type", mergeTemplateType);
        if (templates.get(i).getColor_option() == 1) {
            AppUtils2.putString(templateHolder.binding.poster.imgPremium.getContext(), "bg_option", templates.get(i).getBg_option());
        }
        // Premium is judged by the badge's visibility, not by the item itself. The context is cast
        // to Activity, so the rows must have been inflated with an Activity context.
        if (templateHolder.binding.poster.imgPremium.getVisibility() == View.VISIBLE) {
            AppUtils2.openPremiumEditor((Activity) templateHolder.binding.poster.imgPremium.getContext(), b2);
        } else {
            AppUtils2.openEditor((Activity) templateHolder.binding.poster.imgPremium.getContext(), b2);
        }
    }

    /**
     * The item's like flag decides the action. Removal is by id; adding stores the whole item.
     * Both paths show the same popup with the sample image, but only an add reveals the button
     * that opens the collection.
     */
    private void toggleLike(TemplateHolder templateHolder, int i, View view) {

        Animation loadAnimation = AnimationUtils.loadAnimation(templateHolder.binding.poster.btnCollection.getContext(), R.anim.scale_up);

        templateHolder.binding.poster.btnCollection.startAnimation(loadAnimation);
        if (templates.get(i).isLike()) {

            database.removeLike(templates.get(i).getId());

            templateHolder.binding.poster.btnCollection.setImageResource(R.drawable.ic_collection);

            Glide.with(templateHolder.binding.poster.btnCollection.getContext()).load(baseUrl + templates.get(i).getSample_image()).into(templateHolder.binding.poster.imgCollection);
            templateHolder.binding.poster.btnViewCollection.setVisibility(8);
            templateHolder.binding.poster.txtCollection.setText("Remove from collection.");
            AppUtils2.showPopup(templateHolder.binding.poster.layCollection);
            templates.get(i).setLike(false);
        } else {
            try {
                // If mergeTemplateType does not parse as an int, the exception also skips
                // setConfig_key_list. The item is still added to the collection without either
                // value.
                templates.get(i).setMerge_template_type(Integer.parseInt(mergeTemplateType));
                templates.get(i).setConfig_key_list(configKeyList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            templateHolder.binding.poster.btnCollection.setImageResource(R.drawable.ic_collection_select);

            database.insertLike(templates.get(i));

            Glide.with(templateHolder.binding.poster.btnCollection.getContext()).load(baseUrl + templates.get(i).getSample_image()).into(templateHolder.binding.poster.imgCollection);
            templateHolder.binding.poster.btnViewCollection.setVisibility(View.VISIBLE);
            templateHolder.binding.poster.btnViewCollection.setOnClickListener(v -> openCollection(templateHolder, v));
            templateHolder.binding.poster.txtCollection.setText("Saved");
            AppUtils2.showPopup(templateHolder.binding.poster.layCollection);
            templates.get(i).setLike(true);
        }
    }

    /**
     * list already holds the new items from index start on (it is the list this adapter shows);
     * only the inserted range is announced.
     */
    public void appendItems(int start, List<PosterItem> list) {
        templates = list;
        notifyItemRangeInserted(start, list.size() - start);
    }

    @Override
    public int getItemCount() {
        // The count includes the null header entry, if one is present.
        return templates.size();
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {

        // Null entries report view type 1, but onCreateViewHolder ignores the type and both kinds
        // share one layout.
        return templates.get(i) == null ? 1 : 0;
    }

    @Override
    @NonNull
    public TemplateHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new TemplateHolder(ItemTemplateBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

}
