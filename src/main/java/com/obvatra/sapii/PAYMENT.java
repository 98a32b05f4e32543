/*
 * Collects a signed-in user's profile (name, email, phone, an optional invitation code and a
 * cropped square picture) and stores it under that user's uid in the realtime database. Tapping
 * the picture opens the crop library. Its result comes back through onActivityResult, which
 * uploads the cropped file to storage under the uid and records the file's local URI string in
 * ImageURI. The sign-up button then calls setupAccount, which validates the fields and writes them
 * together with ImageURI and a starting points value. It then shows a reward dialog whose OK
 * button opens MainActivity and closes this screen. onCreate dereferences the current user, so the
 * activity must only be started after sign-in.
 */
package com.obvatra.sapii;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public class PAYMENT extends AppCompatActivity {
    public EditText username,email,phonenumber;
    private FirebaseAuth auth;
    /**
     * userCreateDatabase is the shared "UserDetail" root; settingAccount is this user's child of
     * it, and setupAccount writes every profile field through settingAccount.
     */
    public DatabaseReference userCreateDatabase,settingAccount;
    public StorageReference mImageStorage;
    public TextView cntcattext;
    /**
     * Null until a crop succeeds or sign-up is pressed without one. After that it holds either the
     * cropped file's local URI string or the literal "Default", and setupAccount writes it as the
     * ProfileImage value.
     */
    public String ImageURI=null;
     public CircleImageView profiledp;
    public Button sign_up_button;
    public EditText invitationId;
   /**
    * One progress dialog is shared by the image upload and setupAccount; each path sets its own
    * title and message before showing it.
    */
   ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        auth= FirebaseAuth.getInstance();
        userCreateDatabase= FirebaseDatabase.getInstance().getReference().child("UserDetail");
mImageStorage= FirebaseStorage.getInstance().getReference().child("UserDP");
// requireNonNull throws NullPointerException here if nobody is signed in, so the activity cannot
// start without a current user.
settingAccount=userCreateDatabase.child(Objects.requireNonNull(auth.getCurrentUser()).getUid());
// Keeps this user's node cached locally and kept in sync while the app runs, so the writes in
// setupAccount land on a node the client is already tracking.
settingAccount.keepSynced(true);
mProgressDialog=new ProgressDialog(this);
        username=findViewById(R.id.username);
        email=findViewById(R.id.email);
        phonenumber=findViewById(R.id.phonenumber);
        invitationId=findViewById(R.id.invitationId);
        sign_up_button=findViewById(R.id.sign_up_button);
        cntcattext=findViewById(R.id.cntcattext);
        profiledp=findViewById(R.id.profiledp);
        sign_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // If no image was picked, the placeholder "Default" is stored so that ProfileImage
              // is never written as null. The user is told to set an image later.
              if (ImageURI==null)
              {
                  Toast.makeText(PAYMENT.this, "Please Set Profile Image Later!", Toast.LENGTH_SHORT).show();
                  ImageURI="Default";
                  setupAccount();
              }
              else {setupAccount();}
            }
        });
        profiledp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage.activity()                                                     // Pick and crop a square profile image
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1,1)
                        .start(PAYMENT.this);
            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop activity's request code is handled; any other result is only passed on to
        // super.
        if (requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            CropImage.ActivityResult result=CropImage.getActivityResult(data);
            if (resultCode==RESULT_OK)
            {
                // The URI points at the crop library's output file on the device, not at the
                // storage upload.
                Uri resultUri=result.getUri();
                mProgressDialog.setTitle("IMAGE SETUP");
                mProgressDialog.setMessage("Profile image is setting up...Please Wait!");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIcon(R.drawable.ic_profile);
                mProgressDialog.show();
                // ImageURI is assigned before the upload finishes, and the failure listener leaves
                // it unchanged. A later sign-up therefore stores this local URI whether or not the
                // upload succeeded.
                ImageURI=resultUri.toString();
                String currentid=Objects.requireNonNull(auth.getCurrentUser()).getUid();
                // Uploads to UserDP/<uid>/Profile.jpg. Every upload for the same user targets this
                // same object path, so a new picture replaces the previous one.
                mImageStorage.child(currentid).child("Profile.jpg").putFile(resultUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        userCreateDatabase.child(Objects.requireNonNull(auth.getCurrentUser()).getUid()).keepSynced(true);
                        // ImageURI was just set from resultUri.toString(), so this branch normally
                        // reports success. The else branch shows the same message as onFailure,
                        // and both paths dismiss the progress dialog.
                        if (!ImageURI.isEmpty())
                        {
                            Toast.makeText(PAYMENT.this, "Image Uploaded Successfully !!!", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                        }
                        else
                        {
                            Toast.makeText(PAYMENT.this, "Profile Image Setup FAILED!!!...TRAY AGAIN AFTER SOMETIME", Toast.LENGTH_LONG).show();
                            mProgressDialog.dismiss();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(PAYMENT.this, "Profile Image Setup FAILED!!!...TRAY AGAIN AFTER SOMETIME", Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                    }
                });

            }
            // Crop errors are reported by concatenating the exception's toString into the toast;
            // no upload is started and ImageURI keeps its previous value.
            if (resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            {
                Exception error=result.getError();
                Toast.makeText(this, "error"+error, Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Email must be non-empty and the phone must be at least 10 characters after trimming. The
     * name and invitation code are not required. For example, a phone entered as " 98765 " trims
     * to "98765", which has length 5 < 10 and is rejected.
     */
    public void setupAccount() {
        String name=username.getText().toString().trim();
        String mail=email.getText().toString().trim();
        String number=phonenumber.getText().toString().trim();
        String inviteCode=invitationId.getText().toString().trim();
        if (auth.getCurrentUser()!=null)
        {
            mProgressDialog.setTitle("Setting Up");
            mProgressDialog.setMessage("...Please wait!");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIcon(R.drawable.ic_profile);
            mProgressDialog.show();
            // The dialog is shown before validation, so each early return below has to dismiss it,
            // or the screen stays blocked behind it.
            if (TextUtils.isEmpty(mail))
            {
                Toast.makeText(getApplicationContext(), "Enter email address!", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
                return;
            }
            if (number.isEmpty() || number.length() < 10) {
                Toast.makeText(getApplicationContext(), "enter valid phone number!", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
                return;
            }
            // The two branches differ only in InviteRewardCode ("NO" versus the entered code) and
            // in the toast text. Both set Points to 10, replacing any earlier value at that key.
            if (TextUtils.isEmpty(inviteCode))
            {
                // Each field is a separate setValue whose result is not observed. The progress
                // dialog closes and the reward dialog opens right after the writes are issued,
                // without waiting for the server.
                settingAccount.child("Name").setValue(name);
                settingAccount.child("Email ID").setValue(mail);
                settingAccount.child("Phone Number").setValue(number);
                settingAccount.child("ProfileImage").setValue(ImageURI);
                settingAccount.child("InviteRewardCode").setValue("NO");
                settingAccount.child("Points").setValue(10);
                mProgressDialog.dismiss();
                WinReward();
                Toast.makeText(this, "Congratulation, PAYMENT SETTING COMPLETE!", Toast.LENGTH_LONG).show();

            }
            else {

                settingAccount.child("Name").setValue(name);
                settingAccount.child("Email ID").setValue(mail);
                settingAccount.child("Phone Number").setValue(number);
                settingAccount.child("ProfileImage").setValue(ImageURI);
                settingAccount.child("InviteRewardCode").setValue(inviteCode);
                settingAccount.child("Points").setValue(10);
                mProgressDialog.dismiss();
                WinReward();
                Toast.makeText(this, "Scratch the setUp Reward!!!", Toast.LENGTH_LONG).show();

            }

        }
        else
        {
            Toast.makeText(this, "Unknown Error! Check Internet Connection" , Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Inflates the reward layout into a dialog that back and outside taps cannot close. Its only
     * exit is OK, which starts MainActivity and calls finish() so that back does not return to
     * this form.
     */
    private void WinReward() {
        AlertDialog.Builder dialog=new AlertDialog.Builder(PAYMENT.this);
        LayoutInflater inflater=LayoutInflater.from(this);
        View view=inflater.inflate(R.layout.ayment_setup_reward,null);
        dialog.setView(view);
        dialog.setCancelable(false);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(PAYMENT.this,MainActivity.class));
                finish();
            }
        });
        dialog.show();

    }
}
