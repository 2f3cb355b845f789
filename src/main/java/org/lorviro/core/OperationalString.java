/*
 * A serializable value that a manager sends back for one OperationalString: its name and its
 * elements, in the order of the array given to the constructor.
 */
package org.lorviro.core;

import java.io.Serializable;

/**
 * A named set of service elements that are deployed together.
 */
public class OperationalString implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final ServiceElement[] services;

    public OperationalString(String name, ServiceElement[] services) {
	this.name = name;
	// The array is stored as given, not copied. A local caller that changes its array afterwards
	// therefore changes what getServices returns.
	this.services = services;
    }

    public String getName() {
	return name;
    }

    public ServiceElement[] getServices() {
	return services;
    }
}
