/*
 * Exercises the payment options page, where each method button opens a dialog form. save opens a
 * form, types the given texts and taps its save button; details reads what landed under the user's
 * record. The tests check the exact keys each form writes and that one form leaves another's node
 * alone. They also check the message for each empty or invalid field, with the form kept open, and
 * that a signed-out user is sent to PAYMENT with nothing written.
 */
package com.obvatra.sapii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PaymentOptionPageTest extends AppTest {
    PaymentOptionPage page;

    @Before
    public void open() {
        page = Robolectric.buildActivity(PaymentOptionPage.class).setup().get();
    }

    /** Opens a form, fills its fields (id, text, id, text, …) and saves. */
    private Dialog save(int button, Object... fields) {
        // The form is taken as the most recent dialog, so this click must show it straight away.
        page.findViewById(button).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // fields alternates view id and text: save(R.id.paytmID, R.id.NameP, "Asha Rao",
        // R.id.phoneP, "9876543210") sets NameP on i = 0 and phoneP on i = 2. An odd count throws
        // ArrayIndexOutOfBoundsException and a swapped pair throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // Every form, the bank form included, uses the paytmsave id for its save button.
        form.findViewById(R.id.paytmsave).performClick();
        return form;
    }

    private static Object details(String node) {
        return read("UserDetail/" + UID + "/" + node);
    }

    @Test
    public void bankFormSavesAllEightFields() {
        Dialog form = save(R.id.bankID, R.id.NameP, "Asha Rao", R.id.phoneP, "9876543210", R.id.emailP, "asha@mail.example",
                R.id.BankNameP, "First Bank", R.id.BankBranchP, "Central", R.id.BankAddressP, "1 Main Road",
                R.id.AccountP, "001122334455", R.id.ifscP, "FBNK0000123");

        // Keys must match exactly, spaces and case included, since Map equality compares every
        // entry.
        assertEquals(Map.of("Account Holder Name", "Asha Rao", "Phone Number", "9876543210", "EmailID", "asha@mail.example",
                "Bank Name", "First Bank", "Bank Branch", "Central", "Bank Address", "1 Main Road",
                "Bank Account Number", "001122334455", "ifsc Number", "FBNK0000123"), details("Bank Details"));
        // A successful save closes the form.
        assertFalse(form.isShowing());
        assertEquals("Your Bank Details Have saved! Enjoy Earning", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paypalFormStoresEmptyEmail() {
        save(R.id.paypalID, R.id.NameP, "Asha Rao", R.id.phoneP, "9876543210");
        // Only name and phone were typed, yet Paypal EmailID is stored as an empty string, so this
        // form does not require an email.
        assertEquals(Map.of("Paypal Name", "Asha Rao", "Paypal Phone Number", "9876543210", "Paypal EmailID", ""),
                details("Paypal Details"));
    }

    @Test
    public void paytmFormSaves() {
        save(R.id.paytmID, R.id.NameP, "Asha Rao", R.id.phoneP, "9876543210");
        assertEquals(Map.of("Paytm Name", "Asha Rao", "Paytm Phone Number", "9876543210"), details("Paytm Details"));
    }

    @Test
    public void amazonFormSavesAndLeavesOtherMethods() {
        save(R.id.paytmID, R.id.NameP, "Asha Rao", R.id.phoneP, "9876543210");
        save(R.id.amazonID, R.id.NameP, "Asha Rao", R.id.phoneP, "9876543210", R.id.emailP, "asha@mail.example");
        assertEquals(Map.of("Amazon Name", "Asha Rao", "Amazon Phone Number", "9876543210", "Amazon Email", "asha@mail.example"),
                details("Amazon Gift Details"));
        // Saving Amazon after Paytm leaves Paytm Details intact, so each form writes only its own
        // node under the user.
        assertEquals(Map.of("Paytm Name", "Asha Rao", "Paytm Phone Number", "9876543210"), details("Paytm Details"));
    }

    @Test
    public void refusalsWriteNothing() {
        int[] fields = {R.id.NameP, R.id.phoneP, R.id.emailP, R.id.BankNameP, R.id.BankBranchP, R.id.BankAddressP, R.id.AccountP, R.id.ifscP};
        String[] texts = {"Asha Rao", "9876543210", "asha@mail.example", "First Bank", "Central", "1 Main Road", "001122334455", "FBNK0000123"};
        // Parallel to fields and in the order the bank form checks them: each message belongs to
        // the field at the same index.
        String[] toasts = {"Plaese Enetr Your Full Name!", "enter valid phone number!", "enter valid email Address", "enter valid Bank Name",
                "enter valid Bank Branch Name", "enter valid Bank Address", "enter valid Bank Account", "enter valid IFSC Number"};
        // On pass empty, the fields before that index are filled and the rest left blank, so the
        // first blank field is number empty; at empty = 2, name and phone are set and the email
        // message is expected.
        for (int empty = 0; empty < fields.length; empty++) {
            page.findViewById(R.id.bankID).performClick();
            Dialog form = ShadowDialog.getLatestDialog();
            for (int i = 0; i < fields.length; i++) {
                ((EditText) form.findViewById(fields[i])).setText(i < empty ? texts[i] : "");
            }
            form.findViewById(R.id.paytmsave).performClick();
            assertEquals(toasts[empty], ShadowToast.getTextOfLatestToast());
            // A refused save keeps the form open; cancel closes it, and the next pass opens a
            // fresh one.
            assertTrue(form.isShowing());
            form.findViewById(R.id.paytmcancel).performClick();
            assertFalse(form.isShowing());
        }
        // A nine-digit phone is refused on the Paytm form as well.
        save(R.id.paytmID, R.id.NameP, "Asha Rao", R.id.phoneP, "987654321");
        assertEquals("enter valid phone number!", ShadowToast.getTextOfLatestToast());
        // No save in this test has succeeded yet, so the whole UserDetail node must still be
        // absent.
        assertNull(read("UserDetail"));

        // Signs out the shared FirebaseAuth instance after the page was built, so the page must
        // look up the user at save time for this branch to run.
        FirebaseAuth.getInstance().signOut();
        save(R.id.paypalID, R.id.NameP, "Asha Rao", R.id.phoneP, "9876543210");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You are signed In but your detail is not saved"));
        // The page must start PAYMENT and finish itself instead of writing.
        assertEquals(PAYMENT.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertNull(read("UserDetail"));
    }
}
