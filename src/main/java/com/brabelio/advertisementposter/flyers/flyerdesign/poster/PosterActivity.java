/*
 * Runs the app's main screen: a bottom bar of five tabs that swap fragments into shared frames, a
 * search box that feeds the search fragment, and a banner pager that advances on its own, built
 * from stored JSON. currentTab (1 Home to 5 My Design) guards each tab method, so tapping the
 * active tab again does nothing. updateTabColors clears onHomeScreen, which back handling reads.
 * Picked images go to CropActivity under request code 69, and the cropped URI returns through
 * onActivityResult into setPendingUri. The slide runnable is posted in onResume and removed in
 * onPause.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.controls.BannerAdapter;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.PosterOptionListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.PosterBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.createown.CreateOwnFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.crop.CropActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.CategoryFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.CollectionFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.HomeFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.SearchFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.BannerAdsPagerAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.setting.MoreAppsActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.setting.SettingActivity;
import com.google.gson.Gson;
import com.welrovo.InPurchaseActivity;

import java.io.File;
import java.util.List;

public class PosterActivity extends AppCompatActivity implements PosterOptionListener {
    /**
     * Public because TitleScrollListener reaches the views through it. It is assigned first in
     * onCreate, before any view is touched.
     */
    public PosterBinding binding;
    public BannerAdapter bannerAdapter;
    public BannerAdsPagerAdapter slideAdapter;
    /**
     * Holds the "isShowFirstTime" flag that onBackPressed checks.
     */
    public AppUtils2 preferenceHelper;
    /**
     * Set from the crop result in setPendingUri and sent as the Intent data by openBrabeLio.
     */
    public Uri pendingUri;
    /**
     * Assigned only in showSearchFragment. clearSearch and onSearchAction call methods on it.
     */
    public SearchFragment searchFragment;
    /**
     * Index of the banner page last selected by SlideRunnable.
     */
    public int currentSlide = 0;
    /**
     * Milliseconds between slides (5000 ms is 5 s). It is used for both the first post in onResume
     * and each repost.
     */
    public final int slideDelay = 5000;
    /**
     * Bound to the main looper, so SlideRunnable and showHome's deferred fragment swap run on the
     * UI thread.
     */
    public Handler sliderHandler;
    public Runnable slideRunnable = new SlideRunnable();

    /**
     * True only while Home is shown. showHome and selectHomeTab set it, and updateTabColors clears
     * it.
     */
    public boolean onHomeScreen = false;
    /**
     * Sent as the "pos" extra by openCategoryPoster. showCategoryTab resets it to 1.
     */
    public int selectedTabIndex = 1;
    /**
     * Tab currently shown, numbered 1 to 5. Each tab method compares against it to skip reloading
     * the same tab.
     */
    public int currentTab = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferenceHelper = new AppUtils2(this);
        sliderHandler = new Handler(Looper.getMainLooper());

        // The slider shows the banners of the stored "main_data"; without any it is hidden and
        // slideAdapter stays null, so onResume starts no slides.
        bannerAdapter = new Gson().fromJson(AppUtils2.getStoredString(this, "main_data"), BannerAdapter.class);
        if (bannerAdapter.getPersonalads() != null && !bannerAdapter.getPersonalads().isEmpty()) {
            slideAdapter = new BannerAdsPagerAdapter(this, bannerAdapter.getPersonalads());
            binding.advertisePager.setAdapter(slideAdapter);
            binding.advertiseIndicator.setViewPager(binding.advertisePager);
        } else {
            binding.advertisePagerLayout.setVisibility(View.GONE);
        }
        // As the app bar scrolls, the listener swaps the title and rate button against the banner
        // pager.
        binding.appBarLayout.addOnOffsetChangedListener(new TitleScrollListener(this));

        setupSearchAndTabs();
        binding.settingButton.setOnClickListener(this::openSettings);
        binding.rateButton.setOnClickListener(this::openMoreApps);
        binding.btnpurcahs.setOnClickListener(view -> startActivity(new Intent(this, InPurchaseActivity.class)));
        // Opens on Home. This also paints the bottom bar and sets currentTab to 1.
        showHome();
    }


    /**
     * Wires the search box and the five bottom-bar buttons. onCreate calls it once, before the
     * first showHome.
     */
    public void setupSearchAndTabs() {

        //Start Clear Search Click Listener
        binding.tabLayout.searchIcon.setImageResource(R.drawable.ic_baseline_search_24);
        binding.tabLayout.searchIcon.setOnClickListener(view ->
        {
            clearSearch(view);
        });
        //Set the TextListener
        binding.tabLayout.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Any non-empty text shows the close icon, and empty text restores the search icon.
            // The icon's click always runs clearSearch, whichever image it shows.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                binding.tabLayout.searchIcon.setImageResource(R.drawable.ic_baseline_close_24);
                if (charSequence.length() == 0) {
                    binding.tabLayout.searchIcon.setImageResource(R.drawable.ic_baseline_search_24);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        //End Clear Search Click Listener

        //Start Search Action Listener
        binding.tabLayout.searchInput.setOnEditorActionListener((view, actionId, event) -> {
            // The returned boolean tells the editor whether the action was consumed.
            return onSearchAction(view, actionId, event);
        });
        //End Search Action Listener

        binding.bottomBar.homeButton.setOnClickListener(view ->
        {
            onHomeClick(view);
        });
        binding.bottomBar.categoryButton.setOnClickListener(view ->
        {
            showCategoryTab(view);
        });
        binding.bottomBar.createOwnButton.setOnClickListener(view ->
        {
            showCreateOwnTab(view);
        });

        binding.bottomBar.searchButton.setOnClickListener(view ->
        {
            showSearchTab(view);
        });


        binding.bottomBar.myDesignButton.setOnClickListener(view ->
        {
            showMyDesignTab(view);
        });
    }


    private void clearSearch(View view) {
        // Emptying the text also fires onTextChanged with length 0, so the icon reset on the next
        // line repeats what that listener already did.
        binding.tabLayout.searchInput.setText("");
        binding.tabLayout.searchIcon.setImageResource(R.drawable.ic_baseline_search_24);
        searchFragment.doNothing();
    }


    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {

        // Empty text, or any action other than IME_ACTION_SEARCH, returns false, so the event is
        // not consumed. Only empty text shows the error below.
        if (!view.getText().toString().equalsIgnoreCase("") && EditorInfo.IME_ACTION_SEARCH == actionId) {
            hideKeyboard();
            // Checks the trimmed length but searches with the untrimmed text. For example, " a "
            // is non-empty yet trims to length 1, so it gets the error; "ab" is searched. Both
            // return true.
            if (view.getText().toString().trim().length() >= 2) {
               searchFragment.searchPosters(view.getText().toString());
            } else {

                view.setError("Please enter a search string at least 2 characters long");
            }
            return true;
        }

        if (view.getText().toString().equalsIgnoreCase("")) {
            binding.tabLayout.searchInput.setError("Please enter a text to search");
        }

        return false;
    }

    private void onHomeClick(View view) {

        try {

            // Home reloads only from another tab. This lets selectHomeTab's performClick do
            // nothing when Home is already active.
            if (currentTab != 1) {//1 is for Home Tab Index
                showHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * TAB 2 - Category
     */
    private void showCategoryTab(View view) {
        if (currentTab != 2) {//2 is for Category
            currentTab = 2;
            binding.titleText.setText("Category");
            updateTabColors(binding.bottomBar.categoryText, binding.bottomBar.categoryIcon);
            binding.searchLayout.setVisibility(View.GONE);
            //Show/Hide The Fragments Frames
            binding.mainLayout.setVisibility(View.VISIBLE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(binding.frameLayout.getId(), new CategoryFragment());
            // Unlike the other tabs, Category also resets selectedTabIndex to 1.
            selectedTabIndex = 1;
            fragmentTransaction.commit();
        }
    }

    /**
     * TAB 3 - Create Own
     */
    private void showCreateOwnTab(View view)
    {
        try
        {
            if (currentTab != 3)//3 is for Create Own
            {
                currentTab = 3;
                binding.titleText.setText("Create Own");
                binding.searchLayout.setVisibility(View.GONE);
                //Show/Hide The Fragments Frames
                binding.mainLayout.setVisibility(View.VISIBLE);
                updateTabColors(binding.bottomBar.createOwnText, binding.bottomBar.createOwnIcon);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(binding.frameLayout.getId(), new CreateOwnFragment());
                fragmentTransaction.commit();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * TAB 4 - Search
     */
    private void showSearchTab(View view)
    {
        try
        {
            if (currentTab != 4)//4 is for Search
            {
                currentTab = 4;
                // Search is the only tab that shows searchLayout and hides mainLayout, so its
                // fragment goes into frameLayout1 rather than frameLayout.
                binding.searchLayout.setVisibility(View.VISIBLE);
                //Show/Hide The Fragments Frames
                binding.mainLayout.setVisibility(View.GONE);
                binding.titleText.setText(getString(R.string.search));
                updateTabColors(binding.bottomBar.searchText, binding.bottomBar.searchIcon);
                // Clearing the box also resets its icon through onTextChanged.
                binding.tabLayout.searchInput.setText("");
                showSearchFragment();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * TAB 5 - My Design
     */
    private void showMyDesignTab(View view) {
        try {
            if (currentTab != 5) {//5 is for My Design
                currentTab = 5;
                binding.titleText.setText(getString(R.string.my_design));
                binding.searchLayout.setVisibility(View.GONE);
                //Show/Hide The Fragments Frames
                binding.mainLayout.setVisibility(View.VISIBLE);
                updateTabColors(binding.bottomBar.myDesignText, binding.bottomBar.myDesignIcon);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(binding.frameLayout.getId(), new CollectionFragment());
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses searchInput's window token, so the keyboard opened for the search box is the one
        // hidden.
        imm.hideSoftInputFromWindow(binding.tabLayout.searchInput.getWindowToken(), 0);
    }

    private void openMoreApps(View view) {
        final Intent intent = new Intent(getApplicationContext(), MoreAppsActivity.class);
        startActivity(intent);
    }

    private void clickNavButton(View view) {
        binding.settingButton.performClick();
    }

    private void openSettings(View view) {
        final Intent nextActivity = new Intent(getApplicationContext(), SettingActivity.class);
        startActivity(nextActivity);
    }

    public void selectHomeTab() {

        binding.searchLayout.setVisibility(View.GONE);
        // Set here because when currentTab is already 1, the click below skips showHome, and
        // nothing else would set the flag.
        onHomeScreen = true;
        binding.bottomBar.homeButton.performClick();
    }


    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
        try {
            // -1 is Activity.RESULT_OK. Request code 69 is the crop result from openCropScreen or
            // the picker callback below.
            if (i2 == -1 && i == 69 && intent != null) {

                setPendingUri(intent.getData());
            }
            // Every result is also passed to the picker helper. When files are picked, the first
            // one is opened in CropActivity under code 69, so its result comes back into this
            // method. An empty list throws inside the try and is only logged.
            ImagePickerUtils.handlePickerResult(i, i2, intent, this, new ImagePickerCallback() {
                @Override
                public void onFilesPicked(List<File> list, ImagePickerUtils.PickerSource pickerSource, int requestCode) {
                    try {

                        final Intent nextActivity = new Intent(getApplicationContext(), CropActivity.class);
                        nextActivity.setData(Uri.fromFile(list.get(0)));
                        PosterActivity.this.startActivityIfNeeded(nextActivity, 69);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception e, ImagePickerUtils.PickerSource pickerSource, int i) {

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPendingUri(Uri uri) {


        this.pendingUri = uri;
        // An ad is shown only when a URI arrived. A null URI just clears pendingUri. This activity
        // is passed as the PosterOptionListener, whose openBrabeLio forwards pendingUri.
        if (uri != null) AdUnitIds.showInterstitialAd(this, this);

    }

    @Override
    public void onBackPressed() {
        // Away from Home, back returns to Home through the home button. On Home, back shows the
        // first-time dialog while the stored "isShowFirstTime" value is empty; otherwise it leaves
        // normally.
        if(onHomeScreen) {
            if (preferenceHelper.getString("isShowFirstTime", "").equalsIgnoreCase("")) {
                preferenceHelper.showFirstTimeDialog(this, "isShowFirstTime");
            } else {
                super.onBackPressed();
            }
        } else {
            binding.bottomBar.homeButton.performClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the runnable here pairs with the post in onResume, so each resume leaves
        // exactly one slide chain running.
        if (this.slideAdapter != null && this.sliderHandler != null) {
            this.sliderHandler.removeCallbacks(this.slideRunnable);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.slideAdapter != null && this.sliderHandler != null) {
            // Runs after onCreate as well, so the first slide comes one slideDelay after the
            // screen appears.
            this.sliderHandler.postDelayed(slideRunnable, slideDelay);
        }
    }

    // Advances the banner pager and reschedules itself.
    class SlideRunnable implements Runnable {
        SlideRunnable() {
        }

        @Override
        public void run() {
            // Wraps to 0 after the last page. For example, with 3 pages, slides go 0,1,2,0.
            if (PosterActivity.this.slideAdapter.getCount() - 1 == PosterActivity.this.currentSlide) {
                PosterActivity.this.currentSlide = 0;
            } else {
                PosterActivity.this.currentSlide = PosterActivity.this.currentSlide + 1;
            }
            PosterActivity.this.binding.advertisePager.setCurrentItem(PosterActivity.this.currentSlide, true);
            // Reposts itself, and the chain continues until onPause removes it.
            PosterActivity.this.sliderHandler.postDelayed(this, (long) PosterActivity.this.slideDelay);
        }
    }

    public void openCropScreen(Uri uri) {
        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
        intent.setData(uri);
        // Uses the same code 69 as the picker path, so the cropped URI reaches setPendingUri.
        startActivityIfNeeded(intent, 69);
    }

    @Override
    public void openBrabeLio() {

        Intent intent = new Intent(PosterActivity.this, BrabeLioActivity.class);
        intent.putExtra("isposter", false);
        intent.setData(this.pendingUri);
        startActivity(intent);
    }

    private void onImageSourceChosen(int i) {
        // Launches the picker with 1 whichever option i was chosen. Picked files return through
        // onActivityResult.
        ImagePickerUtils.launchPicker(this, 1);
    }

    public void showImageSourceDialog() {
        AppUtils2.showGalleryOptions(this, this::onImageSourceChosen);
    }

    public void openCategoryPoster(int i) {
        // Adds one to the position. For example, position 2 sends "pos" 3.
        selectedTabIndex = i+1;
        Intent intent = new Intent(this, TabCategoryPosterActivity.class);
        intent.putExtra("pos", selectedTabIndex);
        startActivity(intent);
    }

    public void updateTabColors(TextView textView, ImageView imageView) {
        // Clears onHomeScreen, so showHome must set it back after this call. All five tabs get
        // unselect_tab text and grey_300 icons, then the given pair gets second_color. SRC_IN
        // tints only the icon's opaque shape.
        onHomeScreen = false;
        binding.bottomBar.homeText.setTextColor(ContextCompat.getColor(this, R.color.unselect_tab));
        binding.bottomBar.categoryText.setTextColor(ContextCompat.getColor(this, R.color.unselect_tab));
        binding.bottomBar.createOwnText.setTextColor(ContextCompat.getColor(this, R.color.unselect_tab));
        binding.bottomBar.searchText.setTextColor(ContextCompat.getColor(this, R.color.unselect_tab));
        binding.bottomBar.myDesignText.setTextColor(ContextCompat.getColor(this, R.color.unselect_tab));
        binding.bottomBar.homeIcon.setColorFilter(ContextCompat.getColor(this, R.color.grey_300), PorterDuff.Mode.SRC_IN);
        binding.bottomBar.categoryIcon.setColorFilter(ContextCompat.getColor(this, R.color.grey_300), PorterDuff.Mode.SRC_IN);
        binding.bottomBar.createOwnIcon.setColorFilter(ContextCompat.getColor(this, R.color.grey_300), PorterDuff.Mode.SRC_IN);
        binding.bottomBar.searchIcon.setColorFilter(ContextCompat.getColor(this, R.color.grey_300), PorterDuff.Mode.SRC_IN);
        binding.bottomBar.myDesignIcon.setColorFilter(ContextCompat.getColor(this, R.color.grey_300), PorterDuff.Mode.SRC_IN);
        textView.setTextColor(ContextCompat.getColor(this, R.color.second_color));
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.second_color), PorterDuff.Mode.SRC_IN);
    }

    public void setSearchText(String s) {
        try {
            binding.tabLayout.searchInput.setText(s);
            // Moves the cursor to the end of the new text. A null s throws at s.length() and is
            // only logged.
            binding.tabLayout.searchInput.setSelection(s.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showHome() {
        // The progress bar stays visible until showHomeFragment hides it.
        currentTab = 1;
        binding.progressBar.setVisibility(View.VISIBLE);

        binding.titleText.setText(getString(R.string.app_name));
        updateTabColors(binding.bottomBar.homeText, binding.bottomBar.homeIcon);
        // Must come after updateTabColors, which clears the flag.
        onHomeScreen = true;
        try {
            // Defers the fragment swap to a later main-thread message instead of doing it inside
            // the click.
            sliderHandler.post(() -> {
                runOnUiThread(this::showHomeFragment);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showHomeFragment() {
        try {
            //Show/Hide The Layouts
            binding.searchLayout.setVisibility(View.GONE);
            //Show/Hide The Fragments Frames
            binding.mainLayout.setVisibility(View.VISIBLE);

            binding.progressBar.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(binding.frameLayout.getId(), new HomeFragment());
            fragmentTransaction.commit();

            AppUtils.onHomeShown(this);
            }catch(Exception e)

            {
                e.printStackTrace();
            }

        }
    /**
     * Puts a new SearchFragment into frameLayout1 and keeps it in searchFragment, so search
     * actions reach the latest instance.
     */
    public void showSearchFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        this.searchFragment = new SearchFragment();
        if (this.searchFragment.isAdded()) return;
        fragmentTransaction.replace(binding.frameLayout1.getId(), this.searchFragment);
        fragmentTransaction.commit();
    }

}
