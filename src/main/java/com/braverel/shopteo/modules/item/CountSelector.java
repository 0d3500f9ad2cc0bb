/*
 * Drives a count field with minus and plus buttons: the text starts at 1, both icons are tinted
 * with the strong tint colour, and clicks step the value. getValue parses the text and returns -1
 * when it is empty, while setValue clears the text for any negative number. Buttons keep the value
 * within 1 to 9999, though typed text is not clamped.
 */
package com.braverel.shopteo.modules.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.utils.ViewUtils;

/** Basic helper class for "count" component. */
public class CountSelector {

    /**
     * Bounds used only by the buttons; the text field itself can hold values outside them.
     */
    private int minValue = 1;
    private int maxValue = 9999;
    private final EditText countText;

    private final ImageButton minusButton;
    private final ImageButton plusButton;
    private final View view;

    public CountSelector(View countView) {
        view = countView;
        countText = (EditText) view.findViewById(R.id.item_count_selector_text);
        minusButton = (ImageButton) view.findViewById(R.id.item_count_selector_minus);
        plusButton = (ImageButton) view.findViewById(R.id.item_count_selector_plus);
        // Field initializers run before the constructor body, so clickListener is already set
        // here.
        minusButton.setOnClickListener(clickListener);
        plusButton.setOnClickListener(clickListener);

        final Context context = App.getAppContext();
        final int strongTintColor = ContextCompat.getColor(context, R.color.colorCountSelectorIconTintStrong);
        ViewUtils.tintDrawable(minusButton.getDrawable(), strongTintColor);
        ViewUtils.tintDrawable(plusButton.getDrawable(), strongTintColor);

        countText.setText(Integer.toString(minValue));
    }

    public void setValue(int newValue) {
        // A negative value leaves the field empty, which getValue reads back as -1.
        if (newValue < 0)
            countText.setText(null);
        else
            countText.setText(Integer.toString(newValue));
    }

    public int getValue() {
        final String val = countText.getText().toString();
        int value = -1;
        if (! val.isEmpty()) {
            // Non-numeric text, or a number beyond the int range, makes Integer.valueOf throw
            // NumberFormatException.
            value = Integer.valueOf(val);
        }
        return value;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int newValue = getValue();
            // An empty field (-1) or 0 is treated as 0, so plus gives 1 and minus does nothing.
            if (newValue < minValue) newValue = 0;

            switch (view.getId()) {
                case R.id.item_count_selector_minus:
                    // Minus stops at the minimum: from 1 nothing happens, and from 5 the field
                    // shows 4.
                    if (newValue > minValue) countText.setText(Integer.toString(newValue - 1));
                    break;
                case R.id.item_count_selector_plus:
                    // Plus stops at the maximum: at 9999 nothing happens, and from 9998 the field
                    // shows 9999.
                    if (newValue < maxValue) countText.setText(Integer.toString(newValue + 1));
                    break;
            }
        }
    };
}
