/*
 * Marks font loading as finished by clearing the `Fonts.initializing` flag, which starts as true.
 */
package unnamed;

public class FontLoadingDone implements Runnable {
    @Override
    public void run() {
        Fonts.initializing = false;
    }
}
