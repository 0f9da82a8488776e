/*
 * Orders items by their "jla:when" date, latest first, because the second date is compared against
 * the first.
 */
package unnamed;

import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DataException;

import java.util.Calendar;
import java.util.Comparator;

public class WhenComparator implements Comparator {
	Transaction transaction;

	public WhenComparator(Transaction tx) {
		this.transaction = tx;
	}

	@Override
	public int compare(Object key1, Object key2) {
		try {
			Calendar when1 = transaction.getPropertyAsDate(key1, "jla:when");
			Calendar when2 = transaction.getPropertyAsDate(key2, "jla:when");
			return when2.compareTo(when1);
		} catch (DataException ex) {
			// A data error makes the pair compare equal.
			return 0;
		}
	}
}
