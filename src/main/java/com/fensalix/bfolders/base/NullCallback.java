/*
 * ValueListener that ignores every notification; this class never writes its public value field.
 */
package com.fensalix.bfolders.base;

public class NullCallback implements ValueListener {

    public Object value;

    @Override
    public void onValueChanged(Object newValue) {

    }

    @Override
    public void onChanged() {
    }

}
