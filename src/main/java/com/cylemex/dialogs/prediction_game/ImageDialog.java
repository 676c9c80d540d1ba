/*
 * Shows the current prediction question's attached image full screen. onCreate sets the layout,
 * makes both the close icon and the continue text dismiss the dialog, and asks Glide for a bitmap
 * at Constant.Attach_URL joined with uploadFile(). The image view stays empty until Glide calls
 * back: it gets the bitmap on success or a photo placeholder on failure. uploadFile() reads the
 * static question held by PredictionQuizFragment, so that question has to be set before the dialog
 * is shown, or the call throws.
 */
package com.cylemex.dialogs.prediction_game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylemex.R;
import com.cylemex.fragments.prediction_game.PredictionQuizFragment;
import com.cylemex.utils.Constant;

public class ImageDialog extends Dialog {


    /**
     * Kept so Glide can tie the image request to the activity's lifecycle.
     */
    Activity activity;

    public ImageDialog(Activity activity) {
        super(activity);

        this.activity = activity;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_image);

        ImageView closeButton = findViewById(R.id.close);
        final ImageView imageView = findViewById(R.id.image_view);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The URL is a plain string join with no separator added, so Constant.Attach_URL must end
        // where the file name begins. Loading is asynchronous, so onCreate returns before either
        // callback runs.
        Glide.with(activity).asBitmap().load(Constant.Attach_URL + uploadFile()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed load shows a local placeholder rather than leaving the view blank.
                imageView.setImageResource(R.drawable.ic_photo_black_24dp);
            }
        });

        // Continue behaves like close: both only dismiss, and nothing is reported back to the
        // caller.
        findViewById(R.id.continue_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** The file this dialog shows: the current prediction question's. The quiz's dialogs show QuizFragment's. */
    protected String uploadFile() {
        return PredictionQuizFragment.question.getUploadFile();
    }
}
