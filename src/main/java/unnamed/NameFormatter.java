package unnamed;

import java.util.Locale;

/**
 * Made at start-up from the comma-separated lists of name prefixes (Mr, Dr), last name prefixes
 * (van, de), suffixes (Jr, PhD) and conjunctions (and, &amp;); nothing formats names with it.
 */
public class NameFormatter {

	/**
	 * The lists and locale are taken but not stored, so every instance behaves alike.
	 */
	public NameFormatter(String prefixes, String lastNamePrefixes, String suffixes, String conjunctions, Locale locale) {
	}
}
