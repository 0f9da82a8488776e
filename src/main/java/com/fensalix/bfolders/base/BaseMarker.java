/*
 * An empty public class in the base package; it declares no members.
 */
package com.fensalix.bfolders.base;

public class BaseMarker {

}
