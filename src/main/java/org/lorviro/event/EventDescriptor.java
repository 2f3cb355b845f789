/*
 * A serializable wrapper around a long event id, which is passed to an EventProducer's register
 * call to name the event a caller wants.
 */
package org.lorviro.event;

import java.io.Serializable;

/**
 * Names an event by its id.
 */
public class EventDescriptor implements Serializable {
    private static final long serialVersionUID = 1L;
    private final long eventID;

    public EventDescriptor(long eventID) {
	this.eventID = eventID;
    }

    public long getEventID() {
	return eventID;
    }
}
