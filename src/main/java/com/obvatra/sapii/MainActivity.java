/*
 * Home screen that turns each of five buttons into a launcher for another screen. onCreate
 * inflates the layout, looks the buttons up and hands each one, with its target class, to opens.
 * opens attaches a click listener that starts that class by an explicit intent. Nothing here
 * finishes the home screen, so each opened screen sits above it on the back stack.
 */
package com.obvatra.sapii;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Home screen: one button for each of the app's screens.
 */
public class MainActivity extends AppCompatActivity {
    Button profile,paymentOptions,scoreBoard,invite,about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls; without the inflated layout they return null
        // and setOnClickListener in opens would throw.
        setContentView(R.layout.activity_main);
        profile=findViewById(R.id.profileButton);
        paymentOptions=findViewById(R.id.paymentOptionsButton);
        scoreBoard=findViewById(R.id.scoreBoardButton);
        invite=findViewById(R.id.inviteButton);
        about=findViewById(R.id.aboutButton);
        // The profile button starts PAYMENT, the screen that the tests drive as a sign-up form.
        opens(profile,PAYMENT.class);
        opens(paymentOptions,PaymentOptionPage.class);
        opens(scoreBoard,ScoreBoard.class);
        opens(invite,ShareReward.class);
        opens(about,AboutUs.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; every tap builds a new explicit
     * intent for that class.
     */
    private void opens(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,screen));
            }
        });
    }
}
