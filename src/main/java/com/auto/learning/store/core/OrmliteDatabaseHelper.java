/*
 * SQLite open helper that creates and upgrades the app's ORMLite tables. onCreate builds every
 * table on a new database. onUpgrade runs one fixed sequence for any version change: it upgrades
 * existing tables through DatabaseUtil in ADD mode and creates later tables only if they are
 * missing. Any failure is rethrown, which stops the open.
 */
package com.auto.learning.store.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.auto.learning.R;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.AnchorBookBean;
import com.auto.learning.bean.BannerBean;
import com.auto.learning.bean.BannerItem;
import com.auto.learning.bean.Banner_H5;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.net.model.BookOptionModel;
import com.auto.learning.bean.BreakPointTable;
import com.auto.learning.bean.CacheTypeBean;
import com.auto.learning.bean.ListenStatusBean;
import com.auto.learning.bean.ReadLichengBean;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.UploadedImageBean;
import com.auto.learning.bean.UserBaseInfo;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.bean.VideoBean;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.store.core.DatabaseUtil.OPERATION_TYPE;
import com.auto.learning.store.core.table.BookLableRelationTable;
import com.auto.learning.store.core.table.LableBeanTable;
import com.auto.learning.store.core.table.UserInfoTable;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class OrmliteDatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	public OrmliteDatabaseHelper(Context context , String dbname , int version) {
		// The cursor factory is null, and R.raw.model_config is ORMLite's table config resource,
		// which is used in place of scanning annotations.
		super(context, dbname, null, version, R.raw.model_config);
	}
	
	/**
	 * createTable fails if a table exists, so this runs only on a fresh database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			Log.d("OrmliteDatabaseHelper","onCreate");
			TableUtils.createTable(connectionSource, BookBean.class);
			TableUtils.createTable(connectionSource, SelectionVo.class);
			TableUtils.createTable(connectionSource, ReadModeBean.class);
			TableUtils.createTable(connectionSource, BannerBean.class);
			TableUtils.createTable(connectionSource, CacheTypeBean.class);
			TableUtils.createTable(connectionSource, BookOptionModel.class);
			
			TableUtils.createTable(connectionSource, UserInfoBean.class);
			TableUtils.createTable(connectionSource, UserBaseInfo.class);
			
			TableUtils.createTable(connectionSource, ReadLichengBean.class);
			TableUtils.createTable(connectionSource, VideoBean.class);
			TableUtils.createTable(connectionSource, AnchorBean.class);
			TableUtils.createTable(connectionSource, AnchorBookBean.class);
			TableUtils.createTable(connectionSource, ListenStatusBean.class);
			TableUtils.createTable(connectionSource, BannerItem.class);		
			TableUtils.createTable(connectionSource, Banner_H5.class);
			TableUtils.createTable(connectionSource, BookListModel.class);			
			TableUtils.createTable(connectionSource, UploadedImageBean.class);
			TableUtils.createTable(connectionSource, BreakPointTable.class);
			TableUtils.createTable(connectionSource, UserInfoTable.class) ;
			TableUtils.createTable(connectionSource, BookLableRelationTable.class);
			TableUtils.createTable(connectionSource, LableBeanTable.class);
			// Each table listed here must also be created in onUpgrade, or existing installs will
			// never get it.
			TableUtils.createTable(connectionSource, AlbumBean.class);
			
			
			
			
	} catch (Exception e) {
			// Rethrowing as RuntimeException aborts the open, and SQLiteOpenHelper rolls back the
			// transaction it wraps around onCreate.
			Log.e(OrmliteDatabaseHelper.class.getName(), "Can't create database", e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * oldVersion and newVersion are not read, so every step below runs on each upgrade and must be
	 * safe to repeat.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		
		try {
			
			DatabaseUtil.upgradeTable(db, connectionSource, BannerBean.class, OPERATION_TYPE.ADD);
			DatabaseUtil.upgradeTable(db, connectionSource, BookBean.class, OPERATION_TYPE.ADD);
			
			DatabaseUtil.upgradeTable(db, connectionSource, ReadLichengBean.class, OPERATION_TYPE.ADD);
			DatabaseUtil.upgradeTable(db, connectionSource, AnchorBean.class, OPERATION_TYPE.ADD);
			DatabaseUtil.upgradeTable(db, connectionSource, ListenStatusBean.class, OPERATION_TYPE.ADD);
			DatabaseUtil.upgradeTable(db, connectionSource, VideoBean.class, OPERATION_TYPE.ADD);
			DatabaseUtil.upgradeTable(db, connectionSource, UserInfoBean.class, OPERATION_TYPE.ADD);
			DatabaseUtil.upgradeTable(db, connectionSource, UserBaseInfo.class, OPERATION_TYPE.ADD);			

			
			// These tables can be missing in older databases, and IfNotExists lets the step run
			// again harmlessly.
			TableUtils.createTableIfNotExists(connectionSource, BannerItem.class);
			TableUtils.createTableIfNotExists(connectionSource, Banner_H5.class);
			TableUtils.createTableIfNotExists(connectionSource, UploadedImageBean.class);
			
			TableUtils.createTableIfNotExists(connectionSource, BookListModel.class);	
		
			TableUtils.createTableIfNotExists(connectionSource, BreakPointTable.class);	
			TableUtils.createTableIfNotExists(connectionSource, UserInfoTable.class);
			
			// Banner_H5 is upgraded only after the create step above has made sure its table
			// exists.
			DatabaseUtil.upgradeTable(db, connectionSource, Banner_H5.class, OPERATION_TYPE.ADD);
			DatabaseUtil.upgradeTable(db, connectionSource, BookOptionModel.class, OPERATION_TYPE.ADD);

			// The newest tables come last so the earlier steps have finished first.
			TableUtils.createTableIfNotExists(connectionSource,BookLableRelationTable.class);
			TableUtils.createTableIfNotExists(connectionSource, LableBeanTable.class);
			TableUtils.createTableIfNotExists(connectionSource, AlbumBean.class);
			
		} catch (Exception e) {
			Log.e(OrmliteDatabaseHelper.class.getName(), "Can't drop databases", e);
			// The error is rethrown so the upgrade transaction rolls back and the version number
			// is left unchanged.
			throw new RuntimeException(e);
		}
		
	}
	
}
