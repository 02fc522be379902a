package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the auto image slider library, which no reachable registry serves: a ViewPager
 * that shows the pages of a SliderViewAdapter, swiped by hand.
 */
public class SliderView extends ViewPager {

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        setAdapter(adapter);
    }
}
