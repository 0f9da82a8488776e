package unnamed;

/**
 * Another name for the program settings.
 */
public class Settings {

    public static AppPreferences getInstance() {
        return AppPreferences.getInstance();
    }

    public static AppPreferences instance() {
        return AppPreferences.getInstance();
    }
}
