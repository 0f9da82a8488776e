/*
 * Plain holder for an offer's text, link and button label. The message may be null.
 */
package unnamed;

public class MarketingOffer {
    public String message;
    public String url;
    public String buttonLabel;
}
