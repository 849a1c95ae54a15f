/*
 * Opens the app's greenDAO database as one shared instance, using the injected application context
 * and the database name bound under DatabaseInfo.
 */
package com.selnotor.lungpassport.data.db;

import android.content.Context;

import com.selnotor.lungpassport.data.db.model.DaoMaster;
import com.selnotor.lungpassport.di.ApplicationContext;
import com.selnotor.lungpassport.di.DatabaseInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.greendao.database.Database;

@Singleton
public class DbOpenHelper extends DaoMaster.OpenHelper {

    @Inject
    public DbOpenHelper(@ApplicationContext Context context, @DatabaseInfo String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Any version change drops every table and recreates the schema, so all locally stored
        // rows are lost; true skips tables that are absent.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
