/*
 * Holds a property's type code and captured value for ItemState; the ItemState argument passed in
 * is not stored.
 */
package com.fensalix.bfolders.base;

class PropertyValue
{
    private int type;

    private Object value;

    public PropertyValue(ItemState s, int type, Object value)
    {
        this.type = type;
        this.value = value;
    }

    public int getType()
    {
        return type;
    }

    public Object getValue()
    {
        return value;
    }
}
