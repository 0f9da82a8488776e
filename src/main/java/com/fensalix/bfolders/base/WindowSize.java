package com.fensalix.bfolders.base;

/**
 * Size a window opens with.
 */
public enum WindowSize {
    /**
     * The only size; this type cannot express explicit dimensions.
     */
    USE_DEFAULT_SIZE
}
