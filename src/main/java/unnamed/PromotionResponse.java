/*
 * Gson target for a status reply that can carry a list of promotional messages; only statusCode
 * and promotionalMsg have getters.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionResponse implements Payload{

    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("statusMsg")
    private String statusMsg;
    @Expose
    @SerializedName("promotionalMsg")
    private List<String> promotionalMsg = null;


    /**
     * @return The promotionalMsg
     */
    public List<String> getPromotionalMsg() {
        // Returns the stored list itself, which is null when the JSON had no promotionalMsg key,
        // so check for null before iterating.
        return promotionalMsg;
    }



    /**
     * @return The statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }



}
