/*
 * Shows a read-only summary of a beneficiary transfer as a dialog with a status banner, a message
 * and a list of its entries. onCreateView only finds views and wires the close button. onResume
 * reads the confirmedModel argument, fills the fields and sets the banner from the matching
 * entries, then attaches a TransactionAdapter. Because the filling happens in onResume, it repeats
 * each time the dialog resumes.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class TransactionSummaryFragment extends SoftInputDialogFragment {

    private TextView titleText;
    private TextView referenceText, dateText, amountText, senderText, statusCodeText, typeText, feeText;
    private TextView messageText, noticeRow, statusLabel;
    private ImageView statusIcon;
    private View statusBar;
    private Button secondaryButton, closeButton;
    /**
     * Filled from the arguments in onResume and used only there.
     */
    private BeneficiaryTransfer transaction;
    private ListView itemList;

    public TransactionSummaryFragment() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Arguments are only attached here; the screen reads them again in onResume() and returns early
     * without a "confirmedModel" parcelable.
     */
    public static TransactionSummaryFragment newInstance(Bundle data) {
        TransactionSummaryFragment screen = new TransactionSummaryFragment();
        screen.setArguments(data);

        return screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_entry, container, false);

        titleText = view.findViewById(R.id.titleText);
        referenceText = view.findViewById(R.id.referenceText);
        dateText = view.findViewById(R.id.dateText);
        amountText = view.findViewById(R.id.amountText);
        senderText = view.findViewById(R.id.senderText);
        statusCodeText = view.findViewById(R.id.statusCodeText);
        typeText = view.findViewById(R.id.typeText);
        feeText = view.findViewById(R.id.feeText);
        noticeRow = view.findViewById(R.id.noticeRow);

        //bottom view
        messageText = view.findViewById(R.id.messageText);
        statusLabel = view.findViewById(R.id.statusLabel);
        secondaryButton = view.findViewById(R.id.button_secondary);
        statusIcon = view.findViewById(R.id.statusIcon);
        statusBar = view.findViewById(R.id.statusBar);
        closeButton = view.findViewById(R.id.closeButton);

        itemList = view.findViewById(R.id.itemList);

        //hide secondary button
        titleText.setText("Transaction Summary");
        // Only the close button is offered; the secondary button is taken out of the layout with
        // GONE.
        secondaryButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        if (getDialog() != null) {
            // Makes the dialog window's own background transparent, so only the layout's
            // background is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (getArguments() != null && getArguments().getParcelable("confirmedModel") != null) {
            transaction = getArguments().getParcelable("confirmedModel");

            // Go by the getters, not the view names. These seven fields show the sender mobile,
            // beneficiary name, account number, IFSC, mode, amount and charges, in that order,
            // each prefixed with ": ".
            referenceText.setText(": " + transaction.getSenderMobile());
            dateText.setText(": " + transaction.getBeneficiaryName());
            amountText.setText(": " + transaction.getBeneficiaryAccNo());
            senderText.setText(": " + transaction.getBeneficiaryIFSC());
            statusCodeText.setText(": " + transaction.getMode());
            typeText.setText(": " + transaction.getAmount());
            feeText.setText(": " + transaction.getCharges());

            List<TransactionEntry> transactionEntries = transaction.getMudraMoneyTransactionBean();
            // With no entries, the status icon is hidden and the banner keeps its layout color and
            // text.
            if (transactionEntries.size() > 0){

                int TBTotal = 0;
                int TBSucess = 0;
                int TBFailed = 0;

                for (int i = 0; i < transactionEntries.size(); i++) {
                    TransactionEntry item = transactionEntries.get(i);
                    // An entry counts only if its id starts with "TB" and its narration equals the
                    // transfer mode, ignoring case. A status other than success or failed adds to
                    // the total alone.
                    if (item.getId().startsWith("TB") && item.getNarrartion().equalsIgnoreCase(transaction.getMode())) {
                        TBTotal++;
                        if (item.getStatus().equalsIgnoreCase("success"))
                            TBSucess++;
                        else if (item.getStatus().equalsIgnoreCase("failed"))
                            TBFailed++;
                    }
                }

                // For example, 3 matching entries with 3 successes take the first branch, 2 with 2
                // failures take the second, and 1 success plus 1 failure take the third. If no
                // entry matches, the total and success counts are both 0, so the first branch is
                // chosen.
                if (TBTotal == TBSucess) {
                    statusIcon.setImageResource(R.drawable.ic_check_circle_white_24dp);
                    statusBar.setBackgroundColor(Color.parseColor("#09ac63"));
                    statusLabel.setText("Transfer Successfully");
                }
                else if(TBTotal == TBFailed){
                    statusIcon.setImageResource(R.drawable.ic_exclamation_circle_white_24dp);
                    statusBar.setBackgroundColor(Color.parseColor("#fd5c5c"));
                    statusLabel.setText("Transfer Failed");
                }
                else{
                    statusIcon.setImageResource(R.drawable.ic_check_white_24dp);
                    statusBar.setBackgroundColor(Color.parseColor("#09ac63"));
                    statusLabel.setText("Transfer Unknown");
                }
            }else{
                statusIcon.setVisibility(View.GONE);
            }

            // The resource is turned into HTML so that its styling survives String.format; the
            // filled text is then parsed back into styled text.
            String html = Html.toHtml(new SpannedString(getResources().getText(R.string.transaction_summary_details)));
            // The id shown comes from the first entry in the list; an empty list shows none.
            html = String.format(html, transactionEntries.isEmpty() ? "" : transactionEntries.get(0).getTxnId()).trim();
            // After the message is set, the line below hides the whole row holding noticeText by
            // hiding its parent, which must be a LinearLayout or the cast throws.
            messageText.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);

            ((LinearLayout) noticeRow.getParent()).setVisibility(View.GONE);

            // prepare results
            TransactionAdapter adapter = new TransactionAdapter(getContext(), transaction.getMudraMoneyTransactionBean());
            // The adapter gets the full entry list, including entries that were not counted for
            // the banner.
            itemList.setAdapter(adapter);
        } else {
            // Without a confirmedModel, the dialog closes instead of showing empty fields.
            dismiss();
        }

        // The base onResume() runs last, after the views are filled in or dismiss() is called.
        super.onResume();
    }


}
