/*
 * A value type whose identity is its name alone, so it works as a map key and two copies received
 * over RMI still compare equal.
 */
package org.lorviro.core;

import java.io.Serializable;

/**
 * A service of an OperationalString, known by its name: two elements of one name are the same
 * element.
 */
public class ServiceElement implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;

    public ServiceElement(String name) {
	this.name = name;
    }

    public String getName() {
	return name;
    }

    public boolean equals(Object obj) {
	// The constructor does not check the name, so with a null name both equals and hashCode throw
	// NullPointerException.
	return obj instanceof ServiceElement
	    && name.equals(((ServiceElement) obj).name);
    }

    public int hashCode() {
	return name.hashCode();
    }
}
