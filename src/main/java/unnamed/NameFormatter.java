package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Formats person names with the given comma-separated lists of name prefixes (Mr, Dr), last name
 * prefixes (van, de), suffixes (Jr, PhD) and conjunctions (and, &amp;).
 */
public class NameFormatter {

	private final List<String> prefixes;
	private final List<String> lastNamePrefixes;
	private final List<String> suffixes;
	private final List<String> conjunctions;
	private final Locale locale;

	public NameFormatter(String prefixes, String lastNamePrefixes, String suffixes, String conjunctions, Locale locale) {
		this.locale = locale;
		this.prefixes = list(prefixes);
		this.lastNamePrefixes = list(lastNamePrefixes);
		this.suffixes = list(suffixes);
		this.conjunctions = list(conjunctions);
	}

	private List<String> list(String values) {
		return Arrays.asList(values.toLowerCase(locale).split(","));
	}

	private static boolean in(List<String> list, String word, Locale locale) {
		return list.contains(word.replaceAll("\\.$", "").toLowerCase(locale));
	}

	/**
	 * The name for sorting by last name: "Dr. John van der Berg Jr." gives "van der Berg, John, Jr.";
	 * "John and Jane Smith" gives "Smith, John and Jane". A single word is returned as it is.
	 */
	public String getSortName(String name) {
		List<String> words = new ArrayList<String>(Arrays.asList(name.trim().replaceAll(",(\\s|$)", "$1").split("\\s+")));
		while (words.size() > 1 && in(prefixes, words.get(0), locale))
			words.remove(0);
		String suffix = "";
		while (words.size() > 1 && in(suffixes, words.get(words.size() - 1), locale))
			suffix = ", " + words.remove(words.size() - 1) + suffix;
		int last = words.size() - 1;
		while (last > 1 && in(lastNamePrefixes, words.get(last - 1), locale) && !in(conjunctions, words.get(last - 2), locale))
			last--;
		if (last == 0)
			return words.get(0) + suffix;
		return String.join(" ", words.subList(last, words.size())) + ", " + String.join(" ", words.subList(0, last)) + suffix;
	}
}
