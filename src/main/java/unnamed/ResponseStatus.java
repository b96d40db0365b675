/*
 * Small serializable result holder with a numeric code, a text value and a validity flag, each
 * with a getter and a setter, which Gson can map to and from JSON.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseStatus implements Serializable, Payload {

    @Expose
    @SerializedName("resCode")
    private Integer resCode;
    @Expose
    @SerializedName("resValue")
    private String resValue;
    /**
     * Starts as false, so a new object, or one read by Gson from JSON without isResValid, reports
     * not valid; setResValid(null) can still make the getter return null.
     */
    @Expose
    @SerializedName("isResValid")
    private Boolean isResValid = false;

    /**
     * @return The resCode
     */
    public Integer getResCode() {
        return resCode;
    }

    /**
     * @param resCode The resCode
     */
    public void setResCode(Integer resCode) {
        this.resCode = resCode;
    }

    /**
     * @return The resValue
     */
    public String getResValue() {
        return resValue;
    }

    /**
     * @param resValue The resValue
     */
    public void setResValue(String resValue) {
        this.resValue = resValue;
    }

    /**
     * @return The isResValid
     */
    public Boolean getResValid() {
        // Returns the boxed flag; unboxing it in a condition throws NullPointerException if it was
        // set to null.
        return isResValid;
    }

    /**
     * @param isResValid The isResValid
     */
    public void setResValid(Boolean isResValid) {
        this.isResValid = isResValid;
    }

}
