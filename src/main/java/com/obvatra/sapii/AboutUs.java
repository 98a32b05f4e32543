/*
 * Shows an about screen whose three tappable views each hand off to another app through an
 * implicit intent: composing a support email, sharing a promotional message, or opening a contact
 * web page. onCreate inflates the layout, looks up the views and attaches all three listeners; the
 * handlers share no state.
 */
package com.obvatra.sapii;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutUs extends AppCompatActivity {
    /**
     * Assigned in onCreate and null until it runs.
     */
    Button ContactBtn,shareBtn;
    TextView devline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // These lookups only find the views after setContentView has inflated the layout.
        shareBtn =findViewById(R.id.sharebutton);
        ContactBtn=findViewById(R.id.contactUsButton);
        devline =findViewById(R.id.devline);
        ContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                String[] to = {"support@mail.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, to);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Hi, Sent From SAPII App");
                intent.putExtra(Intent.EXTRA_TEXT, "DELETE THIS TEXT,And Write your query");
                // The chooser offers only apps that accept this email message type.
                intent.setType("message/rfc822");
                // A chooser makes the user pick an app on every tap instead of reusing a
                // remembered default.
                Intent chooser = Intent.createChooser(intent, "Send Email Using...");
                startActivity(chooser);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Plain text lets any messaging or social app that accepts shared text receive the
                // message.
                share.setType("text/plain");
                String text="SAPII App"+"Download this app and start earning cash money NOW!  https://play.google.com/store/apps/details?id=com.obvatra.sapii";
                share.putExtra(Intent.EXTRA_SUBJECT,"SAPII App");
                share.putExtra(Intent.EXTRA_TEXT,text);
                startActivity(Intent.createChooser(share,"Share This App using..."));

            }
        });
        devline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity throws ActivityNotFoundException if no installed app can view this
                // web address.
                Intent intent=new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://developer-site.example/p/contact-us.html"));
                startActivity(intent);
            }
        });
    }
}
