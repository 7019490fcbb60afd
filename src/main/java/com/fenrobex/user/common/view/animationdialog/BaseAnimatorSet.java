/*
 * Plays an enter or exit animation on a view. playOn calls start, which resets the view's
 * transform and builds a fresh AnimatorSet. The subclass fills that set in setAnimation, and then
 * duration, interpolator, delay and listener are applied before it starts. The chained setters
 * must run before playOn to take effect.
 */
package com.fenrobex.user.common.view.animationdialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * An enter or exit animation of a dialog's content. A subclass puts its animators into animatorSet
 * in setAnimation and may change duration in an initializer; playOn first resets the view, then
 * plays the set on it.
 */
public abstract class BaseAnimatorSet {

	/** Length of the animation in milliseconds. */
	protected long duration = 500;
	protected AnimatorSet animatorSet = new AnimatorSet();
	private Interpolator interpolator;
	private long delay;
	private Animator.AnimatorListener listener;

	/**
	 * Adds this animation's animators for view to animatorSet.
	 */
	public abstract void setAnimation(View view);

	protected void start(View view) {
		// Without this reset, the view would start from wherever an earlier animation left it, for
		// example faded out.
		reset(view);
		// A new set for each play keeps animators added by an earlier setAnimation from piling up.
		animatorSet = new AnimatorSet();
		setAnimation(view);
		// This is applied after setAnimation, so it overrides any durations the subclass gave its
		// own animators.
		animatorSet.setDuration(duration);
		if (interpolator != null) {
			animatorSet.setInterpolator(interpolator);
		}
		if (delay > 0) {
			animatorSet.setStartDelay(delay);
		}
		if (listener != null) {
			animatorSet.addListener(listener);
		}
		animatorSet.start();
	}

	/**
	 * Puts view back to full opacity, no scale, no translation and no rotation.
	 */
	public static void reset(View view) {
		view.setAlpha(1);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setTranslationX(0);
		view.setTranslationY(0);
		view.setRotation(0);
		view.setRotationY(0);
		view.setRotationX(0);
	}

	public BaseAnimatorSet duration(long duration) {
		this.duration = duration;
		return this;
	}

	public BaseAnimatorSet delay(long delay) {
		this.delay = delay;
		return this;
	}

	public BaseAnimatorSet interpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
		this.listener = listener;
		return this;
	}

	public void playOn(View view) {
		start(view);
	}
}
