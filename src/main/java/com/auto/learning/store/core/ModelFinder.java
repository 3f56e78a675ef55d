/*
 * Wraps a MutilDBSupport made from the application context. build is the only way to create an
 * instance, and each call creates a new database helper.
 */
package com.auto.learning.store.core;

import android.app.Application;

/**
 * Holds the database the models are looked up in.
 */
public class ModelFinder {

	private MutilDBSupport mutilDBSupport;

	private ModelFinder() {
	}

	public static ModelFinder build(Application context) {
		ModelFinder finder = new ModelFinder();
		finder.mutilDBSupport = MutilDBSupport.build(context);
		return finder;
	}

	public MutilDBSupport getMutilDBSupport() {
		return mutilDBSupport;
	}
}
