/*
 * Lets a signed-in user save payout details for one of four methods. Each button opens its own
 * Dialog form, built by a matching private method. A form's save handler reads and trims its
 * fields, shows a progress dialog, validates, and then writes each field as a separate child under
 * UserDetail/<uid>/<method node>, closing both dialogs. If no user is signed in when save is
 * pressed, the handler opens PAYMENT and finishes this screen instead. All four forms share auth
 * and userDatabaseReference; each opened form creates its own progress dialog and Dialog.
 */
package com.obvatra.sapii;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class PaymentOptionPage extends AppCompatActivity {
Button amazon,paytm,paypal,bank;
 /**
  * Points at the same "UserDetail" root that PAYMENT writes profile fields to, so each payout node
  * sits next to those fields under the user's uid.
  */
 DatabaseReference userDatabaseReference;
FirebaseAuth auth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option_page);
        auth= FirebaseAuth.getInstance();
        // Only the root is resolved here. The uid is looked up again at each save click, so the
        // user who is current at that moment is the one written to.
        userDatabaseReference= FirebaseDatabase.getInstance().getReference().child("UserDetail");
        amazon=findViewById(R.id.amazonID);
        paytm=findViewById(R.id.paytmID);
        paypal=findViewById(R.id.paypalID);
        bank= findViewById(R.id.bankID);
        // The four listeners only open a form; nothing is read or written until that form's save
        // button is pressed.
        amazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amazonform();
            }
        });
        paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paytmform();
            }
        });
        paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaypalForm();
            }
        });
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankForm();
            }
        });
    }

    /**
     * The strictest form. All eight fields must be non-empty and the phone must be at least 10
     * characters. Checks run in declaration order and stop at the first failure, so only one
     * problem is reported per tap. For example, a phone of "12345" is rejected at the second check
     * even if every bank field below it is also empty.
     */
    private void BankForm() {
        // A fresh progress dialog is created each time the form opens, and the save listener
        // captures it. Repeated taps reuse that instance rather than stacking new ones.
        ProgressDialog mProgressDialog=new ProgressDialog(PaymentOptionPage.this);
        final Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.bank_page);
        // Back presses and outside taps are ignored; the form closes only through cancel or a save
        // that passes validation.
        dialog.setCancelable(false);
        EditText Names=dialog.findViewById(R.id.NameP);
        EditText PhoneNumber=dialog.findViewById(R.id.phoneP);
        EditText EmailP=dialog.findViewById(R.id.emailP);
        EditText BankName=dialog.findViewById(R.id.BankNameP);
        EditText BankBranch=dialog.findViewById(R.id.BankBranchP);
        EditText BankAddress=dialog.findViewById(R.id.BankAddressP);
        EditText Account=dialog.findViewById(R.id.AccountP);
        EditText ifsc=dialog.findViewById(R.id.ifscP);
        // The save and cancel buttons use the same view ids in all four form layouts, which lets
        // every form method look them up the same way.
        Button save=dialog.findViewById(R.id.paytmsave);
        Button cancle=dialog.findViewById(R.id.paytmcancel);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name=Names.getText().toString().trim();
                String number=PhoneNumber.getText().toString().trim();
                String email=EmailP.getText().toString().trim();
                String bankname=BankName.getText().toString().trim();
                String bankbranch=BankBranch.getText().toString().trim();
                String bankaddress=BankAddress.getText().toString().trim();
                String account=Account.getText().toString().trim();
                String ifscno=ifsc.getText().toString().trim();
                // The sign-in check happens at click time, not when the form opens, so a sign-out
                // while the form is open takes the else branch.
                if (auth.getCurrentUser()!=null)
                {
                    mProgressDialog.setTitle("Saving Data");
                    mProgressDialog.setMessage("...Please wait!");
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setIcon(R.drawable.ic_profile);
                        // Shown before validation, so every early return below dismisses it again
                        // and the form stays open with the user's input intact.
                        mProgressDialog.show();
                        if (name.isEmpty()) {
                            Toast.makeText(PaymentOptionPage.this, "Plaese Enetr Your Full Name!", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            return;
                        }
                        if (number.isEmpty() || number.length() < 10) {
                            Toast.makeText(getApplicationContext(), "enter valid phone number!", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            return;
                        }
                        if (email.isEmpty())
                        {
                            Toast.makeText(getApplicationContext(), "enter valid email Address", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            return;
                        }
                        if (bankname.isEmpty())
                        {
                            Toast.makeText(getApplicationContext(), "enter valid Bank Name", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            return;                        }
                        if (bankbranch.isEmpty())
                        {
                            Toast.makeText(getApplicationContext(), "enter valid Bank Branch Name", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            return;                        }
                        if (bankaddress.isEmpty())
                        {
                            Toast.makeText(getApplicationContext(), "enter valid Bank Address", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            return;
                        }
                        if (account.isEmpty())
                        {
                            Toast.makeText(getApplicationContext(), "enter valid Bank Account", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            return;                        }
                        if (ifscno.isEmpty())
                        {
                            Toast.makeText(getApplicationContext(), "enter valid IFSC Number", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            return;
                        }

                    // Each field becomes its own child under "Bank Details". Writing the same keys
                    // again overwrites the earlier values instead of adding entries.
                    DatabaseReference local=userDatabaseReference.child(auth.getCurrentUser().getUid()).child("Bank Details");
                     local.child("Account Holder Name").setValue(name);
                     local.child("Phone Number").setValue(number);
                     local.child("EmailID").setValue(email);
                     local.child("Bank Name").setValue(bankname);
                     local.child("Bank Branch").setValue(bankbranch);
                     local.child("Bank Address").setValue(bankaddress);
                     local.child("Bank Account Number").setValue(account);
                     local.child("ifsc Number").setValue(ifscno);
                     // The write results are not observed. The dialogs close and the success toast
                     // appears right after the writes are issued.
                     mProgressDialog.dismiss();
                     dialog.dismiss();
                    Toast.makeText(PaymentOptionPage.this, "Your Bank Details Have saved! Enjoy Earning", Toast.LENGTH_SHORT).show();
                }
                else
                {

                    // With no current user, the form is closed and PAYMENT is opened. finish()
                    // removes this screen, so back from PAYMENT does not return here.
                    Toast.makeText(PaymentOptionPage.this, "You are signed In but your detail is not saved in our account please set your details first!", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    dialog.dismiss();
                    startActivity(new Intent(PaymentOptionPage.this,PAYMENT.class));
                    finish();
                }

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards what was typed. Each open builds a new Dialog, so the next open
                // starts with empty fields.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Name and phone are validated the same way as in the bank form. The email is read and stored
     * without any check, so an empty email is written as an empty string.
     */
    private void PaypalForm() {
        ProgressDialog mProgressDialog=new ProgressDialog(PaymentOptionPage.this);
        final Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.paypal_page);
        dialog.setCancelable(false);
        EditText Names=dialog.findViewById(R.id.NameP);
        EditText PhoneNumber=dialog.findViewById(R.id.phoneP);
        EditText EmailP=dialog.findViewById(R.id.emailP);
        Button save=dialog.findViewById(R.id.paytmsave);
        Button cancle=dialog.findViewById(R.id.paytmcancel);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name=Names.getText().toString().trim();
                String number=PhoneNumber.getText().toString().trim();
                String email=EmailP.getText().toString().trim();
                if (auth.getCurrentUser()!=null)
                {
                    mProgressDialog.setTitle("Saving Data");
                    mProgressDialog.setMessage("...Please wait!");
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setIcon(R.drawable.ic_profile);
                    // Shown only on the signed-in path, and every early return and the final write
                    // path dismiss it.
                    mProgressDialog.show();
                    if (name.isEmpty()) {
                        Toast.makeText(PaymentOptionPage.this, "Plaese Enetr Your Full Name!", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                        return;
                    }
                    if (number.isEmpty() || number.length() < 10) {
                        Toast.makeText(getApplicationContext(), "enter valid phone number!", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                        return;
                    }
                        // Writes name, phone and email as three children of "Paypal Details";
                        // saving again replaces all three values.
                        DatabaseReference local=userDatabaseReference.child(auth.getCurrentUser().getUid()).child("Paypal Details");
                        local.child("Paypal Name").setValue(name);
                        local.child("Paypal Phone Number").setValue(number);
                        local.child("Paypal EmailID").setValue(email);
                    mProgressDialog.dismiss();
                    dialog.dismiss();
                    Toast.makeText(PaymentOptionPage.this, "Your Paypal Details Have saved! Enjoy Earning", Toast.LENGTH_SHORT).show();
                }
                else
                {

                    // Unlike the bank form, this branch does not dismiss the progress dialog,
                    // which was never shown on this path.
                    Toast.makeText(PaymentOptionPage.this, "You are signed In but your detail is not saved in our account please set your details first!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    startActivity(new Intent(PaymentOptionPage.this,PAYMENT.class));
                    finish();
                }

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; no partial data is written.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * The smallest form: just a name and a phone number. It uses the same non-empty and
     * minimum-length-10 rules as the other forms.
     */
    private void paytmform() {
        ProgressDialog mProgressDialog=new ProgressDialog(PaymentOptionPage.this);
        final Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.paytm_page);
        dialog.setCancelable(false);
        EditText Names=dialog.findViewById(R.id.NameP);
        EditText PhoneNumber=dialog.findViewById(R.id.phoneP);
        Button save=dialog.findViewById(R.id.paytmsave);
        Button cancle=dialog.findViewById(R.id.paytmcancel);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name=Names.getText().toString().trim();
                String number=PhoneNumber.getText().toString().trim();
                if (auth.getCurrentUser()!=null)
                {
                    mProgressDialog.setTitle("Saving Data");
                    mProgressDialog.setMessage("...Please wait!");
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setIcon(R.drawable.ic_profile);
                    mProgressDialog.show();
                    // A name of only spaces trims to "" and is rejected here, before the phone
                    // check runs.
                    if (name.isEmpty()) {
                        Toast.makeText(PaymentOptionPage.this, "Plaese Enetr Your Full Name!", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                        return;
                    }
                    // The length check counts characters only, so any 10 or more non-blank
                    // characters pass. For example, "98765 43210" has 11 characters and is
                    // accepted.
                    if (number.isEmpty() || number.length() < 10) {
                        Toast.makeText(getApplicationContext(), "enter valid phone number!", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                        return;
                    }
                    // Writes two children under "Paytm Details" for the uid that is current at
                    // click time.
                    DatabaseReference local=userDatabaseReference.child(auth.getCurrentUser().getUid()).child("Paytm Details");
                    local.child("Paytm Name").setValue(name);
                    local.child("Paytm Phone Number").setValue(number);
                    mProgressDialog.dismiss();
                    dialog.dismiss();
                    Toast.makeText(PaymentOptionPage.this, "Your Paytm Details Have saved! Enjoy Earning", Toast.LENGTH_SHORT).show();
                }
                else
                {

                    // Sends the user to PAYMENT to set up the profile; this screen is finished, so
                    // it must be reopened to enter payout details.
                    Toast.makeText(PaymentOptionPage.this, "You are signed In but your detail is not saved in our account please set your details first!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    startActivity(new Intent(PaymentOptionPage.this,PAYMENT.class));
                    finish();
                }

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Reads name, email and phone. Only name and phone are validated; the email is stored as
     * typed, including when empty.
     */
    private void amazonform() {
        ProgressDialog mProgressDialog=new ProgressDialog(PaymentOptionPage.this);
        final Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.amazon_page);
        dialog.setCancelable(false);
        // These two fields are declared final, while the phone field is not. Inner-class capture
        // works either way because none of them is reassigned.
        final EditText Names=dialog.findViewById(R.id.NameP);
        final EditText emails=dialog.findViewById(R.id.emailP);
        EditText PhoneNumber=dialog.findViewById(R.id.phoneP);
        Button save=dialog.findViewById(R.id.paytmsave);
        Button cancle=dialog.findViewById(R.id.paytmcancel);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name=Names.getText().toString().trim();
                String number=PhoneNumber.getText().toString().trim();
                String emailid=emails.getText().toString().trim();
                if (auth.getCurrentUser()!=null)
                {
                    mProgressDialog.setTitle("Saving Details");
                    mProgressDialog.setMessage("...Please wait!");
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setIcon(R.drawable.ic_profile);
                    mProgressDialog.show();
                    if (name.isEmpty()) {
                        Toast.makeText(PaymentOptionPage.this, "Plaese Enetr Your Full Name!", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                        return;
                    }
                    // Same phone rule as the other forms: empty or shorter than 10 characters
                    // after trimming is rejected.
                    if (number.isEmpty() || number.length() < 10) {
                        Toast.makeText(getApplicationContext(), "enter valid phone number!", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                        return;
                    }
                    // Writes three children under "Amazon Gift Details" beside the other payout
                    // nodes. Nodes from different methods are stored independently, so saving one
                    // form leaves the others untouched.
                    DatabaseReference local=userDatabaseReference.child(auth.getCurrentUser().getUid()).child("Amazon Gift Details");
                    local.child("Amazon Name").setValue(name);
                    local.child("Amazon Phone Number").setValue(number);
                    local.child("Amazon Email").setValue(emailid);
                    mProgressDialog.dismiss();
                    dialog.dismiss();
                    Toast.makeText(PaymentOptionPage.this, "Your Amazon Details Have saved! Enjoy Earning", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(PaymentOptionPage.this, "You are signed In but your detail is not saved in our account please set your details first!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // Like the other forms, this redirects to PAYMENT and finishes this screen
                    // when no user is current at save time.
                    startActivity(new Intent(PaymentOptionPage.this,PAYMENT.class));
                    finish();
                }

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
