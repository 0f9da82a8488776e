package com.fensalix.bfolders.base;

/**
 * Commands queued for the service command thread.
 */
public enum ServiceCommand
{
	/**
	 * Plain constants with no data; the receiving thread decides what each one does.
	 */
	DELAY_STOP, PROBE, SET_PARAMS, START, STOP
}
