/*
 * Progress dialog whose layout shows a message and an image that spins without end under a
 * Rotate3dAnimation. A null message falls back to the progress_tip string. The static create
 * factory builds a non-cancelable dialog with the loading_dialog style and keeps it in instance.
 */
package com.alrilor.city.card;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends ProgressDialog
{
    /**
     * Length of one animation cycle in milliseconds; the cycle restarts forever.
     */
    int duration = 1500;
    float pivotX = 0f;
    float pivotY = 0f;
    float pivotZ = 0f;
    private Context context;
    private String message;

    public LoadingDialog(Context context, int theme, String message)
    {
        super(context, theme);
        this.message = message;
        this.context = context;
    }

    public LoadingDialog(Context context, String message)
    {
        super(context, R.style.loading_dialog);
        this.message = message;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout);
        TextView textView = (TextView) findViewById(R.id.progress_text);
        textView.setText(message == null ? context.getString(R.string.progress_tip) : message);
        ImageView imageView = (ImageView) findViewById(R.id.porgress_image);
        Drawable drawable = imageView.getDrawable();
        // Integer division runs before the value is stored as a float, so an intrinsic width of 49
        // gives 24. A drawable with no intrinsic size reports -1, which gives 0.
        pivotX = drawable.getIntrinsicWidth() / 2;
        pivotY = drawable.getIntrinsicHeight() / 2;
        // Turns from 0 to 361 degrees using the pivots computed above; pivotZ stays at its initial
        // 0.
        Rotate3dAnimation animation = new Rotate3dAnimation(0f, 361f, pivotX, pivotY, pivotZ, true);
        animation.setDuration(duration);
        animation.setFillAfter(false);
        animation.setRepeatMode(Animation.RESTART);
        // The rotation runs until the dialog goes away.
        animation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(animation);
    }

    /**
     * Overwritten by every create call, so it refers only to the most recently created dialog.
     */
    public static LoadingDialog instance = null;

    public static LoadingDialog create(Context context, String message)
    {
        instance = new LoadingDialog(context, message);
        // The back key does not cancel this dialog; it stays up until code dismisses it.
        instance.setCancelable(false);
        return instance;
    }
}
