/*
 * Builds an AlertDialog-backed DialogFragment from abstract hooks for layout, title, message,
 * button texts and view setup. onCreateDialog creates the builder and then the dialog. It then
 * replaces the positive button's click handling once the dialog is shown, and makes the window
 * show the keyboard. The builder, dialog and inflated view stay in fields, so subclasses can
 * extend the same builder and create the dialog again.
 */
package com.braverel.shopteo.definitions.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public abstract class BaseDialog extends DialogFragment {

	protected Context context;
	protected AlertDialog dialog;
	protected AlertDialog.Builder builder;
	protected View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		builder = createBuilder();
		dialog = builder.create();
		setupShowListener();
		configureWindow();
		return dialog;
	}

	/**
	 * Order matters: the layout is inflated and onViewInflated runs before initView, so subclasses
	 * can find their views. A layout id of 0 means no custom view, and view keeps its previous
	 * value, which starts as null.
	 */
	private AlertDialog.Builder createBuilder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		if (getLayoutId() != 0) {
			view = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
			onViewInflated();
			builder.setView(view);
		}

		if (getTitle() != null) {
			builder.setTitle(getTitle());
		}

		if (getMessage() != null) {
			builder.setMessage(getMessage());
		}

		initView();

		builder.setPositiveButton(getPositiveText(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// do nothing here, onShowListener will be used to prevent auto-dismiss
			}
		});

		builder.setNegativeButton(getNegativeText(), null);
		return builder;
	}

	protected void setupShowListener() {
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// The button exists only after the dialog is shown, so its own click listener is
				// attached here. Unlike the builder listener, this one does not dismiss the
				// dialog, and closing is left to onPositiveClick, for example through
				// dismissDialog.
				Button positiveButton = BaseDialog.this.dialog.getButton(DialogInterface
						.BUTTON_POSITIVE);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						BaseDialog.this.onPositiveClick();
					}
				});
			}
		});
	}

	private void configureWindow() {
		Window window = dialog.getWindow();
		// Clearing both flags lets the dialog window take focus and work with the soft keyboard,
		// and the always-visible mode opens the keyboard as the dialog appears.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	protected abstract String getTitle();

	protected abstract String getMessage();

	protected abstract int getLayoutId();

	protected abstract String getPositiveText();

	protected abstract String getNegativeText();

	protected abstract void initView();

	protected void onViewInflated() {

	}

	protected abstract void onPositiveClick();

	public void dismissDialog() {
		dialog.dismiss();
	}
}
