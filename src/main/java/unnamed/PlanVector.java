package unnamed;

import java.util.Vector;

/**
 * A Vector of ErrorItem, so its methods are synchronized. It can be passed as a Payload.
 */
public class PlanVector extends Vector<ErrorItem> implements Payload{
}
