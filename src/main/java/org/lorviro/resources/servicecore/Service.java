package org.lorviro.resources.servicecore;

import net.jini.admin.Administrable;

import org.lorviro.event.EventProducer;
import org.lorviro.jsb.MonitorableService;
import org.lorviro.watch.Watchable;

/**
 * What every service offers remotely: its watches, its admin, its liveness and its events.
 */
public interface Service
    extends Watchable, Administrable, MonitorableService, EventProducer {
}
