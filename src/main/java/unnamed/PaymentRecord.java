/*
 * Holds the request and response texts of one exchange, keyed by requestId and aggreatorId in
 * JSON, and handled as a Payload. request and aggreatorId have setters only, and response has a
 * getter only, so outside this class response is filled by Gson reading JSON.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRecord implements Payload{

    @Expose
    @SerializedName("requestId")
    private String requestId;
    @Expose
    @SerializedName("request")
    private String request;
    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("aggreatorId")
    private String aggreatorId;


    public PaymentRecord() {
    }


    /**
     * @param aggreatorId The aggreatorId
     */
    public void setAggreatorId(String aggreatorId) {
        this.aggreatorId = aggreatorId;
    }

    /**
     * @param request The request
     */
    public void setRequest(String request) {
        this.request = request;
    }


    /**
     * @return The response
     */
    public String getResponse() {
        return response;
    }


}
