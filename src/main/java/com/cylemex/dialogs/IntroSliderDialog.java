/*
 * Shows a full-screen dialog whose pages sit in an AViewFlipper, driven by the Next and Skip
 * texts. Closing by any path stores the "isIntro" flag through App.editor. The Next handler
 * compares the shown child with the last index before and after each step, so one tap either
 * closes the dialog or moves forward, and the label turns to "Done" as the last page appears.
 */
package com.cylemex.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.utils.App;
import com.cylemex.utils.AViewFlipper;

/**
 * Full-screen intro pages, shown on the home screen until it has been closed once. Next moves
 * through the pages and closes after the last one; Skip closes at once.
 */
public class IntroSliderDialog extends Dialog {

    Activity activity;

    public IntroSliderDialog(Activity activity) {
        super(activity);

        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this dialog's window so the pages fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_intro_slider);

        final AViewFlipper viewFlipper = findViewById(R.id.view_flipper);
        final TextView nextTv = findViewById(R.id.next_tv);

        // However it is closed, the intro is not shown again.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                App.editor.putBoolean("isIntro", true);
                App.editor.commit();
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages: tap one shows page 1; tap two shows page 2 and sets "Done";
                // tap three finds index 2 == count - 1 and dismisses. With a single page the first
                // tap dismisses and the label never changes.
                if (viewFlipper.getDisplayedChild() == viewFlipper.getChildCount() - 1) {
                    dismiss();
                } else {
                    viewFlipper.showNext();
                    if (viewFlipper.getDisplayedChild() == viewFlipper.getChildCount() - 1) {
                        nextTv.setText("Done");
                    }
                }
            }
        });

        findViewById(R.id.skip_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
