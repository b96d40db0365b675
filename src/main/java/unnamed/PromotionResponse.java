package unnamed;

import java.util.List;

public class PromotionResponse implements Payload{

    @Expose
    @FieldName(a = "statusCode")
    private String statusCode;
    @Expose
    @FieldName(a = "status")
    private String status;
    @Expose
    @FieldName(a = "statusMsg")
    private String statusMsg;
    /**
     * Starts as null, so getPromotionalMsg returns null rather than an empty list when no messages
     * were set.
     */
    @Expose
    @FieldName(a = "promotionalMsg")
    private List<String> promotionalMsg = null;


    /**
     * @return The promotionalMsg
     */
    public List<String> getPromotionalMsg() {
        return promotionalMsg;
    }



    /**
     * @return The statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }



}
