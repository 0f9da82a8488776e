package unnamed;

import com.fensalix.bfolders.base.BaseController;

/**
 * What an export formats: the item, and whether its descendants follow it in the text form.
 */
public class ExportContext {

	final Object item;
	final boolean recursive;

	public ExportContext(BaseController controller, Object item, boolean recursive) {
		this.item = item;
		this.recursive = recursive;
	}
}
