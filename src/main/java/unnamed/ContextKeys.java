/*
 * Shared string keys for context values: location, folder, data view id, selection,
 * menu-contribution activation and platform flags. Code that looks these keys up must use the
 * exact same strings.
 */
package unnamed;

public interface ContextKeys {
    String LOCATION_KEY = "com.fensalix.bfolders.location";
    String FOLDER_KEY = "com.fensalix.bfolders.folder";
    String DATA_VIEW_ID_KEY = "com.fensalix.bfolders.dataViewId";
   
    String SELECTION_KEY = "com.fensalix.bfolders.selection";
    // Contribution activation 
    String ACTIVATE_MENU_KEY = "com.fensalix.bfolders.eclipse.activateMenuContribution";
    
    /**
     * The three platform keys name flags for the Windows, Mac and Linux platforms.
     */
    String IS_WINDOWS_KEY = "com.fensalix.bfolders.eclipse.isWindowsPlatfrom";
    String IS_MAC_KEY = "com.fensalix.bfolders.eclipse.isMacPlatform";
    String IS_LINUX_KEY = "com.fensalix.bfolders.eclipse.isLinuxPlatform";
}
