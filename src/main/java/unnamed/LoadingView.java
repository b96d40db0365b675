/*
 * Declares one visibility switch that implementers apply to their content.
 */
package unnamed;

/**
 * The content view of a LoadingDialog, shown or hidden with the loading state.
 */
public interface LoadingView {

    void setVisible(boolean visible);
}
