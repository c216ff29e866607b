/*
 * Runs a thirty-card scratch game in which each round hides one win among bomb images, and a round
 * ends on a win or after three reveals. onCreate reads the coin balance and remaining chances from
 * DatabaseHelper, draws the winning slot and attaches one click listener per card. Each listener
 * records its card index in clickedViews and calls displayWinLoose, which reads PricePool and may
 * open the win or lost dialog. Each button of those dialogs calls updateDatabase, which spends one
 * chance, pays 50 coins on a win, saves both counts and may load a rewarded video, and then calls
 * resetGame, which draws a new slot and turns the cards face down. When chances reach zero, a card
 * tap instead opens a dialog that restores one chance and loads a rewarded video; all dialogs
 * share one Dialog instance.
 */
package com.jalvivik.scratch.cash;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.inmobi.ads.InMobiInterstitial;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class TapPage extends AppCompatActivity {


    /**
     * The thirty tappable cards in grid order; the listener of card N passes index N - 1 to
     * displayWinLoose.
     */
    CardView one, two, three, four, five, six, seven, eight, nine, ten, eleven, twelve, thirteen, fourteen, fifteen, sixteen, seventeen, eighteen, nineteen, twenty, twentyOne,
            twentyTwo, twentyThree, twentyFour, twentyFive, twentySix, twentySeven, twentyEight, twentyNine, thirty;

    /**
     * Faces of the thirty cards, gathered into imageViewList in the same order so that a card
     * index selects its face; resetGame sets each back to card_pattern.
     */
    ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight, imageNine, imageTen, imageEleven,
            imageTwelve, imageThirteen, imageFourteen, imageFifteen, imageSixteen, imageSeventeen, imageEighteen, imageNineteen, imageTwenty,
            imageTwentyOne, imageTwentyTwo, imageTwentyThree, imageTwentyFour, imageTwentyFive, imageTwentySix, imageTwentySeven, imageTwentyEight, imageTwentyNine, imageThirty;

    /**
     * Text views of the dialog layout currently inflated; they are looked up again each time a
     * dialog is built because setContentView replaces the views.
     */
    TextView dialogText, dialogHeader;

    /**
     * Five lose images. displayWinLoose picks one of them at random for each losing card.
     */
    int[] Images = {R.drawable.bomb_one, R.drawable.bomb_two, R.drawable.bomb_three, R.drawable.bomb_four, R.drawable.bomb_five};

    /**
     * Number of reveals made in the current round; displayWinLoose raises it first and treats the
     * value 3 as the last reveal, and resetGame sets it back to zero.
     */
    int clickCount = 0;

    /**
     * The PricePool entry of the card just revealed, either "win" or "loose".
     */
    String result;

    /**
     * rupeeLocation holds 1..30, drawn anew for each round. setString places the win at
     * rupeeLocation - 1, so 1..30 map to indexes 0..29.
     */
    int rupeeLocation, imageChoser;

    /**
     * Outcome per card index, starting as empty strings; setString rewrites it so exactly one
     * entry holds "win" and the rest "loose", and its length of thirty also bounds the
     * rupeeLocation draw.
     */
    String[] PricePool = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * One generator shared by the draw of the win position and the choice of bomb image.
     */
    Random random = new Random();

    /**
     * Card faces indexed 0..29, the same index the listeners record and PricePool uses.
     */
    ImageView[] imageViewList;

    /**
     * Indexes of cards already revealed this round; listeners check it to refuse a second tap on
     * the same card, and resetGame clears it.
     */
    ArrayList<Integer> clickedViews;

    /**
     * Spinner shown while a rewarded video or the interstitial is being waited for.
     */
    RotateLoading progressBar;

    LinearLayout header;
    TextView balance;
    TextView remainingChances;
    TextView adtext;
    ConstraintLayout body;

    /**
     * Balance and remaining chances are kept both as text for the views and as ints for
     * arithmetic; updateDatabase keeps each pair in step and writes the text form to storage.
     */
    String balanceString;
    String tapString;
    int balanceInt;
    int tapInt;

    /**
     * One Dialog reused for the win, lost and chances-over layouts; each show method swaps in its
     * own content view, and the setCancelable(false) applied by the win or lost dialog stays set
     * on this shared instance.
     */
    Dialog messageDialog;

    /**
     * Single-use cursors, read in onCreate and closed right after the first value is copied out.
     */
    Cursor balanceCursor;
    Cursor tapCursor;

    DatabaseHelper databaseHelper;

    /**
     * Buttons of the chances-over layout, bound in showChancesFinishedMessageBox.
     */
    ImageButton watchVideo;
    ImageButton payCoins;

    /**
     * Continue and cancel controls of the win_dialog layout; in both the win and lost dialogs the
     * two buttons end the round the same way.
     */
    Button dialogButton;
    ImageView dialogButtonTwo;

    /**
     * ShowAdAndContinue reads interstitialAd to decide between showing it and waiting.
     */
    InMobiInterstitial rewardedVideoAd;
    InMobiInterstitial interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tap_page);


        Toast.makeText(getApplicationContext(), "Loading...Please Wait...", Toast.LENGTH_LONG).show();


        // The banner is sized 320 by 50 density-independent pixels converted to pixels; at density
        // 2.0 that gives 640 by 100 px, pinned to the bottom centre of ad_container.
        RelativeLayout adContainer = findViewById(R.id.ad_container);
        // Create the Banner.
        final Banner startAppBanner = new Banner(getApplicationContext());
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams((int) (320 * density), (int) (50 * density));
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(startAppBanner, bannerParameters);


        progressBar = findViewById(R.id.progress_bar);

        header = findViewById(R.id.header);
        body = findViewById(R.id.body);

        balance = findViewById(R.id.total_coins);
        adtext = findViewById(R.id.ad_text_view);
        remainingChances = findViewById(R.id.total_chances);

        // DatabaseHelper is created before any read; the cursors below and every updateDatabase
        // call go through it.
        databaseHelper = new DatabaseHelper(TapPage.this);


        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        ten = findViewById(R.id.ten);
        eleven = findViewById(R.id.eleven);
        twelve = findViewById(R.id.twelve);
        thirteen = findViewById(R.id.thirteen);
        fourteen = findViewById(R.id.fourteen);
        fifteen = findViewById(R.id.fifteen);
        sixteen = findViewById(R.id.sixteen);
        seventeen = findViewById(R.id.seventeen);
        eighteen = findViewById(R.id.eighteen);
        nineteen = findViewById(R.id.nineteen);
        twenty = findViewById(R.id.twenty);
        twentyOne = findViewById(R.id.twenty_one);
        twentyTwo = findViewById(R.id.twenty_two);
        twentyThree = findViewById(R.id.twenty_three);
        twentyFour = findViewById(R.id.twenty_four);
        twentyFive = findViewById(R.id.twenty_five);
        twentySix = findViewById(R.id.twenty_six);
        twentySeven = findViewById(R.id.twenty_seven);
        twentyEight = findViewById(R.id.twenty_eight);
        twentyNine = findViewById(R.id.twenty_nine);
        thirty = findViewById(R.id.thirty);

        imageOne = findViewById(R.id.img_one);
        imageTwo = findViewById(R.id.img_two);
        imageThree = findViewById(R.id.img_three);
        imageFour = findViewById(R.id.img_four);
        imageFive = findViewById(R.id.img_five);
        imageSix = findViewById(R.id.img_six);
        imageSeven = findViewById(R.id.img_seven);
        imageEight = findViewById(R.id.img_eight);
        imageNine = findViewById(R.id.img_nine);
        imageTen = findViewById(R.id.img_ten);
        imageEleven = findViewById(R.id.img_eleven);
        imageTwelve = findViewById(R.id.img_twelve);
        imageThirteen = findViewById(R.id.img_thirteen);
        imageFourteen = findViewById(R.id.img_fourteen);
        imageFifteen = findViewById(R.id.img_fiften);
        imageSixteen = findViewById(R.id.img_sixteen);
        imageSeventeen = findViewById(R.id.img_seventeen);
        imageEighteen = findViewById(R.id.img_eighteen);
        imageNineteen = findViewById(R.id.img_nineteen);
        imageTwenty = findViewById(R.id.img_twenty);
        imageTwentyOne = findViewById(R.id.img_twenty_one);
        imageTwentyTwo = findViewById(R.id.img_twenty_two);
        imageTwentyThree = findViewById(R.id.img_twenty_three);
        imageTwentyFour = findViewById(R.id.img_twenty_four);
        imageTwentyFive = findViewById(R.id.img_twenty_five);
        imageTwentySix = findViewById(R.id.img_twenty_six);
        imageTwentySeven = findViewById(R.id.img_twenty_seven);
        imageTwentyEight = findViewById(R.id.img_twenty_eight);
        imageTwentyNine = findViewById(R.id.img_twenty_nine);
        imageThirty = findViewById(R.id.img_thirty);

        // The order here must match the card listeners: imageViewList[i] is the face of the card
        // whose listener passes i, and PricePool[i] is its outcome.
        imageViewList = new ImageView[]
                {imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight, imageNine, imageTen, imageEleven, imageTwelve, imageThirteen, imageFourteen, imageFifteen, imageSixteen, imageSeventeen, imageEighteen,
                        imageNineteen, imageTwenty, imageTwentyOne, imageTwentyTwo, imageTwentyThree, imageTwentyFour, imageTwentyFive, imageTwentySix, imageTwentySeven, imageTwentyEight, imageTwentyNine, imageThirty};

        // Created before any listener is attached, so the first tap already finds an empty list.
        clickedViews = new ArrayList<Integer>();

        // Built once here and reused by every dialog method for the life of the activity.
        messageDialog = new Dialog(TapPage.this);

        // The win position of the first round; resetGame draws it again for each new round.
        rupeeLocation = random.nextInt(PricePool.length) + 1;

        // setString reads rupeeLocation, so it must run after the draw above; until it runs,
        // PricePool holds only empty strings.
        setString();


        // Both values come from the first row, column 0, of their cursors, so onCreate needs each
        // table to already hold a row whose text is an integer; parseInt throws
        // NumberFormatException on any other text.
        balanceCursor = databaseHelper.getBalance();
        tapCursor = databaseHelper.getTapCount();

        balanceCursor.moveToFirst();
        tapCursor.moveToFirst();

        balanceString = balanceCursor.getString(0);
        tapString = tapCursor.getString(0);
        // Closed as soon as the strings are copied; later code works only on the fields.
        balanceCursor.close();
        tapCursor.close();

        // The ints are what updateDatabase changes; the strings are what the two counters show on
        // screen.
        balanceInt = Integer.parseInt(balanceString);
        tapInt = Integer.parseInt(tapString);


        balance.setText(balanceString);
        remainingChances.setText(tapString);

        // All thirty listeners below follow this pattern with their own index. No chance is spent
        // on a tap; the chance is only taken when a win or lost dialog button calls
        // updateDatabase.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap reveals a card only while tapInt is nonzero; at zero, every card tap opens
                // the chances-over dialog instead.
                if (tapInt != 0) {
                    if (!clickedViews.contains(0)) {
                        // The index is stored before displayWinLoose runs, so any later tap on
                        // this card, even one made after the third reveal, gets the toast.
                        clickedViews.add(0);
                        displayWinLoose(0);
                    } else {

                        // A repeat tap changes nothing: clickCount, PricePool and the card face
                        // stay as they are.
                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    // Nothing of the round state changes here; the box is opened again on each
                    // such tap.
                    showChancesFinishedMessageBox();

                }
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(1)) {
                        clickedViews.add(1);
                        displayWinLoose(1);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(2)) {
                        clickedViews.add(2);
                        displayWinLoose(2);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(3)) {
                        clickedViews.add(3);
                        displayWinLoose(3);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(4)) {
                        clickedViews.add(4);
                        displayWinLoose(4);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(5)) {
                        clickedViews.add(5);
                        displayWinLoose(5);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(6)) {
                        clickedViews.add(6);
                        displayWinLoose(6);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(7)) {
                        clickedViews.add(7);
                        displayWinLoose(7);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(8)) {
                        clickedViews.add(8);
                        displayWinLoose(8);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(9)) {
                        clickedViews.add(9);
                        displayWinLoose(9);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(10)) {
                        clickedViews.add(10);
                        displayWinLoose(10);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(11)) {
                        clickedViews.add(11);
                        displayWinLoose(11);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        thirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(12)) {
                        clickedViews.add(12);
                        displayWinLoose(12);
                    } else {


                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        fourteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(13)) {
                        clickedViews.add(13);
                        displayWinLoose(13);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        fifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(14)) {
                        clickedViews.add(14);
                        displayWinLoose(14);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        sixteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(15)) {
                        clickedViews.add(15);
                        displayWinLoose(15);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        seventeen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(16)) {
                        clickedViews.add(16);
                        displayWinLoose(16);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        eighteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(17)) {
                        clickedViews.add(17);
                        displayWinLoose(17);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        nineteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(18)) {
                        clickedViews.add(18);
                        displayWinLoose(18);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twenty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(19)) {
                        clickedViews.add(19);
                        displayWinLoose(19);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(20)) {
                        clickedViews.add(20);
                        displayWinLoose(20);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(21)) {
                        clickedViews.add(21);
                        displayWinLoose(21);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(22)) {
                        clickedViews.add(22);
                        displayWinLoose(22);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentyFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(23)) {
                        clickedViews.add(23);
                        displayWinLoose(23);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentyFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(24)) {
                        clickedViews.add(24);
                        displayWinLoose(24);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentySix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(25)) {
                        clickedViews.add(25);
                        displayWinLoose(25);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentySeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(26)) {
                        clickedViews.add(26);
                        displayWinLoose(26);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentyEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(27)) {
                        clickedViews.add(27);
                        displayWinLoose(27);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        twentyNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(28)) {
                        clickedViews.add(28);
                        displayWinLoose(28);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });
        // Last card, index 29, which is PricePool's winning slot when rupeeLocation is 30.
        thirty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tapInt != 0) {
                    if (!clickedViews.contains(29)) {
                        clickedViews.add(29);
                        displayWinLoose(29);
                    } else {

                        Toast.makeText(getApplicationContext(), "Already Clicked", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    showChancesFinishedMessageBox();

                }
            }
        });

    }

    /**
     * Marks exactly one slot as "win", at rupeeLocation - 1. Example: rupeeLocation 7 makes
     * PricePool[6] the winner.
     */
    public void setString() {
        // Every slot is rewritten, so the previous round's "win" is cleared; with rupeeLocation in
        // 1..30, exactly one index matches.
        for (int i = 0; i < PricePool.length; i++) {
            if (i != rupeeLocation - 1) {
                PricePool[i] = "loose";
            } else {
                PricePool[i] = "win";
            }

        }

    }

    /**
     * Reveals one card and decides whether the round ends. On the first and second reveal a bomb
     * only changes the face and play goes on, while a win opens the win dialog at once. On the
     * third reveal either outcome opens a dialog. Example: with rupeeLocation 20, taps on cards 4,
     * 9 and 12 show two bombs, then a third bomb plus the lost dialog. From a fourth call on
     * neither branch runs and only the count grows.
     */
    public void displayWinLoose(int card) {
        clickCount++;
        if (clickCount < 3) {
            result = PricePool[card];
            // A bomb index 0..4 is drawn on every reveal, even one that turns out to win, where it
            // goes unused.
            imageChoser = random.nextInt(Images.length);
            if (result.equals("loose")) {
                imageViewList[card].setImageResource
                        (Images[imageChoser]);
            } else {
                // The win dialog opens before the rupee face is set; the dialog is not cancelable,
                // so the round stays paused until one of its buttons runs updateDatabase and
                // resetGame.
                showWinDialog();
                imageViewList[card].setImageResource
                        (R.drawable.rupee);
            }
        } else if (clickCount == 3) {
            // The third reveal is the only one that can open the lost dialog; earlier bombs never
            // end the round.
            result = PricePool[card];
            imageChoser = random.nextInt(Images.length);
            if (result.equals("loose")) {
                imageViewList[card].setImageResource
                        (Images[imageChoser]);
                showLostDialog();
            } else {

                imageViewList[card].setImageResource
                        (R.drawable.rupee);
                showWinDialog();

            }
            // This toast appears on every third reveal, alongside whichever dialog was opened.
            Toast.makeText(getApplicationContext(), "Game Over!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the win content on the shared dialog. setContentView inflates win_dialog afresh, so
     * the header, image and button text that showLostDialog changed do not carry over. Both
     * buttons pass status 0, which spends one chance and adds 50 coins, then start a new round
     * before dismissing.
     */
    public void showWinDialog() {

        messageDialog.setContentView(R.layout.win_dialog);
        // Not cancelable, so a back press or an outside tap cannot close it; the round only ends
        // through a button, which keeps the chance and coin update from being skipped.
        messageDialog.setCancelable(false);

        dialogButton = messageDialog.findViewById(R.id.continue_dialog_button);
        dialogButtonTwo = messageDialog.findViewById(R.id.cancel_button);

        dialogText = messageDialog.findViewById(R.id.textView2);

        // The 50 shown here is the amount updateDatabase adds for status 0.
        dialogText.setText("You Won 50 Coins!!!");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chance is spent and saved before the board is reset; dismiss comes last, so
                // the new round is ready when the dialog closes.
                updateDatabase(0);
                resetGame();
                messageDialog.dismiss();
            }
        });

        dialogButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDatabase(0);
                resetGame();
                messageDialog.dismiss();
            }
        });

        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        messageDialog.show();


    }

    /**
     * Reuses the win_dialog layout and rewrites its image, header, body text and button label for
     * a loss. Both buttons pass status 1, which spends one chance and leaves the balance alone,
     * then start a new round.
     */
    public void showLostDialog() {

        messageDialog.setContentView(R.layout.win_dialog);
        messageDialog.setCancelable(false);

        dialogButton = messageDialog.findViewById(R.id.continue_dialog_button);
        dialogButtonTwo = messageDialog.findViewById(R.id.cancel_button);

        dialogText = messageDialog.findViewById(R.id.textView2);

        dialogHeader = messageDialog.findViewById(R.id.textView);

        ImageView mImageView = messageDialog.findViewById(R.id.imageView2);
        // These edits apply only to the views just inflated; the next showWinDialog inflates fresh
        // ones with the layout's own text.
        mImageView.setImageResource(R.drawable.sad);

        dialogButton.setText("Try Again!");
        dialogText.setText("You Lost : (");
        dialogHeader.setText("Opps!!!");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDatabase(1);
                resetGame();
                messageDialog.dismiss();
            }
        });

        dialogButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDatabase(1);
                resetGame();
                messageDialog.dismiss();
            }
        });

        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();


    }

    /**
     * Starts a new round. It draws a new rupeeLocation, rebuilds PricePool from it, clears the
     * reveal count and the clicked set, and shows the card back on all thirty images.
     */
    public void resetGame() {

        // The draw must come before setString, which reads it; each draw is independent of the
        // last, so the same slot can win twice in a row.
        rupeeLocation = random.nextInt(PricePool.length) + 1;
        setString();

        // Without these two resets the next round would start past its third reveal and would
        // refuse taps on cards revealed in the last round.
        clickCount = 0;


        clickedViews.clear();

        // Faces are reset through the fields rather than imageViewList, but both refer to the same
        // thirty views.
        imageOne.setImageResource
                (R.drawable.card_pattern);
        imageTwo.setImageResource
                (R.drawable.card_pattern);
        imageThree.setImageResource
                (R.drawable.card_pattern);
        imageFour.setImageResource
                (R.drawable.card_pattern);
        imageFive.setImageResource
                (R.drawable.card_pattern);
        imageSix.setImageResource
                (R.drawable.card_pattern);
        imageSeven.setImageResource
                (R.drawable.card_pattern);
        imageEight.setImageResource
                (R.drawable.card_pattern);
        imageNine.setImageResource
                (R.drawable.card_pattern);
        imageTen.setImageResource
                (R.drawable.card_pattern);
        imageEleven.setImageResource
                (R.drawable.card_pattern);
        imageTwelve.setImageResource
                (R.drawable.card_pattern);
        imageThirteen.setImageResource
                (R.drawable.card_pattern);
        imageFourteen.setImageResource
                (R.drawable.card_pattern);
        imageFifteen.setImageResource
                (R.drawable.card_pattern);
        imageSixteen.setImageResource
                (R.drawable.card_pattern);
        imageSeventeen.setImageResource
                (R.drawable.card_pattern);
        imageEighteen.setImageResource
                (R.drawable.card_pattern);
        imageNineteen.setImageResource
                (R.drawable.card_pattern);
        imageTwenty.setImageResource
                (R.drawable.card_pattern);
        imageTwentyOne.setImageResource
                (R.drawable.card_pattern);
        imageTwentyTwo.setImageResource
                (R.drawable.card_pattern);
        imageTwentyThree.setImageResource
                (R.drawable.card_pattern);
        imageTwentyFour.setImageResource
                (R.drawable.card_pattern);
        imageTwentyFive.setImageResource
                (R.drawable.card_pattern);
        imageTwentySix.setImageResource
                (R.drawable.card_pattern);
        imageTwentySeven.setImageResource
                (R.drawable.card_pattern);
        imageTwentyEight.setImageResource
                (R.drawable.card_pattern);
        imageTwentyNine.setImageResource
                (R.drawable.card_pattern);
        imageThirty.setImageResource
                (R.drawable.card_pattern);

    }

    /**
     * Spends one chance and, for status 0, adds 50 coins; any other status only spends the chance.
     * Each count is updated in memory, on screen and in storage, where the old value is deleted
     * and the new one added under id "1". Example: tapInt 21, balanceInt 100 and status 0 give 20
     * chances, which also starts an ad load, and a balance of 150.
     */
    public void updateDatabase(int status) {
        tapInt -= 1;
        tapString = String.valueOf(tapInt);
        remainingChances.setText(tapString);
        databaseHelper.deleteTapCount();
        databaseHelper.addTapCount("1", tapString);

        // An ad load starts only when the new count lands on one of 35, 30, 25, 20, 15, 10, 5 or
        // 0. Example: going from 26 to 25 starts one, going from 25 to 24 does not, and counts
        // above 35 never do.
        if (tapInt == 35 || tapInt == 30 || tapInt == 25 || tapInt == 20 || tapInt == 15 || tapInt == 10 || tapInt == 5 || tapInt==0){

            progressBar.start();
            Toast.makeText(getApplicationContext(), "Showing Ad!", Toast.LENGTH_SHORT).show();
            progressBar.start();
            Toast.makeText(getApplicationContext(), "Showing Ad!", Toast.LENGTH_SHORT).show();

            // A new StartAppAd is created for each load; its video-complete callback is empty, so
            // watching to the end grants nothing here.
            final StartAppAd rewardedVideo = new StartAppAd(TapPage.this);
            rewardedVideo.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                }
            });

            // The spinner is stopped when an ad arrives or fails to load.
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
            });


        }


        // Only status 0 pays; the balance is saved the same way as the chance count, by deleting
        // and re-adding under id "1".
        if (status == 0) {
            balanceInt = balanceInt + 50;
            balanceString = String.valueOf(balanceInt);
            balance.setText(balanceString);
            databaseHelper.deleteBalance();
            databaseHelper.addBalance("1", balanceString);

        }

    }

    /**
     * Opened when a card is tapped with no chances left. Both buttons run the same steps: store
     * "1" as the tap count, set tapInt to 1 so the next card tap starts a round, start a rewarded
     * video load, and close the dialog without waiting for the ad. setCancelable is not called
     * here, so the dialog keeps whatever flag the last win or lost dialog left on the shared
     * instance.
     */
    private void showChancesFinishedMessageBox() {

        messageDialog.setContentView(R.layout.chances_over_dialog);

        watchVideo = messageDialog.findViewById(R.id.watch_video);
        payCoins = messageDialog.findViewById(R.id.pay_cash);


        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chance is granted before the ad loads, whether or not the load succeeds or
                // the video is finished.
                databaseHelper.addTapCount("1", "1");
                // tapInt is assigned, not increased, so the count becomes exactly 1 whatever it
                // held.
                tapInt=1;
               remainingChances.setText("1");

                progressBar.start();
                Toast.makeText(getApplicationContext(), "Showing Ad!", Toast.LENGTH_SHORT).show();

                // This load passes the application context, while updateDatabase passes the
                // activity.
                final StartAppAd rewardedVideo = new StartAppAd(getApplicationContext());
                rewardedVideo.setVideoListener(new VideoListener() {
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
                });

                // The dialog closes right after the load starts, so the spinner stays visible on
                // the page until a load callback stops it.
                messageDialog.dismiss();
            }
        });

        // Runs the same steps as the watch_video handler, leaving balanceInt and the stored
        // balance unchanged.
        payCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                databaseHelper.addTapCount("1", "1");
                tapInt=1;
                remainingChances.setText("1");

                progressBar.start();
                Toast.makeText(getApplicationContext(), "Showing Ad!", Toast.LENGTH_SHORT).show();

                final StartAppAd rewardedVideo = new StartAppAd(getApplicationContext());
                rewardedVideo.setVideoListener(new VideoListener() {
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
                });

                messageDialog.dismiss();
            }
        });

        Objects.requireNonNull(messageDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        messageDialog.show();

    }

    @Override
    public void onBackPressed() {
        // The ad SDK is told of the back press before super.onBackPressed, which by default
        // finishes the activity.
        StartAppAd.onBackPressed(getApplicationContext());
        super.onBackPressed();
    }

    /**
     * If the interstitial is ready it is shown at once; otherwise the spinner starts and a timer
     * calls this method again when it finishes. Each retry begins from a timer callback rather
     * than a nested call, so a long wait does not deepen the stack; the spinner is stopped in each
     * onFinish and started again if the ad is still not ready.
     */
    public void ShowAdAndContinue() {
        if (interstitialAd.isReady()) {
            interstitialAd.show();
        } else {
            progressBar.start();
            // Retry every two seconds until the interstitial is ready
            new CountDownTimer(2000, 100) {

                // The 100 ms ticks are ignored; only the finish after 2000 ms leads to the next
                // check.
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    progressBar.stop();
                    ShowAdAndContinue();
                }

            }.start();

        }

    }

}
