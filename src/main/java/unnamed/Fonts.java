/*
 * Registers, creates and scales the application's fonts, then hands them out through static
 * getters. The static initializer fills three maps and scales each one with its own scale: primary
 * fonts with the navigator scale, navigation fonts with a scale derived from it, and details fonts
 * with the details scale. Later changes to the details scale make `FontScaleListener` rebuild
 * `scaledFonts` from the registry. Getters named System, Registered, Sync, License and BannerBold
 * return unscaled registry fonts.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.BaseMarker;
import com.fensalix.bfolders.base.FontScale;
import com.fensalix.bfolders.eclipse.Activator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class Fonts extends BaseMarker {
    
    /**
     * Fonts scaled by `navigatorScale`. `scaleAll` replaces each value with a new scaled `Font`.
     */
    private static final Map primaryFonts = new HashMap();
    private static final Map navFonts = new HashMap();
    /**
     * Package-visible so `FontScaleListener` can rebuild it. Every key here must be a font
     * registry key, because `rebuildFonts` looks the base font up by key.
     */
    static final Map scaledFonts = new HashMap();
    
    private static FontScale navigatorScale = FontScale.LEVEL_0;
    private static FontScale navScale = FontScale.LEVEL_0;
    /**
     * Replaced by `FontScaleListener` when the details preference changes; the other two scales
     * are set only in the static initializer.
     */
    static FontScale detailsScale = FontScale.LEVEL_0;
    
    private static final String SYNC_DIALOG_FONT_KEY = "bfolders.details.sync.dialog.font";
    
    private static final String LICENSE_DIALOG_FONT_KEY = "bfolders.details.license.dialog.font";
    private static final String PASSWORD_FONT_KEY = "bfolders.details.password.font";
    private static final String EMPHASIZED_DATA_FONT_KEY = "bfolders.details.field.data.font.emphasized";
    private static final String STRONG_DATA_FONT_KEY = "bfolders.details.field.data.font.strong";
    private static final String ACTIVE_TASK_FONT_KEY = "bfolders.nav.active.task.font";
    private static final String ACTIVE_TASK_TITLE_FONT_KEY = "bfolders.nav.active.task.title.font";
    private static final String NAV_TITLE_FONT_KEY = "bfolders.nav.title.font";
    private static final String NAV_ITEM_PATH_FONT_KEY = "bfolders.nav.item.path.font";
    private static final String BANNER_BOLD_FONT_KEY = "bfolders.banner.bold";
    
    static AppPreferences preferences = AppPreferences.getInstance();
    private static BaseController controller = BaseController.getInstance();
    
    /**
     * Cleared only by `FontLoadingDone`.
     */
    static boolean initializing = true;
    
    static {
        // Register and create the fonts, then scale them to the configured sizes.
        initFonts();
        // `initFonts` must run first, because scaling works on the maps it fills.
        detailsScale = FontScale.fromValue(preferences.getDetailsFontScale());
        navigatorScale = FontScale.fromValue(preferences.getNavigatorFontScale());
        // The navigation scale is not read from preferences; it is computed from the navigator
        // scale.
        navScale = FontScale.derivedFrom(navigatorScale);
        FontScaler.scaleAll(Fonts.primaryFonts, Fonts.navigatorScale);
        FontScaler.scaleAll(Fonts.navFonts, Fonts.navScale);
        FontScaler.scaleAll(Fonts.scaledFonts, Fonts.detailsScale);
    }
    
    private static void initFonts() {
        
        try {
            // `Display.getCurrent()` is null off the UI thread, so this class must first be used
            // on the UI thread. Any failure here becomes a `RuntimeException` and so fails class
            // initialization.
            Display.getCurrent().loadFont(Fonts.getDejaVuFontFile().toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Registry fonts with fixed heights, 16 and 12 points; they are never scaled.
        JFaceResources.getFontRegistry().put(SYNC_DIALOG_FONT_KEY, 
                new FontData[] { new FontData("Segoe UI",16,SWT.NORMAL) } );
        JFaceResources.getFontRegistry().put(LICENSE_DIALOG_FONT_KEY, 
                new FontData[] { new FontData("Segoe UI",12,SWT.NORMAL) } );

        // Password font is a fixed width font.
        int passwordFontHeight = JFaceResources.getDefaultFont().getFontData()[0].getHeight();
        
        // The password font uses the monospace face loaded above, at the default font's height.
        JFaceResources.getFontRegistry().put(PASSWORD_FONT_KEY, 
                new FontData[] {new FontData("DejaVu Sans Mono",passwordFontHeight,SWT.NORMAL)});
        
        // The banner bold font stays in the registry only and is never scaled.
        JFaceResources.getFontRegistry().put(BANNER_BOLD_FONT_KEY, FontDescriptor.createFrom(
                JFaceResources.getBannerFont()).setStyle(SWT.BOLD).getFontData());
        // The derived data fonts are registered too, so FontScaler rebuilds them in their own style.
        JFaceResources.getFontRegistry().put(EMPHASIZED_DATA_FONT_KEY, FontDescriptor.createFrom(
                JFaceResources.getDialogFont()).setStyle(SWT.ITALIC).getFontData());
        JFaceResources.getFontRegistry().put(STRONG_DATA_FONT_KEY, FontDescriptor.createFrom(
                JFaceResources.getBannerFont()).setStyle(SWT.BOLD).getFontData());
        
        // Registry fonts put into the maps are not disposed on scaling; `FontScaler` disposes only
        // fonts made by `deriveStyle`.
        primaryFonts.put(JFaceResources.DIALOG_FONT, JFaceResources.getDialogFont());
        primaryFonts.put(JFaceResources.DEFAULT_FONT, JFaceResources.getDefaultFont());
        primaryFonts.put(NAV_ITEM_PATH_FONT_KEY, FontScaler.deriveStyle(
                        JFaceResources.getDialogFont(),SWT.ITALIC));
        primaryFonts.put(ACTIVE_TASK_FONT_KEY,FontScaler.deriveStyle(
                (Font)primaryFonts.get(JFaceResources.DEFAULT_FONT),SWT.BOLD));

        // Derived fonts here are disposed once `scaleAll` replaces them with scaled copies.
        navFonts.put(ACTIVE_TASK_TITLE_FONT_KEY, FontScaler.deriveStyle(JFaceResources.getDefaultFont(),SWT.BOLD));
        navFonts.put(NAV_TITLE_FONT_KEY, JFaceResources.getDialogFont());
        
        // The same dialog font is also in `primaryFonts`; the two maps end up with separately
        // scaled copies.
        scaledFonts.put(JFaceResources.DIALOG_FONT, JFaceResources.getDialogFont());
        scaledFonts.put(JFaceResources.BANNER_FONT, JFaceResources.getBannerFont());
        scaledFonts.put(PASSWORD_FONT_KEY, JFaceResources.getFont(PASSWORD_FONT_KEY));
        scaledFonts.put(EMPHASIZED_DATA_FONT_KEY,JFaceResources.getFont(EMPHASIZED_DATA_FONT_KEY));
        scaledFonts.put(STRONG_DATA_FONT_KEY,JFaceResources.getFont(STRONG_DATA_FONT_KEY));
    }
    
    public static Font getDialogFont() {
        return (Font) scaledFonts.get(JFaceResources.DIALOG_FONT);
    }
    
    /**
     * Styles other than `EMPHASIZED` and `STRONG` fall back to the details-scaled dialog font. A
     * null style throws from the switch.
     */
    public static Font getFontForStyle(FieldEmphasis style) {
        switch (style) {
            case EMPHASIZED:
                return (Font) scaledFonts.get(EMPHASIZED_DATA_FONT_KEY);
            case STRONG:
                return (Font) scaledFonts.get(STRONG_DATA_FONT_KEY);
        }
        return getDialogFont();
    }

    public static Font getPasswordFont() {
        return (Font) scaledFonts.get(PASSWORD_FONT_KEY);
    }
    
    /**
     * Dialog font scaled by the navigator scale, whereas `getDialogFont` uses the details scale.
     */
    public static Font getDefaultDialogFont() {
        return (Font) primaryFonts.get(JFaceResources.DIALOG_FONT);
    }
    
    public static Font getActiveTaskFont() {
        return (Font) primaryFonts.get(ACTIVE_TASK_FONT_KEY);
    }
    
    public static Font getActiveTaskTitleFont() {
        return (Font) navFonts.get(ACTIVE_TASK_TITLE_FONT_KEY);
    }

    public static Font getNavTitleFont() {
        return (Font) navFonts.get(NAV_TITLE_FONT_KEY);
    }
    
    public static Font getNavItemPathFont() {
        return (Font) primaryFonts.get(NAV_ITEM_PATH_FONT_KEY);
    }
    
    /**
     * Unscaled registry font, unaffected by either font-scale preference.
     */
    public static Font getSystemDialogFont() {
        return JFaceResources.getDialogFont();
    }
    
    public static Font getSystemBannerFont() {
        return JFaceResources.getBannerFont();
    }
    
    public static Font getBannerBoldFont() {
        return JFaceResources.getFont(BANNER_BOLD_FONT_KEY);
    }
    
    /**
     * Resolved inside the bundle by `Activator`; `initFonts` loads this file into the display.
     */
    public static File getDejaVuFontFile() {
        return new File(Activator.getBundleFilePath("fonts/DejaVuSansMono.ttf"));
    }
    
    /**
     * Unscaled registry version; `getPasswordFont` returns the details-scaled copy.
     */
    public static Font getRegisteredPasswordFont() {
        return JFaceResources.getFont(PASSWORD_FONT_KEY);
    }
    
    public static Font getSyncDialogFont() {
        return JFaceResources.getFont(SYNC_DIALOG_FONT_KEY);
    }
    
    public static Font getLicenseDialogFont() {
        return JFaceResources.getFont(LICENSE_DIALOG_FONT_KEY);
    }
    
}
