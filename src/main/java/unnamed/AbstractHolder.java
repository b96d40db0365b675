package unnamed;

/**
 * Keeps the host and a request code for subclasses. Both are set once, in the constructor.
 */
public abstract class AbstractHolder {
    protected ActivityHost parent;
    protected int requestCode;
    public AbstractHolder(ActivityHost parent, int requestCode) {
        this.parent = parent;
        this.requestCode = requestCode;
    }
}
