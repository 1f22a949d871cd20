package com.cm.app.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class DialInputWatcher implements TextWatcher {
	final MaxVoipDialPanel panel;
	DialInputWatcher(MaxVoipDialPanel p) {
		panel = p;
	}
	
	public void afterTextChanged(Editable editable) {
		
	}

	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
		
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		int length = s.length();
		// The layout changes when the input empties or gets its first characters, one key or a
		// whole number set at once (count == length); longer input only adjusts the text size.
		switch (length > 1 && count == length ? 1 : length) {
		case 0:// 输入框内容为空
			panel.deleteView.setVisibility(View.GONE);

			panel.hintView.setVisibility(View.VISIBLE);
			panel.numberEdit.setVisibility(View.GONE);
			panel.addButtonsLayout.setVisibility(View.GONE);
			panel.quickDialText.setText("");
			panel.quickDialText.setVisibility(View.GONE);
			break;
		case 1:// 输入一个字符
			
			panel.centerLayout.setVisibility(View.GONE);
			panel.deleteView.setVisibility(View.VISIBLE);
			panel.moreButton.setVisibility(View.VISIBLE);

			panel.hintView.setVisibility(View.GONE);
			panel.numberEdit.setVisibility(View.VISIBLE);

		default:
			// Up to 11 characters keep the large font; at exactly 12 it shrinks. Lengths of 13 and
			// more keep whatever size was last set.
			if (length <= 11)
				panel.numberEdit.setTextSize(28.0F);
			else if (length == 12)
				panel.numberEdit.setTextSize(18.0F);
			
			// Inputs shorter than 7 characters clear the quick-dial hint.
			if (length < 7)
				panel.quickDialText.setText("");
		}
	}
}
