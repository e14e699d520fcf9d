/*
 * Stores virus-detail entries (name, category, push date) in a fixed-name table of the TPSAFE
 * database and reads them back. It fills the base class's column, insert and row-reading hooks and
 * adds a lookup of every entry with a given push date.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.msgcenter.model.NetVirusEntity;

import java.util.ArrayList;
import java.util.List;

public final class NetVirusDetailDao extends BaseDao {
	NetVirusDetailDao(byte b) {
		this();
	}

	private NetVirusDetailDao() {
		// Unlike the message table, this name carries no self-phone suffix, so the same table is
		// used whatever the current user.
		tableName = "net_virus_detail";
	}

	private final String tableName;

	@Override
	public final String getTableName() {
		return tableName;
	}

	@Override
	public final DatabaseConfig getConfig() {
		return DbConfig.TPSAFE;
	}

	@Override
	public final void defineColumns(List columns) {
		columns.add(new ColumnDefinition("virus_name", "VARCHAR"));
		columns.add(new ColumnDefinition("virus_type", "VARCHAR"));
		columns.add(new ColumnDefinition("push_date", "LONG"));
	}

	@Override
	public final Object readRow(Cursor cursor) {
		return readNetVirusEntity(cursor);
	}

	@Override
	public final void writeInsertValues(ContentValues cv, Object object) {
		NetVirusEntity entity = (NetVirusEntity) object;
		cv.put("virus_name", entity.name);
		cv.put("virus_type", entity.category);
		cv.put("push_date", entity.date);
	}

	@Override
	public final void writeReplaceValues(ContentValues cv, Object object) {
		// Replace values carry only push_date, the column that queryByDate matches on.
		cv.put("push_date", ((NetVirusEntity) object).date);
	}

	private static NetVirusEntity readNetVirusEntity(Cursor cursor) {
		final NetVirusEntity entity = new NetVirusEntity();
		int index;
		index = cursor.getColumnIndex("virus_name");
		entity.name = cursor.getString(index);
		index = cursor.getColumnIndex("virus_type");
		entity.category = cursor.getString(index);
		index = cursor.getColumnIndex("push_date");
		entity.date = cursor.getLong(index);
		return entity;
	}

	public final List<NetVirusEntity> queryByDate(long date) {
		createTableIfNeeded();
		// The list exists before the query runs, so when nothing matches, the cursor is null or
		// the query throws, callers get an empty list rather than null.
		final List<NetVirusEntity> entities = new ArrayList<NetVirusEntity>();
		final SqlDatabase db = DatabaseFactory.getDatabase(DbConfig.TPSAFE);
		db.open();
		try {
			// The date is bound as a string and must equal the stored push_date exactly.
			String sql = "select * from " + getTableName() + " where " + "push_date" + " = ? ";
			String[] args = {String.valueOf(date)};
			Cursor cursor = db.rawQuery(sql, args);
			if (null != cursor) {
				while (cursor.moveToNext()) {
					entities.add(readNetVirusEntity(cursor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return entities;
	}

}
