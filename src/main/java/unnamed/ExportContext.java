package unnamed;

import com.fensalix.bfolders.base.BaseController;

/**
 * How an export formats an item: whether its descendants follow it in the text form.
 */
public class ExportContext {

	final boolean recursive;

	public ExportContext(BaseController controller, Object item, boolean recursive) {
		// The controller and item are not kept; only the recursive flag is stored.
		this.recursive = recursive;
	}
}
