/*
 * Reacts to a schema version change by dropping sxit_ tables chosen by the new version, and for
 * some versions by the old one, so their data is discarded. Each case wraps its drops in one
 * SQLite transaction. The upgrades to versions 4 and 5 then set a boolean in the GlobalApp's
 * shared preferences, so other code can tell that the tables need initialising again. The class is
 * package-private and holds only the GlobalApp it was built with.
 */
package com.torbelor.seekparttimejob;

import android.database.sqlite.SQLiteDatabase;

import com.torbelor.seekparttimejob.tool.LogUtils;

import net.tsz.afinal.FinalDb.DbUpdateListener;

// 数据库更新
class DbUpgradeHandler implements DbUpdateListener {

	/**
	 * Only its preferences field is read here, to store the re-initialisation flag.
	 */
	final GlobalApp app;
	
	DbUpgradeHandler(GlobalApp app) {
		this.app = app;
	}
	
	/**
	 * Dispatches on newerVersion alone, and each case ends in break, so only one block runs. For
	 * example, going from 1 to 5 reaches the olderVersion < 4 branch of case 5, not cases 2 to 4.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int olderVersion, int newerVersion) {
		LogUtils.v("YXD5", "onUpgrade调用 oldVersion = " + olderVersion + " / newVersion = " + newerVersion);

		switch (newerVersion) {
			case 2:
				// An upgrade to 2 from any version other than 1 changes nothing.
				if (olderVersion == 1) {
					// All drops run inside one transaction. setTransactionSuccessful is reached
					// only if every execSQL succeeds; otherwise the exception is printed and
					// endTransaction rolls back all the drops.
					db.beginTransaction();
					LogUtils.v("YXD5", "oldV = 1 newV = 2 开始更新数据库");
					try {
						db.execSQL("DROP TABLE IF EXISTS sxit_history");
						LogUtils.v("YXD5", "删除sxit_history表");
						db.execSQL("DROP TABLE IF EXISTS sxit_notify_msg");
						LogUtils.v("YXD5", "删除sxit_notify_msg表");
						db.setTransactionSuccessful();
						LogUtils.v("YXD5", "oldV = 1 newV = 2 更新数据库成功");
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// endTransaction must run even on failure so the transaction is closed.
						// The completion log after it is printed whether or not the drops were
						// committed.
						db.endTransaction();
					}
					LogUtils.v("YXD5", "oldV = 1 newV = 2 更新数据库完毕");
				}
				break;
			// An upgrade to 3 drops seven tables, whatever olderVersion is.
			case 3:
				db.beginTransaction();
				LogUtils.v("YXD5", "newV = 3 开始更新数据库");
				try {
					db.execSQL("DROP TABLE IF EXISTS sxit_history");
					LogUtils.v("YXD5", "删除sxit_history表");
					db.execSQL("DROP TABLE IF EXISTS sxit_notify_msg");
					LogUtils.v("YXD5", "删除sxit_notify_msg表");
					db.execSQL("DROP TABLE IF EXISTS sxit_part_time_job");
					LogUtils.v("YXD5", "删除sxit_part_time_job表");
					db.execSQL("DROP TABLE IF EXISTS sxit_already_read_id");
					LogUtils.v("YXD5", "删除sxit_already_read_id表");
					db.execSQL("DROP TABLE IF EXISTS sxit_new_notify_msg");
					LogUtils.v("YXD5", "删除sxit_new_notify_msg表");
					db.execSQL("DROP TABLE IF EXISTS sxit_salary_range");
					LogUtils.v("YXD5", "删除sxit_salary_range表");
					db.execSQL("DROP TABLE IF EXISTS sxit_industry");
					LogUtils.v("YXD5", "删除sxit_industry表");
					db.setTransactionSuccessful();
					LogUtils.v("YXD5", "newV = 3 更新数据库成功");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
				}
				LogUtils.v("YXD5", "newV = 3 更新数据库完毕");
				break;	
			// Version 4 drops the seven tables of case 3 plus sxit_user_info.
			case 4:
				db.beginTransaction();
				LogUtils.v("YXD5", "newV = 4 开始更新数据库");
				try {
					db.execSQL("DROP TABLE IF EXISTS sxit_history");
					LogUtils.v("YXD5", "删除sxit_history表");
					db.execSQL("DROP TABLE IF EXISTS sxit_notify_msg");
					LogUtils.v("YXD5", "删除sxit_notify_msg表");
					db.execSQL("DROP TABLE IF EXISTS sxit_part_time_job");
					LogUtils.v("YXD5", "删除sxit_part_time_job表");
					db.execSQL("DROP TABLE IF EXISTS sxit_already_read_id");
					LogUtils.v("YXD5", "删除sxit_already_read_id表");
					db.execSQL("DROP TABLE IF EXISTS sxit_new_notify_msg");
					LogUtils.v("YXD5", "删除sxit_new_notify_msg表");
					db.execSQL("DROP TABLE IF EXISTS sxit_salary_range");
					LogUtils.v("YXD5", "删除sxit_salary_range表");
					db.execSQL("DROP TABLE IF EXISTS sxit_industry");
					LogUtils.v("YXD5", "删除sxit_industry表");
					db.execSQL("DROP TABLE IF EXISTS sxit_user_info");
					LogUtils.v("YXD5", "删除sxit_user_info表");
					db.setTransactionSuccessful();
					LogUtils.v("YXD5", "newV = 4 更新数据库成功");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
				}
				LogUtils.v("YXD5", "newV = 4 更新数据库完毕");
				
				// The flag is written even if the transaction above rolled back, and it is skipped
				// when there is no preferences object. commit() writes it synchronously.
				if (app.preferences != null) {
					app.preferences.edit().putBoolean("is_need_init_db_common_user_table", true).commit();
					LogUtils.v("YXD5", "newV = 4 设置需要初始化常用表，在StartupAC中初始化常用表");
				}
				
				break;
			case 5:
				// From 4, only the user and school tables are dropped; from 0 to 3, the else-if
				// branch drops all nine tables. An olderVersion of 5 or more matches neither
				// branch and changes nothing.
				if (olderVersion == 4) {
					db.beginTransaction();
					LogUtils.v("YXD5", "newV = 5 oldVersion = 4 开始更新数据库");
					try {
						db.execSQL("DROP TABLE IF EXISTS sxit_user_info");
						LogUtils.v("YXD5", "删除sxit_user_info表");
						db.execSQL("DROP TABLE IF EXISTS sxit_school_info");
						LogUtils.v("YXD5", "删除sxit_school_info表");
						db.setTransactionSuccessful();
						LogUtils.v("YXD5", "newV = 5 oldVersion = 4 更新数据库成功");
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						db.endTransaction();
					}
					LogUtils.v("YXD5", "newV = 5 oldVersion = 4 更新数据库完毕");
					
					if (app.preferences != null) {
						app.preferences.edit().putBoolean("is_need_init_db_common_user_table", true).commit();
						LogUtils.v("YXD5", "newV = 5 oldVersion = 4 设置需要初始化常用表，在StartupAC中初始化常用表");
					}
				} else if (olderVersion < 4) {
					db.beginTransaction();
					LogUtils.v("YXD5", "newV = 5 oldVersion < 4 开始更新数据库");
					try {
						db.execSQL("DROP TABLE IF EXISTS sxit_history");
						LogUtils.v("YXD5", "删除sxit_history表");
						db.execSQL("DROP TABLE IF EXISTS sxit_notify_msg");
						LogUtils.v("YXD5", "删除sxit_notify_msg表");
						db.execSQL("DROP TABLE IF EXISTS sxit_part_time_job");
						LogUtils.v("YXD5", "删除sxit_part_time_job表");
						db.execSQL("DROP TABLE IF EXISTS sxit_already_read_id");
						LogUtils.v("YXD5", "删除sxit_already_read_id表");
						db.execSQL("DROP TABLE IF EXISTS sxit_new_notify_msg");
						LogUtils.v("YXD5", "删除sxit_new_notify_msg表");
						db.execSQL("DROP TABLE IF EXISTS sxit_salary_range");
						LogUtils.v("YXD5", "删除sxit_salary_range表");
						db.execSQL("DROP TABLE IF EXISTS sxit_industry");
						LogUtils.v("YXD5", "删除sxit_industry表");
						db.execSQL("DROP TABLE IF EXISTS sxit_user_info");
						LogUtils.v("YXD5", "删除sxit_user_info表");
						db.execSQL("DROP TABLE IF EXISTS sxit_school_info");
						LogUtils.v("YXD5", "删除sxit_school_info表");
						db.setTransactionSuccessful();
						LogUtils.v("YXD5", "newV = 5 oldVersion < 4 更新数据库成功");
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						db.endTransaction();
					}
					LogUtils.v("YXD5", "newV = 5 oldVersion < 4 更新数据库完毕");
					
					if (app.preferences != null) {
						app.preferences.edit().putBoolean("is_need_init_db_common_user_table", true).commit();
						LogUtils.v("YXD5", "newV = 5 oldVersion < 4 设置需要初始化常用表，在StartupAC中初始化常用表");
					}
				}
				break;
				
			// Any other target version, such as 1 or anything above 5, leaves the database
			// untouched.
			default:
				break;
		}
		

	}
}
