package unnamed;

import com.fensalix.bfolders.base.FontScale;
import com.fensalix.bfolders.base.StateListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * Static helpers that resize fonts. Loading the class registers a listener for preference changes.
 */
final class FontScaler {
    
    private static StateListener listener = null;

    /**
     * Fonts made by deriveStyle; scaleAll disposes one when it replaces it.
     */
    private static final Set derivedFonts = new HashSet();
    
    private FontScaler() {
    }
    
    static {
        listener = new FontScaleListener();
        AppPreferences.getInstance().addStateListener(listener);
    }
        
    public static void scaleAll(Map fonts, FontScale scale) {
        for (Iterator iter = fonts.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            Font font = (Font) entry.setValue(scaleFont((Font)entry.getValue(),scale));
            // Registry fonts belong to the registry; only derived ones are disposed here.
            if (derivedFonts.remove(font))
                font.dispose();
        }
    }
    
    private static Font scaleFont(Font font, FontScale scale) {
        FontData[] fontData = font.getFontData();
        for (int i = 0; i < fontData.length; i++) {
            // The result is rounded up, so a 9 pt font scaled by 1.1 (9.9) becomes 10 pt.
            fontData[i].setHeight((int)Math.ceil(fontData[i].getHeight() * scale.getFactor()));
        }
        // Every call creates a new Font, which the caller must dispose.
        return new Font(font.getDevice(),fontData);
    }

    static void rebuildFonts(Map fonts, FontScale scale) {
        for (Iterator iter = fonts.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            Font font = (Font)entry.getValue();
            String key = (String)entry.getKey();
            // Dispose the previously scaled font before replacing it.
            font.dispose();
            // Rebuilds from the registry font for the key, so scaling does not pile up.
            entry.setValue(scaleFont(JFaceResources.getFont(key),scale));
        }
    }
    
    /**
     * Returns a new font that the caller owns and must dispose.
     */
    public static Font deriveStyle(Font font, int style) {
        Font derived = FontDescriptor.createFrom(font).setStyle(style).createFont(font.getDevice());
        derivedFonts.add(derived);
        return derived;
    }
}
