package unnamed;

/**
 * Reaches the program-wide controller, which carries the lifecycle; the first call creates it.
 */
public class AppLifecycle {

    public static synchronized AppController getInstance() {
        // The new controller is not kept here; it is read back through AppController.getInstance.
        if (AppController.getInstance() == null) {
            new AppController();
        }
        return AppController.getInstance();
    }
}
