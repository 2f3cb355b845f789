/*
 * A serializable snapshot that pairs each element with an array of its instances. Elements are
 * read as an array of the map's keys, and instances by looking up an element.
 */
package org.lorviro.core.provision;

import java.io.Serializable;
import java.util.Map;

import org.lorviro.core.ServiceBeanInstance;
import org.lorviro.core.ServiceElement;

/**
 * Each service element of an OperationalString with its instances.
 */
public class DeploymentMap implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Map<ServiceElement, ServiceBeanInstance[]> map;

    public DeploymentMap(Map<ServiceElement, ServiceBeanInstance[]> map) {
	// The map is kept as given. Its iteration order becomes the order of getServiceElements, so a
	// LinkedHashMap keeps the order in which elements were inserted.
	this.map = map;
    }

    public ServiceElement[] getServiceElements() {
	return map.keySet().toArray(new ServiceElement[0]);
    }

    public ServiceBeanInstance[] getServiceBeanInstances(ServiceElement element) {
	// An element that is not in the map gives null, not an empty array. The lookup matches by
	// name, because that is how ServiceElement.equals compares.
	return map.get(element);
    }
}
