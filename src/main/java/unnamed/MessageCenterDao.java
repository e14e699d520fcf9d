/*
 * Stores message-center entities in a table of the TPSAFE database, mapping each MCEntity field to
 * a column for inserts and reading rows back into entities. Beyond the base-class hooks, it looks
 * messages up by type and deletes them by type or by date. Each of these methods ensures the table
 * and runs parameterized SQL. It closes the database in a finally block and prints and swallows
 * any exception.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.ArrayList;
import java.util.List;

public final class MessageCenterDao extends BaseDao {
	MessageCenterDao(byte b) {
		this();
	}

	private MessageCenterDao() {
	}

	@Override
	public final String getTableName() {
		// Unless data is shared, the table is per user: a self phone of "P" gives "msg_centerP".
		// The name is rebuilt on each call.
		return AppConfig.isShared ? "msg_center" : "msg_center" + HeartPreferences.getInstance().getSelfPhone();
	}

	@Override
	public final DatabaseConfig getConfig() {
		return DbConfig.TPSAFE;
	}

	@Override
	public final void createTableIfNeeded() {
		// Opens the database only to check for the table and create it from defineColumns; errors
		// are printed and the database is closed in every case.
		try {
			this.database = DatabaseFactory.getDatabase(DbConfig.TPSAFE);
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
		// Each column name here must match the keys in writeInsertValues and readMCEntity;
		// Cursor.getColumnIndex returns -1 for a name it cannot find.
		columns.add(new ColumnDefinition("msg_date", "LONG"));
		columns.add(new ColumnDefinition("msg_des", "VARCHAR"));
		columns.add(new ColumnDefinition("msg_detail_url", "VARCHAR"));
		columns.add(new ColumnDefinition("msg_pic_url", "VARCHAR"));
		columns.add(new ColumnDefinition("msg_title", "VARCHAR"));
		columns.add(new ColumnDefinition("msg_type", "INTEGER"));
		columns.add(new ColumnDefinition("msg_create_user", "VARCHAR"));
	}

	@Override
	public final Object readRow(Cursor cursor) {
		return readMCEntity(cursor);
	}

	@Override
	public final void writeInsertValues(ContentValues cv, Object object) {
		MCEntity entity = (MCEntity) object;
		cv.put("msg_date", entity.msgDate);
		cv.put("msg_des", entity.msgDes);
		cv.put("msg_detail_url", entity.detailUrl);
		cv.put("msg_create_user", entity.createUser);
		cv.put("msg_pic_url", entity.picUrl);
		cv.put("msg_title", entity.msgTitle);
		cv.put("msg_type", entity.msgType);
	}

	@Override
	public final void writeReplaceValues(ContentValues cv, Object object) {
		cv.put("_id", ((MCEntity) object)._id);
	}

	/**
	 * Fills a new entity from the cursor's current row, finding each column by name, so the column
	 * order of select * does not matter.
	 */
	private static MCEntity readMCEntity(Cursor cursor) {
		MCEntity entity = new MCEntity();
		int index;

		index = cursor.getColumnIndex("_id");
		entity._id = cursor.getInt(index);

		index = cursor.getColumnIndex("msg_create_user");
		entity.createUser = cursor.getString(index);

		index = cursor.getColumnIndex("msg_detail_url");
		entity.detailUrl = cursor.getString(index);

		index = cursor.getColumnIndex("msg_date");
		entity.msgDate = cursor.getLong(index);

		index = cursor.getColumnIndex("msg_des");
		entity.msgDes = cursor.getString(index);

		index = cursor.getColumnIndex("msg_title");
		entity.msgTitle = cursor.getString(index);

		index = cursor.getColumnIndex("msg_pic_url");
		entity.picUrl = cursor.getString(index);

		index = cursor.getColumnIndex("msg_type");
		entity.msgType = cursor.getInt(index);

		return entity;
	}

	/**
	 * 根据消息类型查找消息
	 */
	public final List<MCEntity> queryByType(int type) {
		// Ensuring the table first lets a query on a fresh install find an empty table instead of
		// failing on a missing one.
		createTableIfNeeded();
		final SqlDatabase db = DatabaseFactory.getDatabase(DbConfig.TPSAFE);
		db.open();
		List<MCEntity> entities = null;
		try {
			String sql = "select * from " + getTableName() + " where msg_type = ? ";
			String[] args = {String.valueOf(type)};
			Cursor cursor = db.rawQuery(sql, args);
			// The result stays null when the cursor is null or the query throws before the list is
			// made, so callers must handle null as well as an empty list.
			if (null != cursor) {
				entities = new ArrayList<MCEntity>();
				while (cursor.moveToNext()) {
					entities.add(readMCEntity(cursor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return entities;
	}

	/**
	 * 根据消息类型删除消息
	 */
	public final void deleteByType(int type) {
		final SqlDatabase db = DatabaseFactory.getDatabase(DbConfig.TPSAFE);
		db.open();
		try {
			createTableIfNeeded();
			// The type is bound as a string argument; every row with that msg_type is removed.
			String sql = "delete from " + getTableName() + " where msg_type  =  ? ";
			String[] args = {String.valueOf(type)};
			db.execSqlWithArgs(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * 根据消息日期删除消息
	 */
	public final void deleteByDate(long date) {
		final SqlDatabase db = DatabaseFactory.getDatabase(DbConfig.TPSAFE);
		db.open();
		try {
			createTableIfNeeded();
			// Only rows whose msg_date equals this value exactly are deleted, so the caller must
			// pass the same long that was stored from msgDate.
			String sql = "delete from " + getTableName() + " where msg_date  =  ? ";
			String[] args = {String.valueOf(date)};
			db.execSqlWithArgs(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	
}
