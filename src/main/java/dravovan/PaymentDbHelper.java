package dravovan;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.og.unite.main.OGSdkThran;

/**
 * Opens the SDK's database; PaymentDb creates its tables.
 */
class PaymentDbHelper extends SQLiteOpenHelper {
	PaymentDbHelper() {
		super(OGSdkThran.mApp, "thran_sdk.db", null, PaymentDb.dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Nothing runs on a version change. Existing tables keep their columns, since createTables
	 * only adds tables that are missing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
