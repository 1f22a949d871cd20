package com.cm.app.fill;

import android.widget.EditText;

/**
 * 表单域.
 * 
 *
 */
public final class FillField {

	/**
	 *  Parent Activity Instance.
	 */
	 final HBHandOtherFillApp activity;

	/**
	 * The text field.
	 */
	private EditText editText;

	/**
	 * The label of the text field.
	 */
	private String label;

	/**
	 * to construct a FillField.
	 * 
	 * @param hBHandOtherFillApp the parent activity.
	 * @param editTxt the text field in the form.
	 * @param labelTxt the label for the text field.
	 */
	public FillField(final HBHandOtherFillApp hBHandOtherFillApp,
			final EditText editTxt, final String labelTxt) {
		activity = hBHandOtherFillApp;
		editText = editTxt;
		label = labelTxt;
	}

	/**
	 * to obtain the text field.
	 * 
	 * @return text field.
	 */
	public final EditText getEditText() {
		return editText;
	}

	/**
	 * to get the label.
	 * 
	 * @return label string.
	 */
	public final String getLabel() {
		return label;
	}
}
