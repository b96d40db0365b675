package unnamed;

/**
 * The type class for telecom data.
 */
public class TelecomInfo implements Payload{

    /**
     * Fields are public and start as null, so they can be read or written directly without the
     * setters.
     */
    @Expose
    @FieldName(a = "telecomCircle")
    public String telecomCircle = null;
    @Expose
    @FieldName(a = "operator")
    public String operator = null;
    @Expose
    @FieldName(a = "isMNP")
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
