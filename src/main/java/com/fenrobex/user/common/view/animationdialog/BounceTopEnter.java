/*
 * Animates a view dropping in from above while fading in, over a 1200 ms duration set before
 * setAnimation runs.
 */
package com.fenrobex.user.common.view.animationdialog;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class BounceTopEnter extends BaseAnimatorSet {

	{
		duration = 1200;
	}

	@Override
	public void setAnimation(View view) {
		DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
		// With four keyframes each, the view arrives from 250 dp above within the first third of
		// the run (about 400 ms) and then holds still.
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(view, "alpha", 0, 1f, 1, 1),
				ObjectAnimator.ofFloat(view, "translationY", (-dm.density * 250) , 0, 0, 0));
	}
}
