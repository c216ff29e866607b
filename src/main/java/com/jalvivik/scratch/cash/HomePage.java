/*
 * Runs the app's start screen: on creation it shows a splash ad and a bottom banner, then checks
 * the saved date in the database and refills the daily spin, scratch and tap allowances when the
 * day has changed or when no date is stored yet. Five cards each set the page code and call
 * startActivity(int), which maps the code to a screen and shows an ad. One Dialog is shared by the
 * share and rate prompts, each rebuilding its layout and listeners before showing it. Back presses
 * open the rate prompt, whose buttons both finish the activity.
 */
package com.jalvivik.scratch.cash;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomePage extends AppCompatActivity {

    ImageView cancel;
    Button dialogButton,dialogButtonTwo;
    Dialog messageDialog;
    Cursor dateCursor;
    DatabaseHelper databaseHelper;
    CardView spin,redeem,scratch,tap,privacy;
    StartAppAd startAppAd;
    RotateLoading rotateLoading;
    ScrollView scrollView;
    /**
     * Today's date as yyyy-MM-dd in the default locale; it is compared with savedDate as a plain
     * string, so any difference, not only a later day, triggers a refill.
     */
    String currentDate="";
    String savedDate="";
    /**
     * Screen code set by the card listeners: 1 spin, 2 tap, 3 scratch, 4 cash, 5 terms.
     */
    int page=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_page);



        StartAppAd.showSplash(this, savedInstanceState);

        startAppAd=new StartAppAd(this);
        scrollView=findViewById(R.id.scrollView2);
        rotateLoading=findViewById(R.id.progress_bar);
        Toast.makeText(getApplicationContext(),"Loading...Please wait",Toast.LENGTH_SHORT).show();
        Toast.makeText(getApplicationContext(),"Scroll to see Spin button, if you can't already.",Toast.LENGTH_SHORT).show();




        RelativeLayout AdHolder = findViewById(R.id.ad_container);
        Banner banner = new Banner(getApplicationContext());
        float density = getResources().getDisplayMetrics().density;
        // The banner is 320 by 50 in density-independent units; multiplying by density gives
        // pixels, so density 2.0 yields 640 by 100, and the int cast drops any fraction.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(320*density),(int)(50*density));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        AdHolder.addView(banner,layoutParams);



        spin=findViewById(R.id.spin);
        tap=findViewById(R.id.tap);
        scratch=findViewById(R.id.scratch);
        redeem=findViewById(R.id.redeem);
        privacy=findViewById(R.id.privacy);
        messageDialog=new Dialog(this);

        databaseHelper=new DatabaseHelper(this);
        currentDate=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        try {
            // With an empty date table moveToFirst returns false and getString(0) throws, which
            // sends control to the catch branch that serves as the first-run path.
            dateCursor = databaseHelper.getDate();
            dateCursor.moveToFirst();
            savedDate = dateCursor.getString(0);
            Log.e("DATE", " " + currentDate);
            Log.e("DATE", " " + savedDate);

            // Same-day launches leave the counters untouched.
            if (!currentDate.equals(savedDate)) {
              updateChances();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            //first time operation
            databaseHelper.addDate("1",currentDate);
            databaseHelper.addBalance("1","1000");
            updateChances();

        }finally {
            dateCursor.close();
        }

        // Each listener stores its code in page before calling the int overload, so page holds the
        // code of the last card tapped.
        spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                startActivity(page);
            }
        });

        tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=2;
                startActivity(page);
            }
        });

        scratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=3;
                startActivity(page);

            }
        });
        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=4;
                startActivity(page);

            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               page=5;
               startActivity(page);

            }
        });

    }
    /**
     * Overloads Activity.startActivity with an int; a code outside 1 to 5 matches no case and does
     * nothing. Each case starts the screen first, then shows an ad.
     */
    public void startActivity(int page){
        switch (page){
            case 1:
                startActivity(new Intent(HomePage.this,SpinPage.class));
                StartAppAd.showAd(this);
                break;
            case 2:

                startActivity(new Intent(HomePage.this,TapPage.class));
                StartAppAd.showAd(this);
                break;
            case 3:
                startActivity(new Intent(HomePage.this, ScratchPage.class));
                StartAppAd.showAd(this);
                break;
            case 4:
                startActivity(new Intent(HomePage.this,CashPage.class));
                StartAppAd.showAd(this);
                break;
            case 5:
                startActivity(new Intent(HomePage.this,TermsAndConditionPage.class));
                StartAppAd.showAd(this);
                break;
        }


    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Replaces the default back behaviour, so back alone does not close the screen; closing
     * happens through the rate prompt's buttons.
     */
    @Override
    public void onBackPressed() {
        showRateUsMessageBox();
    }
   public void ShowAdAndStartActivity(){

    }
    /**
     * Refills spins and taps to "40" and scratch cards to "20", all as text. The date table is
     * cleared before today's date is written under id 1, so it ends with that one row, which the
     * next launch compares against.
     */
    public void updateChances()
    {
        Toast.makeText(this,"Updating Chances",Toast.LENGTH_SHORT).show();
        databaseHelper.deleteDate();
        databaseHelper.addDate("1",currentDate);
        databaseHelper.addSpinCount("1","40");
        databaseHelper.addScratchCardCount("1","20");
        databaseHelper.addTapCount("1","40");
    }

    /**
     * Reuses messageDialog, so setting this layout replaces whatever the rate prompt showed; views
     * are looked up and bound on every call because each setContentView creates new ones. The
     * share button opens a chooser for a plain-text send carrying the app's listing link and an
     * invitation subject, and leaves the dialog open.
     */
    public void showShareAppMessageBox() {
        messageDialog.setContentView(R.layout.share_and_win_dialog);
        cancel = messageDialog.findViewById(R.id.cancel_button);
        dialogButton= messageDialog.findViewById(R.id.share_dialog_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();

            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalvivik.scratch.cash");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Hey! Join Spin Scratch Cash with me. Let's Earn Money in our free time");
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
        // Clears the dialog's default window background so only the layout's own drawing shows.
        messageDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();
    }
    /**
     * Yes opens the app's listing through a view intent; both buttons dismiss the dialog and
     * finish the activity, so either choice exits the start screen.
     */
    public void showRateUsMessageBox()
    {
        messageDialog.setContentView(R.layout.rate_us_dialog);
        dialogButton= messageDialog.findViewById(R.id.yes_dialog_button);
        dialogButtonTwo= messageDialog.findViewById(R.id.no_dialog_button);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.jalvivik.scratch.cash");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                messageDialog.dismiss();
                finish();
            }
        });
        dialogButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                finish();

            }
        });
        messageDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();
    }
}
