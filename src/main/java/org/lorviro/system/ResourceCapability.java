/*
 * A serializable marker with no fields, so every instance carries nothing beyond its type.
 */
package org.lorviro.system;

import java.io.Serializable;

/**
 * What a compute resource can offer, as its ServiceBeanInstantiator reports it.
 */
public class ResourceCapability implements Serializable {
    private static final long serialVersionUID = 1L;
}
