/*
 * Client-side proxy for a remote provision monitor: every method of ProvisionMonitor and Service
 * is forwarded through the RemoteRef held by RemoteStub, and the remote result or exception is
 * handed back to the caller. A static initializer picks one calling style for the whole class. The
 * first is the reflective RemoteRef.invoke, which takes a Method and a per-method hash. The second
 * is the older RemoteCall protocol, which names an operation by its index in the operations table
 * and streams arguments and results by hand. Every method follows the same order (reflective
 * branch, else newCall, write arguments, invoke, read result, done) and the same exception policy,
 * so a new method needs an entry in operations, its own Method field and that same sequence.
 */
package org.lorviro.monitor;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import net.jini.admin.Administrable;
import net.jini.config.ConfigurationException;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;
import net.jini.core.lease.Lease;
import net.jini.core.lease.LeaseDeniedException;
import net.jini.core.lease.UnknownLeaseException;

import org.lorviro.core.provision.ProvisionManager;
import org.lorviro.core.provision.ServiceBeanInstantiator;
import org.lorviro.core.provision.ServiceRecord;
import org.lorviro.event.EventDescriptor;
import org.lorviro.event.EventProducer;
import org.lorviro.jsb.MonitorableService;
import org.lorviro.resources.servicecore.Service;
import org.lorviro.system.ResourceCapability;
import org.lorviro.watch.WatchDataSource;
import org.lorviro.watch.Watchable;

/**
 * Implements both ProvisionMonitor and Service, so one instance can be handed to code expecting
 * either interface while all calls still go to the same remote object.
 */
public final class ProvisionMonitorImpl_Stub
    extends RemoteStub
    implements ProvisionMonitor, Service
{
    private static final long serialVersionUID = 2L;

    /**
     * Passed to every newCall on the older path alongside the operation index, so both ends can
     * check they agree on the operation table; it must match the value the receiving side expects.
     */
    private static final long interfaceHash = -2043879507937263522L;

    /**
     * The array index is the operation number each method hard-codes in its newCall, from 0 for
     * assignBackupFor to 15 for update(PeerInfo). Inserting or reordering entries would shift
     * those numbers and send calls to the wrong remote operation.
     */
    private static final Operation[] operations = {
	new Operation("boolean assignBackupFor(org.lorviro.monitor.ProvisionMonitor)"),
	new Operation("org.lorviro.watch.WatchDataSource fetch()[]"),
	new Operation("org.lorviro.watch.WatchDataSource fetch(java.lang.String)[]"),
	new Operation("java.lang.Object getAdmin()"),
	new Operation("org.lorviro.monitor.ProvisionMonitor.PeerInfo getPeerInfo()"),
	new Operation("org.lorviro.core.provision.ServiceBeanInstantiator getServiceBeanInstantiators()[]"),
	new Operation("net.jini.core.lease.Lease monitor(long)"),
	new Operation("void ping()"),
	new Operation("net.jini.core.event.EventRegistration register(org.lorviro.core.provision.ServiceBeanInstantiator, java.rmi.MarshalledObject, org.lorviro.system.ResourceCapability, int, long)"),
	new Operation("net.jini.core.event.EventRegistration register(org.lorviro.core.provision.ServiceBeanInstantiator, java.rmi.MarshalledObject, org.lorviro.system.ResourceCapability, org.lorviro.core.provision.ServiceRecord[], int, long)"),
	new Operation("net.jini.core.event.EventRegistration register(org.lorviro.event.EventDescriptor, net.jini.core.event.RemoteEventListener, java.rmi.MarshalledObject, long)"),
	new Operation("boolean removeBackupFor(org.lorviro.monitor.ProvisionMonitor)"),
	new Operation("void startHeartbeat(java.lang.String[])"),
	new Operation("void update(org.lorviro.core.provision.ServiceBeanInstantiator, org.lorviro.system.ResourceCapability, int)"),
	new Operation("void update(org.lorviro.core.provision.ServiceBeanInstantiator, org.lorviro.system.ResourceCapability, org.lorviro.core.provision.ServiceRecord[], int)"),
	new Operation("void update(org.lorviro.monitor.ProvisionMonitor.PeerInfo)")
    };
    
    /**
     * Written only by the static initializer. When true, each method takes the reflective branch
     * and never touches operations or interfaceHash.
     */
    static private boolean useNewInvoke;
    /**
     * Set only when the reflective invoke exists. Each one identifies the remote method to call
     * and is paired in its method below with a fixed hash literal.
     */
    static private Method assignBackupForMethod, fetchAllMethod, 
	fetchByNameMethod, getAdminMethod, getPeerInfoMethod, 
	getServiceBeanInstantiatorsMethod, monitorMethod, pingMethod, 
	registerMethod, registerWithRecordsMethod, registerEventMethod,
	removeBackupForMethod, startHeartbeatMethod, updateMethod,
	updateWithRecordsMethod, updatePeerInfoMethod;

    /* Use the reflective RemoteRef.invoke when it is available */
    static {
	// One try covers the probe and all sixteen lookups, so a NoSuchMethodException from any of
	// them, not only a missing reflective invoke, sends the whole class to the older protocol.
	try {
	    // Only whether this lookup throws matters; the returned Method is discarded.
	    RemoteRef.class.getMethod("invoke",
		Remote.class, Method.class, Object[].class, long.class);
	    useNewInvoke = true;
	    // Each Method is looked up on the interface that declares the operation, with exact
	    // parameter types, so a changed signature makes getMethod throw and triggers the fallback.
	    assignBackupForMethod = ProvisionMonitor.class.getMethod("assignBackupFor", 
										    new Class[] { ProvisionMonitor.class });
	    // The two fetch overloads are told apart only by their parameter-type arrays: an empty one
	    // here and String below.
	    fetchAllMethod = Watchable.class.getMethod("fetch", 
													    new Class[] {});
	    fetchByNameMethod = Watchable.class.getMethod("fetch", 
													      new Class[] { String.class });
	    getAdminMethod = Administrable.class.getMethod("getAdmin", 
													     new Class[] {});
	    getPeerInfoMethod = ProvisionMonitor.class.getMethod("getPeerInfo", 
															    new Class[] {});
	    getServiceBeanInstantiatorsMethod = ProvisionManager.class.getMethod("getServiceBeanInstantiators", 
															new Class[] {});
	    monitorMethod = MonitorableService.class.getMethod("monitor", 
																	new Class[] { long.class });
	    pingMethod = MonitorableService.class.getMethod("ping", 
															    new Class[] {});
	    registerMethod = ProvisionManager.class.getMethod("register", 
															   new Class[] { ServiceBeanInstantiator.class, MarshalledObject.class, ResourceCapability.class, int.class, long.class });
	    // Differs from registerMethod only by the ServiceRecord[] parameter.
	    registerWithRecordsMethod = ProvisionManager.class.getMethod("register", 
													new Class[] { ServiceBeanInstantiator.class, MarshalledObject.class, ResourceCapability.class, ServiceRecord[].class, int.class, long.class });
	    registerEventMethod = EventProducer.class.getMethod("register", 
															       new Class[] { EventDescriptor.class, RemoteEventListener.class, MarshalledObject.class, long.class });
	    removeBackupForMethod = ProvisionMonitor.class.getMethod("removeBackupFor", 
										    new Class[] { ProvisionMonitor.class });
	    startHeartbeatMethod = MonitorableService.class.getMethod("startHeartbeat", 
															    new Class[] { String[].class });
	    updateMethod = ProvisionManager.class.getMethod("update", 
															   new Class[] { ServiceBeanInstantiator.class, ResourceCapability.class, int.class });
	    updateWithRecordsMethod = ProvisionManager.class.getMethod("update", 
															   new Class[] { ServiceBeanInstantiator.class, ResourceCapability.class, ServiceRecord[].class, int.class });
	    // PeerInfo resolves through ProvisionMonitor, which this class implements, so it is the
	    // same nested type that update(PeerInfo) and getPeerInfo use.
	    updatePeerInfoMethod = ProvisionMonitor.class.getMethod("update", 
															  new Class[] { PeerInfo.class });
	} catch (NoSuchMethodException e) {
	    // The Method fields may be partly or wholly null here, so nothing may read them unless
	    // useNewInvoke is true.
	    useNewInvoke = false;
	}
    }
    
    public ProvisionMonitorImpl_Stub() {
	super();
    }
    
    /**
     * Every method forwards through this reference, stored by RemoteStub in the inherited field
     * ref.
     */
    public ProvisionMonitorImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Sends the given monitor and returns the remote boolean answer. On the reflective path the
     * Boolean result is unboxed by the cast; on the older path it is read with readBoolean,
     * because a primitive return is written as raw data rather than as an object.
     */
    public boolean assignBackupFor(ProvisionMonitor provisionMonitor)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		return (boolean)
		    ref.invoke(this, assignBackupForMethod,
			       new Object[] { provisionMonitor },
			       4707932691718666955L);
	    } 
	    // Operation 0 is assignBackupFor's position in operations; any other index would run a
	    // different remote method on these same bytes.
	    RemoteCall call = ref.newCall(this, operations, 0,
					  interfaceHash);
	    try {
		// The stream belongs to call and is released through ref.done, not closed here, hence the
		// suppressed resource warning.
		@SuppressWarnings("resource")
        ObjectOutput out = call.getOutputStream();
		out.writeObject(provisionMonitor);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", 
					   e);
	    }
	    // Sends the marshalled arguments and waits for the reply; an exception thrown remotely
	    // surfaces here, before any result is read.
	    ref.invoke(call);
	    boolean bool;
	    try {
		@SuppressWarnings("resource")
        ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		// Placed in finally so the call is released even when reading the result fails.
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Reached by a checked exception the method does not declare; wrapping it keeps the throws
	    // clause valid for callers.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Takes no arguments, so the reflective call passes null for the argument array and the older
     * path skips the output stream, going straight from newCall to invoke.
     */
    public WatchDataSource[] fetch() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (WatchDataSource[])
		    ref.invoke(this, fetchAllMethod, null, 430559950999049680L);
	    }
	    RemoteCall call = ref.newCall(this, operations, 1,
					  interfaceHash);
	    ref.invoke(call);
	    WatchDataSource[] watchdatasources;
	    try {
		@SuppressWarnings("resource")
        ObjectInput in = call.getInputStream();
		// The cast is checked only after deserialization; a reply of another type fails with
		// ClassCastException, which passes through as a RuntimeException.
		watchdatasources = (WatchDataSource[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return watchdatasources;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 2 is the String overload. A null id is written as a null reference and reaches the
     * remote fetch as null.
     */
    public WatchDataSource[] fetch(String id) throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (WatchDataSource[])
		    ref.invoke(this, fetchByNameMethod, new Object[] { id },
			       5768329034780762118L);
	    }
	    RemoteCall call = ref.newCall(this, operations, 2,
					  interfaceHash);
	    try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		out.writeObject(id);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments",
					   e);
	    }
	    ref.invoke(call);
	    WatchDataSource[] watchdatasources;
	    try {
	    	@SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		watchdatasources = (WatchDataSource[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return watchdatasources;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the remote object uncast; its class must be loadable locally, or the call ends in
     * UnmarshalException.
     */
    public Object getAdmin() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return ref.invoke(this, getAdminMethod, null, -3932229466367774995L);
	    }
	    RemoteCall call = ref.newCall(this, operations, 3,
					  interfaceHash);
	    ref.invoke(call);
	    Object object;
	    try {
            @SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		object = in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 4; the reply is cast to the PeerInfo type nested in ProvisionMonitor.
     */
    public PeerInfo getPeerInfo() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (PeerInfo) ref.invoke(this, getPeerInfoMethod, null,
					    -3121005765894330808L);
	    }
	    RemoteCall call = ref.newCall(this, operations, 4,
					  interfaceHash);
	    ref.invoke(call);
	    PeerInfo peerinfo;
	    try {
            @SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		peerinfo = (PeerInfo) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return peerinfo;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the array exactly as it was deserialized, so a null or empty array from the remote
     * side reaches the caller unchanged.
     */
    public ServiceBeanInstantiator[] getServiceBeanInstantiators()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		return ((ServiceBeanInstantiator[])
		       ref.invoke(this, getServiceBeanInstantiatorsMethod, null,
				  -8054251825283338158L));
	    }
	    RemoteCall call = ref.newCall(this, operations, 5,
					  interfaceHash);
	    ref.invoke(call);
	    ServiceBeanInstantiator[] servicebeaninstantiators;
	    try {
            @SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		servicebeaninstantiators = ((ServiceBeanInstantiator[])
					    in.readObject());
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return servicebeaninstantiators;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * leaseDuration travels as a primitive: boxed into a Long for the reflective call and written
     * with writeLong on the older path.
     */
    public Lease monitor(long leaseDuration)
	throws LeaseDeniedException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		return (Lease) 
		    ref.invoke(this, monitorMethod, 
			       new Object[] { new Long(leaseDuration) },
			       -3240102259452357898L);
	    } 
	    RemoteCall call = ref.newCall(this, operations, 6,
					  interfaceHash);
	    try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		out.writeLong(leaseDuration);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments",
					   e);
	    }
	    ref.invoke(call);
	    Lease lease;
	    try {
            @SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		lease = (Lease) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return lease;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (LeaseDeniedException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No arguments and no result: success means invoke returned without throwing.
     */
    public void ping() throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, pingMethod, null, 5866401369815527589L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7,
					      interfaceHash);
		ref.invoke(call);
		// Follows invoke directly because there is no result stream to read.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * The stream order must follow the parameter order: three objects first, then maxEvents as an
     * int and leaseDuration as a long. Swapping any two writes would misalign every value after
     * them.
     */
    public EventRegistration register
	(ServiceBeanInstantiator servicebeaninstantiator,
	 MarshalledObject handback, ResourceCapability resource,
	 int maxEvents, long leaseDuration)
	throws RemoteException, LeaseDeniedException
    {
	try {
	    if (useNewInvoke) {
		return (EventRegistration) 
		    ref.invoke(this, registerMethod, 
			       new Object[] { servicebeaninstantiator, handback,
					      resource, new Integer(maxEvents),
					      new Long(leaseDuration) },
			       7003223970681878449L);
	    } 
	    RemoteCall call = ref.newCall(this, operations, 8,
					  interfaceHash);
	    try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		// Objects go through writeObject; handback stays wrapped in its MarshalledObject. The
		// primitives use writeInt and writeLong, which carry no type information.
		out.writeObject(servicebeaninstantiator);
		out.writeObject(handback);
		out.writeObject(resource);
		out.writeInt(maxEvents);
		out.writeLong(leaseDuration);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments",
					   e);
	    }
	    ref.invoke(call);
	    EventRegistration eventregistration;
	    try {
            @SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		eventregistration = ((EventRegistration) 
				     in.readObject());
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return eventregistration;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (LeaseDeniedException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 9. records is written as one array object between resource and maxEvents,
     * mirroring its place in the signature, and maxEvents and leaseDuration are boxed for the
     * reflective path.
     */
    public EventRegistration register
	(ServiceBeanInstantiator servicebeaninstantiator,
	 MarshalledObject handback, ResourceCapability resource,
	 ServiceRecord[] records, int maxEvents, long leaseDuration)
	throws RemoteException, LeaseDeniedException
    {
	try {
	    if (useNewInvoke) {
		return (EventRegistration) 
		    ref.invoke(this, registerWithRecordsMethod, 
			       new Object[] { servicebeaninstantiator, handback,
					      resource, records,
					      new Integer(maxEvents),
					      new Long(leaseDuration) },
			       7080143493615996381L);
	    } 
	    RemoteCall call = ref.newCall(this, operations, 9,
					  interfaceHash);
	    try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		out.writeObject(servicebeaninstantiator);
		out.writeObject(handback);
		out.writeObject(resource);
		out.writeObject(records);
		out.writeInt(maxEvents);
		out.writeLong(leaseDuration);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments",
					   e);
	    }
	    ref.invoke(call);
	    EventRegistration eventregistration;
	    try {
            @SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		eventregistration = ((EventRegistration) 
				     in.readObject());
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return eventregistration;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (LeaseDeniedException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends eventDescriptor, listener, handback and leaseDuration to the remote register and
     * returns the EventRegistration it produces. Two declared checked exceptions,
     * LeaseDeniedException and UnknownEventException, pass through unwrapped.
     */
    public EventRegistration register
	(EventDescriptor eventDescriptor, RemoteEventListener listener,
	 MarshalledObject handback, long leaseDuration)
	throws LeaseDeniedException, UnknownEventException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		return (EventRegistration) 
		    ref.invoke(this, registerEventMethod, 
			       new Object[] { eventDescriptor, listener,
					      handback, new Long(leaseDuration) },
			       3534811162306320501L);
	    } 
	    RemoteCall call = ref.newCall(this, operations, 10,
					  interfaceHash);
	    try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		out.writeObject(eventDescriptor);
		// The listener is written like any other argument, so its serialized form, not this local
		// reference, is what reaches the remote side.
		out.writeObject(listener);
		out.writeObject(handback);
		out.writeLong(leaseDuration);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments",
					   e);
	    }
	    ref.invoke(call);
	    EventRegistration eventregistration;
	    try {
            @SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		eventregistration = ((EventRegistration) 
				     in.readObject());
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return eventregistration;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (LeaseDeniedException e) {
	    throw e;
	} catch (UnknownEventException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same shape as assignBackupFor but uses operation 11. The boolean is read with readBoolean on
     * the older path and unboxed from the reflective result otherwise.
     */
    public boolean removeBackupFor(ProvisionMonitor provisionMonitor)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		return (boolean) 
		    ref.invoke(this, removeBackupForMethod,
			       new Object[] { provisionMonitor },
			       8999170776928776175L);
	    } 
	    RemoteCall call = ref.newCall(this, operations, 11,
					  interfaceHash);
	    try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		out.writeObject(provisionMonitor);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments",
					   e);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
            @SuppressWarnings("resource")
            ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * configArgs is one String[] argument, so the reflective call wraps it in a one-element
     * Object[] rather than spreading the strings as separate arguments.
     */
    public void startHeartbeat(String[] configArgs)
	throws ConfigurationException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, startHeartbeatMethod, new Object[] { configArgs },
			   -2742957715421646163L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 12,
					      interfaceHash);
		try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		    out.writeObject(configArgs);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ConfigurationException e) {
	    // ConfigurationException is the extra checked exception this method declares, so it is not
	    // wrapped.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 13. With nothing to return, the older path calls done right after invoke and never
     * opens an input stream. maxEvents is boxed as an Integer for the reflective call.
     */
    public void update(ServiceBeanInstantiator servicebeaninstantiator,
		       ResourceCapability resource, int maxEvents)
	throws RemoteException, UnknownLeaseException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, updateMethod,
			   new Object[] { servicebeaninstantiator, resource,
					  new Integer(maxEvents) },
			   -5384440936947914062L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 13,
					      interfaceHash);
		try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		    out.writeObject(servicebeaninstantiator);
		    out.writeObject(resource);
		    out.writeInt(maxEvents);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (UnknownLeaseException e) {
	    // UnknownLeaseException is declared by both resource-based update overloads and passes
	    // through unwrapped.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 14; records goes between resource and maxEvents, matching the parameter order.
     */
    public void update
	(ServiceBeanInstantiator servicebeaninstantiator,
	 ResourceCapability resource, ServiceRecord[] records, int maxEvents)
	throws RemoteException, UnknownLeaseException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, updateWithRecordsMethod,
			   new Object[] { servicebeaninstantiator, resource,
					  records, new Integer(maxEvents) },
			   9188347446417081154L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 14,
					      interfaceHash);
		try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		    out.writeObject(servicebeaninstantiator);
		    out.writeObject(resource);
		    out.writeObject(records);
		    out.writeInt(maxEvents);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (UnknownLeaseException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * The third update overload, told apart from the other two by its PeerInfo parameter and by
     * operation 15; it declares no checked exception other than RemoteException.
     */
    public void update(PeerInfo peerinfo) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, updatePeerInfoMethod, new Object[] { peerinfo },
			   3690255740078303351L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 15,
					      interfaceHash);
		try {
            @SuppressWarnings("resource")
            ObjectOutput out = call.getOutputStream();
		    out.writeObject(peerinfo);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
