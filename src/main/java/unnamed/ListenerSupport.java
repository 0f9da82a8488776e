package unnamed;

public abstract class ListenerSupport {

    private static final Object[] EMPTY = new Object[0];

    /**
     * Stays null until the first listener is added and goes back to null when the last one is
     * removed, so an idle object holds no list.
     */
    private transient ListenerList listeners = null;

    protected final synchronized void addListener(Object listener) {
        if (listeners == null)
            listeners = new ListenerList(ListenerList.IDENTITY_MODE);
        listeners.add(listener);
    }

    protected final synchronized void clearListeners() {
        // Dropped like the last removed listener, so hasListeners reports false.
        listeners = null;
    }

    /**
     * Returns the list's current snapshot array without locking; callers must not modify the
     * returned array.
     */
    protected final Object[] getListeners() {
        // read the field once; it may be set to null concurrently
        ListenerList current = listeners;
        if (current == null)
            return EMPTY;
        return current.toArray();
    }

    protected final boolean hasListeners() {
        // Not synchronized, so the answer can be stale by the time the caller acts on it.
        return listeners != null;
    }

    protected final synchronized void removeListener(Object listener) {
        if (listeners != null) {
            listeners.remove(listener);
            // Dropping the empty list lets hasListeners report false once the last listener is
            // gone.
            if (listeners.isEmpty())
                listeners = null;
        }
    }

}
