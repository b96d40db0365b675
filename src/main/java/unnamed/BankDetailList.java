/*
 * A BankDetail list usable wherever a Payload is expected; it adds no members.
 */
package unnamed;

import java.util.ArrayList;

public class BankDetailList extends ArrayList<BankDetail> implements Payload {

}
