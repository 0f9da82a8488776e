package unnamed;

/**
 * Hook for setting a value on a command model.
 */
public interface ValueSetter {

    /**
     * Callback that sets value on command model.
     * 
     * @param model
     *            Command model
     * @param value
     *            Value argument value
     */
    public void setValue(CommandModel model, Object value);

}
