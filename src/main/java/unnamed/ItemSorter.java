package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.DueDateSortOrder;
import com.fensalix.db.Transaction;

/**
 * The sort orders of the item list. A container keeps its order in "jla:sort"; DEFAULT_SORT is
 * the manual order. Folders and contact lists sort by name and journals by date whatever the
 * order; task lists sort by the order chosen; Today sorts by context and search results by name.
 */
public class ItemSorter {

	/**
	 * Under this stored order, sort leaves the items as they are, whatever the container type.
	 */
	public static final int DEFAULT_SORT = 0;
	/** Newest "jla:when" first (DateSorter, WhenComparator). */
	public static final int SORT_BY_DATE = 1;
	/** Task state, status, due date, position (TaskStatusComparator). */
	public static final int SORT_BY_PRIORITY = 2;
	/** Task context position, then status (ContextSortOrder, TaskContextComparator). */
	public static final int SORT_BY_CONTEXT = 3;
	/** Same order as SORT_BY_PRIORITY: tasks have no priority of their own. */
	public static final int SORT_BY_STATUS = 4;
	/** State on today's date, status, due date (DueDateSortOrder). */
	public static final int SORT_BY_DUE_DATE = 5;

	public static final Folder TODAY = Folder.TODAY;

	/**
	 * Container type of a placement in a real container.
	 */
	public static final String ITEM_TYPE = "item";

	/**
	 * The manual order: an item's position among its siblings.
	 */
	public static final ItemSorter NATURAL_ORDER = new ItemSorter();

	/**
	 * Nothing reads the orders offered: getComparator knows each of them.
	 */
	public void addSortOrder(int sortOrder) {
	}

	public int indexOf(Object item, Transaction transaction) {
		// The item's index among the children of its parent.
		return transaction.getIndexOf(transaction.getParentItem(item), item);
	}

	public static String toDataViewId(Object dataView) {
		return dataView == null ? null : ((Folder) dataView).getId();
	}

	/**
	 * The folder of the container; null for none.
	 */
	public FolderModel findFolderModel(Object container, Transaction transaction) {
		return Folder.of(container, transaction);
	}

	/**
	 * Where the item lives; its folder is the root folder once its parent is gone.
	 */
	public Placement getLocation(Object item, Transaction transaction) {
		// The item's parent is used as the container, with the plain item type.
		return new Placement(transaction.getParentItem(item), null, item, ITEM_TYPE, false);
	}

	/**
	 * The order the sort command turns on for a container of the type: due date for task lists,
	 * else date (folders and contact lists then sort by name, journals by date).
	 */
	public static int getSortedOrder(String containerType) {
		return ItemType.TASK_LIST.equals(containerType) ? SORT_BY_DUE_DATE : SORT_BY_DATE;
	}

	public static int getSortOrder(Object container, Transaction transaction) {
		return FolderOrdering.getOrderingMode(transaction, container);
	}

	public static void setSortOrder(Object container, int sortOrder, Transaction transaction) {
		// Stored as a long. getSortOrder reads it back through FolderOrdering.
		transaction.setPropertyAsLong(container, FolderOrdering.PROPERTY, Long.valueOf(sortOrder));
	}

	/**
	 * The comparator of a task order; null for the manual order.
	 */
	public static Comparator getComparator(int sortOrder, Transaction transaction) {
		switch (sortOrder) {
		case SORT_BY_DATE:
			return new WhenComparator(transaction);
		case SORT_BY_PRIORITY:
		case SORT_BY_STATUS:
			TaskStatusComparator status = new TaskStatusComparator();
			status.setTransaction(transaction);
			return status;
		case SORT_BY_CONTEXT:
			TaskContextComparator context = new TaskContextComparator();
			context.setTransaction(transaction);
			return context;
		case SORT_BY_DUE_DATE:
			return new DueDateSortOrder(AbstractSettings.getInstance().getDateContext());
		default:
			// DEFAULT_SORT and unknown values give null, and sort then keeps the given order.
			return null;
		}
	}

	/**
	 * Sorts the items a folder lists into the folder's order.
	 */
	public static void sort(Object[] items, Folder folder, Transaction transaction) {
		// Compared by identity with the TODAY constant.
		if (folder == TODAY) {
			sort(items, SORT_BY_CONTEXT, transaction);
		} else if (folder.getKind() == LocationKind.SEARCH) {
			Arrays.sort(items, new ItemNameComparator(folder, transaction));
		} else if (!folder.isVirtual()) {
			Object container = folder.getItem();
			int sortOrder = getSortOrder(container, transaction);
			String type = folder.getId();
			// The manual order returns before the type is looked at, so nothing is sorted under
			// it.
			if (sortOrder == DEFAULT_SORT) {
				return;
			} else if (ItemType.TASK_LIST.equals(type)) {
				sort(items, sortOrder, transaction);
			} else if (ItemType.JOURNAL.equals(type)) {
				// Journals sort by date whatever order is stored. Other real containers sort by
				// name.
				sort(items, SORT_BY_DATE, transaction);
			} else {
				Arrays.sort(items, new ItemNameComparator(folder, transaction));
			}
		}
	}

	/**
	 * Date orders leave items without "jla:when" at the end, in their order.
	 */
	private static void sort(Object[] items, int sortOrder, Transaction transaction) {
		Comparator comparator = getComparator(sortOrder, transaction);
		if (comparator == null)
			return;
		// Only the date order splits off undated items.
		if (sortOrder != SORT_BY_DATE) {
			Arrays.sort(items, comparator);
			return;
		}
		List dated = new ArrayList();
		List undated = new ArrayList();
		for (Object item : items)
			(transaction.getPropertyAsDate(item, ItemType.WHEN) != null ? dated : undated).add(item);
		Object[] sorted = dated.toArray();
		// Arrays.sort on objects is stable, so items with equal dates keep their relative order.
		Arrays.sort(sorted, comparator);
		System.arraycopy(sorted, 0, items, 0, sorted.length);
		// For example, five items with two undated: the three dated fill indices 0 to 2, and the
		// two undated fill 3 and 4 in their old order.
		System.arraycopy(undated.toArray(), 0, items, sorted.length, undated.size());
	}
}
