package unnamed;

/**
 * Another name for the program settings.
 */
public class AppSettings {

    public static AppPreferences getInstance() {
        return AppPreferences.getInstance();
    }
}
