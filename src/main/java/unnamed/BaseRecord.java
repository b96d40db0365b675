package unnamed;

/**
 * Base of TransferViewModel, the only class that names it.
 */
public class BaseRecord {
}
