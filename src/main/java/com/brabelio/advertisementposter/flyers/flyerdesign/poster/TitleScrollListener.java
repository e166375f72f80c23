/*
 * Reacts to the app bar's scroll offset: when it is fully collapsed, the title and a pulsing rate
 * button replace the banner pager, and when it expands, the pager returns and the title is hidden.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.brabelio.advertisementposter.flyers.R;

public class TitleScrollListener implements AppBarLayout.OnOffsetChangedListener {
    public boolean collapsed;
    public int totalScrollRange;
    public final PosterActivity activity;

    public TitleScrollListener(PosterActivity appActivity) {
        super();
        this.activity = appActivity;
        // Starting as collapsed lets the first callback with the bar not collapsed run the expand
        // branch once.
        this.collapsed = true;
        // -1 marks the range as not read yet, and the first callback caches it.
        this.totalScrollRange = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (this.totalScrollRange == -1) {
            this.totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // The offset runs from 0 when expanded down to minus the range. For example, with a range
        // of 300, an offset of -300 sums to 0, which means fully collapsed.
        if (this.totalScrollRange + i == 0) {
            this.activity.binding.titleText.setVisibility(View.VISIBLE);
            this.activity.binding.rateButton.setVisibility(View.VISIBLE);
            this.activity.binding.advertisePagerLayout.setVisibility(View.INVISIBLE);
            final Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.onesignal_fade_in);
            loadAnimation.setDuration(2000);
            this.activity.binding.rateButton.startAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // While the bar stays collapsed, the 2000 ms fade-in restarts on each end.
                    // After the bar expands, the button is hidden at the end instead.
                    if (TitleScrollListener.this.collapsed) {
                        TitleScrollListener.this.activity.binding.rateButton.startAnimation(loadAnimation);
                    } else {
                        TitleScrollListener.this.activity.binding.rateButton.setVisibility(View.GONE);
                    }
                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationStart(Animation animation) {

                }
            });
            this.activity.binding.rateButton.setVisibility(View.VISIBLE);
            this.collapsed = true;
        } else if (this.collapsed) {
            this.collapsed = false;
            this.activity.binding.titleText.setVisibility(View.INVISIBLE);
            this.activity.binding.rateButton.setVisibility(View.INVISIBLE);
            this.activity.binding.advertisePagerLayout.setVisibility(View.VISIBLE);
            this.activity.binding.collapsingToolbarLayout.setTitle(" ");
        }
    }
}
