package com.fensalix.bfolders.base;

import com.fensalix.db.Log;
import com.fensalix.db.PropertyChangedEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActiveLocation;
import unnamed.AppController;
import unnamed.EvaluationContext;
import unnamed.Expression;
import unnamed.HistoryListener;
import unnamed.TransactionContext;
import unnamed.TransactionEvent;
import unnamed.ValueChangedEvent;
import unnamed.ValueChangedListener;

public class PropertyBindingManager
{

	List bindings = new ArrayList();

	DatabaseEventBridge eventBridge = new DatabaseEventBridge( this );

	ItemEventListener itemListener = new ItemEventListener( this );

	BindingRefreshListener clipboardListener = new BindingRefreshListener( this );

	HistoryListener historyListener = new ChangeHandler( this );

	public void register()
	{
		BaseController.getDatabase().addListener( eventBridge );
		BaseController.getInstance().getTransaction().addListener( itemListener );
		BaseController.getInstance().getItemClipboard().addListener( clipboardListener );
		BaseController.getInstance().getOperationHistory().addListener( historyListener );
	}

	public void unregister()
	{
		// Removes every listener added by register.
		BaseController.getInstance().getItemClipboard().removeListener( clipboardListener );
		BaseController.getDatabase().removeListener( eventBridge );
		BaseController.getInstance().getTransaction().removeListener( itemListener );
		BaseController.getInstance().getOperationHistory().removeListener( historyListener );
	}

	/**
	 * Registers a binding from element to the listener (binding target)
	 */
	public PropertyBinding addBinding( Expression source, ValueChangedListener listener, String property )
	{
		PropertyBinding result = new PropertyBinding( source, listener, property );
		bindings.add( result );
		// A new binding is evaluated at once so its target starts with the current value.
		applyBinding( result, currentContext() );
		return result;
	}

	public void removeBinding( PropertyBinding binding )
	{
		// Removing a binding does not notify its target.
		bindings.remove( binding );
	}

	/**
	 * Applies specific binding to current context. This will apply only specified binding.
	 */
	private void applyBinding( PropertyBinding binding, EvaluationContext context )
	{
		boolean result = binding.source.evaluate( context );
		notifyBinding( binding, result );
	}

	/**
	 * Notifies single change of binding state.
	 */
	private void notifyBinding( PropertyBinding binding, boolean result )
	{
		ValueChangedEvent representation = new ValueChangedEvent( this, binding.propertyName, result );
		binding.target.onValueChanged( representation );
	}

	/**
	 * To be called after a login: re-evaluates the bindings that depend on a reload.
	 */
	final void evaluateOnReload()
	{
		TransactionContext txn = BaseController.getInstance().getTransaction().getCurrent();
		EvaluationContext context = buildContext( txn );
		for ( Iterator iter = bindings.iterator(); iter.hasNext(); )
		{
			PropertyBinding binding = (PropertyBinding)iter.next();
			if ( binding.dependencies.dependsOnReload )
				applyBinding( binding, context );
		}

	}

	/**
	 * Called on property change, updates only bindings that depend on the changed property.
	 */
	void onPropertyChanged( PropertyChangedEvent e )
	{

		TransactionContext txn = BaseController.getInstance().getTransaction().getCurrent();
		// With no current transaction no binding is updated.
		if ( txn == null ) return;

		EvaluationContext context = buildContext( txn );

		// Radical change of focused item
		if ( txn.getItem() != null && ItemNames.contains( e.item, txn.getItem() ) )
		{
			for ( Iterator iter = bindings.iterator(); iter.hasNext(); )
			{
				PropertyBinding binding = (PropertyBinding)iter.next();
				if ( binding.dependencies.focusedItemProperties == null ) continue;
				if ( !ItemNames.contains( e.propertyName, binding.dependencies.focusedItemProperties ) ) continue;
				applyBinding( binding, context );
			}
			return;
		}

		// Condition that corresponds to single item change in focused item
		if ( txn.getItem() == e.item )
		{
			for ( Iterator iter = bindings.iterator(); iter.hasNext(); )
			{
				PropertyBinding binding = (PropertyBinding)iter.next();
				if ( binding.dependencies.itemProperties == null ) continue;
				if ( !ItemNames.contains( e.propertyName, binding.dependencies.itemProperties ) ) continue;
				applyBinding( binding, context );
			}
			return;
		}
	}

	void onItemChanged( TransactionEvent h )
	{
		EvaluationContext context = buildContext( h.getContext() );
		for ( Iterator iter = bindings.iterator(); iter.hasNext(); )
		{
			PropertyBinding binding = (PropertyBinding)iter.next();

			// If flag not required skip binding
			if ( !binding.dependencies.dependsOnItem ) continue;
			// Apply expression
			applyBinding( binding, context );
		}
	}

	private EvaluationContext buildContext( TransactionContext txn )
	{
		EvaluationContext context = new EvaluationContext();

		context.transaction = txn;
		// The context is rebuilt from live controller state on each call, so every evaluation sees
		// current values.
		context.hasClipboardItems = BaseController.getInstance().getItemClipboard().getActive() != null;
		context.canUndo = BaseController.getInstance().getOperationHistory().canUndo();
		context.canRedo = BaseController.getInstance().getOperationHistory().canRedo();
		return context;
	}

	/**
	 * Re-evaluates every binding, since the database content behind the views changed.
	 */
	public void evaluateAll()
	{
		EvaluationContext context = currentContext();
		for ( Iterator iter = bindings.iterator(); iter.hasNext(); )
			applyBinding( (PropertyBinding)iter.next(), context );
	}

	/**
	 * Returns the navigator's current location.
	 */
	public ActiveLocation getCurrent()
	{
		return AppController.get().getNavigator().getCurrent();
	}

	public EvaluationContext currentContext()
	{
		return buildContext( BaseController.getInstance().getTransaction().getCurrent() );
	}

	final void evaluateOnStateChange()
	{
		EvaluationContext context = currentContext();
		for ( Iterator iter = bindings.iterator(); iter.hasNext(); )
		{
			PropertyBinding b = (PropertyBinding)iter.next();
			// This flag correspond to last state refresh, if untouched expression should not be evaluated.
			if ( !b.dependencies.dependsOnState ) continue;
			applyBinding( b, context );
		}
	}

	/**
	 * Recheck expressions that are set to recheck.
	 */
	final void reevaluateDirty()
	{
		EvaluationContext context = currentContext();
		for ( Iterator iter = bindings.iterator(); iter.hasNext(); )
		{
			PropertyBinding b = (PropertyBinding)iter.next();
			// Only expressions that flagged themselves during a lock are re-evaluated, and each
			// flag is cleared first so it runs once per flag.
			if ( !(b.source instanceof Checkable ) ) continue;
			if ( !((Checkable)b.source).needsRecheck() ) continue;
			((Checkable)b.source).setRecheck( false );
			Log.debug( "Re-evaluating expression for property " + b.propertyName );
			applyBinding( b, context );
		}
	}

	/**
	 * Re-evaluates the bindings that depend on operation history events.
	 */
	final void evaluateOnRefresh()
	{
		EvaluationContext context = currentContext();
		for ( Iterator iter = bindings.iterator(); iter.hasNext(); )
		{
			PropertyBinding b = (PropertyBinding)iter.next();
			if ( !b.dependencies.dependsOnRefresh ) continue;
			applyBinding( b, context );
		}
	}
}
