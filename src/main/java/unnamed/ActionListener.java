/*
 * Callback interface that receives an integer action type along with an untyped payload.
 */
package unnamed;

public interface ActionListener {
    void onAction(int actionType, Object actionData);
}
