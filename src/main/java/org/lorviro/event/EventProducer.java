/*
 * The remote interface for registering a listener for one kind of event. The caller passes a
 * descriptor, a remote listener, an optional MarshalledObject handback and a lease duration in
 * milliseconds, and gets back an EventRegistration that holds the granted lease.
 */
package org.lorviro.event;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;

import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;
import net.jini.core.lease.LeaseDeniedException;

/**
 * A remote object that sends the events its EventDescriptors name to registered listeners.
 */
public interface EventProducer extends Remote {

    EventRegistration register(EventDescriptor descriptor,
			       RemoteEventListener listener,
			       MarshalledObject handback, long duration)
	throws LeaseDeniedException, UnknownEventException, RemoteException;
}
