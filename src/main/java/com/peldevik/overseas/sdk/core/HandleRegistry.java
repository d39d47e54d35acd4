/*
 * Maps long handles to objects, so a caller can refer to an object by number and later take it
 * back with unregister. Handles come from an atomic counter and are not reused while the process
 * runs.
 */
package com.peldevik.overseas.sdk.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class HandleRegistry {

	private static AtomicLong nextHandle = new AtomicLong(0l);
	private static Map handles = Collections.synchronizedMap(new HashMap());

	@SuppressWarnings("unchecked")
	public static synchronized long register(Object target) {
		if (target == null) {
			return 0l;
		} else {
			// The counter starts at 0, so the first handle is 1, and 0 is left to signal a null
			// target.
			long handle = nextHandle.incrementAndGet();
			handles.put(handle, target);
			return handle;
		}
	}

	public static synchronized Object unregister(long handle) {
		// Removes and returns the object; a handle that was never issued or is already removed
		// returns null.
		return handles.remove(handle);
	}

}
