package com.cylemex.dialogs;

import android.app.Activity;

import com.cylemex.fragments.QuizFragment;

/**
 * The quiz's image dialog: the prediction game's, showing QuizFragment.question's file. The
 * question's timer starts when the dialog closes.
 */
public class ImageDialog extends com.cylemex.dialogs.prediction_game.ImageDialog {

    public ImageDialog(Activity activity) {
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
