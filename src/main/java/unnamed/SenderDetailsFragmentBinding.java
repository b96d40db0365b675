/*
 * Gives public final access to the sender details screen's widgets: three Buttons, a CheckBox, an
 * EditText, a FloatingActionButton, a ListView named beneficiaryList and six TextViews, including
 * senderMobileNo, senderObserveLimit and senderKycStatus. SenderDetailsFragmentBindingImpl looks
 * these up in the inflated tree and passes them to the constructor in parameter order, and the
 * constructor stores each one.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public abstract class SenderDetailsFragmentBinding extends ViewDataBinding {
    
        public final Button button1;
        public final Button button2;
        public final Button button3;
        /**
         * In SenderDetailsFragmentBindingImpl, checkBox receives the view with id radioButton1 and
         * editText receives the one with id editText3.
         */
        public final CheckBox checkBox;
        public final EditText editText;
        public final TextView text1;
        public final FloatingActionButton fab;
        public final ListView beneficiaryList;
        public final TextView senderMobileNo;
        public final TextView senderObserveLimit;
        public final TextView text4;
        public final TextView senderKycStatus;
        public final TextView text6;
    
    protected SenderDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button button1
        , Button button2
        , Button button3
        , CheckBox checkBox
        , EditText editText
        , TextView text1
        , FloatingActionButton fab
        , ListView beneficiaryList
        , TextView senderMobileNo
        , TextView senderObserveLimit
        , TextView text4
        , TextView senderKycStatus
        , TextView text6
        ) {
        super(bindingComponent, root, localFieldCount);
            // Each field is set once here and never reassigned, so it keeps the view given at
            // construction for the binding's lifetime.
            this.button1 = button1;
            this.button2 = button2;
            this.button3 = button3;
            this.checkBox = checkBox;
            this.editText = editText;
            this.text1 = text1;
            this.fab = fab;
            this.beneficiaryList = beneficiaryList;
            this.senderMobileNo = senderMobileNo;
            this.senderObserveLimit = senderObserveLimit;
            this.text4 = text4;
            this.senderKycStatus = senderKycStatus;
            this.text6 = text6;
    }
    
}
