package unnamed;

import com.fensalix.db.Transaction;

/**
 * Rendering work run in a read transaction when the UI is idle.
 */
public interface RenderOperation {

	/**
	 * Renders from the transaction; it is null when nobody is logged in.
	 */
	void render(Transaction tx);
}
