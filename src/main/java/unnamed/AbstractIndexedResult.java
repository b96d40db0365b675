package unnamed;

/**
 * Base for parsed results that carry an int index. parse() is left to subclasses.
 */
public abstract class AbstractIndexedResult implements ResponseParser2 {

    protected int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
