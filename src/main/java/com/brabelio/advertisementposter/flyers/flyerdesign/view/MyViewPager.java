/*
 * A ViewPager with only the two-argument constructor, which layout inflation calls when the pager
 * is declared in XML.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The banner slider's pager. */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
