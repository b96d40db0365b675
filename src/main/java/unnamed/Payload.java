package unnamed;

/** Marker for a parsed server reply. */
public interface Payload {
}
