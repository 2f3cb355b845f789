/*
 * The remote interface through which instantiators register with a monitor. Each register call
 * returns an EventRegistration whose lease is asked for a duration in milliseconds. update
 * declares UnknownLeaseException rather than LeaseDeniedException, and it changes what an
 * instantiator already registered has reported.
 */
package org.lorviro.core.provision;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;

import net.jini.core.event.EventRegistration;
import net.jini.core.lease.LeaseDeniedException;
import net.jini.core.lease.UnknownLeaseException;

import org.lorviro.system.ResourceCapability;

/**
 * Where ServiceBeanInstantiators register their capability and the services they run.
 */
public interface ProvisionManager extends Remote {

    /**
     * The instantiator is a remote interface, so the caller has to export it first and the server
     * then receives its stub. The test's instantiator helper does this.
     */
    EventRegistration register(ServiceBeanInstantiator instantiator,
			       MarshalledObject handback,
			       ResourceCapability resourceCapability,
			       int maxEvents, long duration)
	throws LeaseDeniedException, RemoteException;

    /**
     * This form is the same as the one above, plus the records of the services the instantiator
     * already runs.
     */
    EventRegistration register(ServiceBeanInstantiator instantiator,
			       MarshalledObject handback,
			       ResourceCapability resourceCapability,
			       ServiceRecord[] serviceRecords,
			       int maxEvents, long duration)
	throws LeaseDeniedException, RemoteException;

    void update(ServiceBeanInstantiator instantiator,
		ResourceCapability resourceCapability, int maxEvents)
	throws UnknownLeaseException, RemoteException;

    void update(ServiceBeanInstantiator instantiator,
		ResourceCapability resourceCapability,
		ServiceRecord[] serviceRecords, int maxEvents)
	throws UnknownLeaseException, RemoteException;

    ServiceBeanInstantiator[] getServiceBeanInstantiators()
	throws RemoteException;
}
