/*
 * Opens the SDK's SQLite database through a lazily made PaymentDbHelper to create the user and
 * payment tables and to update a payment's status. Each operation opens a writable database, runs
 * its statements, logs or prints any exception, and closes the database in finally.
 */
package dravovan;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.og.unite.main.OGSdkThran;

public class PaymentDb {
	static String logTag = "ThranSDK";
	// DB
	static int dbVersion = 1;
	private static PaymentDbHelper dbHelper;

	// Create Tables
	public static void createTables() {
		// A newly made helper runs createTables once more from inside ensureHelper; both
		// statements use IF NOT EXISTS, so the repeat has no further effect.
		ensureHelper();
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			String sql = "CREATE TABLE IF NOT EXISTS THRAN_SDK_USER(UserName text, PassWord text, Channel text);";
			db.execSQL(sql);
			String sql2 = "CREATE TABLE IF NOT EXISTS THRAN_SDK_PAYMENT(PayId integer primary key autoincrement, Statement text, Status Integer, PayDate Long, CoinComeDate Long, PayType text, RoleName text, OrderId text, Json text);";
			db.execSQL(sql2);
		} catch (Exception e) {
			PayUtils.writeLog("[createTable].err=" + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	private static void ensureHelper() {
		// No helper is made while OGSdkThran.mApp is null; the helper is stored before
		// createTables is called, so the nested ensureHelper call returns at once instead of
		// recursing.
		if (dbHelper == null && OGSdkThran.mApp != null) {
			dbHelper = new PaymentDbHelper();
			createTables();
		}
	}

	public static void updatePaymentStatus(String statement, int status) {
		PayUtils.writeLog("[updatePayment]" + ".status = " + status
				+ "//statement == " + statement);
		ensureHelper();
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Status", status);
			// CoinComeDate is stamped with the current time on each status change; every row with
			// a matching Statement is updated, and a statement with no match changes nothing.
			values.put("CoinComeDate", System.currentTimeMillis());
			String where = "Statement=?";
			db.update("THRAN_SDK_PAYMENT", values, where, new String[] { statement });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
