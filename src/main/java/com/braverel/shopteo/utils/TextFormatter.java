/*
 * Builds user-facing strings from app string resources through a context captured at class load.
 * The strings include item nouns chosen by count, copy and move result messages, a name-list
 * label, a "+n" suffix and two-decimal numbers. The copy and move messages combine a success text,
 * the count, the noun from getItemNoun and the quoted title.
 */
package com.braverel.shopteo.utils;

import android.content.Context;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;

import java.util.Locale;

public class TextFormatter {
  /**
   * Captured once at class load, so App.getAppContext() must already return a context when this class is first
   * used.
   */
  private static Context appContext = App.getAppContext();

  /**
   * Chooses among three resource forms. A count of 1 gives single and 5 to 19 give more; otherwise
   * the last two digits decide. For example, 101 and 112 give more, 22 gives few (last digit 2 to
   * 4), and 0, 20, 25 or negative counts give more.
   */
  public static String getItemNoun(int count) {
    String rv = null;

    if (count == 1) rv = appContext.getString(R.string.common_word_item_single);
    else if (count >= 5 && count <= 19) rv = appContext.getString(R.string.common_word_item_more);
    else {
      int count10 = count % 10;
      int count100 = count % 100;
      if (count100 == 1) rv = appContext.getString(R.string.common_word_item_more);
      else if (count100 >= 5 && count100 <= 19) rv = appContext.getString(R.string.common_word_item_more);
      else if (count10 >= 2 && count10 <= 4) rv = appContext.getString(R.string.common_word_item_few);
      else rv = appContext.getString(R.string.common_word_item_more);
    }
    return rv;
  }

  public static String quote(String text) {
    return "\"" + text + "\"";
  }

  public static String copyResultMessage(int count, String title, boolean result) {
    String message = null;
    // The success text joins the success string, count, noun, "to" word and quoted title with
    // single spaces. For example, count 3 and title Home give <success> 3 <few> <to> "Home".
    if (result) message = new StringBuilder(appContext.getString(R.string.ACTION_INFO_COPY_SUCCES))
            .append(" ").append(count).append(" ").append(getItemNoun(count))
            .append(" ").append(appContext.getString(R.string.common_word_to)).append(" ").append(quote(title)).toString();
    else message = appContext.getString(R.string.ACTION_INFO_COPY_FAIL);
    return message;
  }

  public static String moveResultMessage(int count, String title, boolean result) {
    String message = null;
    if (result) message = new StringBuilder(appContext.getString(R.string.ACTION_INFO_MOVE_SUCCES))
            .append(" ").append(count).append(" ").append(getItemNoun(count))
            .append(" ").append(appContext.getString(R.string.common_word_to)).append(" ").append(quote(title)).toString();
    else message = appContext.getString(R.string.ACTION_INFO_MOVE_FAIL);
    return message;
  }

  public static String getNameListText(String names) {
    return new StringBuilder(appContext.getString(R.string.common_name_list))
            .append(":").append(" ").append(names).toString();
  }

  public static String appendCount(String text, int count) {
    String res;
    // Zero or negative counts leave the text unchanged; a count of 3 turns "Milk" into "Milk +3".
    if (count > 0) res = new StringBuilder().append(text).append(" ").append("+").append(count).toString();
    else res = text;
    return res;
  }

  public static String getLackOfDateText() {
    return appContext.getString(R.string.common_info_lack_of_date);
  }

  public static String formatTwoDecimals(float number) {
    // Locale.US keeps the decimal point a dot on any device locale; 2.5f becomes "2.50".
    return String.format(Locale.US, "%.2f", number);
  }

  public static String getSelectedCategoryText() {
    return appContext.getString(R.string.common_text_category_item_selected);
  }
}
