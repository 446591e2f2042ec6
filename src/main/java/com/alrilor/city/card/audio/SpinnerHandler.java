/*
 * For any message, attaches the fragment's selection listener to its spinner and then selects,
 * with animation, the position equal to selectedType's code, so that code must match the type's
 * order in CityType.values().
 */
package com.alrilor.city.card.audio;

import android.os.Handler;
import android.os.Message;

class SpinnerHandler extends Handler
{
    final AudioFragment owner;

    SpinnerHandler(AudioFragment owner)
    {
        this.owner = owner;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        owner.spinner.setOnItemSelectedListener(owner.spinnerListener);
        owner.spinner.setSelection(owner.selectedType.getCode(), true);
    }
}
