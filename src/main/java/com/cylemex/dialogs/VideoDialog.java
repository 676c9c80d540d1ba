package com.cylemex.dialogs;

import android.app.Activity;

import com.cylemex.fragments.QuizFragment;

/**
 * The quiz's video dialog: the prediction game's, showing QuizFragment.question's file. The
 * question's timer starts when the dialog closes.
 */
public class VideoDialog extends com.cylemex.dialogs.prediction_game.VideoDialog {

    public VideoDialog(Activity activity) {
        super(activity);
        // Like an mcq question's timer when its view opens: the full question time, in ms.
        setOnDismissListener(dialog -> {
            QuizFragment.isHelplineCountdownStart = true;
            QuizFragment.startTimer(1000 * QuizFragment.question.getQuestionTime());
        });
    }

    @Override
    protected String uploadFile() {
        return QuizFragment.question.getUploadFile();
    }
}
