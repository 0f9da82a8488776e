/*
 * Holds a single value fixed at construction; CommandHandler uses it to pass a command argument.
 */
package unnamed;

public class ValueHolder {

    final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }

}
