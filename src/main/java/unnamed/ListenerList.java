/*
 * Copy-on-write set of listeners: the synchronized mutators replace the volatile array with a new
 * copy, so toArray returns the current array without locking and callers can iterate it while
 * others add or remove. Duplicates are rejected, compared by equals or by ==, according to the
 * mode fixed at construction.
 */
package unnamed;

public class ListenerList {

    private static final Object[] EMPTY = new Object[0];

    public static final int EQUALITY_MODE = 0;

    public static final int IDENTITY_MODE = 1;

    private final boolean identity;

    /**
     * Never changed in place; each change publishes a new array, and the shared EMPTY array stands
     * for no listeners.
     */
    private volatile Object[] elements = EMPTY;

    public ListenerList() {
        this(EQUALITY_MODE);
    }

    public ListenerList(int mode) {
        if (mode != EQUALITY_MODE && mode != IDENTITY_MODE) {
            throw new IllegalArgumentException();
        }
        identity = mode == IDENTITY_MODE;
    }

    public synchronized void add(Object element) {
        if (element == null) {
            throw new IllegalArgumentException();
        }

        int oldSize = elements.length;
        for (int i = 0; i < oldSize; ++i) {
            Object nextListener = elements[i];
            if (identity ? element == nextListener : element
                    .equals(nextListener)) {
                // Already present, so adding is a no-op and each listener is stored once.
                return;
            }
        }

        Object[] newValue = new Object[oldSize + 1];
        System.arraycopy(elements, 0, newValue, 0, oldSize);
        newValue[oldSize] = element;
        elements = newValue;
    }

    public Object[] toArray() {
        // Returns the backing array itself, not a copy; writing into it would change the list for
        // every caller.
        return elements;
    }

    public boolean isEmpty() {
        return elements.length == 0;
    }

    public synchronized void remove(Object element) {
        if (element == null) {
            throw new IllegalArgumentException();
        }

        int oldSize = elements.length;
        for (int i = 0; i < oldSize; ++i) {
            Object listener = elements[i];
            if (identity ? element == listener : element.equals(listener)) {
                // Removing the last element falls back to the shared EMPTY array instead of
                // allocating a new empty one.
                if (oldSize == 1) {
                    elements = EMPTY;
                } else {
                    Object[] newValue = new Object[oldSize - 1];
                    // Copies the elements before and after index i; removing i=1 from [a,b,c]
                    // copies a, then c, giving [a,c].
                    System.arraycopy(elements, 0, newValue, 0, i);
                    System.arraycopy(elements, i + 1, newValue, i,
                            oldSize - i - 1);
                    elements = newValue;
                }
                // Stops at the first match, which is the only one because add rejects duplicates;
                // an element not present is silently ignored.
                return;
            }
        }
    }

    public int size() {
        return elements.length;
    }

    public synchronized void clear() {
        elements = EMPTY;
    }

}
