/*
 * Event that names a change and carries a value whose meaning depends on that name; EventObject
 * keeps the event source.
 */
package unnamed;

import java.util.EventObject;

public class ValueChangedEvent extends EventObject {

    /**
     * Event name.
     */
    private final String name;

    /**
     * Value. Depends on the event.
     */
    private final Object value;

    public ValueChangedEvent(Object source, String name, Object value) {
        super(source);
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
