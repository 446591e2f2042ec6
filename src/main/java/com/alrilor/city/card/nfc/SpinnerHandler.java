/*
 * Handles the delayed message from onCreateView: it attaches the selection listener, then selects
 * position cardType.getCode(), which must equal that type's index in CityType.values().
 */
package com.alrilor.city.card.nfc;

import android.os.Handler;
import android.os.Message;

class SpinnerHandler extends Handler {

	final NfcCardFragment owner;

	SpinnerHandler(NfcCardFragment f) {
		owner = f;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.spinner.setOnItemSelectedListener(owner.spinnerListener);
		owner.spinner.setSelection(owner.cardType.getCode(), true);

	}

}
