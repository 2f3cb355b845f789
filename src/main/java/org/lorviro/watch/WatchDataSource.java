/*
 * A serializable value that holds only a string id. equals is not overridden, so sources have to
 * be compared through getID.
 */
package org.lorviro.watch;

import java.io.Serializable;

/**
 * A source of watch data, known by its id.
 */
public class WatchDataSource implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String id;

    public WatchDataSource(String id) {
	this.id = id;
    }

    public String getID() {
	return id;
    }
}
