/*
 * Drives the PAYMENT screen as a sign-up form. signUp fills the name, email, phone and invite
 * fields, taps sign-up and drains the main thread, so database writes and their callbacks land
 * before the checks. The tests cover the stored profile record and the reward dialog that leads
 * home. They also cover picking a profile image through the crop activity with its upload to
 * storage, and the inputs that are refused without writing anything.
 */
package com.obvatra.sapii;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.firebase.storage.FirebaseStorage;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class PAYMENTTest extends AppTest {
    /**
     * Rebuilt before every test; JUnit runs AppTest.freshServices before this class's open, so the
     * screen always sees reset services.
     */
    PAYMENT screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(PAYMENT.class).setup().get();
    }

    private void signUp(String name, String mail, String phone, String inviteCode) {
        // fields and texts are parallel arrays: text i goes into field i, and an empty invite code
        // means the user gave none.
        int[] fields = {R.id.username, R.id.email, R.id.phonenumber, R.id.invitationId};
        String[] texts = {name, mail, phone, inviteCode};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(texts[i]);
        }
        screen.findViewById(R.id.sign_up_button).performClick();
        // Without this, the listeners and toasts posted by the sign-up would not have run when the
        // test checks them.
        idle();
    }

    @Test
    public void signUpSavesProfileAndRewardLeadsHome() {
        signUp("Asha Rao", "asha@mail.example", "9876543210", "");

        assertTrue(ShadowToast.showedToast("Please Set Profile Image Later!"));
        // Map equality compares entries, so the TreeMap read back matches; Points has to be 10L
        // because whole numbers are stored as Long, and Integer 10 would not equal it. With no
        // image picked and no invite code, ProfileImage is Default and InviteRewardCode is NO.
        assertEquals(Map.of("Name", "Asha Rao", "Email ID", "asha@mail.example", "Phone Number", "9876543210",
                "ProfileImage", "Default", "InviteRewardCode", "NO", "Points", 10L), read("UserDetail/" + UID));
        AlertDialog reward = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        // The positive button must start MainActivity and finish this screen; idle lets any posted
        // work run first.
        reward.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileImageIsUploadedAndSaved() throws Exception {
        screen.findViewById(R.id.profiledp).performClick();
        // The picture tap must start the crop activity for a result; the started intent is kept so
        // a result can be fed back to it.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        Intent picker = started.intent;
        File image = File.createTempFile("face", ".jpg");
        // Written to a temporary file so that storage can be checked to return exactly these
        // bytes.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), jpeg);
        Uri uri = Uri.fromFile(image);

        // Delivers the crop result with the file's uri as data, as if the user had picked and
        // cropped that image.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();

        assertEquals("Image Uploaded Successfully !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.mProgressDialog.isShowing());
        // The upload goes to UserDP/local-user/Profile.jpg; 1024 is the most bytes read, well
        // above the nine written.
        assertArrayEquals(jpeg, FirebaseStorage.getInstance().getReference().child("UserDP/" + UID + "/Profile.jpg").getBytes(1024).getResult());
        signUp("Asha Rao", "asha@mail.example", "9876543210", "");
        // After an upload, signing up stores the picked uri instead of Default.
        assertEquals(uri.toString(), read("UserDetail/" + UID + "/ProfileImage"));

        // A uri to a file that does not exist, the temp path with .gone added, makes the upload
        // fail; the failure toast must show and the progress dialog must close.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(image + ".gone"))));
        idle();
        assertEquals("Profile Image Setup FAILED!!!...TRAY AGAIN AFTER SOMETIME", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.mProgressDialog.isShowing());

        shadowOf(screen).receiveResult(picker, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
        // Checked without idle, so the error toast has to be shown directly in the result handler.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error"));
    }

    @Test
    public void signUpRules() {
        // A blank email is refused first: a toast, the progress dialog closed and nothing written
        // under UserDetail.
        signUp("Asha Rao", "", "9876543210", "");
        assertEquals("Enter email address!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.mProgressDialog.isShowing());
        assertNull(read("UserDetail"));

        // Nine digits are refused, where the ten of 9876543210 are accepted.
        signUp("Asha Rao", "asha@mail.example", "987654321", "");
        assertEquals("enter valid phone number!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.mProgressDialog.isShowing());
        assertNull(read("UserDetail"));

        // An invite code changes the toast and is stored as typed in InviteRewardCode.
        signUp("Asha Rao", "asha@mail.example", "9876543210", "abc123");
        assertEquals("Scratch the setUp Reward!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", read("UserDetail/" + UID + "/InviteRewardCode"));
    }
}
