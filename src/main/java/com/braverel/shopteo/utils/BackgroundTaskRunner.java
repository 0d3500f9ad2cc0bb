/*
 * Wraps a two-step TaskListener in a ProgressTask built with the given context and message. The
 * listener's onStart does the work inside doInBackground, and onFinish runs from onPostExecute
 * after that work returns.
 */
package com.braverel.shopteo.utils;

import android.content.Context;

import com.braverel.shopteo.definitions.classes.ProgressTask;

public class BackgroundTaskRunner {
  public static void runInBackground(final Context context, final TaskListener listener, String message) {
    ProgressTask task = new ProgressTask(context, message) {
      @Override
      protected String doInBackground(String... params) {
        listener.onStart();
        // The task result is always null; the listener reports nothing back through it.
        return null;
      }

      @Override
      protected void onPostExecute(String result) {
        super.onPostExecute(result);
        listener.onFinish();
      }
    };
    task.execute();
  }

  public static interface TaskListener {
    public void onStart();

    public void onFinish();
  }

  public static interface ResultListener {
    public void onResult(Object result);
  }
}
