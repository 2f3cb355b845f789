/*
 * Pairs an element with the records that were reported for it. Both values are stored as given and
 * returned without copying.
 */
package org.lorviro.core.provision;

import java.io.Serializable;

import org.lorviro.core.ServiceElement;

/**
 * A service element with the ServiceRecords that instantiators reported for it.
 */
public class ServiceStatement implements Serializable {
    private static final long serialVersionUID = 1L;
    private final ServiceElement serviceElement;
    private final ServiceRecord[] serviceRecords;

    public ServiceStatement(ServiceElement serviceElement,
			    ServiceRecord[] serviceRecords) {
	this.serviceElement = serviceElement;
	// Nothing checks that each record's element equals serviceElement. The pairing is whatever the
	// builder passed in.
	this.serviceRecords = serviceRecords;
    }

    public ServiceElement getServiceElement() {
	return serviceElement;
    }

    public ServiceRecord[] getServiceRecords() {
	return serviceRecords;
    }
}
