/*
 * AsyncTask runs onPreExecute and onPostExecute on the main thread around doInBackground, so both
 * delegates may touch views. An exception thrown by either delegate is printed and not rethrown,
 * so a failing delegate never stops the task.
 */
package com.bramerel.effect.collection.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A background task that hands its start and its result to delegates: the pre delegate gives
 * the ProgressBar shown while the task runs, the post delegate gets the result.
 */
public abstract class MAsyncTask extends AsyncTask<Context, Void, Object> {

	public interface OnPreExecuteDelegate {
		ProgressBar actionPre(MAsyncTask mTask) throws Exception;
	}

	public interface OnPostExecuteDelegate {
		void actionPost(MAsyncTask mTask, Object result) throws Exception;
	}

	private OnPreExecuteDelegate onPreExecuteDelegate;
	private OnPostExecuteDelegate onPostExecuteDelegate;
	/**
	 * Defaults to true, and must be set before execute to affect the bar.
	 */
	private boolean showProgressBar = true;
	private ProgressBar progressBar;

	public void setOnPreExecuteDelegate(OnPreExecuteDelegate delegate) {
		this.onPreExecuteDelegate = delegate;
	}

	public void setOnPostExecuteDelegate(OnPostExecuteDelegate delegate) {
		this.onPostExecuteDelegate = delegate;
	}

	public void setShowProgressBar(boolean showProgressBar) {
		this.showProgressBar = showProgressBar;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Without a pre delegate no bar is ever kept, so onPostExecute finds none to hide.
		if (onPreExecuteDelegate == null) {
			return;
		}
		try {
			progressBar = onPreExecuteDelegate.actionPre(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A delegate that threw leaves progressBar null, so nothing is shown. With showProgressBar
		// false, the bar is neither shown here nor hidden later.
		if (showProgressBar && progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (showProgressBar && progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (onPostExecuteDelegate == null) {
			return;
		}
		try {
			onPostExecuteDelegate.actionPost(this, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
