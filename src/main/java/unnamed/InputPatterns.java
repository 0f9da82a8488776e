package unnamed;

import java.util.regex.Pattern;

/**
 * Patterns telling what a typed value is.
 */
public class InputPatterns {

	/** An e-mail address: local part, "@", a domain with at least one dot. */
	public static final Pattern EMAIL = Pattern.compile("[\\w.%+'-]+@[\\w-]+(\\.[\\w-]+)+");

	/** A telephone number: an optional "+", then at least three digits among spaces, dashes and parentheses. */
	public static final Pattern PHONE = Pattern.compile("\\+?(?:[ ()-]*\\d){3,}[ ()-]*");
}
