/*
 * A serializable holder for one ServiceElement. Two records of the same element carry nothing
 * else, so nothing but object identity tells them apart.
 */
package org.lorviro.core.provision;

import java.io.Serializable;

import org.lorviro.core.ServiceElement;

/**
 * What a ServiceBeanInstantiator reports of a service it runs: the service's element.
 */
public class ServiceRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private final ServiceElement serviceElement;

    public ServiceRecord(ServiceElement serviceElement) {
	this.serviceElement = serviceElement;
    }

    public ServiceElement getServiceElement() {
	return serviceElement;
    }
}
