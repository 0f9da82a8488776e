package com.fensalix.bfolders.base;

class TypeaheadTimer extends DelayTimer
{
    final TypeaheadBase owner;

    TypeaheadTimer(TypeaheadBase owner)
    {
        this.owner = owner;
    }

    @Override
    protected int getDelaySeconds()
    {
        // Delay is asked for again on every start, so changes in the owner take effect at the next
        // restart.
        return owner.computeDelaySeconds();
    }

    @Override
    protected void onExpired()
    {
        // Completes only if the recorded query still matches the current one.
        owner.completeLookup();
    }    
}
