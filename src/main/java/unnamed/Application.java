package unnamed;

import com.fensalix.db.Database;

/**
 * Another name for the program-wide controller.
 */
public class Application {

    public static AppController getDefault() {
        return AppController.getInstance();
    }

    public static Database getDatabase() {
        return AppController.getDatabase();
    }
}
