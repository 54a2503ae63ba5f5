package com.ea.tasbeeh.Utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hides and shows the button on vertical scroll instead of sliding it. The (Context, AttributeSet)
 * constructor lets a layout attach it.
 */
public class FabHideOnScroll extends FloatingActionButton.Behavior {
    public FabHideOnScroll(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Only GONE counts as hidden here, so an INVISIBLE button is never brought back. The state
        // checks stop repeated scroll events from re-triggering the same change.
        if(child.getVisibility() == View.VISIBLE && dyConsumed > 0) {
            child.hide();
        }
        else if(child.getVisibility() == View.GONE && dyConsumed < 0) {
            child.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // 2 is the vertical scroll axis
        return nestedScrollAxes == 2;
    }
}
