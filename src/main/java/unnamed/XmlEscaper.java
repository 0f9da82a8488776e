package unnamed;

/**
 * Makes XML text safe to carry anywhere: characters beyond ASCII become character references and
 * characters XML 1.0 does not allow are dropped. Markup is left as it is.
 */
public class XmlEscaper {

	public static String escape(String xml) {
		StringBuilder out = new StringBuilder(xml.length());
		// Steps by code point, so a surrogate pair becomes one reference: U+1F600 gives &#128512;.
		for (int i = 0; i < xml.length(); i += Character.charCount(xml.codePointAt(i))) {
			int c = xml.codePointAt(i);
			boolean allowed = c >= 0x20 || c == '\t' || c == '\n' || c == '\r';
			// An unpaired surrogate half comes back from codePointAt as itself and is dropped
			// here.
			if (c >= 0xd800 && c <= 0xdfff || c == 0xfffe || c == 0xffff || !allowed)
				continue;
			// Includes DEL (0x7f): é (0xE9) becomes &#233;.
			if (c > 0x7e)
				out.append("&#").append(c).append(';');
			else
				out.append((char) c);
		}
		return out.toString();
	}
}
