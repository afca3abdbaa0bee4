/*
 * Builds a small modal from the alert_dialog layout, chooses its icon from the alert type in the
 * constructor, and lets callers chain setters for texts, cancel-button visibility and listeners
 * before calling show(). Both buttons go to one onClick, which hands the dialog to the matching
 * listener or dismisses it when none is set. A listener that wants the dialog gone must therefore
 * close it itself.
 */
package com.os.photo.background.changer.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.os.photo.background.changer.R;

/**
 * The app's own dialog: an icon for its type, a title, a message and up to two buttons. A button
 * without a listener dismisses the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	public static final int SUCCESS_TYPE = 2;
	public static final int WARNING_TYPE = 3;

	private Button cancelButton, confirmButton;
	private OnSweetClickListener cancelClickListener, confirmClickListener;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sDialog);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		// Must run before setContentView, because Android refuses window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set here so that every later findViewById, including the ones in the
		// setters, finds its views. SUCCESS_TYPE gets a checkbox icon, and any other type,
		// WARNING_TYPE included, gets the alert icon.
		setContentView(R.layout.alert_dialog);
		((ImageView) findViewById(R.id.icon)).setImageResource(alertType == SUCCESS_TYPE
				? android.R.drawable.checkbox_on_background : android.R.drawable.ic_dialog_alert);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	public SweetAlertDialog setTitleText(String text) {
		((TextView) findViewById(R.id.title_text)).setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		((TextView) findViewById(R.id.content_text)).setText(text);
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		cancelButton.setText(text);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmButton.setText(text);
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelClickListener = listener;
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// Any view other than cancelButton counts as confirm.
		OnSweetClickListener listener = v == cancelButton ? cancelClickListener : confirmClickListener;
		if (listener != null) {
			listener.onClick(this);
		} else {
			dismiss();
		}
	}
}
