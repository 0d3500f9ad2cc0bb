/*
 * Upgrades the database schema by running SQL scripts from the app's assets, one per version step.
 * It can also drop all app tables and rebuild them through the helper. Each script is read line by
 * line and run statement by statement, and checked I/O errors are rethrown unchecked through
 * sneakyThrow.
 */
package com.braverel.shopteo.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.braverel.shopteo.database.DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class DbUpgrader {

    public static void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) throws IOException {
        int minVersion = oldVersion;
        upgradeRange(context, db, minVersion, newVersion);
    }

    private static void upgradeRange(Context context, SQLiteDatabase db, int from, int to) {
        // Runs one script per step, from from up to to minus 1. Going from 3 to 5 runs
        // db_upgrade_from_3_to_4.sql, then db_upgrade_from_4_to_5.sql. When from is not below to,
        // nothing runs.
        for (int i = from; i < to; i++) {
            String script = scriptName(i);

            runScript(db, context, script);
        }
    }

    private static String scriptName(int version) {
        String upgradeFromScript = "db_upgrade_from_";

        // Locale.US keeps the digits ASCII whatever the device locale.
        String range = String.format(Locale.US, "%d_to_%d", version, version + 1);
        String script = upgradeFromScript + range;

        return script + ".sql";
    }

	private static void runScript(SQLiteDatabase db, Context context, String script) {
		if (!TextUtils.isEmpty(script)) {
			AssetManager assets = context.getAssets();
			BufferedReader reader = null;
			try {
				// A missing asset throws IOException, which is rethrown unchecked.
				InputStream is = assets.open(script);
				InputStreamReader isr = new InputStreamReader(is);
				reader = new BufferedReader(isr);
				executeStatements(db, reader);
			} catch (IOException e) {
				throw sneakyThrow(e);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						throw sneakyThrow(e);
					}
				}
			}
		}
	}

	// Statements may span several lines; each one ends with a semicolon.
	private static void executeStatements(SQLiteDatabase db, BufferedReader reader) {
		String line;
		StringBuilder statement = new StringBuilder();
		try {
			while ((line = reader.readLine()) != null) {
				// Lines are joined with no separator, so words split across lines need a space at
				// the line end or start. Text after the last line ending in a semicolon is never
				// run.
				statement.append(line);
				if (line.endsWith(";")) {
					db.execSQL(statement.toString());
					statement = new StringBuilder();
				}
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		} catch (SQLException e) {
			throw e;
		}
	}

	public static void recreateTables(SQLiteDatabase db, DatabaseHelper helper) {
		db.execSQL("DROP TABLE IF EXISTS categories");
		db.execSQL("DROP TABLE IF EXISTS lists");
		db.execSQL("DROP TABLE IF EXISTS items");
		db.execSQL("DROP TABLE IF EXISTS list_items");
		db.execSQL("DROP TABLE IF EXISTS tags");
		db.execSQL("DROP TABLE IF EXISTS item_tag");
		db.execSQL("DROP TABLE IF EXISTS settings");

		// All existing data is lost; onCreate builds the tables again.
		helper.onCreate(db);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

}
