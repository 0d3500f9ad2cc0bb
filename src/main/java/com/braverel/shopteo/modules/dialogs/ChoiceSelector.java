/*
 * Wraps a RadioGroup in a RadioButtonGroupHelper built from the given labels, and reports the text
 * of the checked button.
 */
package com.braverel.shopteo.modules.dialogs;

import android.content.Context;
import android.widget.RadioGroup;

import com.braverel.shopteo.controls.RadioButtonGroupHelper;

import java.util.ArrayList;

public class ChoiceSelector {
    private String name;
    private RadioGroup radioGroup;
    private RadioButtonGroupHelper selector;

    public ChoiceSelector(Context context, String name, RadioGroup radioGroup, ArrayList<String> labels) {
        this.name = name;
        this.radioGroup = radioGroup;
        this.selector = new RadioButtonGroupHelper(context, radioGroup, labels, null);
    }

    /**
     * Returns the checked button's label text as given by the helper, not its position.
     */
    public String getSelectedValue() {
        return selector.getCheckedText();
    }
}
