/*
 * Draws one dot per adapter page in a centred row, white for the pager's current item and grey for
 * the others. It redraws whenever the attached pager selects a page, and draws nothing until a
 * pager with an adapter is attached.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of dots under a pager, the current page's dot filled. */
public class CirclePageIndicator extends View {

    public ViewPager pager;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float step = radius * 3;
        // The radius is a quarter of the height and centres sit three radii apart. With height 40,
        // width 200 and 3 pages, the radius is 10 and the step 30, so the first centre is (200 -
        // 60) / 2 = 70 and the dots fall at 70, 100 and 130.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
