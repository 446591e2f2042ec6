/*
 * Handler that ignores the message contents and, for any message it receives, asks the home
 * activity to show its update checker.
 */
package com.alrilor.city.card;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler
{

    final HomeActivity activity;

    HomeHandler(HomeActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.showUpdateChecker();
    }
}
