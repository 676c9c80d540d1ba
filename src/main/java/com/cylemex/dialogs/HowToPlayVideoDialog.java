/*
 * Shows a full-screen dialog that plays the how-to-play video from its server URL as soon as the
 * dialog is created, with a close button that dismisses it.
 */
package com.cylemex.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import com.cylemex.R;
import com.cylemex.utils.Constant;

/**
 * Full-screen dialog that plays the how-to-play video from the server.
 */
public class HowToPlayVideoDialog extends Dialog {
    public HowToPlayVideoDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the dialog is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_how_to_play_video);

        ImageView closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(Constant.HOW_TO_PLAY_URL);
        // Playback is requested right away; VideoView streams the URL and starts once the stream
        // is prepared.
        videoView.start();
    }
}
