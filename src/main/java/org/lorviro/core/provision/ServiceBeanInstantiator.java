package org.lorviro.core.provision;

import java.rmi.Remote;

/**
 * A compute resource that registers with a ProvisionManager. Nothing here calls it.
 */
public interface ServiceBeanInstantiator extends Remote {
}
