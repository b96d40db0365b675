/*
 * A data-bound, display-only variant of the sender details screen. From the "senderdtls" argument
 * it fills the welcome text, mobile number, balance, limit and KYC status, checks and hides the
 * favourite box for the current user's favourite, and lists the beneficiaries through a
 * BeneficiaryAdapter. Without that argument the bindings keep their layout defaults.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SenderInfoFragment extends FormFragment {
    private SenderProfile sender;
    private int favouriteId;
    /**
     * Generated binding for frag_dmt_wal_sender_dtls, whose root is the returned view.
     */
    SenderDetailsFragmentBinding binding;
    private BeneficiaryAdapter adapter;
    private boolean ignoreCheckChange = true;

    public static SenderInfoFragment newInstance(Bundle data) {
        SenderInfoFragment fragment = new SenderInfoFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_dmt_wal_sender_dtls, container, false);
        if (!(getArguments() == null || getArguments().getParcelable("senderdtls") == null)) {
            this.sender = getArguments().getParcelable("senderdtls");
            this.favouriteId = getArguments().getInt("favouritid");
            binding.text1.setText("Welcome " + this.sender.getFirstName());
            binding.senderMobileNo.setText(": " + this.sender.getMobileNo());
            // senderObserveLimit shows the wallet balance and text4 the transfer limit.
            binding.senderObserveLimit.setText(": " + DeviceInfoUtil.formatTwoDecimals(this.sender.getWalletBalance().doubleValue()));
            binding.text4.setText(": " + DeviceInfoUtil.formatTwoDecimals(this.sender.getTransferLimit().doubleValue()));
            binding.senderKycStatus.setText(": " + this.sender.getKycStatus());

            // A favourite is recognised by comparing the sender's favourite value with the current
            // user's id, ignoring case.
            if (this.sender.getFavourite() == null || !this.sender.getFavourite().equalsIgnoreCase(MainActivity.currentUser.getId())) {
                this.ignoreCheckChange = false;
            } else {
                binding.checkBox.setChecked(true);
                binding.checkBox.setVisibility(View.GONE);
            }

            this.adapter = new BeneficiaryAdapter(getContext(), this.sender.getBeneficiaryList());
            binding.beneficiaryList.setAdapter(this.adapter);
        }

        return binding.getRoot();
    }
}
