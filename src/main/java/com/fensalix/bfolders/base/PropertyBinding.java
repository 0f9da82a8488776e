/*
 * Links a boolean expression to a target listener under a property name, and records which kinds
 * of change the expression depends on.
 */
package com.fensalix.bfolders.base;

import unnamed.Expression;
import unnamed.ExpressionDependencies;
import unnamed.ValueChangedListener;

public class PropertyBinding
{

	Expression source;

	ExpressionDependencies dependencies;

	ValueChangedListener target;

	String propertyName;

	public PropertyBinding( Expression source, ValueChangedListener target, String property )
	{

		super();
		this.source = source;
		this.target = target;
		this.propertyName = property;
		dependencies = new ExpressionDependencies();

		// Dependencies are collected once here, so the manager can skip bindings that an event
		// does not affect.
		this.source.collectDependencies( dependencies );
	}
}
