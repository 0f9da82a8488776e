package unnamed;

/**
 * Listener on model value changes.
 */
public interface ValueChangedListener {

    /**
     * Callback on value changed.
     * 
     * @param event
     *            Event that has occurred.
     */
    public void onValueChanged(ValueChangedEvent event);

}
