/*
 * Callback notified with a CommandEvent when a command model's state changes.
 */
package unnamed;

public interface CommandListener {

    public void onStateChanged(CommandEvent event);

}
