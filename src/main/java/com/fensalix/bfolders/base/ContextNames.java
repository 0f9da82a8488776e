package com.fensalix.bfolders.base;

/**
 * Lookup names of the application's contexts.
 */
public class ContextNames
{
    /** Name of the items list context lookup name. */
    public final static String itemListContext = "com.fensalix.bfolders.itemListContext";

    /** Name of the folder tree context lookup name. */
    public final static String folderTreeContext = "com.fensalix.bfolders.folderTreeContext";

    /** Name of the item details context lookup name. */
    public final static String itemDetailsContext = "com.fensalix.bfolders.itemDetailsContext";

    /** Name of the default context lookup name. */
    public final static String defaultContext = "com.fensalix.bfolders.default";
}
