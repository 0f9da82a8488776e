/*
 * Turns a link value into a URI and hands it to the controller to open. An `UNKNOWN` type is first
 * resolved to email, phone or URL.
 */
package unnamed;

import com.fensalix.bfolders.base.LinkType;
import com.fensalix.bfolders.eclipse.utils.UriEncoder;

public class LinkOpener implements Runnable {
    String value;
    LinkType type;

    public LinkOpener(String value, LinkType type) {
        this.value = value;
        this.type = type;

    }

    @Override
    public void run() {
        // Email is tested first, then phone; anything matching neither is treated as a URL.
        if (type == LinkType.UNKNOWN) {
            if (isEmail(value)) {
                type = LinkType.EMAIL;
            } else if (isPhone(value)) {
                type = LinkType.TEL;
            } else {
                type = LinkType.URL;
            }
        }

        switch (type) {
            case URL:
                // Add a protocol prefix unless the value already has one or is a path.
                if (!value.contains(":") && !value.startsWith("\\\\") && !value.startsWith("/")) {
                    value = "http://" + value;
                }
                break;
            case EMAIL:
                value = UriEncoder.encode(value);
                value = "mailto:" + value;
                break;
            case TEL:
                // Separators are stripped before encoding. For example, `(555) 123-4567` becomes
                // `5551234567`, then is URI-encoded and given the telephone prefix.
                value = value.replace(" ", "");
                value = value.replace("-", "");
                value = value.replace("(", "");
                value = value.replace(")", "");
                value = UriEncoder.encode(value);

                // Prepend the configured telephone link prefix.
                value = AppPreferences.getInstance().getTelPrefix() + value;
                break;
            default:
                throw new Error();
        }

        // `run` overwrites `value` and `type`, so the fields end up holding the final URI.
        AppController.getInstance().openLink(value);

    }

    private boolean isEmail(String s) {
        return InputPatterns.EMAIL.matcher(s).matches();
    }

    private boolean isPhone(String s) {
        return InputPatterns.PHONE.matcher(s).matches();
    }

}
