package unnamed;

/**
 * The interface Config provider.
 */
public interface ConfigProvider {

    /**
     * Declares no members and serves only as a type for config sources.
     */
    interface ConfigSource {
    }

}
