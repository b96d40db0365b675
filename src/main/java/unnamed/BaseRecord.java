package unnamed;

/**
 * Base of Hello, the only class that names it.
 */
public class BaseRecord {
}
