/*
 * Data-access object for the plugin_info table, which stores PluginModel rows. It defines the
 * columns, builds a lookup query by package name, and maps a model to ContentValues and a cursor
 * row back to a model. The base DAO calls these hooks to create the table and read and write rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.plugin.model.PluginModel;

import java.util.List;

public final class PluginInfoDao extends BaseDao {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static PluginInfoDao instance;

    private PluginInfoDao() {

    }

    public static PluginInfoDao getInstance() {
        if (instance == null) {
            instance = new PluginInfoDao();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "plugin_info";
    }

    /**
     * dynamic：是否动态插件
     */
    @Override
    public void defineColumns(List columnDefs) {
        // Because of the UNIQUE constraint, SQLite rejects a second row with the same package name
        // unless the write uses a conflict strategy that replaces it.
        columnDefs.add(new ColumnDefinition("pkgName", "TEXT NOT NULL UNIQUE"));       //包名
        columnDefs.add(new ColumnDefinition("appName", "TEXT"));                       //app名称
        columnDefs.add(new ColumnDefinition("versionName", "TEXT"));                   //版本名称
        columnDefs.add(new ColumnDefinition("versionCode", "INTEGER"));                //版本号
        columnDefs.add(new ColumnDefinition("downloadUrl", "TEXT"));                   //下载链接
        columnDefs.add(new ColumnDefinition("logoUrl", "TEXT"));                       //logo链接
        columnDefs.add(new ColumnDefinition("message", "TEXT"));
        columnDefs.add(new ColumnDefinition("messageUpdate", "TEXT"));
        columnDefs.add(new ColumnDefinition("downFilepath", "TEXT"));                  //下载路径
        columnDefs.add(new ColumnDefinition("logoFilepath", "TEXT"));                  //下载logo路径
        columnDefs.add(new ColumnDefinition("installFilepath", "TEXT"));               //安装路径
        // SQLite gives a declared type of LONG numeric affinity, so whole byte counts are still
        // stored as integers.
        columnDefs.add(new ColumnDefinition("size", "LONG"));                          //App的大小
        // Holds 0 or 1, written from isDynamic and read back as non-zero meaning true.
        columnDefs.add(new ColumnDefinition("dynamic", "INTEGER"));                    //是否动态插件
        columnDefs.add(new ColumnDefinition("md5", "TEXT"));                           //插件md5

    }

    @Override
    public DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    /**
     * Needs exactly one argument, the package name, and returns null for none or several. For
     * example, queryCursor(db, "a.b") selects rows whose pkgName equals "a.b".
     */
    @Override
    public Cursor queryCursor(SqlDatabase database, String... paramsEqualTo) {
        if (paramsEqualTo == null || paramsEqualTo.length != 1) {
            return null;
        }

        QueryBuilder builder = QueryBuilder.newQuery(this).whereText("pkgName", "=", paramsEqualTo[0]);
        String sql = builder.sql.toString();
        // The value is built into the SQL text by QueryBuilder, so no selection arguments are
        // passed.
        return database.rawQuery(sql, (String[]) null);
    }



    /**
     * Writes every column. The model fields msg, msgUpdate and isDynamic map to the columns
     * message, messageUpdate and dynamic.
     */
    @Override
    public void writeInsertValues(ContentValues values, Object data) {
        PluginModel model = (PluginModel) data;
        values.put("pkgName", model.pkgName);
        values.put("appName", model.appName);
        values.put("versionName", model.versionName);
        values.put("versionCode", model.versionCode);
        values.put("downloadUrl", model.downloadUrl);
        values.put("logoUrl", model.logoUrl);
        values.put("message", model.msg);
        values.put("messageUpdate", model.msgUpdate);
        values.put("downFilepath", model.downFilepath);
        values.put("logoFilepath", model.logoFilepath);
        values.put("installFilepath", model.installFilepath);
        values.put("size", model.size);
        values.put("dynamic", model.isDynamic ? 1 : 0);
        values.put("md5", model.md5);
    }

    /**
     * Only pkgName is written, so a replace through this hook carries none of the other columns.
     */
    @Override
    public void writeReplaceValues(ContentValues values, Object data) {
        PluginModel model = (PluginModel) data;
        values.put("pkgName", model.pkgName);
    }

    @Override
    public Object readRow(Cursor c) {
        // Each column is found by name, so the cursor must include every column listed in
        // defineColumns.
        PluginModel model = new PluginModel();
        model.pkgName = c.getString(c.getColumnIndex("pkgName"));
        model.appName = c.getString(c.getColumnIndex("appName"));
        model.versionName = c.getString(c.getColumnIndex("versionName"));
        model.downloadUrl = c.getString(c.getColumnIndex("downloadUrl"));
        model.logoUrl = c.getString(c.getColumnIndex("logoUrl"));
        model.msg = c.getString(c.getColumnIndex("message"));
        model.msgUpdate = c.getString(c.getColumnIndex("messageUpdate"));
        model.downFilepath = c.getString(c.getColumnIndex("downFilepath"));
        model.logoFilepath = c.getString(c.getColumnIndex("logoFilepath"));
        model.installFilepath = c.getString(c.getColumnIndex("installFilepath"));
        model.md5 = c.getString(c.getColumnIndex("md5"));
        model.versionCode = c.getInt(c.getColumnIndex("versionCode"));
        model.size = c.getLong(c.getColumnIndex("size"));
        model.isDynamic = c.getInt(c.getColumnIndex("dynamic")) != 0;
        return model;
    }




}
