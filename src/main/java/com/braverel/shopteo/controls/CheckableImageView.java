/*
 * An ImageView that keeps a checked flag and reports it as the Android checked drawable state, so
 * state-list drawables can draw it. Both constructors install the built-in click listener through
 * the overridden setOnClickListener. That override wraps every listener, so a click first toggles
 * the flag and then runs the listener. The built-in listener recolors the parent's background and
 * the text of the parent's second child to match the new state.
 */
package com.braverel.shopteo.controls;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;

public class CheckableImageView extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked = false;

    public CheckableImageView(Context context) {
        super(context);
        setOnClickListener(clickListener);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(clickListener);
    }

    /**
     * Runs after toggle(), so isChecked() already gives the new state. The parent must be a
     * ViewGroup whose child at index 1 is a TextView, or a cast throws ClassCastException.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            boolean active = ((CheckableImageView) v).isChecked();
            ViewGroup parent = (ViewGroup) v.getParent();
            TextView t = (TextView) parent.getChildAt(1);
            if (active) {
                parent.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.colorGeneratorCheckboxChecked));
                t.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.colorGeneratorItemActiveText));
            } else {
                parent.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.colorGeneratorCheckbox));
                t.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.colorGeneratorItemInactiveText));
            }
        }
    };

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // Setting the same value again does nothing; a real change calls refreshDrawableState,
        // which calls onCreateDrawableState again.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Any later call replaces the built-in recoloring listener. The new listener still runs
        // after toggle(), and a null listener throws NullPointerException on click.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                listener.onClick(v);
            }
        });
    }

}
