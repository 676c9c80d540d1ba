/*
 * Plays the current prediction question's video full screen and closes itself when a countdown as
 * long as the video runs out. The VideoView gets the path Constant.Attach_URL plus uploadFile()
 * and is started at once. When the video is prepared, a CountDownTimer of the media's duration
 * writes the remaining seconds into the timer label once per second, and its onFinish dismisses
 * the dialog. The close icon dismisses it earlier.
 */
package com.cylemex.dialogs.prediction_game;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cylemex.R;
import com.cylemex.fragments.prediction_game.PredictionQuizFragment;
import com.cylemex.utils.Constant;

public class VideoDialog extends Dialog {
    public VideoDialog(Activity activity) {
        super(activity);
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
        setContentView(R.layout.dialog_video);

        ImageView closeButton = findViewById(R.id.close);
        final TextView tvTimer = findViewById(R.id.timer);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(Constant.Attach_URL + uploadFile());
        // The countdown length is the video's duration, known once the video is prepared, and it
        // ticks once per second.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Example: for a 30000 ms video the timer runs 30 s, the first tick shows about
                // "30.00", and the dialog closes when it reaches zero.
                new CountDownTimer(mediaPlayer.getDuration(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Milliseconds become seconds with two decimals, so 12500 shows "12.50".
                        // The default locale is used, so the decimal mark follows the device.
                        tvTimer.setText(String.format("%.2f", millisUntilFinished / 1000d));
                    }

                    @Override
                    public void onFinish() {
                        dismiss();
                    }
                }.start();
            }
        });
        // Called before preparing ends; VideoView keeps start as its target state and begins
        // playing once prepared.
        videoView.start();
    }

    /** The file this dialog shows: the current prediction question's. The quiz's dialogs show QuizFragment's. */
    protected String uploadFile() {
        return PredictionQuizFragment.question.getUploadFile();
    }
}
