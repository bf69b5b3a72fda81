/*
 * Shows a full-screen splash with the tagline sliding up, then opens GetStartedAct after
 * TIME_SPLASH milliseconds and finishes itself. The delayed launch is posted to a Handler, and
 * onDestroy removes it, so leaving the splash early starts no next screen.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SplashAct extends AppCompatActivity {
	/**
	 * The delay in milliseconds before moving to GetStartedAct.
	 */
	public static final int TIME_SPLASH = 2000;


	@BindView(R.id.tagline)
    TextView txtTagline;
	@BindView(R.id.tagline_all)
	TextView txtTaglineLain;
	@BindView(R.id.hospital_name)
    TextView txtHospitalName;
	@BindView(R.id.logo)
	ImageView imgLogo;
	Animation bottomToUp, scaleUp;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so both calls come ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_splash);
		ButterKnife.bind(this);

		bottomToUp = AnimationUtils.loadAnimation(this, R.anim.bottomtoup_anim);
		scaleUp = AnimationUtils.loadAnimation(this, R.anim.scaleup_anim);
		// The animation starts when the tagline is first drawn.
		txtTagline.setAnimation(bottomToUp);

		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				Intent intent = new Intent(SplashAct.this, GetStartedAct.class);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so Back from GetStartedAct
				// does not return to it.
				finish();
			}

		}, TIME_SPLASH);
	}

	@Override
	protected void onDestroy() {
		// A null token removes all pending callbacks and messages, which cancels the delayed
		// launch if it has not run yet.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
