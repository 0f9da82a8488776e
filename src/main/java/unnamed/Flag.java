/*
 * Signal shared across threads: set raises it, and getAndReset atomically returns and clears it.
 */
package unnamed;

public class Flag {

    private boolean flag;

    public synchronized void set() {
        flag = true;
    }

    public synchronized boolean getAndReset() {
        boolean flag = this.flag;
        this.flag = false;
        return flag;
    }

}
