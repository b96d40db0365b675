/*
 * Result holder that ParsedJsonRequest fills for each reply with the status code, raw text and
 * parsed payload. It is itself a Payload.
 */
package unnamed;

public class ParsedResponse implements Payload{

    /**
     * 0 for HTTP 200, otherwise the HTTP status, as set by ParsedJsonRequest.
     */
    private int statusCode;
    private Payload parsedBody;
    private String rawBody;
    private String error;

    public int getStatusCode() {
        return statusCode;
    }

    public String getError() {
        return error;
    }

    public void setParsedBody(Payload parsedBody) {
        this.parsedBody = parsedBody;
    }

    public Payload getParsedBody() {
        return parsedBody;
    }

    public void setRawBody(String rawBody) {
        this.rawBody = rawBody;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
