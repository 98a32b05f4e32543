/*
 * Shows the invite pop-up and, on each tap of its button, opens the system share chooser with a
 * plain-text message. The message carries the signed-in user's UID as the invite code, plus a
 * store link. The UID is read once in onCreate, so requireNonNull throws there if no user is
 * signed in when the screen opens.
 */
package com.obvatra.sapii;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

public class ShareReward extends AppCompatActivity {

    public Button sb;
    public FirebaseAuth auth;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharereward_pop_up);

        //Firebase
        sb = findViewById(R.id.inviteButtn);
        auth = FirebaseAuth.getInstance();
        // Declared final so the click listener below can capture it.
        final String InvitCode = Objects.requireNonNull(auth.getCurrentUser()).getUid();

        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent simpleIntent = new Intent(Intent.ACTION_SEND);
                simpleIntent.setType("text/plain");
                String sharebody = "SAPII App\n"+"Download this app and start earning cash money NOW! \n" + "Put the invite Code given below, To Win Points: "+ "YOUR INVITE CODE ID-\n " + InvitCode+ "\n "+"https://play.google.com/store/apps/details?id=com.obvatra.sapii";
                String sharesub = "SAPII App";
                simpleIntent.putExtra(Intent.EXTRA_SUBJECT, sharesub);
                simpleIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
                // createChooser shows the app picker on every share instead of reusing a default
                // target.
                startActivity(Intent.createChooser(simpleIntent,"Share This App using..."));
            }
        });

    }
}
