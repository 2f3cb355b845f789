/*
 * Adds backup calls and peer calls between monitors to ProvisionManager. The backup calls report
 * their outcome as a boolean. PeerInfo is the serializable value that getPeerInfo returns and
 * update receives.
 */
package org.lorviro.monitor;

import java.io.Serializable;
import java.rmi.RemoteException;

import net.jini.id.Uuid;

import org.lorviro.core.provision.ProvisionManager;

/**
 * A ProvisionManager that can back up other monitors and tells its peers of itself.
 */
public interface ProvisionMonitor extends ProvisionManager {

    /**
     * The argument is a remote interface, so an exported monitor reaches the server as its stub.
     */
    boolean assignBackupFor(ProvisionMonitor monitor) throws RemoteException;

    boolean removeBackupFor(ProvisionMonitor monitor) throws RemoteException;

    PeerInfo getPeerInfo() throws RemoteException;

    void update(PeerInfo peerInfo) throws RemoteException;

    /**
     * What a monitor tells its peers: its id and how many monitors it backs up.
     */
    class PeerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Uuid id;
	/**
	 * This is a plain count of the monitors being backed up, not a list of them.
	 */
	private final int backupCount;

	public PeerInfo(Uuid id, int backupCount) {
	    this.id = id;
	    this.backupCount = backupCount;
	}

	public Uuid getID() {
	    return id;
	}

	public int getBackupCount() {
	    return backupCount;
	}
    }
}
