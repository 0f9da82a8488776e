package unnamed;

import com.fensalix.db.Database;

/**
 * Another name for the program-wide controller.
 */
public class AppContext {

    public static AppController current() {
        return AppController.getInstance();
    }

    public static AppController getApp() {
        return AppController.getInstance();
    }

    public static Database getDatabase() {
        return AppController.getDatabase();
    }
}
