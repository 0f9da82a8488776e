/*
 * Event object passed to command listeners, carrying the CommandModel it came from.
 */
package unnamed;

public class CommandEvent {

    private final CommandModel source;

    public CommandEvent(CommandModel source) {
        this.source = source;
    }

    public CommandModel getSource() {
        return source;
    }

}
