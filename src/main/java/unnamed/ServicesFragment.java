/*
 * Shows a menu of service tiles and reports which one was tapped to the enclosing
 * QuickServicesFragment. Each tile is a LinearLayout with this fragment as its click listener.
 * onClick turns the clicked tile into a numeric event code and passes it with null data to the
 * parent's onEvent. The fragment keeps no other state, reads no arguments and does no work of its
 * own beyond this forwarding.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ServicesFragment extends FormFragment implements View.OnClickListener {

    /**
     * One field per tile. onClick compares the clicked view against these by reference, so each
     * must hold the exact view that was registered for clicks.
     */
    private LinearLayout insuranceLayout, electricityLayout, giftCardLayout, fastagLayout, landlineLayout, broadbandLayout, utilityLayout, dataCardLayout, dthLayout, rechargeLayout;

    /**
     * The arguments Bundle is empty, and nothing in this class reads it.
     */
    public static ServicesFragment newInstance() {
        Bundle args = new Bundle();
        ServicesFragment fragment = new ServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);

        // Each id must exist in fragment_services; otherwise findViewById returns null and the
        // matching setOnClickListener call below throws NullPointerException.
        rechargeLayout = (LinearLayout) view.findViewById(R.id.ll_recharge);
        dthLayout=(LinearLayout) view.findViewById(R.id.ll_dth);
        dataCardLayout=(LinearLayout) view.findViewById(R.id.ll_data_card);
        utilityLayout=(LinearLayout) view.findViewById(R.id.ll_utility);
        broadbandLayout = (LinearLayout) view.findViewById(R.id.ll_broadband);
        landlineLayout = (LinearLayout) view.findViewById(R.id.ll_landline_postpaid);
        fastagLayout = (LinearLayout) view.findViewById(R.id.ll_fastag);
        giftCardLayout=(LinearLayout) view.findViewById(R.id.ll_gift_card);
        electricityLayout=(LinearLayout) view.findViewById(R.id.ll_electricity);
        insuranceLayout=(LinearLayout) view.findViewById(R.id.ll_insurance);


        // A tile added to the layout needs a field, a registration here and a branch in onClick;
        // without the registration its clicks never reach onClick.
        rechargeLayout.setOnClickListener(this);
        dthLayout.setOnClickListener(this);
        dataCardLayout.setOnClickListener(this);
        utilityLayout.setOnClickListener(this);
        broadbandLayout.setOnClickListener(this);
        landlineLayout.setOnClickListener(this);
        fastagLayout.setOnClickListener(this);
        giftCardLayout.setOnClickListener(this);
        electricityLayout.setOnClickListener(this);
        insuranceLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
       // Tiles are matched by identity against the views found in onCreateView, and a click from
       // any other view is ignored. The codes are recharge 1, DTH 2, data card 3, utility 14,
       // broadband 15, landline 16, fastag 19, gift card 21, electricity 22 and insurance 30. getParentFragment()
       // must return a QuickServicesFragment, or the cast throws ClassCastException.
       if(view == rechargeLayout){
            ((QuickServicesFragment)getParentFragment()).onEvent(1, null);
        }else if(view == dthLayout){
            ((QuickServicesFragment)getParentFragment()).onEvent(2, null);
        }else if(view == dataCardLayout){
            ((QuickServicesFragment)getParentFragment()).onEvent(3, null);
        }else if(view == utilityLayout){
            ((QuickServicesFragment)getParentFragment()).onEvent(14, null);
        }else if(view == broadbandLayout){
           ((QuickServicesFragment)getParentFragment()).onEvent(15, null);
       }else if(view == landlineLayout){
           ((QuickServicesFragment)getParentFragment()).onEvent(16, null);
       }else if(view == fastagLayout){
           ((QuickServicesFragment)getParentFragment()).onEvent(19, null);
       }else if(view == giftCardLayout){
           ((QuickServicesFragment)getParentFragment()).onEvent(21, null);
      } else if(view == electricityLayout){
           ((QuickServicesFragment)getParentFragment()).onEvent(22, null);
       }else if(view == insuranceLayout){
           ((QuickServicesFragment)getParentFragment()).onEvent(30, null);
       }
    }
}
