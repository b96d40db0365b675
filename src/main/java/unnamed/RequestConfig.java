/*
 * Plain mutable holder. Setters store values without checks, and each getter returns the last
 * value stored: null for an unset name, body, parser or context.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Holds the settings for one request: name, HTTP method, request code, JSON body, parser and context.
 */
public class RequestConfig {
    private Context context;
    /**
     * Free text. Nothing here checks it or makes it unique.
     */
    private String name;
    /**
     * method and requestCode stay 0 until set.
     */
    private int method;
    private int requestCode;
    private JSONObject body;
    /**
     * Its parse method gets the reply text and a context and may throw JSONException.
     */
    private PayloadParser parser;
    private int retries=-1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }



    public PayloadParser getParser() {
        return parser;
    }

    public void setParser(PayloadParser parser) {
        this.parser = parser;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public JSONObject getBody() {
        return body;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }


}
