/*
 * Creates ORMLite models that already hold their DAO, so they can save or load themselves. A build
 * overload picks a MutilDBSupport from whichever of name and version are given, and createModel
 * asks that support for the DAO of each new instance.
 */
package com.auto.learning.store.core;

import android.app.Application;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.BaseDaoEnabled;

public class ModelCreator {
	
	/**
	 * Set by build before any instance is returned; createModel reads it.
	 */
	private MutilDBSupport mutilDBSupport= null;
	
	private ModelCreator(){
		
	}
	
	public static ModelCreator build(Application aContext){
		return build(aContext,null);
	}
	
	public static ModelCreator build(Application aContext , String dbName){
		return build(aContext,dbName,-1);
	}
	
	public static ModelCreator build(Application aContext , String dbName , int dbVersion){
		ModelCreator modelCreator = new  ModelCreator();
		
		// -1 means no version was given. For example, build(app, "x") passes -1, so the named
		// branch runs. A real version is passed on even when the name is null.
		if(dbVersion != -1){
			modelCreator.mutilDBSupport = MutilDBSupport.build(aContext, dbName, dbVersion);
		}else if(dbName != null){
			modelCreator.mutilDBSupport = MutilDBSupport.build(aContext, dbName);
		}else{
			modelCreator.mutilDBSupport = MutilDBSupport.build(aContext);
		}
		
		return modelCreator;
	}
	
	/**
	 * The class needs an accessible no-argument constructor. If it cannot be created, null is
	 * returned and no DAO is looked up.
	 */
	public <ID,T extends BaseDaoEnabled<T,ID>> T createModel(Class<T> clazz){  
        T t=null;  
        try {  
            t=clazz.newInstance();  
        } catch (InstantiationException e) {  
            e.printStackTrace();  
            return null;  
        } catch (IllegalAccessException e) {  
            e.printStackTrace();  
            return null;  
        }  
        // The DAO is cast unchecked to the model's ID type.
        Dao<T, ID> da = (Dao<T, ID>)mutilDBSupport.getDao(clazz);  
        t.setDao(da);  
        return t;  
    }  
}
