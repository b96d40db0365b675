/*
 * Holds a label and a message, both set by the constructor, and adds nothing else to BaseRecord.
 */
package unnamed;

public class TransferViewModel extends BaseRecord {

    /**
     * The only constructor always replaces this initial value, so it is never observed.
     */
    private String message = "HIIII";

    private String label;

    public TransferViewModel(String label, String message) {
        this.label = label;
        this.message = message;
    }

}
