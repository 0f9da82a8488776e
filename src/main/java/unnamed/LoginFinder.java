package unnamed;

import com.fensalix.db.Transaction;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Finds the password items whose location names the host of a page.
 */
public class LoginFinder {

	/**
	 * The host names that match the URL, without a leading "www.". Unless exact, the parent
	 * domains down to two labels match too (a login for example.com serves mail.example.com).
	 */
	public static Set urlSet(URL url, boolean exact) {
		Set hosts = new HashSet();
		String host = normalize(url.getHost());
		hosts.add(host);
		if (!exact) {
			// For "mail.eu.example.com" this adds "eu.example.com" and "example.com". It stops
			// before "com" because another dot must follow.
			for (int dot = host.indexOf('.'); dot > -1 && host.indexOf('.', dot + 1) > -1; dot = host.indexOf('.', dot + 1)) {
				hosts.add(host.substring(dot + 1));
			}
		}
		return hosts;
	}

	/**
	 * Adds to result every password item under parent, at any depth, whose location host is in
	 * hosts.
	 */
	public static void collect(Object parent, Set hosts, List<Object> result, Transaction txn) {
		// Recurses into every item, not only folders, so logins nested at any depth are found.
		for (Iterator i = txn.getItemsAsList(parent).iterator(); i.hasNext();) {
			Object item = i.next();
			// A blank location gives a null host, which never matches, since hosts holds only
			// non-null strings.
			if (PasswordItemType.PASSWORD_TYPE.equals(txn.getPrimaryType(item))
					&& hosts.contains(hostOf(txn.getPropertyAsText(item, PasswordItemType.LOCATION_PROPERTY)))) {
				result.add(item);
			}
			collect(item, hosts, result, txn);
		}
	}

	/**
	 * The host of a stored location such as "https://www.example.com/login" or "example.com".
	 */
	private static String hostOf(String location) {
		location = location.trim();
		if (location.length() == 0)
			return null;
		try {
			return normalize(new URL(location.indexOf("://") > -1 ? location : "http://" + location).getHost());
		} catch (MalformedURLException e) {
			// An unparsable location is compared whole, as if it were a host.
			return normalize(location);
		}
	}

	private static String normalize(String host) {
		host = host.toLowerCase();
		return host.startsWith("www.") ? host.substring(4) : host;
	}
}
