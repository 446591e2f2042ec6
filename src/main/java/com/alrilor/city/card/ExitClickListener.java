/*
 * Dialog button handler that, for any button, finishes the home activity and then ends the whole
 * process with System.exit(0).
 */
package com.alrilor.city.card;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
    final HomeActivity activity;

    ExitClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
        System.exit(0);
    }
}
