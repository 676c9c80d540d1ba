package com.cylemex.dialogs.prediction_game;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.fragments.prediction_game.PredictionQuizFragment;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;

import java.io.IOException;

/**
 * Full-screen dialog that streams the current quiz question's upload file and mirrors playback on
 * a seek bar. It implements Runnable so a background thread can poll the playback position.
 */
public class AudioDialog extends Dialog implements Runnable {
	
	private Activity activity;
	
	private MediaPlayer mPlayer;
	
	private boolean wasPlaying;
	private SeekBar seekBar;
	
	public AudioDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The player is stopped and released whenever the dialog leaves the window, also after the
		// track has played to its end or failed to load.
		if (mPlayer != null) {
			clearmPlayer();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView( R.layout.dialog_audio);
		
		ImageView closeButton = findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		
		final TextView seekBarHint = findViewById(R.id.textView);
		seekBar = findViewById(R.id.seekbar);

		playSong();
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				seekBarHint.setVisibility(View.VISIBLE);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				seekBarHint.setVisibility(View.VISIBLE);

				//Set the value in textview according to progress of seekbar
				int seconds = (int) Math.ceil(progress/1000f);
				// Progress is in milliseconds because the max is set to the duration. The value is
				// rounded up to whole seconds, so 4200 shows "0:05", 12000 "0:12" and 75000 "1:15".
				if(seconds%60<10) {
					seekBarHint.setText(String.format("%d:0%d", seconds/60, seconds%60));
				} else {
					seekBarHint.setText(String.format("%d:%d", seconds/60, seconds%60));
				}

				// Places the label over the thumb inside the padded track, pulling it left by up
				// to half its width so it stays in bounds. With max 10000, progress 5000 and
				// offset 20 on a 500 px bar, the track is 460 px and pos is 230.
				double percent = progress / (double) seekBar.getMax();
				int offset = seekBar.getThumbOffset();
				double seekWidth = seekBar.getWidth() - 2 * offset;
				int pos = (int) Math.round(seekWidth * percent);

				int labelWidth = seekBarHint.getWidth();
				seekBarHint.setX(offset + seekBar.getX() + pos
						- Math.round(offset * percent)
						- Math.round(percent * labelWidth / 2));

				//Release player if audio completed
				if(progress > 0 && mPlayer != null && !mPlayer.isPlaying()){

					//Clear mPlayer
					clearmPlayer();

					//Reset Seekbar
					seekBar.setProgress(0);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A drag is applied to the player only while it is playing.
				if (mPlayer != null && mPlayer.isPlaying()) {
					mPlayer.seekTo(seekBar.getProgress());
				}
			}
		});
	}
	
	//Play Song
	private void playSong(){
		try{
			/*** Check if song is playing & stop it ***/
			if(mPlayer != null && mPlayer.isPlaying()){
				clearmPlayer();

				//Reset Seekbar
				seekBar.setProgress(0);

				wasPlaying = true;
			}

			// The flag is true only when this call has just stopped a playing player, which makes
			// the call act as a stop toggle. The flag is cleared again below.
			if(!wasPlaying){
				/*** Create Instance ***/
				if(mPlayer == null){
					mPlayer = new MediaPlayer();
				}
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

				/*** Audio Source ***/
				try{
					// The stream is prepared in the background; once it is ready, getDuration()
					// is valid for the seek bar max and playing starts (see below).
					mPlayer.setDataSource(Constant.Attach_URL +
							uploadFile());
					mPlayer.prepareAsync();
				}catch (IOException e){
					e.printStackTrace();
				}catch (IllegalArgumentException e){
					e.printStackTrace();
				}catch (SecurityException e){
					e.printStackTrace();
				}catch(IllegalStateException e){
					e.printStackTrace();
				}

				/*** After Completion of music ***/
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Playing to the end closes the dialog.
						dismiss();
					}
				});

				// A stream that fails to load or play is reported and closes the dialog.
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						AppConfig.showToast("Something went wrong");
						dismiss();
						return true;
					}
				});

				/*** Volume ***/
				mPlayer.setVolume(0.5f, 0.5f);
				mPlayer.setLooping(false);

				/*** Music Play ***/
				mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						seekBar.setMax(mPlayer.getDuration());
						mPlayer.start();
						// Starts the thread that moves the seek bar along with playback.
						new Thread(AudioDialog.this).start();
					}
				});
			}

			wasPlaying = false;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Copies the playback position to the seek bar once a second. It ends when the player is
	 * cleared or paused, when the position reaches the duration, or when the sleep throws.
	 */
	public void run() {
		int currentPosition = mPlayer.getCurrentPosition();
		int total = mPlayer.getDuration();
		while (mPlayer != null && mPlayer.isPlaying() && currentPosition<total) {
			try {
				Thread.sleep(1000);
				currentPosition = mPlayer.getCurrentPosition();
			} catch (Exception e) {
				return;
			}
			seekBar.setProgress(currentPosition);
		}
	}
	
	//Clear Player
	private void clearmPlayer(){
		// Stop comes before release, and setting the field to null is what the null checks
		// elsewhere rely on.
		mPlayer.stop();
		mPlayer.release();
		mPlayer = null;
	}

	/** The file this dialog shows: the current prediction question's. The quiz's dialogs show QuizFragment's. */
	protected String uploadFile() {
		return PredictionQuizFragment.question.getUploadFile();
	}
}
