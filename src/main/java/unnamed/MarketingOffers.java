package unnamed;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import org.eclipse.core.runtime.Platform;

// Embedded marketing offers.

public class MarketingOffers {

    // Returns the offer to show, or null when no offer applies.
    public static MarketingOffer getOffer() {
        // Licensed users never see an offer.
        if (AppController.getInstance().getUserStatus().isLicensed()) {
            return null;
        }
        
        MarketingOffer result = null;
        // Upgrade installs use the legacy offer; the others use the limited-time offer. Both fall
        // back to the default store offer.
        if ( isMigratedInstall() ) {
            result = findLegacyOffer();
            if (result == null) {
                result = getDefaultOffer();
            }
        } else {
            result = getLimitedTimeOffer();
            if (result == null) {                
                result = getDefaultOffer();
            }
        }

        return result;
    }

    // This determines whether this is an upgrade install or not.
    private static boolean isMigratedInstall() {
        return isLegacyConfigPresent();
    }

    // Looks for a B-Folders3 configuration directory matching this one.
    private static boolean isLegacyConfigPresent() {
        String myLocation = Platform.getConfigurationLocation().getURL().getFile();
        // The legacy location is the same path with "B-Folders4" replaced by "B-Folders3".
        String legacyLocation = myLocation.replace("B-Folders4", "B-Folders3");

        if (myLocation.equals(legacyLocation)) {
            // The path doesn't contain B-Folders4, so there is no legacy location to check.
            return false;
        }

        File legacyFile = new File(legacyLocation);
        if (!legacyFile.exists() || !legacyFile.isDirectory()) {
            return false;
        }

        return true;
    }

    private static MarketingOffer findLegacyOffer() {
        // No offer for upgrade installations.
        return null;
    }

    // Fallback offer pointing to the store, without a message.
    private static MarketingOffer getDefaultOffer() {
        MarketingOffer result = new MarketingOffer();
        result.url = "http://www.vendor.example/product/buy/";
        result.buttonLabel = Messages.getMessage("embeddedMarketingOffer.button.buyLicense");
        result.message = null;
        return result;
    }

    // Limited-time offer shown between March 15 and April 15, 2014 (UTC).
    private static MarketingOffer getLimitedTimeOffer() {
        TimeZone utc = TimeZone.getTimeZone("UTC");

        long lastBackedUp = AppController.getInstance().getUserStatus().getLastBackupTime();
        // A time of zero means no backup has been made, and then there is no offer.
        if (lastBackedUp == 0) {
            return null;
        }

        // No offer when the time is after the end of 2013.
        Calendar lastBackedUpCalendar = Calendar.getInstance();
        lastBackedUpCalendar.setTimeInMillis(lastBackedUp);
        Calendar cutoff = Calendar.getInstance(utc);
        // Seconds and milliseconds keep their current values, because set() only changes the
        // fields it is given.
        cutoff.set(2013, Calendar.DECEMBER, 31, 23, 59);
        if (lastBackedUpCalendar.after(cutoff)) {
            return null;
        }

        Calendar singleOfferEnd = Calendar.getInstance(utc);
        singleOfferEnd.set(2014, Calendar.APRIL, 15, 23, 59);
        Calendar singleOfferStart = Calendar.getInstance(utc);
        singleOfferStart.set(2014, Calendar.MARCH, 15, 0, 0);

        Calendar now = Calendar.getInstance(utc);
        // Both window ends are inclusive to the minute, 15 March 00:00 to 15 April 23:59 UTC.
        if (now.before(singleOfferStart) || now.after(singleOfferEnd)) {
            return null;
        }

        MarketingOffer result = new MarketingOffer();
        result.message = Messages.getMessage("embeddedMarketingOffer.message.limitedOffer");
        result.url = "http://www.vendor.example/product/promo/s14/";
        result.buttonLabel = Messages.getMessage("embeddedMarketingOffer.button.buyLicense");
        return result;
    }

}
