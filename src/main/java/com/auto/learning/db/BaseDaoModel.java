package com.auto.learning.db;

import com.j256.ormlite.misc.BaseDaoEnabled;

/**
 * Base of the models kept in the database of DbHelper.
 */
public abstract class BaseDaoModel<T, ID> extends BaseDaoEnabled<T, ID> {
}
