/*
 * Resolves a picked contact URI to the contact's id, queries that contact's phone rows, and writes
 * one cleaned number into the given field. The two cursors are nested, and each is closed in its
 * own finally block, so every early return still releases them.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

/**
 * Fills a mobile field from a contact picked with ACTION_PICK on Contacts (request 1100).
 */
public class ContactPhoneHelper {

    /**
     * Reads the first phone number of the picked contact, keeps its digits and writes the last 10
     * into the field, so "+91 98765-43210" becomes "9876543210". A contact with no number leaves
     * the field as it is.
     */
    public static void fillPhoneNumber(Uri contactUri, Activity activity, EditText mobileField) {
        // Only the _ID column is requested, so getString(0) below reads the id.
        Cursor contact = activity.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (contact == null) {
            return;
        }
        try {
            if (!contact.moveToFirst()) {
                return;
            }
            // The id is bound as a selection argument for the ? placeholder rather than
            // concatenated into the query.
            Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contact.getString(0)}, null);
            if (phones == null) {
                return;
            }
            try {
                if (phones.moveToFirst()) {
                    // Only the first phone row is used, in the provider's default order. Other
                    // numbers of the same contact are ignored.
                    String digits = phones.getString(0).replaceAll("[^0-9]", "");
                    // Ten digits or fewer are kept whole. For example, a 7-digit number is written
                    // unchanged, and an empty result clears the field.
                    mobileField.setText(digits.length() > 10 ? digits.substring(digits.length() - 10) : digits);
                }
            } finally {
                phones.close();
            }
        } finally {
            contact.close();
        }
    }
}
