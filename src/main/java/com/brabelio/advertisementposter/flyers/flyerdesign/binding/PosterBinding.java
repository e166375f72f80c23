/*
 * Inflates or wraps the activity_poster layout and gathers typed references to its views in one
 * object. Two of these references are nested bindings built from included sub-layouts rather than
 * plain views. Both inflate overloads create the tree and pass it to bind. bind checks each id in
 * the same order as the constructor arguments, builds the nested bindings as it goes, and either
 * returns a complete binding or throws NullPointerException naming the first id it could not find.
 * Every field is final and non-null once construction succeeds, so callers never need to
 * null-check them.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CirclePageIndicator;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.CustomTextView;
import com.brabelio.advertisementposter.flyers.flyerdesign.view.MyViewPager;

public final class PosterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CirclePageIndicator advertiseIndicator;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds a nested binding, not a view; it is built by BottomBarBinding.bind from the child with
   * id bottombar.
   */
  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final AppCompatImageView btnpurcahs;

  @NonNull
  public final AppCompatImageView rateButton;

  @NonNull
  public final AppCompatImageView settingButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final RelativeLayout advertisePagerLayout;

  @NonNull
  public final RelativeLayout layBtns;

  /**
   * Despite its name this is a nested LayoutToolbarWithtabBinding built from the child with id
   * layout_with_tab, not a tab widget.
   */
  @NonNull
  public final LayoutToolbarWithtabBinding tabLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final MyViewPager advertisePager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Several parameter names differ from the fields they fill: btnrate goes to rateButton,
   * btnsetting to settingButton, layoutWithTab to tabLayout, lnrMain to mainLayout, and
   * pagerAdvertise to advertisePager. Arguments are matched by position, and several share a type:
   * three AppCompatImageView, two FrameLayout, two RelativeLayout and two LinearLayout. A swapped
   * argument would still compile but bind the wrong view.
   */
  public PosterBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator advertiseIndicator, @NonNull AppBarLayout appBarLayout,
      @NonNull BottomBarBinding bottombar, @NonNull AppCompatImageView btnpurcahs,
      @NonNull AppCompatImageView btnrate, @NonNull AppCompatImageView btnsetting,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FrameLayout framelayout,
      @NonNull FrameLayout framelayout1, @NonNull RelativeLayout layAdvertisePager,
      @NonNull RelativeLayout layBtns, @NonNull LayoutToolbarWithtabBinding layoutWithTab,
      @NonNull LinearLayout lnrMain, @NonNull LinearLayout lnrSearch,
      @NonNull MyViewPager pagerAdvertise, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView txtTitle) {
    this.rootView = rootView;
    this.advertiseIndicator = advertiseIndicator;
    this.appBarLayout = appBarLayout;
    this.bottomBar = bottombar;
    this.btnpurcahs = btnpurcahs;
    this.rateButton = btnrate;
    this.settingButton = btnsetting;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.frameLayout = framelayout;
    this.frameLayout1 = framelayout1;
    this.advertisePagerLayout = layAdvertisePager;
    this.layBtns = layBtns;
    this.tabLayout = layoutWithTab;
    this.mainLayout = lnrMain;
    this.searchLayout = lnrSearch;
    this.advertisePager = pagerAdvertise;
    this.progressBar = progressBar;
    this.titleText = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root itself. The manual addView
    // below therefore needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be reported by name.
    int id;
    // Lookups run in constructor-argument order and stop at the first failure, so no later id is
    // checked once one is missing.
    missingId: {
      id = R.id.advertiseIndicator;
      CirclePageIndicator advertiseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (advertiseIndicator == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottombar;
      // The include is fetched as a plain View and null-checked before BottomBarBinding.bind runs.
      // A missing include is therefore reported here under the id bottombar, and the nested bind
      // never receives null.
      View bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }
      BottomBarBinding bindingBottombar = BottomBarBinding.bind(bottombar);

      id = R.id.btnpurcahs;
      AppCompatImageView btnpurcahs = ViewBindings.findChildViewById(rootView, id);
      if (btnpurcahs == null) {
        break missingId;
      }

      id = R.id.btnrate;
      AppCompatImageView btnrate = ViewBindings.findChildViewById(rootView, id);
      if (btnrate == null) {
        break missingId;
      }

      id = R.id.btnsetting;
      AppCompatImageView btnsetting = ViewBindings.findChildViewById(rootView, id);
      if (btnsetting == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.framelayout1;
      FrameLayout framelayout1 = ViewBindings.findChildViewById(rootView, id);
      if (framelayout1 == null) {
        break missingId;
      }

      id = R.id.layAdvertisePager;
      RelativeLayout layAdvertisePager = ViewBindings.findChildViewById(rootView, id);
      if (layAdvertisePager == null) {
        break missingId;
      }

      id = R.id.layBtns;
      RelativeLayout layBtns = ViewBindings.findChildViewById(rootView, id);
      if (layBtns == null) {
        break missingId;
      }

      id = R.id.layout_with_tab;
      // Same pattern as bottombar: the nested bind is called only after the include itself has
      // been found under layout_with_tab.
      View layoutWithTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithTab == null) {
        break missingId;
      }
      LayoutToolbarWithtabBinding bindingLayoutWithTab = LayoutToolbarWithtabBinding.bind(layoutWithTab);

      id = R.id.lnr_main;
      LinearLayout lnrMain = ViewBindings.findChildViewById(rootView, id);
      if (lnrMain == null) {
        break missingId;
      }

      id = R.id.lnr_search;
      LinearLayout lnrSearch = ViewBindings.findChildViewById(rootView, id);
      if (lnrSearch == null) {
        break missingId;
      }

      id = R.id.pagerAdvertise;
      MyViewPager pagerAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (pagerAdvertise == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      CustomTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException. Each
      // argument is a non-null result of the checks above.
      return new PosterBinding((LinearLayout) rootView, advertiseIndicator, appBarLayout,
          bindingBottombar, btnpurcahs, btnrate, btnsetting, collapsingToolbarLayout, framelayout,
          framelayout1, layAdvertisePager, layBtns, bindingLayoutWithTab, lnrMain, lnrSearch,
          pagerAdvertise, progressBar, txtTitle);
    }
    // id holds the first failed lookup. For example, if every view up to pagerAdvertise is found
    // but progressBar is not, the message names progressBar and txt_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
