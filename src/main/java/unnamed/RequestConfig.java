package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Holds the settings for one request: name, paging, JSON body, parser and context.
 */
public class RequestConfig {
    private Context context;
    private String name;
    /**
     * pageIndex and pageSize stay 0 until set.
     */
    private int pageIndex;
    private int pageSize;
    private JSONObject body;
    private PayloadParser parser;
    /**
     * Starts at -1.
     */
    private int retries=-1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }



    public PayloadParser getParser() {
        return parser;
    }

    public void setParser(PayloadParser parser) {
        this.parser = parser;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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
