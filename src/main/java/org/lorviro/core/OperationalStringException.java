/*
 * A checked exception that carries only its message. The OperationalStringManager methods declare
 * it, so RMI rethrows it in the client as this same type rather than wrapping it in a
 * RemoteException.
 */
package org.lorviro.core;

/**
 * Thrown by the OperationalStringManager when an element or an instance it is asked about is
 * unknown, or when an element's name is already taken.
 */
public class OperationalStringException extends Exception {
    private static final long serialVersionUID = 1L;

    public OperationalStringException(String message) {
	super(message);
    }
}
