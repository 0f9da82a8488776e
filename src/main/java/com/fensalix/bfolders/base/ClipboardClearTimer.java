package com.fensalix.bfolders.base;

/**
 * Clipboard-clearing delay timer; both its length and its action come from the owning service.
 */
class ClipboardClearTimer extends DelayTimer
{
    final ClipboardServiceBase owner;

    ClipboardClearTimer(ClipboardServiceBase owner)
    {
        this.owner = owner;
    }

    @Override
    protected int getDelaySeconds()
    {
        // Delay is asked for again on every start, so changes in the owner take effect at the next
        // restart.
        return owner.getClearDelaySeconds();
    }

    @Override
    protected void onExpired()
    {
        // Clears only if the clipboard still holds the text copied last.
        owner.clearIfUnchanged();
    }    
}
