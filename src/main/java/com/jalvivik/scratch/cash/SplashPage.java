package com.jalvivik.scratch.cash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.victor.loading.rotate.RotateLoading;

public class SplashPage extends AppCompatActivity {

    RotateLoading progressBar;
    CountDownTimer timer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page);
        Toast.makeText(getApplicationContext(), "Welcome to SSC!", Toast.LENGTH_LONG).show();

        progressBar = findViewById(R.id.progress_bar);
        progressBar.start();

        // The splash is held for 3000 ms; the 100 ms ticks do nothing.
        timer = new CountDownTimer(3000, 100) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                // Count down finished: initialise ads and open the home page
                StartAppSDK.init(SplashPage.this, "YOUR_STARTAPP_APP_ID", true);
                startActivity(new Intent(SplashPage.this, HomePage.class));
                // Finishing drops the splash from the back stack, so Back on the home page does
                // not return here.
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash cancels the timer, so no home page opens after the user left.
        timer.cancel();
        super.onDestroy();
    }

}
