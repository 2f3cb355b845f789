package org.lorviro.core;

import java.rmi.Remote;

/**
 * Handed in by a caller that wants to hear of provisioning. Nothing here calls it.
 */
public interface ServiceProvisionListener extends Remote {
}
