/*
 * JUnit tests that run the in-memory monitor server in the test JVM and drive it only through RMI
 * proxies taken from a registry, so every call marshals its arguments and its results. start
 * builds a fresh registry on a free port and binds a new monitor for each test. stop unexports the
 * manager, the monitor and the registry so that nothing stays exported into the next test. Each
 * test checks one group of remote methods, either through their answers or by reading the server
 * object's fields directly. Some tests also check that declared checked exceptions and marshalling
 * failures reach the caller as themselves.
 */
package org.lorviro.monitor;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.rmi.MarshalException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.jini.config.ConfigurationException;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.UnknownEventException;
import net.jini.core.lease.Lease;
import net.jini.core.lease.LeaseDeniedException;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.id.Uuid;
import net.jini.id.UuidFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import org.lorviro.core.OperationalString;
import org.lorviro.core.OperationalStringException;
import org.lorviro.core.OperationalStringManager;
import org.lorviro.core.ServiceBeanInstance;
import org.lorviro.core.ServiceElement;
import org.lorviro.core.provision.ServiceBeanInstantiator;
import org.lorviro.core.provision.ServiceRecord;
import org.lorviro.core.provision.ServiceStatement;
import org.lorviro.event.EventDescriptor;
import org.lorviro.resources.servicecore.Service;
import org.lorviro.system.ResourceCapability;
import org.lorviro.watch.WatchDataSource;

/**
 * Each test makes the remote calls that a client makes through the stubs that the RMI runtime
 * hands out for the stand-in monitor, started here as its main starts it.
 */
public class ProvisionMonitorStubTest {
    /**
     * The lease duration used throughout, sixty seconds. assertLease allows one second of slack on
     * each side.
     */
    private static final long DURATION = 60000L;
    /**
     * Elements compare by name, so an element built elsewhere with the name a matches this one.
     */
    private final ServiceElement a = new ServiceElement("a");
    private final ServiceElement b = new ServiceElement("b");
    private Registry registry;
    private ProvisionMonitorImpl impl;
    private ProvisionMonitor monitor;
    private Service service;
    private OperationalStringManager manager;

    @Before
    public void start() throws Exception {
	// Binding port 0 lets the OS pick a free port. The socket is closed at once so that
	// createRegistry can bind that same port next.
	int port;
	try (ServerSocket socket = new ServerSocket(0)) {
	    port = socket.getLocalPort();
	}
	// RMI writes this host name into the stubs it exports, so the proxies connect to localhost
	// rather than to whatever address the machine reports for itself. A value that is already set
	// is kept.
	if (System.getProperty("java.rmi.server.hostname") == null)
	    System.setProperty("java.rmi.server.hostname", "localhost");
	// The registry is exported in this JVM, and stop unexports it so that no registry stays
	// exported between tests.
	registry = LocateRegistry.createRegistry(port);
	// The constructor exports both the monitor and its manager, so both can be called before bind.
	impl = new ProvisionMonitorImpl("test");
	registry.bind(ProvisionMonitorImpl.NAME, impl);
	// The test gets its proxy from a registry lookup, the same path MonitorClient takes, instead
	// of using impl directly.
	monitor = (ProvisionMonitor)
	    LocateRegistry.getRegistry("localhost", port).lookup(ProvisionMonitorImpl.NAME);
	service = (Service) monitor;
	// getAdmin returns the exported manager object, which RMI replaces with its stub in the reply,
	// so manager is a proxy as well.
	manager = (OperationalStringManager) service.getAdmin();
    }

    @After
    public void stop() throws Exception {
	// Passing true unexports each object even while a call on it is running. The constructor
	// exported the manager separately, so it is unexported separately here.
	UnicastRemoteObject.unexportObject(impl.opStringManager, true);
	UnicastRemoteObject.unexportObject(impl, true);
	UnicastRemoteObject.unexportObject(registry, true);
    }

    /**
     * A fresh random Uuid is made on every call, so two instances are distinct unless the same
     * object is reused.
     */
    private static ServiceBeanInstance instance(ServiceElement element, Object service) {
	return new ServiceBeanInstance(UuidFactory.generate(), element, service);
    }

    private static List<String> names(ServiceElement[] elements) {
	List<String> names = new ArrayList<String>();
	for (ServiceElement element : elements)
	    names.add(element.getName());
	return names;
    }

    /**
     * Instances come back as copies, and ServiceBeanInstance does not override equals, so the
     * tests compare instances by id.
     */
    private static List<Uuid> ids(ServiceBeanInstance[] instances) {
	List<Uuid> ids = new ArrayList<Uuid>();
	for (ServiceBeanInstance instance : instances)
	    ids.add(instance.getID());
	return ids;
    }

    /**
     * The expiration must lie between the time before the call plus DURATION minus one second, and
     * now plus DURATION plus one second. For example, with before at 1000 and DURATION at 60000,
     * any expiration from 60000 up to now plus 61000 passes.
     */
    private static void assertLease(Lease lease, long before) {
	assertTrue(lease.getExpiration() >= before + DURATION - 1000);
	assertTrue(lease.getExpiration() <= System.currentTimeMillis() + DURATION + 1000);
    }

    /**
     * An anonymous instantiator is not serializable, so it is exported first and RMI passes its
     * stub. Stubs of one exported object compare equal, and the instantiators test relies on that.
     */
    private static ServiceBeanInstantiator instantiator() throws RemoteException {
	ServiceBeanInstantiator instantiator = new ServiceBeanInstantiator() {};
	UnicastRemoteObject.exportObject(instantiator, 0);
	return instantiator;
    }

    @Test
    public void clientsGetTheStubsOfThisPackage() {
	// RMI uses a class named after the implementation with _Stub appended when it can load one,
	// and a dynamic proxy otherwise. These asserts fail if either object came back as a dynamic
	// proxy.
	assertEquals(ProvisionMonitorImpl_Stub.class, monitor.getClass());
	// The $ in the name is the binary name of the stub class for the nested OpStringManager.
	assertEquals(ProvisionMonitorImpl$OpStringManager_Stub.class, manager.getClass());
    }

    @Test
    public void serviceElements() throws Exception {
	manager.addServiceElement(a);
	manager.addServiceElement(b);
	// An element with an equal name replaces the stored one, so there is still only one element a.
	manager.update(new ServiceElement("a"));
	manager.removeServiceElement(b, true);
	OperationalString opString = manager.getOperationalString();
	assertEquals("test", opString.getName());
	assertEquals(Arrays.asList("a"), names(opString.getServices()));
	// The server looks the element up by name alone and does not consult the empty conditions
	// array.
	assertEquals(a, manager.getServiceElement(new String[0], "a"));
	assertNull(manager.getServiceElement(new String[0], "b"));
	// The proxy here is just a String, which serializes. The server compares proxies with equals,
	// so an equal String sent later finds the element.
	manager.update(instance(a, "proxy-a"));
	assertEquals(a, manager.getServiceElement("proxy-a"));
	assertNull(manager.getServiceElement("proxy-b"));
    }

    @Test
    public void scaling() throws Exception {
	manager.addServiceElement(a);
	// increment only raises the pending count. No instance appears.
	manager.increment(a, true, null);
	manager.increment(a, true, null);
	assertEquals(2, manager.getPendingCount(a));
	// b was never added. It reads 0 rather than throwing, which matches a method that declares no
	// OperationalStringException.
	assertEquals(0, manager.getPendingCount(b));
	// trim drops the smaller of number and pending. With 2 pending, trim(a, 1) drops 1, and then
	// trim(a, 5) drops only the 1 that is left.
	assertEquals(1, manager.trim(a, 1));
	assertEquals(1, manager.trim(a, 5));
	assertEquals(0, manager.getPendingCount(a));
    }

    @Test
    public void instances() throws Exception {
	manager.addServiceElement(a);
	manager.addServiceElement(b);
	ServiceBeanInstance one = instance(a, "one"), two = instance(a, "two");
	// Each instance joins the list of its own element, in the order it was reported.
	manager.update(one);
	manager.update(two);
	manager.update(instance(b, "three"));
	assertEquals(Arrays.asList(one.getID(), two.getID()),
		     ids(manager.getServiceBeanInstances(a)));
	assertEquals(Arrays.asList(one.getID(), two.getID()),
		     ids(manager.getDeploymentMap().getServiceBeanInstances(a)));
	assertEquals(1, manager.getDeploymentMap().getServiceBeanInstances(b).length);
	// decrement removes the instance with that id and leaves pending alone, so pending stays 0.
	manager.decrement(one, true, true);
	assertEquals(Arrays.asList(two.getID()), ids(manager.getServiceBeanInstances(a)));
	assertEquals(0, manager.getPendingCount(a));
	// relocate removes two and adds one to pending, which leaves a with no instances and 1
	// pending.
	manager.relocate(two, null, UuidFactory.generate());
	assertEquals(0, manager.getServiceBeanInstances(a).length);
	assertEquals(1, manager.getPendingCount(a));
	// one and two are reported again before redeploy, which needs one to be present.
	manager.update(one);
	manager.update(two);
	// Redeploying one removes it and adds one more pending: the 1 from relocate plus 1 makes 2.
	manager.redeploy(a, one, false, 0, null);
	assertEquals(Arrays.asList(two.getID()), ids(manager.getServiceBeanInstances(a)));
	assertEquals(2, manager.getPendingCount(a));
	// With a null instance, every instance of a moves to pending: one and two, so 2 plus 2 makes
	// 4.
	manager.update(one);
	manager.redeploy(a, null, false, false, 0, null);
	assertEquals(0, manager.getServiceBeanInstances(a).length);
	assertEquals(4, manager.getPendingCount(a));
	assertEquals(0, manager.getPendingCount(b));
    }

    @Test
    public void updateOperationalString() throws Exception {
	// old is in the current string but not in the new one, so the update drops it.
	manager.addServiceElement(new ServiceElement("old"));
	// a is given twice. The second a is skipped and reported in the returned map, keyed by that
	// element.
	Map failed = manager.update(new OperationalString("test",
							  new ServiceElement[] { a, b, a }));
	assertEquals(1, failed.size());
	assertTrue(((String) failed.get(a)).contains("given twice"));
	// The result follows the order of the array, a then b, and old is gone.
	assertEquals(Arrays.asList("a", "b"), names(manager.getOperationalString().getServices()));
	// Giving only b drops a and reports no failures, so the map is empty.
	assertTrue(manager.update(new OperationalString("test",
							new ServiceElement[] { b })).isEmpty());
	// One date comes from construction and one from each OperationalString update, so 1 plus 2
	// makes 3.
	assertEquals(3, manager.getDeploymentDates().length);
    }

    @Test
    public void serviceStatements() throws Exception {
	manager.addServiceElement(a);
	manager.addServiceElement(b);
	// Both records name a. The handback is null and maxEvents is 1.
	monitor.register(instantiator(), null, new ResourceCapability(),
			 new ServiceRecord[] { new ServiceRecord(a), new ServiceRecord(a) },
			 1, DURATION);
	ServiceStatement[] statements = manager.getServiceStatements();
	// There is one statement per element, in the order they were added. b has an empty record
	// array, not null.
	assertEquals(2, statements.length);
	assertEquals(a, statements[0].getServiceElement());
	assertEquals(2, statements[0].getServiceRecords().length);
	assertEquals(0, statements[1].getServiceRecords().length);
    }

    @Test
    public void managing() throws Exception {
	manager.setManaging(true);
	assertTrue(manager.isManaging());
	manager.setManaging(false);
	assertFalse(manager.isManaging());
    }

    @Test
    public void instantiators() throws Exception {
	manager.addServiceElement(a);
	ServiceBeanInstantiator first = instantiator(), second = instantiator();
	// The time is taken before register so that assertLease can bound the expiration from below.
	long before = System.currentTimeMillis();
	EventRegistration registration =
	    monitor.register(first, null, new ResourceCapability(), 1, DURATION);
	// The server passes itself as the source, and RMI replaces it with its stub on the way back.
	// That stub equals the client's stub.
	assertEquals(monitor, registration.getSource());
	assertLease(registration.getLease(), before);
	assertLease(monitor.register(second, null, new ResourceCapability(),
				     new ServiceRecord[0], 1, DURATION).getLease(), before);
	// The server keeps instantiators in registration order. toStub gives the same stub that the
	// server received, and stubs of one object compare equal.
	assertEquals(Arrays.asList(RemoteObject.toStub(first), RemoteObject.toStub(second)),
		     Arrays.asList(monitor.getServiceBeanInstantiators()));
	// This reads the server's field directly. Only non-null capabilities were sent, so none may be
	// stored as null.
	assertFalse(impl.capabilities.containsValue(null));
	// The three-argument update replaces only the capability and keeps the records. The
	// four-argument update replaces the records too.
	monitor.update(first, new ResourceCapability(), 2);
	monitor.update(second, new ResourceCapability(),
		       new ServiceRecord[] { new ServiceRecord(a) }, 2);
	// first reported no records and second now reports one record of a, so a's statement holds 1.
	assertEquals(1, manager.getServiceStatements()[0].getServiceRecords().length);
	// update never adds instantiators, so there are still 2.
	assertEquals(2, monitor.getServiceBeanInstantiators().length);
	assertFalse(impl.capabilities.containsValue(null));
    }

    @Test
    public void backupsAndPeers() throws Exception {
	// A second monitor in the same JVM, exported but not bound. The finally block unexports it so
	// that it does not outlive the test.
	ProvisionMonitorImpl other = new ProvisionMonitorImpl("other");
	try {
	    // The peer travels as a stub, and the server's set matches stubs of the same remote
	    // object. That is why the second assign returns false.
	    ProvisionMonitor peer = (ProvisionMonitor) RemoteObject.toStub(other);
	    assertTrue(monitor.assignBackupFor(peer));
	    assertFalse(monitor.assignBackupFor(peer));
	    ProvisionMonitor.PeerInfo info = monitor.getPeerInfo();
	    // impl.id is read from the server object. The PeerInfo returned is a deserialized copy.
	    assertEquals(impl.id, info.getID());
	    assertEquals(1, info.getBackupCount());
	    assertTrue(monitor.removeBackupFor(peer));
	    assertFalse(monitor.removeBackupFor(peer));
	    assertEquals(0, monitor.getPeerInfo().getBackupCount());
	    // Peers are keyed by id, so the second update with the same id replaces the first: 4, not
	    // 3.
	    monitor.update(new ProvisionMonitor.PeerInfo(other.id, 3));
	    monitor.update(new ProvisionMonitor.PeerInfo(other.id, 4));
	    assertEquals(4, impl.peers.get(other.id).getBackupCount());
	} finally {
	    UnicastRemoteObject.unexportObject(other.opStringManager, true);
	    UnicastRemoteObject.unexportObject(other, true);
	}
    }

    @Test
    public void watches() throws Exception {
	manager.addServiceElement(a);
	manager.addServiceElement(b);
	// There is one source per element, named after it, in element order.
	WatchDataSource[] all = service.fetch();
	assertEquals(2, all.length);
	assertEquals("a", all[0].getID());
	assertEquals("b", all[1].getID());
	WatchDataSource[] some = service.fetch("b");
	assertEquals(1, some.length);
	assertEquals("b", some[0].getID());
    }

    @Test
    public void liveness() throws Exception {
	long before = System.currentTimeMillis();
	Lease lease = service.monitor(DURATION);
	assertLease(lease, before);
	// The lease is a serialized copy, and its renew runs in this JVM without a remote call. This
	// line checks only the lease class's own arithmetic on a new sixty seconds from now.
	lease.renew(DURATION);
	assertLease(lease, before);
	// ping returns nothing, so the check is only that the remote call completes.
	service.ping();
	// The server stores the arguments as given, and they are read back from impl.
	service.startHeartbeat(new String[] { "interval=1000", "peer" });
	assertEquals(Arrays.asList("interval=1000", "peer"), Arrays.asList(impl.heartbeatArgs));
	// Only PROVISION_EVENT_ID is accepted. The listener and the handback may both be null.
	EventRegistration registration =
	    service.register(new EventDescriptor(ProvisionMonitorImpl.PROVISION_EVENT_ID),
			     null, null, DURATION);
	assertEquals(ProvisionMonitorImpl.PROVISION_EVENT_ID, registration.getID());
	assertEquals(monitor, registration.getSource());
	assertLease(registration.getLease(), before);
    }

    /**
     * assertThrows accepts the given type or a subtype and returns the exception, whose message
     * must then contain the given text.
     */
    private static void assertThrown(Class<? extends Exception> type, String message,
				     ThrowingRunnable call) {
	assertTrue(assertThrows(type, call).getMessage().contains(message));
    }

    @Test
    public void declaredExceptionsReachTheCallerUnwrapped() throws Exception {
	manager.addServiceElement(a);
	ServiceElement unknown = new ServiceElement("unknown");
	ServiceBeanInstance stray = instance(a, "stray");
	// Each call fails on the server with a checked exception that the method declares, and RMI
	// rethrows it in the client as that same type.
	assertThrown(OperationalStringException.class, "already exists",
		     () -> manager.addServiceElement(a));
	assertThrown(OperationalStringException.class, "unknown service element",
		     () -> manager.update(unknown));
	assertThrown(OperationalStringException.class, "unknown service element",
		     () -> manager.removeServiceElement(unknown, true));
	assertThrown(OperationalStringException.class, "unknown service element",
		     () -> manager.increment(unknown, true, null));
	assertThrown(OperationalStringException.class, "unknown service element",
		     () -> manager.trim(unknown, 1));
	assertThrown(OperationalStringException.class, "unknown service element",
		     () -> manager.getServiceBeanInstances(unknown));
	assertThrown(OperationalStringException.class, "unknown service element",
		     () -> manager.update(instance(unknown, "x")));
	assertThrown(OperationalStringException.class, "unknown service element",
		     () -> manager.redeploy(unknown, null, false, false, 0, null));
	// stray was never reported, so no element holds an instance with its id.
	assertThrown(OperationalStringException.class, "unknown service bean instance",
		     () -> manager.redeploy(a, stray, false, 0, null));
	assertThrown(OperationalStringException.class, "unknown service bean instance",
		     () -> manager.decrement(stray, true, true));
	assertThrown(OperationalStringException.class, "unknown service bean instance",
		     () -> manager.relocate(stray, null, null));
	// None of the failed calls changed anything, and a is still the only element.
	assertEquals(Arrays.asList("a"), names(manager.getOperationalString().getServices()));

	ServiceBeanInstantiator stranger = instantiator();
	// A duration of 0 fails the server's check that rejects durations below 1.
	assertThrown(LeaseDeniedException.class, "below 1", () -> service.monitor(0));
	assertThrown(LeaseDeniedException.class, "below 1",
		     () -> monitor.register(stranger, null, null, 1, 0));
	assertThrown(LeaseDeniedException.class, "below 1",
		     () -> monitor.register(stranger, null, null, new ServiceRecord[0], 1, 0));
	assertThrown(LeaseDeniedException.class, "below 1",
		     () -> service.register(new EventDescriptor(ProvisionMonitorImpl.PROVISION_EVENT_ID),
					    null, null, 0));
	// stranger is exported but was never registered.
	assertThrown(UnknownLeaseException.class, "not registered",
		     () -> monitor.update(stranger, null, 1));
	assertThrown(UnknownLeaseException.class, "not registered",
		     () -> monitor.update(stranger, null, new ServiceRecord[0], 1));
	// The failed registrations stored nothing.
	assertEquals(0, monitor.getServiceBeanInstantiators().length);
	// Any id other than PROVISION_EVENT_ID is refused.
	assertThrown(UnknownEventException.class, "event 99",
		     () -> service.register(new EventDescriptor(99), null, null, DURATION));
	assertThrown(ConfigurationException.class, "no heartbeat arguments",
		     () -> service.startHeartbeat(new String[0]));
    }

    @Test
    public void anArgumentThatCannotBeSerializedFailsBeforeTheCall() throws Exception {
	manager.addServiceElement(a);
	manager.increment(a, true, null);
	// new Object() is not serializable, so writing the argument fails in the client and the call
	// never reaches the server. MarshalException is a RemoteException.
	assertThrows(MarshalException.class, () -> manager.getServiceElement(new Object()));
	assertEquals(Arrays.asList("a"), names(manager.getOperationalString().getServices()));
	// The pending count that increment set survives the failed call.
	assertEquals(1, manager.getPendingCount(a));
    }

    @Test
    public void aMonitorNoLongerExportedThrowsARemoteException() throws Exception {
	// After unexport the stubs still exist, but calls on them fail with NoSuchObjectException.
	UnicastRemoteObject.unexportObject(impl.opStringManager, true);
	UnicastRemoteObject.unexportObject(impl, true);
	assertThrows(NoSuchObjectException.class, () -> service.ping());
	assertThrows(NoSuchObjectException.class, () -> manager.isManaging());
	// stop unexports both objects and would throw NoSuchObjectException if they were not exported
	// again, so they are re-exported on anonymous ports.
	UnicastRemoteObject.exportObject(impl, 0);
	UnicastRemoteObject.exportObject(impl.opStringManager, 0);
    }
}
