/*
 * Callback that a task invokes with its result of type K once it finishes.
 */
package com.fenrobex.user.task;

public interface TaskPostCallBack<K> {
	public void taskFinish(K result);
}
