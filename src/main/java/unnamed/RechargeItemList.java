/*
 * A RechargeItem list usable wherever a Payload is expected; it adds no members.
 */
package unnamed;

import java.util.ArrayList;

public class RechargeItemList extends ArrayList<RechargeItem> implements Payload{

}
