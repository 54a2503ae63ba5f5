/*
 * Gives a FloatingActionButton in a CoordinatorLayout a behavior for nested vertical scrolling.
 * The button slides down out of view while content scrolls toward its end and slides back to its
 * place when content scrolls the other way.
 */
package com.ea.tasbeeh.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FabFloatOnScroll extends FloatingActionButton.Behavior {

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) signature to create a behavior named in
     * layout XML; both arguments go unused.
     */
    public FabFloatOnScroll(Context context, AttributeSet attrs) {
        super();
    }

    @SuppressLint("NewApi")
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Positive dyConsumed moves the button down by its bottom margin plus its height, negative
        // returns it to 0, and zero leaves it untouched.
        if(dyConsumed > 0) {
            int bottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            child
                    .animate()
                    .translationY(bottomMargin + child.getHeight())
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
        else if(dyConsumed < 0) {
            child
                    .animate()
                    .translationY(0)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepting only the vertical axis means onNestedScroll is called for nothing else.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
