/*
 * Holds a mutable int index that starts at 0 and can be changed through setIndex or directly by
 * subclasses.
 */
package unnamed;

/**
 * Base for parsers that carry an int index. parse() is left to subclasses.
 */
public abstract class AbstractIndexedParser implements PayloadParser {

    protected int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
