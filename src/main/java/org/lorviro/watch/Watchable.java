/*
 * Both fetch overloads return arrays of serialized WatchDataSource copies, not remote references.
 */
package org.lorviro.watch;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A remote object whose WatchDataSources can be fetched, all of them or those with one id.
 */
public interface Watchable extends Remote {

    WatchDataSource[] fetch() throws RemoteException;

    WatchDataSource[] fetch(String id) throws RemoteException;
}
