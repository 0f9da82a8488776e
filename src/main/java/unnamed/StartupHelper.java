package unnamed;

/**
 * Start-up steps of the program.
 */
public class StartupHelper {

    /**
     * Loads the plug-in messages and sets up the commands; runs before the workbench window opens.
     */
    public static void initialize() {
        // Messages are initialized before the commands are set up.
        Messages.initialize();
        CommandSetup.initialize();
    }

    /**
     * First start of this installation: stores the settings with their defaults.
     */
    public void runFirstTimeSetup() {
        // Saving once writes the default values to the store.
        AppPreferences.getInstance().save();
    }
}
