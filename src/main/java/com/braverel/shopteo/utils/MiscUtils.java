/*
 * Small unrelated helpers: counting lines that hold non-whitespace, posting a callback after a
 * delay through an Android Handler, and XOR-ing every char of a string with an int key.
 */
package com.braverel.shopteo.utils;

import android.os.Handler;

public class MiscUtils {
  public static int countNonBlankLines(String text) {
    int count = 0;
    if (text != null && !text.isEmpty()) {
      // Trailing empty pieces are dropped and trim() treats spaces as blank, so "a\n \nb\n" counts
      // 2.
      String[] lines = text.split("\\n");
      for (int i = 0; i < lines.length; i++) if (!lines[i].trim().isEmpty()) count++;
    }
    return count;
  }

  public static void runDelayed(int millis, final DelayedAction action) {
    // new Handler() binds to the calling thread's Looper, and the action runs on that thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (action != null) action.onDelayed();
      }
    }, millis);
  }

  public static String xorChars(String text, int key) {
    char[] chars = text.toCharArray();
    // Only the key's low 16 bits matter; applying the same key twice restores the text.
    for (int i = 0; i < chars.length; i++) chars[i] = (char) (chars[i] ^ key);
    return String.valueOf(chars);
  }

  public static interface DelayedAction {
    public void onDelayed();
  }
}
