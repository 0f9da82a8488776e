/*
 * Callback interface for receiving a `ResultData` through `onResult`.
 */
package unnamed;

public interface ResultListener {
    public void onResult(ResultData data);
}
