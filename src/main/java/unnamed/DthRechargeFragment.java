/*
 * Collects a DTH recharge: the user picks an operator from a three-column grid of icons, then
 * enters a subscriber id and amount. The proceed button validates the form and sends result 10
 * with screen_type 2 to the host listener. Taps on the grid are read by a gesture detector fed
 * from the RecyclerView's touch stream, and a confirmed single tap maps the adapter position to an
 * operator name. Choosing an operator hides the grid and shows the form; tapping the operator
 * field clears the form and shows the grid again.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class DthRechargeFragment extends FormFragment implements RecyclerView.OnItemTouchListener, View.OnClickListener {

    private EditText operatorInput, subscriberInput, amountInput;
    private LinearLayout operatorPickerLayout, selectedOperatorLayout;
    private Button proceedButton;

    private GestureDetectorCompat gestureDetector;
    private RecyclerView operatorList;

    private String operatorName, mobileNumber;

    /**
     * operatorIcons and operatorNames are parallel arrays: index i in both describes the same
     * operator. The adapter position of a tapped cell is used as that index, so both arrays must
     * keep the same order and length.
     */
    int[] operatorIcons = {R.drawable.ic_dish_tv,R.drawable.ic_airtel_dth,R.drawable.ic_big_tv,R.drawable.ic_videocon_d2h,R.drawable.ic_tata_sky,R.drawable.ic_sun_direct};
    String[] operatorNames = {"DISH TV", "AIRTEL DIGITAL TV", "BIG TV", "VIDEOCON D2H", "TATA SKY","SUN DIRECT"};

    public static DthRechargeFragment newInstance(Object data) {
        Bundle args = new Bundle();
        if (data != null && data instanceof Bundle)
            args.putBundle("child_data", (Bundle) data);

        DthRechargeFragment fragment = new DthRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dth_recharge, container, false);

        operatorList = (RecyclerView) view.findViewById(R.id.rv_operators);
        operatorInput = (EditText) view.findViewById(R.id.et_operator);
        subscriberInput = (EditText) view.findViewById(R.id.et_subscriber);
        amountInput = (EditText) view.findViewById(R.id.et_amount);
        proceedButton = (Button) view.findViewById(R.id.btn_proceed);
        operatorPickerLayout = (LinearLayout) view.findViewById(R.id.ll_operator_selector);
        selectedOperatorLayout = (LinearLayout) view.findViewById(R.id.ll_operator_selected);

        operatorList.setHasFixedSize(true);
        GridLayoutManager recyclerLayoutManager = new GridLayoutManager(getContext(), 3);
        // Called before the adapter is set, so the subscriber and amount fields are filled from
        // "child_data"; the "mobile" value goes into the subscriber field.
        readArguments();

        operatorList.setLayoutManager(recyclerLayoutManager);
        operatorList.setAdapter(new OperatorAdapter(getContext(), operatorIcons, operatorNames));
        operatorList.addOnItemTouchListener(this);
        this.gestureDetector = new GestureDetectorCompat(getContext(), new OperatorTapListener());
        setSubmitOnEnter(amountInput, proceedButton);

        operatorInput.setOnClickListener(this);
        proceedButton.setOnClickListener(this);

        // Runs last because selectOperator swaps the two layouts, which must already be looked up.
        preselectOperator();

        return view;
    }

    private void preselectOperator() {
        if (operatorName != null) {
            // The first name that matches case-insensitively wins; with no match the picker stays
            // visible and the operator field stays empty.
            for (int i = 0; i < operatorNames.length; i++) {
                if (operatorNames[i].equalsIgnoreCase(operatorName)) {
                    selectOperator(i);
                    break;
                }
            }
        }
    }

    private void readArguments() {
        if (getArguments() != null && getArguments().getBundle("child_data") !=null){
            Bundle data = getArguments().getBundle("child_data");
            mobileNumber = data.getString("mobile");
            subscriberInput.setText(mobileNumber);
            amountInput.setText(data.getString("amount"));
            operatorName=data.getString("rechOperator");
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        // The event is only observed. Returning false lets the RecyclerView keep scrolling and
        // handling touches while the detector decides whether it was a single tap.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onClick(View view) {
        // Choosing a different operator starts from an empty form: the subscriber id and amount
        // are cleared along with the operator name.
        if (view == operatorInput){
            operatorInput.setText("");
            amountInput.setText("");
            subscriberInput.setText("");
            selectedOperatorLayout.setVisibility(View.GONE);
            operatorPickerLayout.setVisibility(View.VISIBLE);
        }else if (view == proceedButton){
            // Unlike a tap on the operator field, only the proceed button checks the network.
            if(!NetworkUtil.isNetworkAvailable(getContext())){
                MainActivity.showDismissableDialog(context);
                return;
            }
            if(!validateInputs())
                return;

            Bundle bundle = new Bundle();
            bundle.putInt("screen_type", 2);
            bundle.putString("screen_amount", amountInput.getText().toString().trim());
            bundle.putString("screen_mobile", subscriberInput.getText().toString().trim());
            // No region is collected here, so an empty string is sent under screen_region and the
            // type is fixed to "dth".
            bundle.putString("screen_region","");
            bundle.putString("screen_operator", operatorInput.getText().toString().trim());
            bundle.putString("screen_rech_type", "dth");
            listener.onResult(10, bundle);

        }
    }

    public boolean validateInputs() {
        // An empty operator fails without a message. The other two empty fields each show a
        // Snackbar, and then the amount must pass validateMinAmount with a minimum of 1.
        if (operatorInput.getText().toString().trim().isEmpty()){
            return false;
        }

        if (subscriberInput.getText().toString().trim().isEmpty()) {
            Snackbar.make(coordinatorLayout, "Please Enter Subscriber Id", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        if (amountInput.getText().toString().trim().isEmpty()) {
            Snackbar.make(coordinatorLayout, "Please Enter Amount", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        if (!validateMinAmount(amountInput,1))
            return false;

        return true;
    }

    /**
     * position must be a valid index into operatorNames; the tap listener checks its range, and
     * preselectOperator takes it from a loop over that array.
     */
    private void selectOperator(int position) {
        operatorInput.setText(operatorNames[position]);
        operatorPickerLayout.setVisibility(View.GONE);
        selectedOperatorLayout.setVisibility(View.VISIBLE);
    }

    class OperatorTapListener extends GestureDetector.SimpleOnGestureListener {
        private OperatorTapListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View child = operatorList.findChildViewUnder(e.getX(), e.getY());
            // a tap between grid cells hits no operator
            if (child != null) {
                int position = operatorList.getChildAdapterPosition(child);
                if (position >= 0 && position < operatorNames.length) {
                    selectOperator(position);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }
}
