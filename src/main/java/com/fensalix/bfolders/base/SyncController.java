package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.SyncServerParams;
import com.fensalix.db.discovery.DiscoveryServiceParameters;
import com.fensalix.db.discovery.FileSystemDiscovery;
import com.fensalix.db.discovery.NetworkDiscoveryService;
import com.fensalix.db.discovery.NetworkInfo;
import com.fensalix.db.discovery.PeerInfo;
import com.fensalix.db.discovery.ProbeResult;
import com.fensalix.db.discovery.SyncState;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import unnamed.EditPeerJob;

/**
 * Core controller class, could be created according to client platform.
 * This class is designed to be thread-safe.
 *
 */

public abstract class SyncController
{

	public static final int MAX_PORT = 65535;
	public static final int MIN_PORT = 0;

	static final int POLL_INTERVAL_MS = 3000;

	public static final String PLATFORM_DESKTOP = "Desktop";
	public static final String PLATFORM_ANDROID = "Android";

	IDatabaseListener databaseListener = new SyncSessionListener( this );
	Runnable pollTask = new SyncPollTask( this );

	protected BaseController app;
        /**
         * Synchronization in progress flag.
         */
	protected boolean syncInProgress;

	protected NetworkDiscoveryService discoveryService = new NetworkDiscoveryService();
	protected FileSystemDiscovery fileDiscovery;
        /**
         * Enabled flag, if enabled, than synchronization is periodically.
         */
	protected boolean enabled = false;
	/**
         * Started flag;
         */
        protected boolean started;
	private PeerInfo selectedPeer;
        /**
         * List of discovered peers
         */
	protected ArrayList peers = new ArrayList();
        
	protected TaskProgressMonitor syncSession = new TaskProgressMonitor();
        /**
         * Current network infromation
         */
	protected NetworkInfo networkInfo;

	private ArrayList listeners = new ArrayList();

	protected ServiceCommandThread serviceThread = new ServiceCommandThread( this );

	protected StateListener refreshListener = new ServicesRefreshListener( this );

	void pollDiscovery()
	{
		ProbeResult r = discoveryService.probe();
		if ( r != null )
		{
			if ( isFileSystemDiscoveryEnabled() )
			{
				List more = fileDiscovery.probe();
				r.peers.addAll( more );
			}

			applyProbeResult( r );
		}
	}

	// Interface
	protected abstract void onServicesStart();

	// Interface
	protected abstract String getPlatform();

	protected abstract boolean isFileSystemDiscoveryEnabled();

	/**
	 * Create instance of the controller with specific open database model instance
	 */
	protected SyncController( BaseController base )
	{
		this.app = base;
		if ( isFileSystemDiscoveryEnabled() )
			fileDiscovery = new FileSystemDiscovery( 4 );
	}

	/**
	 * Return string description of the state.
	 */
	public static String describeState( SyncState sync )
	{
		switch ( sync )
		{
		case STARTED:
			return CMsg.getString("baseSyncController.connecting");
		case SYNCHRONIZING:
			return CMsg.getString("baseSyncController.syncInProgress");
		case COMPLETED:
			return CMsg.getString("baseSyncController.syncComplete");
		case FAILED:
			return CMsg.getString("baseSyncController.syncFailed");
		}
		return CMsg.getString("baseSyncController.unkownState");
	}

	public void start()
	{
		started = true;
		// Register global settings listener
		AbstractSettings.getInstance().addStateListener( refreshListener );
		// Register for database event services
		BaseController.getDatabase().addListener( databaseListener );
		// First startup service thread to run synchronization commands
		serviceThread.start();
		// Enqueue service start or stop commands
		updateServices();
		// The poll task reschedules itself, so it is run once here only when enabled; otherwise
		// enableAutoDiscovery starts it later.
		if ( enabled )
		{	// If it is enabled, than run the task
			pollTask.run();
		}
	}

        /**
         * Return discovery service
         */
	public NetworkDiscoveryService getDiscoveryService()
	{
		return this.discoveryService;
	}

        /**
         * Disable discovery.
         * Discovery service will not be updated this way.
         */
	public void disableAutoDiscovery()
	{
		if ( !enabled )
			return;
		enabled = false;
		// Before start only the flag changes; start applies it by calling updateServices.
		if(!started) return;
		updateServices();
	}

        /**
         * Enable discovery.
         * Discovery service will be updated as long as controller is started
         */
	public void enableAutoDiscovery()
	{
		if ( enabled )
			return;
		enabled = true;
		// Before start the flag is only recorded, and start will begin polling.
		if (!started) return;
                // Refresh services
		updateServices();
		// Run discovery poll now
		pollTask.run();
	}

        /**
         * Initiate probe functionality immediately
         */
	public void probeNow()
	{
		// Probes are skipped while a sync session runs so discovery does not compete with it.
		if ( this.syncInProgress )
			return;
		// Run discovery in the background
		serviceThread.probe();
	}


	public static boolean isValidPort( int port )
	{
		// Both bounds are inclusive, so 0 and 65535 are accepted.
		if ( port < MIN_PORT || port > MAX_PORT )
			return false;
		return true;
	}

        /**
         * Stop controller from running
         */
	public void stop()
	{
		started = false;
                // Remove all connected listeners
		BaseController.getDatabase().removeListener( databaseListener );
		AbstractSettings.getInstance().removeStateListener( refreshListener );
		// Stop services sequence.
		serviceThread.stopServices();
	}

        /**
         * Execute an instance of edit peer job
         */
	public void openPeer( PeerInfo info )
	{
		app.refresh();
		EditPeerJob edit = new EditPeerJob( info );
		edit.schedule();
	}

	public static String joinAddresses( List addresses )
	{
		StringBuffer buffer = new StringBuffer();
		for ( Iterator iter = addresses.iterator(); iter.hasNext(); )
		{
			Inet4Address address = (Inet4Address)iter.next();
			if ( buffer.length() > 0 )
				buffer.append( ',' );
			buffer.append( address.getHostAddress() );

		}
		return buffer.toString();
	}

	/**
	 * Apply result to controller, this will update peers and networks info
	 */
	private void applyProbeResult( ProbeResult result )
	{
		updatePeers( result.peers );
		setNetworkInfo( result.networkInfo );
	}

	/**
	 * Align actual state of discovery service with enabled flag
         * this method will not schedule pollTask
	 */
	public void updateServices()
	{
		AbstractSettings settings = AbstractSettings.getInstance();
		// Services also run while the sync server setting is on, even with auto discovery off.
		boolean start = this.enabled || settings.isSyncServerEnabled();

		// If starting to be sync server than notify sub-class callback
		if ( start ) this.onServicesStart();

		// Start additional command to run services
		if ( start )
			serviceThread.startServices();
		else
			serviceThread.stopServices();
	}

	/**
	 * Building parameters for discovery service
	 */
	public DiscoveryServiceParameters buildDiscoveryParameters()
	{
		AbstractSettings settings = AbstractSettings.getInstance();

		DiscoveryServiceParameters params = new DiscoveryServiceParameters();

		params.advertiseServicePort = settings.getSyncPort();
		params.advertiseServiceName = settings.getSyncName();
		params.advertisePlatform = getPlatform();
		params.advertiseInteropVersion = 4;

		return params;
	}

	// Interface
        /**
         * Abstract method to build synchronization server parameters from platform specific class
         */
	protected abstract SyncServerParams buildSyncServerParams();

        /**
         * Will run synchronization session
         */
	public void startSyncSession()
	{
		app.refresh();
		SyncSessionTask sessionTask = new SyncSessionTask(this, CMsg.getString("baseSyncController.startingSyncSession"));
		sessionTask.schedule();
	}

	/**
	 * Remove peer preference from the list
	 */
	public void removeSelectedPeer()
	{
		app.refresh();
		PeerInfo peer = getSelectedPeer();
		if ( peer == null )
			return;
		// Discovered peers are not in the stored settings list, so only configured peers can be
		// removed.
		if ( peer.isDiscovered ) return;
		AbstractSettings settings = AbstractSettings.getInstance();
		List items = settings.getPeers();
		items.remove( peer );
		setPeerList( items );
		setSelectedPeer( null );
	}

	/**
	 * Set peer list for settings, does not set selected peer.
	 */
	public void setPeerList( List peers )
	{
		app.refresh();
		AbstractSettings settings = AbstractSettings.getInstance();
		// The peer list is written between start and stop on the settings, then peers are reloaded
		// from it, dropping discovered peers until the next probe.
		settings.start();
		settings.setPeers( peers );
		settings.stop();
		refreshPeers();
	}

	/**
	 * Clear sync client state of all peers
	 */
	public void clearPeerSyncStates()
	{
		for ( Iterator iter = this.getPeers().iterator(); iter.hasNext(); )
		{
			PeerInfo info = (PeerInfo)iter.next();
			info.syncClientState = null;
			info.syncClientMessage = null;
		}
	}

	/**
	 * Notify listener that peers have been changed
	 */
	protected void notifyPeersChanged()
	{
		// A copy is iterated so listeners may add or remove themselves while being notified.
		List listeners = copyListeners();
		for ( Iterator iter = listeners.iterator(); iter.hasNext(); )
		{
			SyncControllerListener listener = (SyncControllerListener)iter.next();
			listener.onPeersChanged();
		}
	}

	public synchronized TaskProgressMonitor getSyncSession()
	{
		return syncSession;
	}

	/**
	 * Update controller with new list of peers.
	 */
	public void updatePeers( List discovered )
	{
		boolean peerRemoved = false;
		boolean peerAdded = false;
		boolean disconnectCurrent = false;
		synchronized ( this )
		{
			// Configured peers are never removed here, only discovered ones missing from the new
			// probe.
			for ( Iterator iter = peers.iterator(); iter.hasNext(); )
			{
				PeerInfo peer = (PeerInfo)iter.next();
				// Check if item is in the list of discovered peers
				if ( peer.isDiscovered && !discovered.contains( peer ) )
				{
					iter.remove();
					peerRemoved = true;
				}
			}
			for ( Iterator iter = discovered.iterator(); iter.hasNext(); )
			{
				PeerInfo peer = (PeerInfo)iter.next();
				// Duplicates are skipped using equals on PeerInfo, so a peer seen again keeps its
				// existing entry and its sync state.
				if ( !peers.contains( peer ) )
				{
					peerAdded = true;
					peers.add( peer );
				}
			}
			// Only a discovered peer that vanished is deselected; a peer configured by hand stays
			// selected even when it is not in the probe result.
			if ( selectedPeer != null && selectedPeer.isDiscovered
			      && !discovered.contains( selectedPeer ) )
			{
				disconnectCurrent = true;
			}
		}
		// Listeners are notified outside the monitor so a listener that calls back into the
		// controller cannot deadlock on it.
		if ( peerRemoved || peerAdded )
			notifyPeersChanged();
		if ( disconnectCurrent )
			setSelectedPeer( null );
	}

	/**
	 * Method to handle gracefully selectionPeer changes
	 */
	public void setSelectedPeer( PeerInfo peer )
	{
		this.selectedPeer = peer;
		this.fireSelectedPeerChanged();
	}

	/**
	 * Reload peers from settings and notify listeners
	 */
	public void refreshPeers()
	{
		reloadPeers();
		notifyPeersChanged();
	}

	/**
	 * removed discovered peers
	 */
	protected synchronized void reloadPeers()
	{
		// Discovered peers are dropped here and only come back with the next probe.
		peers.clear();
		peers.addAll( AbstractSettings.getInstance().getPeers() );
	}

	// Listeners

	private synchronized List copyListeners()
	{
		return new ArrayList( listeners );
	}

	protected void notifyNetworkChanged()
	{
		EventObject event = new EventObject( this );
		List listeners = copyListeners();
		for ( Iterator iter = listeners.iterator(); iter.hasNext(); )
		{
			SyncControllerListener listener = (SyncControllerListener)iter.next();
			listener.onNetworkChanged( event );
		}
	}

	public synchronized void addSyncListener( SyncControllerListener listener )
	{
		listeners.add( listener );
	}

	public synchronized void removeSyncListener( SyncControllerListener listener )
	{
		listeners.remove( listener );
	}

        /**
         * Let controller listeners know that the selected peer changed
         */
	private void fireSelectedPeerChanged()
	{
		// Like the other notifiers this iterates a copy, not the live list.
		for ( Iterator iter = copyListeners().iterator(); iter.hasNext(); )
		{
			SyncControllerListener listener = (SyncControllerListener)iter.next();
			listener.onSelectedPeerChanged();

		}
	}
        /**
         * Get current selected peer
         */
	public synchronized PeerInfo getSelectedPeer()
	{
		return this.selectedPeer;
	}

	private void fireClientState( PeerInfo info )
	{
		PeerEvent event = new PeerEvent( this, info );
		List listeners = copyListeners();
		for ( Iterator iter = listeners.iterator(); iter.hasNext(); )
		{
			SyncControllerListener listener = (SyncControllerListener)iter.next();
			listener.onPeerEvent( event );
		}
	}

	void onPeerStateChanged( PeerInfo info )
	{
		fireClientState( info );
	}

        /**
         * Checks if controller has selected peer
         */
	public synchronized boolean hasSelectedPeer()
	{
		if ( this.selectedPeer != null )
			return true;
		else
			return false;
	}

	/**
	 * Return a copy of the peer list.
	 */
	public synchronized List getPeers()
	{
		// The list is a shallow clone: PeerInfo objects are shared, so changes to their state are
		// seen by the controller.
		return (List)this.peers.clone();
	}

	public synchronized NetworkInfo getNetworkInfo()
	{
		return networkInfo;
	}

	/**
	 * Set current network
         * Notify listeners of network change
	 */
	void setNetworkInfo( NetworkInfo network )
	{
		synchronized ( this )
		{
			// Listeners fire only on a real change; null to null or an equal network is ignored.
			if ( network == null && this.networkInfo == null ) return;
			if ( network != null && this.networkInfo != null && this.networkInfo.equals( network ) ) return;
			this.networkInfo = network;
		}
		this.notifyNetworkChanged();
	}
}
