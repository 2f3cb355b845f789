/*
 * Client-side proxy for OperationalStringManager that turns each interface call into a Java RMI
 * request sent through the RemoteRef field `ref` inherited from RemoteStub. A static initializer
 * looks up reflective Method objects once. It also records in useNewInvoke whether RemoteRef
 * offers invoke(Remote, Method, Object[], long). Each of the 21 interface methods then takes one
 * of two paths. One is the method-hash invoke, where arguments travel as an Object array with
 * primitives boxed. The other is the operation-index path, where a RemoteCall is opened with
 * newCall, arguments are written to its output stream, the call is invoked, any result is read
 * back, and done releases it. Both paths share one exception policy.
 */
package org.lorviro.monitor;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Date;
import java.util.Map;

import net.jini.id.Uuid;

import org.lorviro.core.OperationalString;
import org.lorviro.core.OperationalStringException;
import org.lorviro.core.OperationalStringManager;
import org.lorviro.core.ServiceBeanInstance;
import org.lorviro.core.ServiceElement;
import org.lorviro.core.ServiceProvisionListener;
import org.lorviro.core.provision.DeploymentMap;
import org.lorviro.core.provision.ServiceStatement;

/**
 * Extends RemoteStub, so instances are serialisable remote-reference holders; every call goes out
 * through the protected ref field rather than running locally.
 */
public final class ProvisionMonitorImpl$OpStringManager_Stub
    extends RemoteStub
    implements OperationalStringManager {

    /**
     * Fixed serial version, so a stub written by one build can be read by another as long as this
     * value stays the same.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Interface hash passed with every newCall on the operation-index path so both ends can check
     * they agree on the interface; the method-hash path sends per-method hashes instead.
     */
    private static final long interfaceHash = -2349274234559690634L;

    /**
     * Operation descriptors indexed by the opnum each method passes to newCall. Position must
     * match the index used in the method, for example index 8 is the two-argument
     * getServiceElement, so inserting or reordering an entry shifts every later index and sends
     * calls to the wrong operation.
     */
    private static final Operation[] operations = {
	new Operation("void addServiceElement(org.lorviro.core.ServiceElement)"),
	new Operation("void decrement(org.lorviro.core.ServiceBeanInstance, boolean, boolean)"),
	new Operation("java.util.Date getDeploymentDates()[]"),
	new Operation("org.lorviro.core.provision.DeploymentMap getDeploymentMap()"),
	new Operation("org.lorviro.core.OperationalString getOperationalString()"),
	new Operation("int getPendingCount(org.lorviro.core.ServiceElement)"),
	new Operation("org.lorviro.core.ServiceBeanInstance getServiceBeanInstances(org.lorviro.core.ServiceElement)[]"),
	new Operation("org.lorviro.core.ServiceElement getServiceElement(java.lang.Object)"),
	new Operation("org.lorviro.core.ServiceElement getServiceElement(java.lang.String[], java.lang.String)"),
	new Operation("org.lorviro.core.provision.ServiceStatement getServiceStatements()[]"),
	new Operation("void increment(org.lorviro.core.ServiceElement, boolean, org.lorviro.core.ServiceProvisionListener)"),
	new Operation("boolean isManaging()"),
	new Operation("void redeploy(org.lorviro.core.ServiceElement, org.lorviro.core.ServiceBeanInstance, boolean, long, org.lorviro.core.ServiceProvisionListener)"),
	new Operation("void redeploy(org.lorviro.core.ServiceElement, org.lorviro.core.ServiceBeanInstance, boolean, boolean, long, org.lorviro.core.ServiceProvisionListener)"),
	new Operation("void relocate(org.lorviro.core.ServiceBeanInstance, org.lorviro.core.ServiceProvisionListener, net.jini.id.Uuid)"),
	new Operation("void removeServiceElement(org.lorviro.core.ServiceElement, boolean)"),
	new Operation("void setManaging(boolean)"),
	new Operation("int trim(org.lorviro.core.ServiceElement, int)"),
	new Operation("java.util.Map update(org.lorviro.core.OperationalString)"),
	new Operation("void update(org.lorviro.core.ServiceBeanInstance)"),
	new Operation("void update(org.lorviro.core.ServiceElement)")
    };

    /**
     * Chooses the call path for every method; set once in the static initializer, starts false,
     * and is forced to false by any NoSuchMethodException during the lookups.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles for the interface methods, one per Operation entry with the same numeric
     * suffix; the method-hash path hands them to ref.invoke so the reference knows which method is
     * meant.
     */
    private static Method $method_addServiceElement_0;
    private static Method $method_decrement_1;
    private static Method $method_getDeploymentDates_2;
    private static Method $method_getDeploymentMap_3;
    private static Method $method_getOperationalString_4;
    private static Method $method_getPendingCount_5;
    private static Method $method_getServiceBeanInstances_6;
    /**
     * Suffixes 7 and 8 keep the two getServiceElement overloads apart: one takes an Object, the
     * other a String array plus a String.
     */
    private static Method $method_getServiceElement_7;
    private static Method $method_getServiceElement_8;
    private static Method $method_getServiceStatements_9;
    private static Method $method_increment_10;
    private static Method $method_isManaging_11;
    /**
     * Suffixes 12 and 13 are the redeploy overloads; 13 has the extra boolean before the time
     * value.
     */
    private static Method $method_redeploy_12;
    private static Method $method_redeploy_13;
    private static Method $method_relocate_14;
    private static Method $method_removeServiceElement_15;
    private static Method $method_setManaging_16;
    private static Method $method_trim_17;
    /**
     * Suffixes 18 to 20 are the three update overloads, taking OperationalString,
     * ServiceBeanInstance and ServiceElement in that order.
     */
    private static Method $method_update_18;
    private static Method $method_update_19;
    private static Method $method_update_20;

    static {
	// Runs once when the class loads. The RemoteRef.invoke probe comes first. If getMethod throws
	// there, control jumps to the catch before useNewInvoke is set true and before any interface
	// Method is looked up.
	try {
	    Class $class_RemoteRef;
            Class $class_Remote;
            Class $class_Method;
	    Class $class_OperationalStringManager;
	    Class $class_ServiceElement;
	    Class $class_ServiceBeanInstance;
	    Class $class_Object;
	    Class $class_String_array;
	    Class $class_String;
	    Class $class_ServiceProvisionListener;
	    Class $class_Object_array;
	    Class $class_Uuid;
	    Class $class_OperationalString;
	    
	    // Types are loaded by name; a class that cannot be found surfaces as NoClassDefFoundError
	    // from the catch at the end.
	    $class_RemoteRef =
		Class.forName("java.rmi.server.RemoteRef");
            $class_Remote = 
                (Class.forName("java.rmi.Remote"));
            $class_Method =
                (Class.forName("java.lang.reflect.Method"));
            // Array types need the descriptor form; this yields Object[].class, the third
            // parameter type of the probed invoke.
            $class_Object_array =
                (Class.forName("[Ljava.lang.Object;"));
	    // Only checks that the method exists. The returned Method is discarded because the stub
	    // calls ref.invoke directly; Long.TYPE stands for the primitive long parameter.
	    $class_RemoteRef.getMethod("invoke",
				       new Class[] {
                                           $class_Remote,
                                           $class_Method,
                                           $class_Object_array,
                                           Long.TYPE
				       });
            // Reached only when the probe found the method.
            useNewInvoke = true;
            		    
	    // Each lookup below uses exact parameter types, with primitives given as Boolean.TYPE,
	    // Long.TYPE or Integer.TYPE, so getMethod picks the right overload; any mismatch with the
	    // interface throws NoSuchMethodException.
	    $class_OperationalStringManager =
		(Class.forName("org.lorviro.core.OperationalStringManager"));
	    $class_ServiceElement =
		(Class.forName("org.lorviro.core.ServiceElement"));
	    $method_addServiceElement_0 =
		$class_OperationalStringManager.getMethod("addServiceElement",
							  new Class[] {
							      $class_ServiceElement
							  });
	    $class_ServiceBeanInstance =
		(Class.forName("org.lorviro.core.ServiceBeanInstance"));
	    $method_decrement_1 =
		$class_OperationalStringManager.getMethod("decrement",
							  new Class[] {
							      $class_ServiceBeanInstance,
							      Boolean.TYPE,
							      Boolean.TYPE
							  });
	    $method_getDeploymentDates_2 =
		$class_OperationalStringManager.getMethod("getDeploymentDates",
							  new Class[] {});
	    $method_getDeploymentMap_3 =
		$class_OperationalStringManager.getMethod("getDeploymentMap",
							  new Class[] {});
	    $method_getOperationalString_4 =
		$class_OperationalStringManager.getMethod("getOperationalString",
							  new Class[] {});
	    $method_getPendingCount_5 =
		$class_OperationalStringManager.getMethod("getPendingCount",
							  new Class[] {
							      $class_ServiceElement
							  });
	    $method_getServiceBeanInstances_6 =
		$class_OperationalStringManager.getMethod("getServiceBeanInstances",
							  new Class[] {
							      $class_ServiceElement
							  });
	    $class_Object =
		(Class.forName("java.lang.Object"));
	    $method_getServiceElement_7 =
		$class_OperationalStringManager.getMethod("getServiceElement",
							  new Class[] {
							      $class_Object
							  });
	    // Uses the descriptor form for String[], as with Object[] above, because the two-argument
	    // getServiceElement takes an array.
	    $class_String_array =
		(Class.forName("[Ljava.lang.String;"));
	    $class_String =
		(Class.forName("java.lang.String"));
	    $method_getServiceElement_8 =
		$class_OperationalStringManager.getMethod("getServiceElement",
							  new Class[] {
							      $class_String_array,
							      $class_String
							  });
	    $method_getServiceStatements_9 =
		$class_OperationalStringManager.getMethod("getServiceStatements",
							  new Class[] {});
	    $class_ServiceProvisionListener =
		(Class.forName("org.lorviro.core.ServiceProvisionListener"));
	    $method_increment_10 =
		$class_OperationalStringManager.getMethod("increment",
							  new Class[] {
							      $class_ServiceElement,
							      Boolean.TYPE,
							      $class_ServiceProvisionListener
							  });
	    $method_isManaging_11 =
		$class_OperationalStringManager.getMethod("isManaging",
							  new Class[] {});
	    // The two redeploy lookups differ only by the second Boolean.TYPE, which is how getMethod
	    // tells the overloads apart.
	    $method_redeploy_12 =
		$class_OperationalStringManager.getMethod("redeploy",
							  new Class[] {
							      $class_ServiceElement,
							      $class_ServiceBeanInstance,
							      Boolean.TYPE,
							      Long.TYPE,
							      $class_ServiceProvisionListener
							  });
	    $method_redeploy_13 =
		$class_OperationalStringManager.getMethod("redeploy",
							  new Class[] {
							      $class_ServiceElement,
							      $class_ServiceBeanInstance,
							      Boolean.TYPE,
							      Boolean.TYPE,
							      Long.TYPE,
							      $class_ServiceProvisionListener
							  });
	    $class_Uuid =
		(Class.forName("net.jini.id.Uuid"));
	    $method_relocate_14 =
		$class_OperationalStringManager.getMethod("relocate",
							  new Class[] {
							      $class_ServiceBeanInstance,
							      $class_ServiceProvisionListener,
							      $class_Uuid
							  });
	    $method_removeServiceElement_15 =
		$class_OperationalStringManager.getMethod("removeServiceElement",
							  new Class[] {
							      $class_ServiceElement,
							      Boolean.TYPE
							  });
	    $method_setManaging_16 =
		$class_OperationalStringManager.getMethod("setManaging",
							  new Class[] {
							      Boolean.TYPE
							  });
	    $method_trim_17 =
		$class_OperationalStringManager.getMethod("trim",
							  new Class[] {
							      $class_ServiceElement,
							      Integer.TYPE
							  });
	    $class_OperationalString =
		(Class.forName("org.lorviro.core.OperationalString"));
	    // The three update lookups share a name and are told apart only by their single parameter
	    // class.
	    $method_update_18 =
		$class_OperationalStringManager.getMethod("update",
							  new Class[] {
							      $class_OperationalString
							  });
	    $method_update_19 =
		$class_OperationalStringManager.getMethod("update",
							  new Class[] {
							      $class_ServiceBeanInstance
							  });
	    $method_update_20 =
		$class_OperationalStringManager.getMethod("update",
							  new Class[] {
							      $class_ServiceElement
							  });
	} catch (ClassNotFoundException e) {
	    // A missing class is fatal: class initialisation fails with NoClassDefFoundError carrying
	    // the original message, and the stub type cannot be used.
	    throw new NoClassDefFoundError(e.getMessage());
	} catch (NoSuchMethodException e) {
            // Any missing method lands here, whether it is the invoke probe or an interface
            // method, and routes all later calls to the operation-index path.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves ref unset until something supplies it, for example RemoteObject restoring it when a
     * serialised stub is read.
     */
    public ProvisionMonitorImpl$OpStringManager_Stub()
    {
	super();
    }

    /**
     * Every call made through this stub goes to the remote object that $ref points to.
     */
    public ProvisionMonitorImpl$OpStringManager_Stub(RemoteRef $ref)
    {
	super($ref);
    }

    public void addServiceElement(ServiceElement serviceElement)
	throws RemoteException, OperationalStringException
    {
	// Pattern shared by every method below: one try covers both paths, so the same catch chain
	// handles either.
	try {
	    // The flag is fixed at class load and is not rechecked per call in any other way.
	    if (useNewInvoke) {
		// The long is the method hash identifying addServiceElement to the remote side; the result
		// is ignored because the method is void.
		ref.invoke(this, 
                                            $method_addServiceElement_0,
                                            new Object[] {
                                                serviceElement
                                            },
                                            4072565567883175212L);
	    } else {
                // Opnum 0 selects operations[0], the addServiceElement descriptor.
                RemoteCall $call = ref.newCall(this, operations, 0, interfaceHash);
	    
		// Writing arguments can fail with IOException, which becomes MarshalException, a
		// RemoteException, so callers see a remote failure type.
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceElement);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
                                                        ioe);
		}
                
		// Sends the request and waits for the reply; an exception thrown by the remote method is
		// rethrown from this call.
		ref.invoke($call);
                
		// Releases the call; a void method reads nothing back.
		ref.done($call);
	    }
	
	} catch (RuntimeException e) {
	    // Runtime exceptions pass through unchanged.
	    throw e;
	} catch (RemoteException e) {
	    // RemoteExceptions, including the MarshalException raised above, pass through unchanged.
	    throw e;
	} catch (OperationalStringException e) {
	    // The declared checked exception from the remote method is rethrown as is.
	    throw e;
	} catch (Exception e) {
	    // Any other checked exception cannot be declared by the interface method, so it is wrapped
	    // in UnexpectedException, itself a RemoteException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Both booleans are boxed to the shared Boolean constants for the Object-array path;
     * decrement(sbi, true, false) sends {sbi, Boolean.TRUE, Boolean.FALSE}.
     */
    public void decrement(ServiceBeanInstance serviceBeanInstance,
			  boolean destroyService, boolean managed)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this,
                                            $method_decrement_1,
                                            new Object[] {
                                                serviceBeanInstance,
                                                ((destroyService) ? Boolean.TRUE : Boolean.FALSE),
                                                ((managed) ? Boolean.TRUE : Boolean.FALSE)
                                            },
                                            2997888985206832131L);
	    } else {
                // Opnum 1: the same call writes sbi, then true, then false, in parameter order.
                RemoteCall $call = ref.newCall(this, operations, 1, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceBeanInstance);
                    // Primitives go out with writeBoolean rather than boxed, matching the
                    // primitive types listed in operations[1].
                    $out.writeBoolean(destroyService);
                    $out.writeBoolean(managed);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
                                                        ioe);
		}
                
		ref.invoke($call);
                
		ref.done($call);
	    }
	
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No arguments: the method-hash path passes null instead of an empty array, and the index path
     * invokes without writing anything.
     */
    public Date[] getDeploymentDates()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, 
                                            $method_getDeploymentDates_2,
                                            null, 
                                            -9046627848530942612L);
                // The reply is cast to Date[]; a reply of another type throws ClassCastException,
                // which the RuntimeException catch passes through.
                return ((Date[]) $result);
	    } else {
		RemoteCall $call = ref.newCall(this, operations, 2, interfaceHash);
	    
		// invoke must run before getInputStream, because the reply is only available once the call
		// has executed.
		ref.invoke($call);
	    
		// Reading the result can fail two ways, a stream error or an unknown class in the reply,
		// and both become UnmarshalException.
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    Object $result = $in.readObject();
		    return ((Date[]) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done sits in finally, so the call is released whether the read returns or throws.
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same no-argument shape as getDeploymentDates, with method hash 3 or opnum 3 and the reply
     * cast to DeploymentMap.
     */
    public DeploymentMap getDeploymentMap()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this,
                                            $method_getDeploymentMap_3,
                                            null,
                                            -4114597449871996839L);
                return ((DeploymentMap) $result);
	    } else {
		RemoteCall $call = ref.newCall(this, operations, 3, interfaceHash);
	    
		ref.invoke($call);

		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    Object $result = $in.readObject();
		    return ((DeploymentMap) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Opnum 4 or method 4; no arguments, and the reply object is cast to OperationalString.
     */
    public OperationalString getOperationalString()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this,
                                            $method_getOperationalString_4,
                                            null, 
                                            -6890071458997439026L);
                return ((OperationalString) $result);
	    } else {
		RemoteCall $call = ref.newCall(this, operations, 4, interfaceHash);
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    Object $result = $in.readObject();
		    return ((OperationalString) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Returns a primitive int, so the paths read it differently: the method-hash path unboxes an
     * Integer, and the index path reads it with readInt.
     */
    public int getPendingCount(ServiceElement serviceElement)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, 
                                            $method_getPendingCount_5,
                                            new Object[] {
                                                serviceElement
                                            },
                                            8412316890784534141L);
                return ((Integer) $result).intValue();
            } else {
                // Opnum 5: the serviceElement is written before invoke, and the count is read
                // after it.
                RemoteCall $call = ref.newCall(this, operations, 5, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceElement);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    // No ClassNotFoundException catch is needed because readInt loads no class.
		    return $in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Declares OperationalStringException, so the catch chain rethrows it before the
     * UnexpectedException wrap; the reply is cast to ServiceBeanInstance[].
     */
    public ServiceBeanInstance[] getServiceBeanInstances(ServiceElement serviceElement)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, 
                                            $method_getServiceBeanInstances_6,
                                            new Object[] {
                                                serviceElement
                                            },
                                            -2795997286357103401L);
                return ((ServiceBeanInstance[]) $result);
	    } else {
		// Opnum 6: write serviceElement, invoke, read one array object, then done in finally.
		RemoteCall $call = ref.newCall(this, operations, 6, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceElement);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    Object $result = $in.readObject();
		    return ((ServiceBeanInstance[]) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The proxy argument is typed Object. On the index path, a value that writeObject cannot
     * serialise makes it throw, which becomes MarshalException.
     */
    public ServiceElement getServiceElement(Object proxy)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, 
                                            $method_getServiceElement_7,
                                            new Object[] { 
                                                proxy
                                            },
                                            5725400715323980061L);
                return ((ServiceElement) $result);
	    } else {
		// Opnum 7, the Object overload of getServiceElement.
		RemoteCall $call = ref.newCall(this, operations, 7, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(proxy);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    Object $result = $in.readObject();
		    return ((ServiceElement) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Opnum 8, distinct from the Object overload at 7; conditions goes out as one String[] object
     * followed by name.
     */
    public ServiceElement getServiceElement(String[] conditions, String name)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, 
                                            $method_getServiceElement_8,
                                            new Object[] { 
                                                conditions,
                                                name
                                            },
                                            9182569541519346120L);
                return ((ServiceElement) $result);
	    } else {
		RemoteCall $call = ref.newCall(this, operations, 8, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    // Argument order matches the parameter order of operations[8]: the array first, then
		    // the name.
		    $out.writeObject(conditions);
		    $out.writeObject(name);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    Object $result = $in.readObject();
		    return ((ServiceElement) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Opnum 9 or method 9; no arguments, and the reply is cast to ServiceStatement[].
     */
    public ServiceStatement[] getServiceStatements()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this,
                                            $method_getServiceStatements_9,
                                            null, 
                                            -7496337962485122436L);
                return ((ServiceStatement[]) $result);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 9, interfaceHash);
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    Object $result = $in.readObject();
		    return ((ServiceStatement[]) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * managed is boxed for the Object-array path and written with writeBoolean on the index path;
     * increment(se, true, l) writes se, true, l in that order under opnum 10.
     */
    public void increment(ServiceElement serviceElement, boolean managed,
			  ServiceProvisionListener listener)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, 
                                            $method_increment_10,
                                            new Object[] {
                                                serviceElement, 
                                                ((managed) ? Boolean.TRUE : Boolean.FALSE),
                                                listener
                                            },
                                            4480876139764304425L);
	    } else {
                // Opnum 10 matches the increment descriptor with a primitive boolean in the middle
                // position.
                RemoteCall $call = ref.newCall(this, operations, 10, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceElement);
		    $out.writeBoolean(managed);
		    $out.writeObject(listener);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
		
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Boolean result: unboxed from Boolean on the method-hash path and read with readBoolean on
     * the index path.
     */
    public boolean isManaging()
	throws RemoteException 
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this,
                                            $method_isManaging_11,
                                            null, 
                                            -6808620065502035896L);
                return ((Boolean) $result).booleanValue();
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 11, interfaceHash);
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    // As with readInt, no class is loaded, so only IOException is caught.
		    return $in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * time is boxed with new Long on the method-hash path and written with writeLong on the index
     * path; redeploy(se, inst, false, 5000, l) sends {se, inst, Boolean.FALSE, Long 5000, l} or
     * writes those five values in order under opnum 12.
     */
    public void redeploy(ServiceElement serviceElement, ServiceBeanInstance instance,
			 boolean reassignCybernode, long time,
			 ServiceProvisionListener listener)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, 
                                            $method_redeploy_12,
                                            new Object[] {
                                                serviceElement, 
                                                instance,
                                                ((reassignCybernode) ? Boolean.TRUE : Boolean.FALSE),
                                                new Long(time), 
                                                listener
                                            },
                                            -4012051747417383431L);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 12, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceElement);
		    $out.writeObject(instance);
		    $out.writeBoolean(reassignCybernode);
		    $out.writeLong(time);
		    $out.writeObject(listener);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same as the five-argument redeploy plus fixed, written right after reassignCybernode; it
     * uses hash 13 and opnum 13, so the two overloads never share an index.
     */
    public void redeploy(ServiceElement serviceElement, ServiceBeanInstance instance,
			 boolean reassignCybernode, boolean fixed, long time,
			 ServiceProvisionListener listener)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, 
                                            $method_redeploy_13,
                                            new Object[] {
                                                serviceElement, 
                                                instance,
                                                ((reassignCybernode) ? Boolean.TRUE : Boolean.FALSE),
                                                ((fixed) ? Boolean.TRUE : Boolean.FALSE),
                                                new Long(time), 
                                                listener
                                            },
                                            1448623649714118851L);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 13, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceElement);
		    $out.writeObject(instance);
		    $out.writeBoolean(reassignCybernode);
		    $out.writeBoolean(fixed);
		    // time goes last among the primitives, before listener, matching the descriptor order
		    // in operations[13].
		    $out.writeLong(time);
		    $out.writeObject(listener);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * All three arguments are objects, written in order failed, listener, uuid under opnum 14.
     */
    public void relocate(ServiceBeanInstance failed,
			 ServiceProvisionListener listener, Uuid uuid)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, 
                                            $method_relocate_14,
                                            new Object[] {
                                                failed,
                                                listener,
                                                uuid
                                            },
                                            2365145244997817654L);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 14, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(failed);
		    $out.writeObject(listener);
		    $out.writeObject(uuid);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Opnum 15: serviceElement, then managed as a raw boolean.
     */
    public void removeServiceElement(ServiceElement serviceElement, boolean managed)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, 
                                            $method_removeServiceElement_15,
                                            new Object[] {
                                                serviceElement, 
                                                ((managed) ? Boolean.TRUE : Boolean.FALSE)
                                            },
                                            -6584449921734500680L);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 15, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceElement);
		    $out.writeBoolean(managed);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The only argument is a primitive, so the index path writes a single boolean and the
     * method-hash path sends a one-element array holding Boolean.TRUE or Boolean.FALSE.
     */
    public void setManaging(boolean isManaged)
	throws RemoteException 
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, 
                                            $method_setManaging_16,
                                            new Object[] {
                                                ((isManaged) ? Boolean.TRUE : Boolean.FALSE)
                                            },
                                            1085469743779026037L);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 16, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeBoolean(isManaged);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * number is boxed with new Integer on the method-hash path and written with writeInt on the
     * index path. The int result comes back the same two ways; trim(se, 3) under opnum 17 writes
     * se and 3, then reads an int.
     */
    public int trim(ServiceElement serviceElement, int number)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, 
                                            $method_trim_17,
                                            new Object[] {
                                                serviceElement, 
                                                new Integer(number)
                                            },
                                            -6413861125292153346L);
                return ((Integer) $result).intValue();
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 17, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(serviceElement);
		    $out.writeInt(number);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    return $in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The only update overload with a result: opnum 18 sends the OperationalString and casts the
     * reply to a raw Map.
     */
    public Map update(OperationalString opStrConfiguration)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this,
                                            $method_update_18,
                                            new Object[] {
                                                opStrConfiguration
                                            },
                                            5132468979044881899L);
                return ((Map) $result);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 18, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(opStrConfiguration);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    Object $result = $in.readObject();
		    return ((Map) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Opnum 19 or method 19, selected at compile time by the ServiceBeanInstance parameter type;
     * void, so done follows invoke directly.
     */
    public void update(ServiceBeanInstance updated)
	throws RemoteException, OperationalStringException 
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this,
                                            $method_update_19,
                                            new Object[] {
                                                updated
                                            },
                                            -3889123432667455307L);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 19, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(updated);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Opnum 20, the ServiceElement overload; the overload Java picks at the call site decides
     * which index and hash go out.
     */
    public void update(ServiceElement updated)
	throws RemoteException, OperationalStringException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, 
                                            $method_update_20,
                                            new Object[] {
                                                updated
                                            },
                                            -102718153129571357L);
	    } else {
                RemoteCall $call = ref.newCall(this, operations, 20, interfaceHash);
	    
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(updated);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling arguments",
							ioe);
		}
	    
		ref.invoke($call);
	    
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OperationalStringException e) {
	    throw e;
	} catch (Exception e) {
	    // As in every method, only checked exceptions outside the declared set reach this wrap.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
