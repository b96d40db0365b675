/*
 * Public string fields for the circle, the operator and isMNP, read and written by Gson. Setters
 * exist for the circle and the operator, but all three fields can be assigned directly.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type class for telecom data.
 */
public class TelecomInfo implements Payload{

    @Expose
    @SerializedName("telecomCircle")
    public String telecomCircle = null;
    @Expose
    @SerializedName("operator")
    public String operator = null;
    /**
     * Kept as a String, so a JSON true arrives as the text "true" rather than as a Boolean.
     */
    @Expose
    @SerializedName("isMNP")
    public String isMNP = null;


    public TelecomInfo() {
    }


    public void setTelecomCircle(String telecomCircle) {
        this.telecomCircle = telecomCircle;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }



}
