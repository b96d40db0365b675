/*
 * Interface that adds nothing to ActivityHost and only extends it.
 */
package unnamed;

public interface TransitionCallback extends ActivityHost {
}
