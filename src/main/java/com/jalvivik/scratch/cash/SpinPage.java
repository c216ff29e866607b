/*
 * Runs a prize wheel. onCreate loads the stored chance count and coin balance into count and
 * balanceInt. Each tap on the spin button, while chances remain, rotates the wheel image to a
 * random angle. When the animation ends, currentnumber maps the final angle to one of 37 segment
 * labels and passes the label to updateDatabase, which adds it as coins, spends one chance,
 * rewrites both stored values and refreshes the text views. At certain remaining-chance counts a
 * rewarded video is loaded while the spin button is held disabled, and with no chances left a
 * dialog grants one chance and loads a rewarded video.
 */
package com.jalvivik.scratch.cash;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.ads.InMobiInterstitial;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.victor.loading.rotate.RotateLoading;

import java.util.Random;

public class SpinPage extends AppCompatActivity {

    // Half the angular width of one wheel segment
    private static final float FACTOR = 4.86F;

    ImageView wheel;
    ImageView pointer;
    TextView result;
    TextView adText;
    Button spinWheel;
    TextView balance;
    Dialog messageDialog;
    RotateLoading progressBar;
    ImageButton payCoins;
    ImageButton watchVideo;
    TextView remainingChances;
    ScrollView body;
    LinearLayout header;

    /**
     * These hold the string forms of count and balanceInt as read from and written to the
     * database; updateDatabase keeps each pair in step.
     */
    String spinCount = "";
    String balanceString = "";

    /**
     * degree is the absolute end angle of the last spin and can exceed 360; degree_old is that
     * angle reduced mod 360, so the next animation starts where the wheel visibly stopped.
     */
    int degree = 0;
    int degree_old = 0;
    /**
     * count is the number of remaining chances; a spin only starts while it is non-zero, and
     * updateDatabase lowers it by one per finished spin.
     */
    int count = 0;
    int balanceInt = 0;

    Random random;
    Cursor spinCursor;
    Cursor balanceCursor;
    DatabaseHelper databaseHelper;

    /**
     * Created during construction with the activity as context, before onCreate runs; only its
     * back-press hook is used here.
     */
    StartAppAd startAppAdInterstital = new StartAppAd(SpinPage.this);
    InMobiInterstitial interstitialAd;
    InMobiInterstitial rewardedVideoAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_page);
        Toast.makeText(getApplicationContext(), "Loading...Please Wait...", Toast.LENGTH_LONG).show();

        RelativeLayout adContainer = findViewById(R.id.ad_container);

        // Banner
        Banner banner = new Banner(getApplicationContext());
        float density = getResources().getDisplayMetrics().density;
        // The banner size of 320 by 50 is given in dp and converted to pixels with the screen
        // density, e.g. density 2.0 gives 640 by 100 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (320 * density), (int) (50 * density));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(banner, params);

        header = findViewById(R.id.header);
        wheel = findViewById(R.id.wheel);
        pointer = findViewById(R.id.pointer);
        result = findViewById(R.id.result);
        balance = findViewById(R.id.total_coins);
        adText = findViewById(R.id.ad_text_view);
        spinWheel = findViewById(R.id.spinBtn);
        body = findViewById(R.id.body);
        remainingChances = findViewById(R.id.total_chances);
        progressBar = findViewById(R.id.progress_bar);
        random = new Random();
        databaseHelper = new DatabaseHelper(SpinPage.this);
        messageDialog = new Dialog(SpinPage.this);

        spinCursor = databaseHelper.getSpinCount();
        balanceCursor = databaseHelper.getBalance();

        // Both queries must return at least one row: on an empty cursor moveToFirst leaves no
        // current row, and getString(0) then throws. The cursors are closed right after reading,
        // so only the copied strings are kept.
        spinCursor.moveToFirst();
        balanceCursor.moveToFirst();

        spinCount = spinCursor.getString(0);
        balanceString = balanceCursor.getString(0);
        spinCursor.close();
        balanceCursor.close();

        // Integer.valueOf throws NumberFormatException unless each stored value is a plain integer
        // string.
        count = Integer.valueOf(spinCount);
        balanceInt = Integer.valueOf(balanceString);

        remainingChances.setText(spinCount);
        balance.setText(balanceString);

        spinWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(count!=0)
                {
                    // The button stays disabled while the wheel turns, so a spin cannot be
                    // restarted before its chance is spent.
                    spinWheel.setEnabled(false);
                    // setFillAfter keeps the wheel drawn at the previous end angle, so starting
                    // from degree % 360 makes the new turn begin at the visible position without a
                    // jump.
                    degree_old = degree % 360;
                    // The target lies in 720..4319 while the start is below 360, so every spin
                    // turns more than one full revolution; since 3600 is ten times 360, each of
                    // the 360 landing angles is equally likely.
                    degree = random.nextInt(3600) + 720;
                    // Pivots relative to the view itself at 0.5/0.5 turn the image
                    // around its centre.
                    RotateAnimation rotate = new RotateAnimation(degree_old, degree,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                    // With the decelerating interpolator the wheel starts fast and slows over 3.6
                    // seconds until it rests at degree.
                    rotate.setDuration(3600);
                    rotate.setFillAfter(true);
                    rotate.setInterpolator(new DecelerateInterpolator());
                    rotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Re-enabling must come before currentnumber, which calls
                            // updateDatabase; that call may disable the button again while an ad
                            // loads, and the reverse order would leave the button enabled during
                            // the load.
                            spinWheel.setEnabled(true);
                            // The argument lies in 1..360, and a landing angle of 0 gives 360,
                            // which maps to "0". Example: degree 1000 gives 1000 % 360 = 280 and
                            // an argument of 80, which falls in [72.9, 82.62) and shows "17".
                            // Showing the result also books the prize.
                            result.setText(currentnumber(360 - (degree % 360)));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                    });
                    wheel.startAnimation(rotate);
                }
                else {
                    showChancesFinishedMessageBox();
                }
            }
        });

    }


    @Override
    public void onBackPressed(){

        // The back press is forwarded to the StartApp ad object before super finishes the
        // activity.
        startAppAdInterstital.onBackPressed();
        super.onBackPressed();
    }

    private void showChancesFinishedMessageBox() {

        // The layout is set again on each call, so both buttons are looked up afresh and given new
        // listeners every time the dialog opens.
        messageDialog.setContentView(R.layout.chances_over_dialog);
        watchVideo = messageDialog.findViewById(R.id.watch_video);
        payCoins = messageDialog.findViewById(R.id.pay_cash);

        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chance is granted in the database and in memory before the video loads, so
                // it is given whether or not the ad arrives or is watched to the end.
                databaseHelper.addSpinCount("1", "1");
                count=1;
                remainingChances.setText("1");
                // The spinner runs until the ad is received or fails to load.
                progressBar.start();

                Toast.makeText(getApplicationContext(), "Showing Ad!", Toast.LENGTH_SHORT).show();
                final StartAppAd rewardedVideo = new StartAppAd(getApplicationContext());

                rewardedVideo.setVideoListener(new VideoListener(){
                    @Override
                    public void onVideoCompleted() {
                    }
                });

                // Loading is asynchronous: one of the two callbacks later stops the spinner, and
                // the video is shown only if it was received.
                rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad arg0) {
                            progressBar.stop();
                            rewardedVideo.showAd();
                        }

                        @Override
                        public void onFailedToReceiveAd(Ad arg0) {
                            progressBar.stop();
                        }
                    }
                );

                // The dialog closes right after loading starts, without waiting for either
                // callback.
                messageDialog.dismiss();
            }
        });

        payCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the watch-video button: one chance is granted, then a rewarded
                // video is loaded.
                databaseHelper.addSpinCount("1", "1");
                count=1;
                remainingChances.setText("1");
                progressBar.start();

                Toast.makeText(getApplicationContext(), "Showing Ad!", Toast.LENGTH_SHORT).show();
                final StartAppAd rewardedVideo = new StartAppAd(getApplicationContext());

                rewardedVideo.setVideoListener(new VideoListener(){
                    @Override
                    public void onVideoCompleted() {
                    }
                });

                rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                            @Override
                            public void onReceiveAd(Ad arg0) {
                                progressBar.stop();
                                rewardedVideo.showAd();
                            }

                            @Override
                            public void onFailedToReceiveAd(Ad arg0) {
                                progressBar.stop();
                            }
                        }
                );

                messageDialog.dismiss();
            }
        });

        // With the window background made transparent, only the dialog layout's own views are
        // visible.
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        messageDialog.show();
    }

    /**
     * Maps an angle to a label by testing it against 37 bands, each 2 * FACTOR wide and bounded by
     * odd multiples of FACTOR. The bands do not overlap and together cover 0..360, so exactly one
     * branch sets text for any input in that range. For any other input text stays " ", and
     * Integer.valueOf in updateDatabase then throws. The label is also passed to updateDatabase
     * before it is returned.
     */
    private String currentnumber(int degrees) {

        String text = " ";

        if (degrees >= FACTOR * 1 && degrees < FACTOR * 3)
            text = "32";
        if (degrees >= FACTOR * 3 && degrees < FACTOR * 5)
            text = "15";
        if (degrees >= FACTOR * 5 && degrees < FACTOR * 7)
            text = "19";
        if (degrees >= FACTOR * 7 && degrees < FACTOR * 9)
            text = "4";
        if (degrees >= FACTOR * 9 && degrees < FACTOR * 11)
            text = "21";
        if (degrees >= FACTOR * 11 && degrees < FACTOR * 13)
            text = "2";
        if (degrees >= FACTOR * 13 && degrees < FACTOR * 15)
            text = "25";
        if (degrees >= FACTOR * 15 && degrees < FACTOR * 17)
            text = "17";
        if (degrees >= FACTOR * 17 && degrees < FACTOR * 19)
            text = "34";
        if (degrees >= FACTOR * 19 && degrees < FACTOR * 21)
            text = "6";
        if (degrees >= FACTOR * 21 && degrees < FACTOR * 23)
            text = "27";
        if (degrees >= FACTOR * 23 && degrees < FACTOR * 25)
            text = "13";
        if (degrees >= FACTOR * 25 && degrees < FACTOR * 27)
            text = "36";
        if (degrees >= FACTOR * 27 && degrees < FACTOR * 29)
            text = "11";
        if (degrees >= FACTOR * 29 && degrees < FACTOR * 31)
            text = "30";
        if (degrees >= FACTOR * 31 && degrees < FACTOR * 33)
            text = "8";
        if (degrees >= FACTOR * 33 && degrees < FACTOR * 35)
            text = "23";
        if (degrees >= FACTOR * 35 && degrees < FACTOR * 37)
            text = "10";
        if (degrees >= FACTOR * 37 && degrees < FACTOR * 39)
            text = "5";
        if (degrees >= FACTOR * 39 && degrees < FACTOR * 41)
            text = "24";
        if (degrees >= FACTOR * 41 && degrees < FACTOR * 43)
            text = "16";
        if (degrees >= FACTOR * 43 && degrees < FACTOR * 45)
            text = "33";
        if (degrees >= FACTOR * 45 && degrees < FACTOR * 47)
            text = "1";
        if (degrees >= FACTOR * 47 && degrees < FACTOR * 49)
            text = "20";
        if (degrees >= FACTOR * 49 && degrees < FACTOR * 51)
            text = "14";
        if (degrees >= FACTOR * 51 && degrees < FACTOR * 53)
            text = "31";
        if (degrees >= FACTOR * 53 && degrees < FACTOR * 55)
            text = "9";
        if (degrees >= FACTOR * 55 && degrees < FACTOR * 57)
            text = "22";
        if (degrees >= FACTOR * 57 && degrees < FACTOR * 59)
            text = "18";
        if (degrees >= FACTOR * 59 && degrees < FACTOR * 61)
            text = "29";
        if (degrees >= FACTOR * 61 && degrees < FACTOR * 63)
            text = "7";
        if (degrees >= FACTOR * 63 && degrees < FACTOR * 65)
            text = "28";
        if (degrees >= FACTOR * 65 && degrees < FACTOR * 67)
            text = "12";
        if (degrees >= FACTOR * 67 && degrees < FACTOR * 69)
            text = "35";
        if (degrees >= FACTOR * 69 && degrees < FACTOR * 71)
            text = "3";
        if (degrees >= FACTOR * 71 && degrees < FACTOR * 73)
            text = "26";
        // Segment "0" straddles the 0/360 seam: FACTOR * 73 = 354.78, so the band covers
        // 354.78..360 and 0..4.86.
        if (
                (degrees >= FACTOR * 73 && degrees <= 360) ||
                        (degrees >= 0 && degrees < FACTOR * 1)
                )
            text = "0";

        // Booking the prize here means every displayed result is also added to the balance and
        // spends one chance.
        updateDatabase(0, text);
        return text;
    }

    /**
     * Adds the label's value to the balance and spends one chance; e.g. balance 50, count 7 and
     * label "17" give 67 and 6. Both stored values are replaced by deleting their rows and
     * re-adding them with id "1", then the text views show the new values. text must be a numeric
     * string.
     */
    public void updateDatabase(int viewId, String text) {

        int prize = Integer.valueOf(text);
        balanceInt += prize;
        count--;
        spinCount = String.valueOf(count);
        balanceString = String.valueOf(balanceInt);

        databaseHelper.deleteBalance();
        databaseHelper.deleteSpinCount();

        databaseHelper.addBalance("1", balanceString);
        databaseHelper.addSpinCount("1", spinCount);

        remainingChances.setText(spinCount);
        balance.setText(balanceString);

        // An ad is loaded each time the remaining chances reach a multiple of 5, from 35 down to
        // 0. The spin button is re-enabled once the ad is received or fails to load.
        if(count == 35 || count == 30 || count == 25 || count == 20 || count == 15 || count == 10 || count == 5 || count == 0) {
            spinWheel.setEnabled(false);
            progressBar.start();
            Toast.makeText(getApplicationContext(), "Showing Ad!", Toast.LENGTH_SHORT).show();
            final StartAppAd rewardedVideo = new StartAppAd(this);
            rewardedVideo.setVideoListener(new VideoListener(){
                @Override
                public void onVideoCompleted() {
                }
            });
            rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener()
            {
                @Override
                public void onReceiveAd(Ad arg0) {
                    progressBar.stop();
                    spinWheel.setEnabled(true);
                    // The spin button is re-enabled before the video is shown, so spinning can
                    // resume once the ad has been received.
                    rewardedVideo.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad arg0) {
                    progressBar.stop();
                    spinWheel.setEnabled(true);
                }
            });
        }
    }
}
