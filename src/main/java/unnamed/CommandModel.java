package unnamed;

/**
 * Model of a command.
 */
public interface CommandModel extends Refreshable {

    /**
     * Set argument in command model.
     * 
     * @param argument
     *            argument to set
     */
    public void setArgument(ValueHolder argument) throws CommandExecutionException;

    /**
     * Reset command to its default.
     */
    public void reset();

    /**
     * Return whether command should be enabled.
     * 
     * @return true if this command is enabled.
     */
    public boolean isEnabled();

    /**
     * Listeners are notified through onStateChanged.
     */
    public void addListener(CommandListener listener);

    public void removeListener(CommandListener listener);

}
