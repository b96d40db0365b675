package unnamed;

/**
 * Keeps the host and a level number for subclasses. Both are set once, in the constructor.
 */
public abstract class AbstractHolder {
    protected ActivityHost parent;
    protected int level;
    public AbstractHolder(ActivityHost parent, int level) {
        this.parent = parent;
        this.level = level;
    }
}
