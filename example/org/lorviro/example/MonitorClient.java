/*
 * A command-line RMI client of a running monitor: it looks up the remote proxy by name in the
 * registry, and every call after the lookup is a remote call, either on the monitor's stub or on
 * the manager stub that getAdmin returns. The element additions must come before increment and the
 * reads, because each later call works on the state the earlier calls left on the server.
 */
package org.lorviro.example;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.lorviro.core.OperationalStringManager;
import org.lorviro.core.ServiceElement;
import org.lorviro.monitor.ProvisionMonitor;
import org.lorviro.resources.servicecore.Service;
import org.lorviro.watch.WatchDataSource;

/**
 * Looks the provision monitor up at the host and port of its arguments (localhost 1099 when none),
 * reaches its OperationalStringManager through getAdmin, adds two service elements, increments
 * one, and prints what the monitor then holds.
 */
public class MonitorClient {

    public static void main(String[] args) throws Exception {
	String host = args.length > 0 ? args[0] : "localhost";
	// A second argument that is not a number makes Integer.parseInt throw NumberFormatException,
	// so main ends before any remote call.
	int port = args.length > 1 ? Integer.parseInt(args[1]) : Registry.REGISTRY_PORT;
	ProvisionMonitor monitor = (ProvisionMonitor)
	    LocateRegistry.getRegistry(host, port).lookup("ProvisionMonitor");
	// getAdmin belongs to Service, not to ProvisionMonitor, so the proxy is cast to Service first.
	// The cast works because the proxy implements every remote interface of the exported monitor.
	OperationalStringManager manager = (OperationalStringManager)
	    ((Service) monitor).getAdmin();
	ServiceElement web = new ServiceElement("web");
	// OperationalStringException is thrown when an element's name is already taken, so running
	// this client a second time against the same monitor stops here.
	manager.addServiceElement(web);
	manager.addServiceElement(new ServiceElement("store"));
	// The same web object is passed again. Any element named web would do, because
	// ServiceElement.equals compares names only.
	manager.increment(web, false, null);
	for (ServiceElement element : manager.getOperationalString().getServices())
	    System.out.println("element: " + element.getName());
	System.out.println("pending " + web.getName() + ": " + manager.getPendingCount(web));
	// fetch returns serialized copies of the sources, so only their ids are printed.
	for (WatchDataSource watch : ((Service) monitor).fetch())
	    System.out.println("watch: " + watch.getID());
    }
}
