package unnamed;

/**
 * Only the message-and-cause constructor is public, so every instance carries both.
 */
public class CommandException2 extends Exception {

    private CommandException2() {
        super();
    }

    public CommandException2(String arg0, Throwable arg1) {
        super(arg0, arg1);
    }

    private CommandException2(String arg0) {
        super(arg0);
    }

    private CommandException2(Throwable arg0) {
        super(arg0);
    }

}
