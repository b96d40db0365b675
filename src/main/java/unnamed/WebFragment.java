/*
 * Shows a WebView with JavaScript enabled that loads a portal address passed through the
 * application's rewriteUrl, and turns on remote WebView debugging only for debuggable builds on
 * KitKat or newer.
 */
package unnamed;
import com.ixnolio.oxymoney.R;
import com.ixnolio.oxymoney.OxyApplication;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebFragment extends FormFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);

        try {
            WebView webView = (WebView) view.findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(OxyApplication.rewriteUrl("https://portal.example/"));
            // setWebContentsDebuggingEnabled needs API 19, and the flag test limits it to builds
            // marked debuggable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                WebView.setWebContentsDebuggingEnabled(true);
        }catch (Exception e){
            ErrorLogger.log(e);
        }

        return view;
    }

}
