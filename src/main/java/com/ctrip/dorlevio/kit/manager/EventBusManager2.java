/*
 * Gives static access to one lazily built EventBus for registering, unregistering and posting
 * events. init builds the bus only once with any subscriber indexes given, and a call to any other
 * method before init builds it with no indexes. The bus is built with event inheritance off and
 * subscriber exceptions not rethrown.
 */
package com.ctrip.dorlevio.kit.manager;

import android.common.lib.logcat.L;

import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class EventBusManager2 {
	private static volatile EventBus bus;

	private static EventBus getBus() {
		if (bus == null) {
			init(null);
		}
		return bus;
	}

	/**
	 * Later calls do nothing once the bus exists, so indexes must be passed in before the first
	 * register or post.
	 */
	public static synchronized void init(List<SubscriberInfoIndex> indexes) {
		if (bus == null) {
			// With inheritance off, a subscriber for a supertype does not receive subtype events.
			EventBusBuilder builder = EventBus.builder()
					.eventInheritance(false);
			if (indexes != null) {
				for (SubscriberInfoIndex index : indexes) {
					if (index != null)
						builder.addIndex(index);
				}
			}
			bus = builder.throwSubscriberException(false)
					.build();
		}
	}

	public static void register2(Object subscriber) {
		try {
			// The isRegistered check makes repeated registration a no-op instead of an EventBus
			// error.
			if (subscriber != null && !getBus().isRegistered(subscriber)) {
				getBus().register(subscriber);
			}
		} catch (Exception e) {
			L.e("EventBus register error: " + e);
			L.exception(e);
		}
	}

	public static void unregister2(Object subscriber) {
		if (subscriber == null)
			return;
		if (getBus().isRegistered(subscriber))
			getBus().unregister(subscriber);
	}

	/**
	 * Delivers on the UI thread whatever thread posts, after the current UI work.
	 */
	public static void postOnMain(final Object event) {
		if (event == null)
			return;
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EventBusManager2.post2(event);
			}
		});
	}

	public static void post2(Object event) {
		if (event == null)
			return;
		getBus().post(event);
	}
}
