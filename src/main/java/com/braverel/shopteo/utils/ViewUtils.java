/*
 * Static helpers for common view chores: toasts and dialogs, bold highlighting of a matched
 * substring, wiring a search box to a CatalogAdapter filter, hiding the keyboard, tinting
 * drawables and capping text field length. The methods are independent, but getTintedDrawable,
 * tintCompoundDrawables and setCheckBoxIcon share one tint pattern: the DrawableCompat.wrap result is
 * given SRC_IN mode and a color. Some colors are resolved from App.getAppContext rather than the
 * passed context.
 */
package com.braverel.shopteo.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.SwipeDirection;
import com.braverel.shopteo.definitions.callbacks.AddItemListener;
import com.braverel.shopteo.definitions.callbacks.CancelListener;
import com.braverel.shopteo.modules.catalog.CatalogAdapter;

import java.util.Locale;

public class ViewUtils {

    public static void showToast(Context context, String toastText) {
        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finds the first case-insensitive occurrence of prefix, lowering both with Locale.US so the
     * result does not depend on device language, and bolds just that range; prefix "+" in "Tap +
     * to add" gives start 4, end 5. With no match the plain text is returned, not a Spannable.
     */
    public static CharSequence highlightMatch(String prefix, String text) {
        CharSequence result;
        int start = text.toLowerCase(Locale.US).indexOf(prefix.toLowerCase(Locale.US));
        int end = start + prefix.length();
        if (start != -1) {
            result = new SpannableString(text);
            ((Spannable) result).setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, null, null), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            result = text;
        }
        return result;
    }

    public static ProgressDialog createDefaultProgressDialog(Context context, CancelListener cancelListener,
                                                             boolean cancelable) {

        String message = context.getString(R.string.progress_dialog_msg_default);
        return createProgressDialog(context, cancelListener, message, cancelable);
    }

    /**
     * The subclass runs the standard back handling first and then, only when cancelable is true,
     * calls cancelListener.isChecked(), so cancelListener may be null only for non-cancelable
     * dialogs.
     */
    public static ProgressDialog createProgressDialog(final Context context, final CancelListener cancelListener,
                                                      String message, final boolean cancelable) {

        ProgressDialog progressDialog = new ProgressDialog(context) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                if (cancelable) {
                    cancelListener.isChecked();
                }
            }
        };
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        // Indeterminate spinner style, so no progress value is ever shown, and touches outside the
        // dialog do not close it.
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;
    }

    /**
     * Title and negative button are null, so only the message and an OK button appear; the OK
     * handler is empty because AlertDialog buttons dismiss the dialog on their own.
     */
    public static void showAlertDialog(Context context, String message) {
        android.app.AlertDialog.Builder builder;
        builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(null);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.common_name_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // intentionally left blank
            }

        });
        builder.setNegativeButton(null, null);
        builder.show();
    }

    /**
     * Binds the R.id.search menu item to the activity's searchable configuration, and both query
     * callbacks pass their text straight to adapter.filter.
     */
    public static SearchView setupSearchView(AppCompatActivity activity, Menu menu, final CatalogAdapter adapter) {

        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
            searchView.setIconifiedByDefault(true);
            searchView.setSubmitButtonEnabled(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    adapter.filter(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    adapter.filter(newText);
                    return false;
                }
            });
        }

        return searchView;
    }

    /**
     * Uses the view's window token with no flags, so the view must be attached to the window whose
     * keyboard should close.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * month is zero-based, as DatePickerDialog expects and as formatDateParts assumes when it adds
     * one; spinners are shown and the calendar view is hidden.
     */
    public static DatePickerDialog createDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener dateSetListener,
                                                          int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, year, month, day);
        dialog.getDatePicker().setSpinnersShown(true);
        dialog.getDatePicker().setCalendarViewShown(false);
        return dialog;
    }

    /**
     * The activity must implement AddItemListener, because it is cast before the button lookup;
     * clicking the button calls refresh. Returns null when the layout has no
     * common_add_new_item_fab.
     */
    public static FloatingActionButton findAddButton(Activity activity) {
        final AddItemListener listener = (AddItemListener) activity;
        FloatingActionButton btn = (FloatingActionButton) activity.findViewById(R.id.common_add_new_item_fab);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.refresh();
                }
            });
        }
        return btn;
    }

    /**
     * CheckedTextView does not flip its own state on click, so this listener toggles it.
     */
    public static void bindToggleClick(final CheckedTextView toggle) {
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle.setChecked(!toggle.isChecked());
            }
        });
    }

    /**
     * A null drawable is returned unchanged. SRC_IN keeps the drawable's shape and fills it with
     * the color, and the value given is passed on as is: setCheckBoxIcon passes colors already
     * resolved with ContextCompat.getColor, not resource ids.
     */
    public static Drawable tintDrawable(Drawable drawable, int colorId) {
        if (drawable == null) return drawable;
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTint(wrapDrawable, colorId);
        return wrapDrawable;
    }

    public static Drawable getTintedDrawable(Context context, int imageId, int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, imageId);
        if (drawable == null) return drawable;
        return tintDrawable(drawable, colorId);
    }

    /**
     * Every non-null compound drawable is recolored for the current checked state and set as the
     * top drawable, clearing the other slots; with several drawables, the last non-null one in
     * left, top, right, bottom order ends up on top.
     */
    public static void tintCompoundDrawables(CheckedTextView checkedTextView) {
        Drawable[] drawables = checkedTextView.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable == null) continue;
            Drawable wrapDrawable = DrawableCompat.wrap(drawable);
            int colorId = (checkedTextView.isChecked())
                    ? ContextCompat.getColor(App.getAppContext(), R.color.colorGeneratorItemActiveIcon)
                    : ContextCompat.getColor(App.getAppContext(), R.color.colorGeneratorItemInactiveIcon);
            DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN);
            DrawableCompat.setTint(wrapDrawable, colorId);
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(null, wrapDrawable, null, null);
        }

    }

    /**
     * Picks the checked or empty box image with its matching color and places it at the left or
     * right; any other direction leaves the checkbox's drawables unchanged.
     */
    public static void setCheckBoxIcon(Context context, CheckBox cb, boolean isChecked, SwipeDirection.Side direction) {

        Drawable tickedBox = null;

        if (isChecked) {
            tickedBox = getTintedDrawable(context, R.drawable.ic_checkbox_checked_src,
                    ContextCompat.getColor(App.getAppContext(), R.color.colorCustomCheckboxChecked));
        } else {
            tickedBox = getTintedDrawable(context, R.drawable.ic_checkbox_empty_src,
                    ContextCompat.getColor(App.getAppContext(), R.color.colorCustomCheckboxBlank));
        }
        switch (direction) {
            case LEFT:
                cb.setCompoundDrawablesWithIntrinsicBounds(tickedBox, null, null, null);
                break;

            case RIGHT:
                cb.setCompoundDrawablesWithIntrinsicBounds(null, null, tickedBox, null);

                break;

            default:
                break;
        }
    }

    /**
     * Notes allow up to 2000 characters, names and labels 60.
     */
    public static void limitToNote(EditText itemCommentEditText) {
        setMaxLength(itemCommentEditText, 2000);
    }

    public static void limitToName(EditText itemNameEditText) {
        setMaxLength(itemNameEditText, 60);
    }

    public static void limitToLabel(EditText listNameEditText) {
        setMaxLength(listNameEditText, 60);
    }

    /**
     * setFilters replaces every existing input filter on the field rather than adding to them.
     */
    public static void setMaxLength(EditText editText, int maxLen) {
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
    }

    public static void limitToShortText(EditText editText) {
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
    }

    public static void clearInputFilters(EditText editText) {
        // does nothing
    }
}
