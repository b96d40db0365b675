package unnamed;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixnolio.oxymoney.R;

public class ContactUsFragment extends FormFragment {

	public ContactUsFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        WebView webview;
		try {
			webview = (WebView) view.findViewById(R.id.wv_support);
			webview.loadUrl("file:///android_asset/contact_us.html");
            // setWebContentsDebuggingEnabled exists only from KitKat on, so older versions skip it
            // and just load the page. Only a debuggable build opens its WebViews to debugging.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		return view;
	}

}
