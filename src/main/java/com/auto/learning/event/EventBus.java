/*
 * Keeps named Otto buses in a static map so all callers using the same key share one instance.
 * getEventBus creates each bus lazily as an EventBusProxy under the class lock. A proxy built with
 * ThreadEnforcer.MAIN does not post at once but queues the post on the application's UI handler,
 * so registerApp must run before such a post.
 */
package com.auto.learning.event;

import com.auto.learning.Application;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.HashMap;
import java.util.Map;

public class EventBus extends Bus {

	private static Application application;
	private static Map<String, EventBus> map = new HashMap<String, EventBus>();

	public static void registerApp(Application app) {
		application = app;
	}

	public EventBus() {
		super(ThreadEnforcer.ANY);
	}

	public EventBus(ThreadEnforcer type) {
		super(type);
	}

	synchronized public static EventBus getEventBus(String key) {
		EventBus bus = map.get(key);
		if (bus == null) {
			bus = new EventBusProxy();
			map.put(key, bus);
		}
		return bus;
	}

	/**
	 * When the key already has a bus, that bus is returned and the enforcer passed here is
	 * ignored.
	 */
	synchronized public static EventBus getEventBus(String key,
			ThreadEnforcer type) {
		EventBus bus = map.get(key);
		if (bus == null) {
			bus = new EventBusProxy(type);
			map.put(key, bus);
		}
		return bus;
	}

	static class EventBusProxy extends EventBus {

		private ThreadEnforcer type = ThreadEnforcer.ANY;

		public EventBusProxy() {
			super();
		}

		public EventBusProxy(ThreadEnforcer type) {
			super(type);
			this.type = type;
		}

		public ThreadEnforcer getType() {
			return type;
		}

		public void setType(ThreadEnforcer type) {
			this.type = type;
		}

		@Override
		public void post(final Object obj) {
			if (type == ThreadEnforcer.MAIN) {
				application.getUIHandler().post(new Runnable() {

					@Override
					public void run() {
						// The qualified super call reaches Bus.post; a plain post(obj) here would
						// requeue the event endlessly.
						EventBusProxy.super.post(obj);
					}
				});
			} else {
				super.post(obj);
			}
		}
	}
}
