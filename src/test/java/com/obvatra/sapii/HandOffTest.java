/*
 * Checks that the invite and about screens start their hand-offs with the right contents. chosen
 * taps a view and takes the next started activity from the screen's shadow. It requires that
 * activity to be a chooser with the given title and returns the intent wrapped inside. The site
 * link is read straight from the started activity, since it is not wrapped in a chooser.
 */
package com.obvatra.sapii;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The invite and about screens hand each tap on to another app. */
public class HandOffTest extends AppTest {

    /** Taps the view and gives the chooser's title and the intent inside it. */
    private static Intent chosen(Activity screen, int view, String title) {
        // performClick runs the listener at once, so the chooser is already queued when it is read
        // next.
        screen.findViewById(view).performClick();
        // Takes and removes the oldest queued start, so consecutive calls on one screen see the
        // starts in tap order; if the tap started nothing, chooser is null and the next line
        // throws NullPointerException.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void inviteSharesTheUserId() {
        Activity screen = Robolectric.buildActivity(ShareReward.class).setup().get();
        Intent share = chosen(screen, R.id.inviteButtn, "Share This App using...");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("SAPII App", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The signed-in uid must appear on its own line after the label: with the local user, the
        // text YOUR INVITE CODE ID- followed by a newline, a space, local-user and a newline.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("YOUR INVITE CODE ID-\n " + UID + "\n"));
    }

    @Test
    public void aboutContactsSharesAndOpensSite() {
        Activity screen = Robolectric.buildActivity(AboutUs.class).setup().get();
        Intent mail = chosen(screen, R.id.contactUsButton, "Send Email Using...");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi, Sent From SAPII App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("DELETE THIS TEXT,And Write your query", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The contact chooser was already taken off the queue above, so this call sees the share
        // started by the second tap.
        Intent share = chosen(screen, R.id.sharebutton, "Share This App using...");
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("SAPII App"));

        // The site opens with a plain view intent and no chooser, so it is read directly rather
        // than through chosen.
        screen.findViewById(R.id.devline).performClick();
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://developer-site.example/p/contact-us.html", site.getDataString());
    }
}
