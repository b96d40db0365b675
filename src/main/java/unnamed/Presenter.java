package unnamed;

/**
 * Drives a LoadingDialog; only passed through to BaseLoadingDialog.
 */
public interface Presenter {
}
