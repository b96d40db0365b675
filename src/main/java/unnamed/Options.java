package unnamed;

/**
 * Settings of a LoadingDialog; only passed through to BaseLoadingDialog.
 */
public interface Options {
}
