/*
 * A stand-in for the provision monitor server, which deploys services onto other machines and is
 * not rebuilt here. It keeps its state in memory and answers every call from it, so that each call
 * of ProvisionMonitorImpl_Stub and ProvisionMonitorImpl$OpStringManager_Stub runs against a real
 * RMI server. No compute resource runs here, so what is provisioned stays pending.
 */
package org.lorviro.monitor;

import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.sun.jini.lease.AbstractLease;

import net.jini.config.ConfigurationException;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;
import net.jini.core.lease.Lease;
import net.jini.core.lease.LeaseDeniedException;
import net.jini.core.lease.LeaseMap;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.id.Uuid;
import net.jini.id.UuidFactory;

import org.lorviro.core.OperationalString;
import org.lorviro.core.OperationalStringException;
import org.lorviro.core.OperationalStringManager;
import org.lorviro.core.ServiceBeanInstance;
import org.lorviro.core.ServiceElement;
import org.lorviro.core.ServiceProvisionListener;
import org.lorviro.core.provision.DeploymentMap;
import org.lorviro.core.provision.ServiceBeanInstantiator;
import org.lorviro.core.provision.ServiceRecord;
import org.lorviro.core.provision.ServiceStatement;
import org.lorviro.event.EventDescriptor;
import org.lorviro.resources.servicecore.Service;
import org.lorviro.system.ResourceCapability;
import org.lorviro.watch.WatchDataSource;

/**
 * The monitor, with one OpStringManager for one OperationalString named at start. Both are
 * exported with UnicastRemoteObject, so clients get the stubs of this package.
 */
public class ProvisionMonitorImpl implements ProvisionMonitor, Service {
    /**
     * The name that main binds the monitor under in the registry.
     */
    public static final String NAME = "ProvisionMonitor";
    /**
     * The one event this monitor produces, and so the one that can be registered for.
     */
    public static final long PROVISION_EVENT_ID = 1L;

    final Uuid id = UuidFactory.generate();
    final OpStringManager opStringManager;
    final Map<ServiceBeanInstantiator, ResourceCapability> capabilities =
	new LinkedHashMap<ServiceBeanInstantiator, ResourceCapability>();
    final Map<ServiceBeanInstantiator, ServiceRecord[]> records =
	new HashMap<ServiceBeanInstantiator, ServiceRecord[]>();
    final Set<ProvisionMonitor> backups = new HashSet<ProvisionMonitor>();
    final Map<Uuid, PeerInfo> peers = new HashMap<Uuid, PeerInfo>();
    String[] heartbeatArgs;

    /**
     * Exports the monitor and its OpStringManager on anonymous ports.
     */
    public ProvisionMonitorImpl(String opStringName) throws RemoteException {
	opStringManager = new OpStringManager(opStringName);
	UnicastRemoteObject.exportObject(opStringManager, 0);
	UnicastRemoteObject.exportObject(this, 0);
    }

    /**
     * The start: the registry port from the arguments (1099 when none), a registry on it, and the
     * monitor bound there under NAME. The exported monitor keeps the JVM serving.
     */
    public static void main(String[] args) throws Exception {
	int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
	if (System.getProperty("java.rmi.server.hostname") == null)
	    System.setProperty("java.rmi.server.hostname", "localhost");
	LocateRegistry.createRegistry(port).bind(NAME, new ProvisionMonitorImpl("Default"));
	System.out.println("ProvisionMonitor ready on port " + port);
    }

    /**
     * A lease that ends the duration from now; denied below 1.
     */
    static Lease lease(long duration) throws LeaseDeniedException {
	// Lease.ANY, which is -1, is denied as well in this stub, unlike the Jini lease contract,
	// under which a grantor given ANY picks the duration itself.
	if (duration < 1)
	    throw new LeaseDeniedException("lease duration " + duration + " is below 1");
	return new MonitorLease(expiration(duration));
    }

    static long expiration(long duration) {
	long now = System.currentTimeMillis();
	return duration > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + duration;
    }

    public synchronized EventRegistration register
	(ServiceBeanInstantiator instantiator, MarshalledObject handback,
	 ResourceCapability resourceCapability, int maxEvents, long duration)
	throws LeaseDeniedException
    {
	return register(instantiator, handback, resourceCapability,
			new ServiceRecord[0], maxEvents, duration);
    }

    public synchronized EventRegistration register
	(ServiceBeanInstantiator instantiator, MarshalledObject handback,
	 ResourceCapability resourceCapability, ServiceRecord[] serviceRecords,
	 int maxEvents, long duration)
	throws LeaseDeniedException
    {
	Lease lease = lease(duration);
	capabilities.put(instantiator, resourceCapability);
	records.put(instantiator, serviceRecords);
	return new EventRegistration(PROVISION_EVENT_ID, this, lease, 0);
    }

    public synchronized void update(ServiceBeanInstantiator instantiator,
				    ResourceCapability resourceCapability,
				    int maxEvents)
	throws UnknownLeaseException
    {
	if (!capabilities.containsKey(instantiator))
	    throw new UnknownLeaseException("instantiator is not registered");
	capabilities.put(instantiator, resourceCapability);
    }

    public synchronized void update(ServiceBeanInstantiator instantiator,
				    ResourceCapability resourceCapability,
				    ServiceRecord[] serviceRecords, int maxEvents)
	throws UnknownLeaseException
    {
	update(instantiator, resourceCapability, maxEvents);
	records.put(instantiator, serviceRecords);
    }

    public synchronized ServiceBeanInstantiator[] getServiceBeanInstantiators() {
	return capabilities.keySet().toArray(new ServiceBeanInstantiator[0]);
    }

    /**
     * The records that registered instantiators reported for the element.
     */
    synchronized ServiceRecord[] serviceRecords(ServiceElement element) {
	List<ServiceRecord> found = new ArrayList<ServiceRecord>();
	for (ServiceRecord[] reported : records.values())
	    for (ServiceRecord record : reported)
		if (element.equals(record.getServiceElement()))
		    found.add(record);
	return found.toArray(new ServiceRecord[0]);
    }

    public synchronized boolean assignBackupFor(ProvisionMonitor monitor) {
	return backups.add(monitor);
    }

    public synchronized boolean removeBackupFor(ProvisionMonitor monitor) {
	return backups.remove(monitor);
    }

    public synchronized PeerInfo getPeerInfo() {
	return new PeerInfo(id, backups.size());
    }

    public synchronized void update(PeerInfo peerInfo) {
	peers.put(peerInfo.getID(), peerInfo);
    }

    /**
     * One WatchDataSource for each service element, with the element's name as its id.
     */
    public WatchDataSource[] fetch() {
	List<WatchDataSource> all = new ArrayList<WatchDataSource>();
	for (ServiceElement element : opStringManager.getOperationalString().getServices())
	    all.add(new WatchDataSource(element.getName()));
	return all.toArray(new WatchDataSource[0]);
    }

    public WatchDataSource[] fetch(String id) {
	List<WatchDataSource> found = new ArrayList<WatchDataSource>();
	for (WatchDataSource watch : fetch())
	    if (watch.getID().equals(id))
		found.add(watch);
	return found.toArray(new WatchDataSource[0]);
    }

    public Object getAdmin() {
	return opStringManager;
    }

    public Lease monitor(long duration) throws LeaseDeniedException {
	return lease(duration);
    }

    public void ping() {
    }

    public synchronized void startHeartbeat(String[] configArgs)
	throws ConfigurationException
    {
	if (configArgs == null || configArgs.length == 0)
	    throw new ConfigurationException("no heartbeat arguments");
	heartbeatArgs = configArgs;
    }

    public EventRegistration register(EventDescriptor descriptor,
				      RemoteEventListener listener,
				      MarshalledObject handback, long duration)
	throws LeaseDeniedException, UnknownEventException
    {
	if (descriptor.getEventID() != PROVISION_EVENT_ID)
	    throw new UnknownEventException("event " + descriptor.getEventID()
					    + " is not produced here");
	return new EventRegistration(PROVISION_EVENT_ID, this, lease(duration), 0);
    }

    /**
     * The stand-in's lease: it holds only its expiration, which renew moves.
     */
    static class MonitorLease extends AbstractLease {
	private static final long serialVersionUID = 1L;

	MonitorLease(long expiration) {
	    super(expiration);
	}

	/**
	 * The duration granted, to which renew adds the current time.
	 */
	protected long doRenew(long duration) {
	    return duration;
	}

	/**
	 * cancel does nothing in this stub, so a cancelled lease keeps its expiration and renew still
	 * succeeds. Under the Jini lease contract, the grantor instead forgets a cancelled lease and
	 * rejects any later renewal with UnknownLeaseException.
	 */
	public void cancel() {
	}

	public LeaseMap createLeaseMap(long duration) {
	    throw new UnsupportedOperationException("leases are not batched");
	}

	public boolean canBatch(Lease lease) {
	    return false;
	}
    }

    /**
     * One service element with its pending count and its instances.
     */
    static class Deployment {
	ServiceElement element;
	int pending;
	final List<ServiceBeanInstance> instances = new ArrayList<ServiceBeanInstance>();

	Deployment(ServiceElement element) {
	    this.element = element;
	}
    }

    /**
     * Manages the monitor's one OperationalString.
     */
    class OpStringManager implements OperationalStringManager {
	final String name;
	Map<String, Deployment> deployments = new LinkedHashMap<String, Deployment>();
	final List<Date> deploymentDates = new ArrayList<Date>();
	boolean managing;

	OpStringManager(String name) {
	    this.name = name;
	    deploymentDates.add(new Date());
	}

	Deployment deployment(ServiceElement element) throws OperationalStringException {
	    Deployment deployment = deployments.get(element.getName());
	    if (deployment == null)
		throw new OperationalStringException("unknown service element "
						     + element.getName());
	    return deployment;
	}

	/**
	 * Takes the instance with that instance's id out of its element, and returns the element's
	 * deployment.
	 */
	Deployment leave(ServiceBeanInstance instance) throws OperationalStringException {
	    for (Deployment deployment : deployments.values())
		if (deployment.instances.removeIf(i -> i.getID().equals(instance.getID())))
		    return deployment;
	    throw new OperationalStringException("unknown service bean instance "
						 + instance.getID());
	}

	public synchronized void addServiceElement(ServiceElement serviceElement)
	    throws OperationalStringException
	{
	    if (deployments.containsKey(serviceElement.getName()))
		throw new OperationalStringException("service element "
						     + serviceElement.getName()
						     + " already exists");
	    deployments.put(serviceElement.getName(), new Deployment(serviceElement));
	}

	public synchronized void decrement(ServiceBeanInstance serviceBeanInstance,
					   boolean destroyService, boolean managed)
	    throws OperationalStringException
	{
	    leave(serviceBeanInstance);
	}

	public synchronized Date[] getDeploymentDates() {
	    return deploymentDates.toArray(new Date[0]);
	}

	public synchronized DeploymentMap getDeploymentMap() {
	    Map<ServiceElement, ServiceBeanInstance[]> map =
		new LinkedHashMap<ServiceElement, ServiceBeanInstance[]>();
	    for (Deployment deployment : deployments.values())
		map.put(deployment.element,
			deployment.instances.toArray(new ServiceBeanInstance[0]));
	    return new DeploymentMap(map);
	}

	public synchronized OperationalString getOperationalString() {
	    List<ServiceElement> elements = new ArrayList<ServiceElement>();
	    for (Deployment deployment : deployments.values())
		elements.add(deployment.element);
	    return new OperationalString(name, elements.toArray(new ServiceElement[0]));
	}

	public synchronized int getPendingCount(ServiceElement serviceElement) {
	    Deployment deployment = deployments.get(serviceElement.getName());
	    return deployment == null ? 0 : deployment.pending;
	}

	public synchronized ServiceBeanInstance[] getServiceBeanInstances
	    (ServiceElement serviceElement) throws OperationalStringException
	{
	    return deployment(serviceElement).instances.toArray(new ServiceBeanInstance[0]);
	}

	public synchronized ServiceElement getServiceElement(Object proxy) {
	    for (Deployment deployment : deployments.values())
		for (ServiceBeanInstance instance : deployment.instances)
		    if (Objects.equals(proxy, instance.getService()))
			return deployment.element;
	    return null;
	}

	public synchronized ServiceElement getServiceElement(String[] conditions,
							     String name) {
	    Deployment deployment = deployments.get(name);
	    return deployment == null ? null : deployment.element;
	}

	public synchronized ServiceStatement[] getServiceStatements() {
	    List<ServiceStatement> statements = new ArrayList<ServiceStatement>();
	    for (Deployment deployment : deployments.values())
		statements.add(new ServiceStatement(deployment.element,
						    serviceRecords(deployment.element)));
	    return statements.toArray(new ServiceStatement[0]);
	}

	public synchronized void increment(ServiceElement serviceElement,
					   boolean managed,
					   ServiceProvisionListener listener)
	    throws OperationalStringException
	{
	    deployment(serviceElement).pending++;
	}

	public synchronized boolean isManaging() {
	    return managing;
	}

	public synchronized void redeploy(ServiceElement serviceElement,
					  ServiceBeanInstance instance,
					  boolean reassignCybernode, long time,
					  ServiceProvisionListener listener)
	    throws OperationalStringException
	{
	    redeploy(serviceElement, instance, reassignCybernode, false, time, listener);
	}

	/**
	 * With an instance, that instance leaves and one more of its element is pending; with none,
	 * so do all of the element's instances.
	 */
	public synchronized void redeploy(ServiceElement serviceElement,
					  ServiceBeanInstance instance,
					  boolean reassignCybernode, boolean fixed, long time,
					  ServiceProvisionListener listener)
	    throws OperationalStringException
	{
	    if (instance != null) {
		relocate(instance, listener, null);
		return;
	    }
	    Deployment deployment = deployment(serviceElement);
	    deployment.pending += deployment.instances.size();
	    deployment.instances.clear();
	}

	public synchronized void relocate(ServiceBeanInstance instance,
					  ServiceProvisionListener listener,
					  Uuid uuid)
	    throws OperationalStringException
	{
	    leave(instance).pending++;
	}

	public synchronized void removeServiceElement(ServiceElement serviceElement,
						      boolean managed)
	    throws OperationalStringException
	{
	    deployments.remove(deployment(serviceElement).element.getName());
	}

	public synchronized void setManaging(boolean isManaging) {
	    managing = isManaging;
	}

	/**
	 * Drops up to number pending instances, and returns how many it dropped.
	 */
	public synchronized int trim(ServiceElement serviceElement, int number)
	    throws OperationalStringException
	{
	    Deployment deployment = deployment(serviceElement);
	    int dropped = Math.max(0, Math.min(number, deployment.pending));
	    deployment.pending -= dropped;
	    return dropped;
	}

	/**
	 * Takes the elements of the OperationalString in place of the current ones, keeping the
	 * pending count and instances of those it already held, and stamps a deployment date.
	 */
	public synchronized Map update(OperationalString operationalString) {
	    Map<ServiceElement, String> failed = new HashMap<ServiceElement, String>();
	    Map<String, Deployment> taken = new LinkedHashMap<String, Deployment>();
	    for (ServiceElement element : operationalString.getServices()) {
		if (taken.containsKey(element.getName())) {
		    failed.put(element, "service element " + element.getName()
			       + " is given twice");
		    continue;
		}
		Deployment deployment = deployments.get(element.getName());
		if (deployment == null)
		    deployment = new Deployment(element);
		deployment.element = element;
		taken.put(element.getName(), deployment);
	    }
	    deployments = taken;
	    deploymentDates.add(new Date());
	    return failed;
	}

	/**
	 * Records the instance, or replaces the one with its id, as a compute resource would report
	 * it.
	 */
	public synchronized void update(ServiceBeanInstance instance)
	    throws OperationalStringException
	{
	    Deployment deployment = deployment(instance.getServiceElement());
	    deployment.instances.removeIf(i -> i.getID().equals(instance.getID()));
	    deployment.instances.add(instance);
	}

	public synchronized void update(ServiceElement serviceElement)
	    throws OperationalStringException
	{
	    deployment(serviceElement).element = serviceElement;
	}
    }
}
