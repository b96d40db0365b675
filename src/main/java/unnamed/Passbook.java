package unnamed;

import java.util.Vector;

/**
 * A Vector of PassbookEntry, so its methods are synchronized. It can be passed as a Payload.
 */
public class Passbook extends Vector<PassbookEntry> implements Payload{
}
