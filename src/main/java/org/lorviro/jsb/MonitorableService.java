/*
 * The remote liveness calls. monitor grants a Jini Lease for a duration in milliseconds. ping
 * returns nothing, so its only result is whether the remote call completes. startHeartbeat takes
 * configuration arguments as strings.
 */
package org.lorviro.jsb;

import java.rmi.Remote;
import java.rmi.RemoteException;

import net.jini.config.ConfigurationException;
import net.jini.core.lease.Lease;
import net.jini.core.lease.LeaseDeniedException;

/**
 * A service whose liveness can be watched, by a lease, a ping or a heartbeat.
 */
public interface MonitorableService extends Remote {

    Lease monitor(long duration) throws LeaseDeniedException, RemoteException;

    void ping() throws RemoteException;

    void startHeartbeat(String[] configArgs)
	throws ConfigurationException, RemoteException;
}
