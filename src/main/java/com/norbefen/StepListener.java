/*
 * Callback contract with two no-argument hooks, onStep and passValue, for implementers to handle.
 */
package com.norbefen;

public interface StepListener {

	public void onStep();
	public void passValue();
}
