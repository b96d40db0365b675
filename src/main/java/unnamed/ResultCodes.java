/*
 * Turns a scanner result code into a label: 0 gives "SUCCESS", and 5 gives "error code 5".
 */
package unnamed;

/**
 * Result codes of the QR scanner (request 1102): 0 means a code was read, as OxyHome tests.
 */
public class ResultCodes {

    public static String describe(int resultCode) {
        return resultCode == 0 ? "SUCCESS" : "error code " + resultCode;
    }
}
