/*
 * A serializable record that ties a Uuid to the element the instance belongs to and to the proxy
 * of its service. All three values are fixed when the instance is built.
 */
package org.lorviro.core;

import java.io.Serializable;

import net.jini.id.Uuid;

/**
 * One running instance of a service element: its id, its element and the proxy of its service.
 */
public class ServiceBeanInstance implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * equals is not overridden, so two copies of one instance that arrive over RMI are different
     * objects. Only getID can match them.
     */
    private final Uuid id;
    private final ServiceElement serviceElement;
    /**
     * The service is held as Object, so sending the instance succeeds only when the proxy is
     * serializable or an exported remote object. Otherwise the client fails with a
     * MarshalException.
     */
    private final Object service;

    public ServiceBeanInstance(Uuid id, ServiceElement serviceElement,
			       Object service) {
	this.id = id;
	this.serviceElement = serviceElement;
	this.service = service;
    }

    public Uuid getID() {
	return id;
    }

    public ServiceElement getServiceElement() {
	return serviceElement;
    }

    public Object getService() {
	return service;
    }
}
