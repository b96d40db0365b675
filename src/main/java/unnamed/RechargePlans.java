/*
 * Holds seven maps from string to string, which Gson fills from the upper-case section keys of one
 * JSON object. Each map keeps the keys and values of its section as text. A section that is
 * missing from the JSON leaves its map null.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RechargePlans implements Payload {

    @Expose
    @SerializedName("DTH")
    private HashMap<String, String> DTH;
    @Expose
    @SerializedName("CIRCLE")
    private HashMap<String, String> circle;
    @Expose
    @SerializedName("LANDLINE")
    private HashMap<String, String> landline;
    @Expose
    @SerializedName("POSTPAID")
    private HashMap<String, String> postpaid;
    @Expose
    @SerializedName("POSTPAIDDATACARD")
    private HashMap<String, String> postpaidDataCard;
    @Expose
    @SerializedName("PREPAID")
    private HashMap<String, String> prepaid;
    @Expose
    @SerializedName("PREPAIDDATACARD")
    private HashMap<String, String> prepaidDataCard;


    /**
     * @return The postpaidDataCard
     */
    public HashMap<String, String> getPostpaidDataCard() {
        // These getters return the stored map itself, so a change made through one returned map is
        // seen by every later caller on the same object.
        return postpaidDataCard;
    }



    /**
     * @return The postpaid
     */
    public HashMap<String, String> getPostpaid() {
        return postpaid;
    }



    /**
     * @return The prepaid
     */
    public HashMap<String, String> getPrepaid() {
        return prepaid;
    }

    /**
     * @return The circle
     */
    public HashMap<String, String> getCircle() {
        return circle;
    }


    /**
     * @return The prepaidDataCard
     */
    public HashMap<String, String> getPrepaidDataCard() {
        return prepaidDataCard;
    }

}
