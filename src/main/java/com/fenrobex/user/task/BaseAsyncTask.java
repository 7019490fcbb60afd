/*
 * Base for the background tasks. executeParallel runs a task on the shared thread pool from
 * Honeycomb on, and onPostExecute hands the result to the callback set through setTaskCallBack, if
 * one is set.
 */
package com.fenrobex.user.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
	private TaskPostCallBack<Result> mCallBack;

	@SuppressLint("NewApi")
	public void executeParallel(Params... params)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			super.execute(params);
		}
		else
		{
			super.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		}
	}

	@Override
	protected void onPostExecute(Result result)
	{
		if (mCallBack != null)
		{
			mCallBack.taskFinish(result);
		}
	}

	public void setTaskCallBack(TaskPostCallBack<Result> mCallBack)
	{
		this.mCallBack = mCallBack;
	}
}
