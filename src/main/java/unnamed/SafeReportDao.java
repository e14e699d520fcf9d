/*
 * Stores safety-report entities in a per-user table of the DEFAULT database, mapping each counter,
 * number and text field of SafeReportEntity to its own column. It supplies the base class's
 * schema, insert and row-reading hooks and overrides table creation to use the DEFAULT database.
 * It also looks up one report by creation time: it ensures the table, opens the database, reads
 * the first matching row and closes both cursor and database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.msgcenter.model.SafeReportEntity;

import java.util.ArrayList;
import java.util.List;

public final class SafeReportDao extends BaseDao {
	SafeReportDao(byte b) {
		this();
	}

	private SafeReportDao() {
		tableName = "weekly_report";
	}

	private String tableName;

	@Override
	public final String getTableName() {
		// The name always carries the self phone, e.g. a phone of "P" gives "weekly_reportP"; it
		// is rebuilt on each call, so it follows a change of user.
		return tableName + HeartPreferences.getInstance().getSelfPhone();
	}

	@Override
	public final DatabaseConfig getConfig() {
		// This table lives in the DEFAULT database, not TPSAFE like the message tables;
		// createTableIfNeeded and queryByTime open the same one.
		return DbConfig.DEFAULT;
	}

	@Override
	public final void createTableIfNeeded() {
		// Opens the DEFAULT database only to create the table from defineColumns when missing;
		// errors are printed and the database is closed in every case.
		try {
			this.database = DatabaseFactory.getDatabase(DbConfig.DEFAULT);
			this.database.open();
			if (!this.database.tableExists(getTableName())) {
				ArrayList<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
				defineColumns(columns);
				this.database.createTable(getTableName(), columns);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.database.close();
		}
	}

	@Override
	public final void defineColumns(List columns) {
		// Each column here needs a matching put in writeInsertValues and read in readSRE, because
		// rows are read by name and an unknown name gives index -1.
		columns.add(new ColumnDefinition("sccount", "INTEGER"));
		columns.add(new ColumnDefinition("hccount", "INTEGER"));
		columns.add(new ColumnDefinition("sscount", "INTEGER"));
		columns.add(new ColumnDefinition("hscount", "INTEGER"));
		columns.add(new ColumnDefinition("create_time", "LONG"));
		columns.add(new ColumnDefinition("addressnum", "VARCHAR"));
		columns.add(new ColumnDefinition("address_count", "INTEGER"));
		columns.add(new ColumnDefinition("safenum", "VARCHAR"));
		columns.add(new ColumnDefinition("most_safe_count", "INTEGER"));
		columns.add(new ColumnDefinition("total_traffic", "LONG"));
		columns.add(new ColumnDefinition("firpack", "VARCHAR"));
		columns.add(new ColumnDefinition("secpack", "VARCHAR"));
		columns.add(new ColumnDefinition("thipack", "VARCHAR"));
		columns.add(new ColumnDefinition("forpack", "VARCHAR"));
		columns.add(new ColumnDefinition("score", "INTEGER"));
		columns.add(new ColumnDefinition("event_count", "INTEGER"));
		columns.add(new ColumnDefinition("othersafecount", "INTEGER"));
		columns.add(new ColumnDefinition("traffic_event", "INTEGER"));

		// These two columns hold integers and are read back with getInt into int fields.
		columns.add(new ColumnDefinition("angling_url", "INTEGER"));
		columns.add(new ColumnDefinition("other_danger_url", "INTEGER"));
		columns.add(new ColumnDefinition("resever1", "VARCHAR"));
		columns.add(new ColumnDefinition("resever2", "VARCHAR"));
	}

	@Override
	public final Object readRow(Cursor cursor) {
		return readSRE(cursor);
	}

	@Override
	public final void writeInsertValues(ContentValues cv, Object object) {
		// Keys must spell the column names exactly as defineColumns does; nothing here checks them
		// against the schema.
		SafeReportEntity entity = (SafeReportEntity) object;
		cv.put("sccount", entity.swindleCall);
		cv.put("hccount", entity.harassCall);
		cv.put("sscount", entity.swindleSms);
		cv.put("hscount", entity.spamSms);
		cv.put("create_time", entity.createTime);
		cv.put("addressnum", entity.addressNum);
		cv.put("address_count", entity.addressCount);
		cv.put("safenum", entity.mostSafeNumber);
		cv.put("most_safe_count", entity.mostSafeCount);
		cv.put("total_traffic", entity.totalTraffic);
		cv.put("firpack", entity.firstPack);
		cv.put("secpack", entity.secPack);
		cv.put("thipack", entity.thiPack);
		cv.put("forpack", entity.forPack);
		cv.put("score", entity.safeScore);
		cv.put("event_count", entity.eventCount);
		cv.put("othersafecount", entity.otherSafeCount);
		cv.put("traffic_event", entity.trafficEvent);

		cv.put("angling_url", entity.anglingUrl);
		cv.put("other_danger_url", entity.otherDanderUrl);
		cv.put("resever1", entity.resever1);
		cv.put("resever2", entity.resever2);
	}

	@Override
	public final void writeReplaceValues(ContentValues cv, Object object) {
	}

	/**
	 * Fills a new entity from the cursor's current row, finding each column by name so column
	 * order does not matter.
	 */
	private static SafeReportEntity readSRE(Cursor cursor) {
		SafeReportEntity entity = new SafeReportEntity();
		int index = -1;

		index = cursor.getColumnIndex("sccount");
		entity.swindleCall = cursor.getInt(index);
		index = cursor.getColumnIndex("hccount");
		entity.harassCall = cursor.getInt(index);
		index = cursor.getColumnIndex("sscount");
		entity.swindleSms = cursor.getInt(index);
		index = cursor.getColumnIndex("hscount");
		entity.spamSms = cursor.getInt(index);
		index = cursor.getColumnIndex("create_time");
		entity.createTime = cursor.getLong(index);
		index = cursor.getColumnIndex("addressnum");
		entity.addressNum = cursor.getString(index);
		index = cursor.getColumnIndex("address_count");
		entity.addressCount = cursor.getInt(index);
		index = cursor.getColumnIndex("safenum");
		entity.mostSafeNumber = cursor.getString(index);
		index = cursor.getColumnIndex("most_safe_count");
		entity.mostSafeCount = cursor.getInt(index);
		index = cursor.getColumnIndex("total_traffic");
		entity.totalTraffic = cursor.getLong(index);
		index = cursor.getColumnIndex("firpack");
		entity.firstPack = cursor.getString(index);
		index = cursor.getColumnIndex("secpack");
		entity.secPack = cursor.getString(index);
		index = cursor.getColumnIndex("thipack");
		entity.thiPack = cursor.getString(index);
		index = cursor.getColumnIndex("forpack");
		entity.forPack = cursor.getString(index);
		index = cursor.getColumnIndex("score");
		entity.safeScore = cursor.getInt(index);
		index = cursor.getColumnIndex("event_count");
		entity.eventCount = cursor.getInt(index);
		index = cursor.getColumnIndex("othersafecount");
		entity.otherSafeCount = cursor.getInt(index);
		index = cursor.getColumnIndex("traffic_event");
		entity.trafficEvent = cursor.getInt(index);
		index = cursor.getColumnIndex("angling_url");
		entity.anglingUrl = cursor.getInt(index);
		index = cursor.getColumnIndex("other_danger_url");
		entity.otherDanderUrl = cursor.getInt(index);
		index = cursor.getColumnIndex("resever1");
		entity.resever1 = cursor.getString(index);
		index = cursor.getColumnIndex("resever2");
		entity.resever2 = cursor.getString(index);

		return entity;
	}

	public final SafeReportEntity queryByTime(long time) {
		createTableIfNeeded();
		// Stays null when no row matches, the cursor is null or the query throws.
		SafeReportEntity entity = null;
		final SqlDatabase db = DatabaseFactory.getDatabase(DbConfig.DEFAULT);
		db.open();
		try {
			// The time is bound as a string and must equal the stored create_time exactly.
			String sql = "select * from " + getTableName() + " where " + "create_time" + " = ? ";
			String[] args = {String.valueOf(time)};
			Cursor cursor = db.rawQuery(sql, args);
			if (null != cursor) {
				try {
					// Only the first matching row is read; other reports with the same time are
					// ignored.
					if (cursor.moveToFirst()) {
						entity = readSRE(cursor);
					}
				} finally {
					// This inner finally closes the cursor even if reading the row throws, before
					// the outer finally closes the database.
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return entity;
	}

}
