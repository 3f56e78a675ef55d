/*
 * Creates an OrmliteDatabaseHelper for a named, versioned database file and hands out its DAOs.
 * The shorter build overloads fill in the default name and version 1. Every build call makes a new
 * helper, so two builds mean two helpers.
 */
package com.auto.learning.store.core;

import android.app.Application;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Opens one database through OrmliteDatabaseHelper and hands out its DAOs.
 */
public class MutilDBSupport {
	public static final String DEFAULT_DB_NAME = "auto_learning.db";
	public static final int DEFAULT_DB_VERSION = 1;

	private final OrmliteDatabaseHelper helper;

	private MutilDBSupport(Application context, String dbName, int dbVersion) {
		helper = new OrmliteDatabaseHelper(context, dbName, dbVersion);
	}

	public static MutilDBSupport build(Application context) {
		return build(context, DEFAULT_DB_NAME);
	}

	public static MutilDBSupport build(Application context, String dbName) {
		return build(context, dbName, DEFAULT_DB_VERSION);
	}

	public static MutilDBSupport build(Application context, String dbName, int dbVersion) {
		return new MutilDBSupport(context, dbName, dbVersion);
	}

	/**
	 * The DAO of clazz; unchecked, so SQL errors of a query come later as SQLException.
	 */
	public <T, ID> Dao<T, ID> getDao(Class<T> clazz) {
		try {
			// The helper's checked SQLException is wrapped in IllegalStateException. Callers
			// therefore need no throws clause, but a failed lookup reaches them as a runtime
			// error.
			return helper.getDao(clazz);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
