package unnamed;

import com.fensalix.db.Transaction;

import java.util.Iterator;
import java.util.List;

/**
 * Copies an item's properties and mixins into a new item, optionally with copies of its children.
 */
class ItemCopier {

	private ItemCopier() {
	}

	/**
	 * Makes the copy under parent (appended) with the given primary type, or the source's when the
	 * type is null.
	 */
	static Object copy(Transaction t, Object source, Object parent, String type, boolean children) {
		// The copy is appended, so copied children keep the source's sibling order.
		Object copy = t.addItem(parent, type != null ? type : t.getPrimaryType(source));
		copyProperties(t, source, copy);
		if (children) {
			for (Iterator i = t.getItemsAsList(source).iterator(); i.hasNext();) {
				// A null type makes each child keep its own primary type, and the recursion copies
				// the whole subtree.
				copy(t, i.next(), copy, null, true);
			}
		}
		return copy;
	}

	static void copyProperties(Transaction t, Object source, Object target) {
		// Mixins are added to the target before any property is set on it.
		String[] mixins = t.getMixins(source);
		for (int i = 0; i < mixins.length; i++) {
			t.addMixin(target, mixins[i]);
		}
		List names = t.getProperyNames(source);
		for (Iterator i = names.iterator(); i.hasNext();) {
			String name = (String) i.next();
			// Properties of type 8 are copied as their raw value list. All others go through read
			// and write, so empty strings stay set.
			if (t.getPropertyType(source, name) == 8) {
				t.setPropertyValues(target, name, t.getPropertyValues(source, name));
			} else {
				ItemChangeOperation.write(t, target, name, FormField.read(t, source, name));
			}
		}
	}
}
