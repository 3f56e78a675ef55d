/*
 * Base class for stored models. It fills ORMLite's inherited dao field on first use from the
 * shared StaticReference.mutilDBSupport, so update and delete also work on objects that were not
 * loaded through a DAO.
 */
package com.auto.learning.store.core;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.BaseDaoEnabled;

import java.sql.SQLException;

/**
 * A stored model that finds its own DAO in StaticReference.mutilDBSupport, so a model made by
 * Gson can still update and delete itself.
 */
public abstract class BaseModel<T, ID> extends BaseDaoEnabled<T, ID> {

	@SuppressWarnings("unchecked")
	@Override
	public Dao<T, ID> getDao() {
		// The lookup runs only once. While StaticReference.mutilDBSupport is unset, dao stays null
		// and the parent's update or delete has no DAO to use.
		if (dao == null && StaticReference.mutilDBSupport != null) {
			dao = (Dao<T, ID>) StaticReference.mutilDBSupport.getDao(getClass());
		}
		return dao;
	}

	@Override
	public int update() throws SQLException {
		// This is called first because the parent's update reads the dao field directly, not
		// through getDao.
		getDao();
		return super.update();
	}

	@Override
	public int delete() throws SQLException {
		getDao();
		return super.delete();
	}
}
