/*
 * Rebuilds the details-scaled fonts when the details font scale preference changes. `FontScaler`'s
 * static initializer registers it with `AppPreferences`.
 */
package unnamed;

import com.fensalix.bfolders.base.FontScale;
import com.fensalix.bfolders.base.StateListener;

class FontScaleListener implements StateListener {
    @Override
    public void onStateChanged() {
        // Any preference change triggers a call, so fonts are rebuilt only when the stored details
        // scale actually differs from the preference.
        if (!Fonts.detailsScale.getValue().equals(Fonts.preferences.getDetailsFontScale())) {
            Fonts.detailsScale = FontScale.fromValue(Fonts.preferences.getDetailsFontScale());
            FontScaler.rebuildFonts(Fonts.scaledFonts,Fonts.detailsScale);
        }
    }
}
