package unnamed;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Images from plug-in files. Each is created once and disposed with the display.
 */
public class ImageLoader {

	private static ImageRegistry registry;

	public static Image getImage(String bundleId, String path) {
		// Created on first use on the default display, which disposes its images.
		if (registry == null) {
			registry = new ImageRegistry(Display.getDefault());
		}
		String key = bundleId + "/" + path;
		// Each key is registered once, so later calls return the same image.
		if (registry.getDescriptor(key) == null) {
			registry.put(key, AbstractUIPlugin.imageDescriptorFromPlugin(bundleId, path));
		}
		return registry.get(key);
	}
}
