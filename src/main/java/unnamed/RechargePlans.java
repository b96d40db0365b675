package unnamed;

import java.util.HashMap;

/**
 * Holds one string-to-string map per plan category. No field has an initializer, so a getter
 * returns null for a category that was never set.
 */
public class RechargePlans implements Payload {

    @Expose
    @FieldName(a = "DTH")
    private HashMap<String, String> DTH;
    @Expose
    @FieldName(a = "CIRCLE")
    private HashMap<String, String> cIRCLE;
    @Expose
    @FieldName(a = "LANDLINE")
    private HashMap<String, String> lANDLINE;
    @Expose
    @FieldName(a = "POSTPAID")
    private HashMap<String, String> pOSTPAID;
    @Expose
    @FieldName(a = "POSTPAIDDATACARD")
    private HashMap<String, String> pOSTPAIDDATACARD;
    @Expose
    @FieldName(a = "PREPAID")
    private HashMap<String, String> pREPAID;
    @Expose
    @FieldName(a = "PREPAIDDATACARD")
    private HashMap<String, String> pREPAIDDATACARD;


    /**
     * @return The postpaidDataCard
     */
    public HashMap<String, String> getPostpaidDataCard() {
        // Returns the stored map itself, so changes made by the caller affect this object.
        return pOSTPAIDDATACARD;
    }



    /**
     * @return The postpaid
     */
    public HashMap<String, String> getPostpaid() {
        return pOSTPAID;
    }



    /**
     * @return The prepaid
     */
    public HashMap<String, String> getPrepaid() {
        return pREPAID;
    }

    /**
     * @return The circle
     */
    public HashMap<String, String> getCircle() {
        return cIRCLE;
    }


    /**
     * @return The prepaidDataCard
     */
    public HashMap<String, String> getPrepaidDataCard() {
        return pREPAIDDATACARD;
    }

}
