/*
 * Holds process-wide static references to the shared database objects, all null until assigned.
 */
package com.auto.learning.store.core;

public class StaticReference {

	public static MutilDBSupport mutilDBSupport = null;
	
	public static ModelCreator auto_db_mc = null;
	
	public static ModelFinder auto_db_mf = null;
}
