/*
 * The remote interface of the manager object that a monitor returns from getAdmin. Every method
 * runs over RMI, so each one declares RemoteException. Arguments and results are either
 * serializable values, which arrive as copies, or remote interfaces, which arrive as stubs.
 * Elements are added, updated and removed; the number of instances rises through increment and
 * falls through decrement or trim; the get methods return snapshots of the state at the moment of
 * the call.
 */
package org.lorviro.core;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Map;

import net.jini.id.Uuid;

import org.lorviro.core.provision.DeploymentMap;
import org.lorviro.core.provision.ServiceStatement;

/**
 * Manages one OperationalString: its service elements, their instances and the instances still
 * pending. The stub looks each method up here by its exact signature, so every one of them must
 * stay as the stub names it.
 */
public interface OperationalStringManager extends Remote {

    /**
     * The element is serialized, so the server works on a copy. Changes the caller makes to its
     * own object after the call do not reach the server.
     */
    void addServiceElement(ServiceElement serviceElement)
	throws RemoteException, OperationalStringException;

    void decrement(ServiceBeanInstance serviceBeanInstance,
		   boolean destroyService, boolean managed)
	throws RemoteException, OperationalStringException;

    /**
     * Date is serializable, so the caller receives copies of the dates, in an array.
     */
    Date[] getDeploymentDates() throws RemoteException;

    DeploymentMap getDeploymentMap() throws RemoteException;

    OperationalString getOperationalString() throws RemoteException;

    /**
     * This method declares no OperationalStringException, so an unknown element cannot be reported
     * through it and has to be answered with an int.
     */
    int getPendingCount(ServiceElement serviceElement) throws RemoteException;

    ServiceBeanInstance[] getServiceBeanInstances(ServiceElement serviceElement)
	throws RemoteException, OperationalStringException;

    /**
     * The proxy is typed as Object, so it has to be serializable or an exported remote object. If
     * it is neither, the client fails with a MarshalException before anything is sent.
     */
    ServiceElement getServiceElement(Object proxy) throws RemoteException;

    ServiceElement getServiceElement(String[] conditions, String name)
	throws RemoteException;

    ServiceStatement[] getServiceStatements() throws RemoteException;

    /**
     * The listener is a remote interface. A caller passes an exported listener, which the server
     * receives as a stub, or passes null.
     */
    void increment(ServiceElement serviceElement, boolean managed,
		   ServiceProvisionListener listener)
	throws RemoteException, OperationalStringException;

    boolean isManaging() throws RemoteException;

    void redeploy(ServiceElement serviceElement, ServiceBeanInstance instance,
		  boolean reassignCybernode, long time, ServiceProvisionListener listener)
	throws RemoteException, OperationalStringException;

    void redeploy(ServiceElement serviceElement, ServiceBeanInstance instance,
		  boolean reassignCybernode, boolean fixed, long time,
		  ServiceProvisionListener listener)
	throws RemoteException, OperationalStringException;

    void relocate(ServiceBeanInstance instance,
		  ServiceProvisionListener listener, Uuid uuid)
	throws RemoteException, OperationalStringException;

    void removeServiceElement(ServiceElement serviceElement, boolean managed)
	throws RemoteException, OperationalStringException;

    void setManaging(boolean isManaging) throws RemoteException;

    int trim(ServiceElement serviceElement, int number)
	throws RemoteException, OperationalStringException;

    /**
     * Returns, for each element that could not be taken, the reason; empty when all were taken.
     */
    Map update(OperationalString operationalString)
	throws RemoteException, OperationalStringException;

    /**
     * The three update overloads take reference types that are unrelated to one another, so a
     * literal update(null) does not compile without a cast that picks one of them.
     */
    void update(ServiceBeanInstance instance)
	throws RemoteException, OperationalStringException;

    void update(ServiceElement serviceElement)
	throws RemoteException, OperationalStringException;
}
