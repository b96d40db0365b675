/*
 * Wraps one Volley request for a parent host. sendRequest builds a ParsedJsonRequest from a
 * RequestConfig and tags the parser with this holder's request code. It may show a progress
 * indicator on the host MainActivity, and it queues the request only when the network is
 * available. The success and error listeners both funnel into handleResponse. That method hides
 * any progress shown and calls parent.handleEvent with either the parsed body or null under the
 * same request code. The progressHost field carries the activity from sendRequest to
 * handleResponse.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixnolio.oxymoney.OxyApplication;
import com.ixnolio.oxymoney.R;

/**
 * Sends one request through the shared queue and hands the result back to the parent under this
 * holder's request code.
 */
public class ControllerRequest extends AbstractHolder {
    /**
     * Replaced on each sendRequest from the config; it decodes the body of the request being
     * queued.
     */
    private AbstractIndexedParser parser;
    private RequestQueue requestQueue;
    /**
     * Set only when a progress indicator is shown, so handleResponse knows which activity to hide
     * it on. Nothing here clears it, so it stays set for later calls on this holder.
     */
    private MainActivity progressHost;

    public ControllerRequest(ActivityHost parent, int requestCode) {
        super(parent, requestCode);
        // Requests go to the application-wide queue fetched once here.
        requestQueue = OxyApplication.getRequestQueue();
    }

    /**
     * An argument that is not a RequestConfig is ignored with no callback, so the parent never
     * hears back for it.
     */
    public void sendRequest(Object data) {
        if (data instanceof RequestConfig) {
            final RequestConfig request = (RequestConfig) data;
            parser = (AbstractIndexedParser) request.getParser();
            // The parser's index must match the request code before the request runs, because
            // parse picks the payload type from it.
            parser.setIndex(requestCode);
            ParsedJsonRequest jsRequest = new ParsedJsonRequest(request.getContext(), request.getMethod(),
                    request.getName(), request.getBody(), new Response.Listener<Payload>() {
                @Override
                public void onResponse(Payload response) {
                    try {
                        // Exceptions thrown while the parent handles the result are logged and
                        // swallowed, so they do not escape Volley's delivery callback.
                        handleResponse(response);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                }
            }, parser, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Log.e("ControllerRequest", error != null ? error.toString() : null);
                        // A fresh ParsedResponse carries the failure; with no parsed body set,
                        // handleResponse reports null to the parent.
                        ParsedResponse response = new ParsedResponse();
                        if (error.networkResponse != null) {
                            Log.e("ControllerRequest", error.toString());
                            Log.e("ControllerRequest", "onErrorResponse: " + error.getMessage());
                            // With an HTTP reply the server's status code is kept, for example
                            // 500; any nonzero code makes handleResponse treat the result as a
                            // failure.
                            response.setStatusCode(error.networkResponse.statusCode);
                            response.setError(error.getMessage());
                            Toast.makeText(request.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            // Without a network response, such as a timeout or no connection,
                            // status 1 marks the failure, which is likewise nonzero.
                            response.setStatusCode(1);
                            response.setError(error.toString());
                            Log.e("ControllerRequest", "onErrorResponse: " + error.getMessage());
                            Toast.makeText(request.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        }

                        handleResponse(response);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                }
            });
            // When no network is available nothing is queued and no listener fires, so the parent
            // gets no handleEvent call for this request.
            if (NetworkUtil.isNetworkAvailable(request.getContext())) {
                // Codes 1041 to 1044 get a blocking dialog with a fixed message. The else branch
                // shows the plain loading indicator for every other code except the seven it
                // lists, and those run with no indicator. Either indicator appears only on a
                // MainActivity host.
                if((this.parent.getHostActivity() instanceof MainActivity) && (request.getRequestCode() == 1041 || request.getRequestCode() == 1042 || request.getRequestCode() == 1043 || request.getRequestCode() == 1044 )) {
                    progressHost = (MainActivity) this.parent.getHostActivity();
                    progressHost.showProgressPlain("", "Hang On,\nPreparing Your Itinerary...", false);
                }
                else if((this.parent.getHostActivity() instanceof MainActivity) && request.getRequestCode() != 1053 &&  request.getRequestCode() != 1032 && request.getRequestCode() != 1024 && request.getRequestCode() != 1045 && request.getRequestCode() != 1047 && request.getRequestCode() != 1049 && request.getRequestCode() != 1054 )
                {
                    progressHost = (MainActivity) this.parent.getHostActivity();

                    progressHost.showLoading();
                }
                // Caching is off, so each call reaches the server; the retry policy sets an
                // initial timeout of 180000 ms, three minutes.
                jsRequest.setShouldCache(false);
                jsRequest.setRetryPolicy(new DefaultRetryPolicy(180000, -1, 1.0f));
                requestQueue.add(jsRequest);
            }
        }
    }

    /**
     * Success needs status code 0, no error and a non-null parsed body. Anything else reaches the
     * parent as null data, with this holder's request code and the current time in milliseconds as
     * the id. Data that is not a ParsedResponse still hides the progress but produces no callback.
     */
    public void handleResponse(Object data) {
        if (progressHost != null)
            progressHost.hideProgress();

        if( data instanceof ParsedResponse) {
            ParsedResponse response = (ParsedResponse) data;
            if (response.getStatusCode() == 0 && response.getError() == null && response.getParsedBody() != null)
                this.parent.handleEvent(response.getParsedBody(), this.requestCode, System.currentTimeMillis());
            else {
                this.parent.handleEvent(null, this.requestCode, System.currentTimeMillis());
            }
        }
    }
}
