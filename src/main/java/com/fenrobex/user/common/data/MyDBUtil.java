/*
 * Keeps one shared helper for fenrobex.db that opens it on demand and creates its tables on open.
 * It also builds SQL for the shopping cart, search history and often-eaten lists. Each write
 * method reads the logged-in user id from DataModule, formats it with the other values into a
 * statement, and returns whether execSQL succeeded. The two upData methods only return query text
 * for a caller to run. Text values are quoted only after passing through escapeSql.
 */
package com.fenrobex.user.common.data;

import android.database.Cursor;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.module.shop.api.bean.ProductBean;

import java.util.Locale;

/**
 * Helper for the app's local SQLite database "fenrobex.db". Cart, search history and often-eaten
 * rows are stored per user id.
 */
public class MyDBUtil extends DBUtil {
	/**
	 * Created lazily; getInstance sets its database name once, when it creates the instance.
	 */
	private static MyDBUtil _dbInstance = null;

	/**
	 * Creates the instance on the first call, then reopens the database with the application
	 * context whenever it is found closed.
	 */
	public static MyDBUtil getInstance() {
		if (_dbInstance == null) {
			_dbInstance = new MyDBUtil();
			_dbInstance.setDBName("fenrobex.db");
		}
		if (!_dbInstance.isOpen())
			_dbInstance.db_open(MyApplication.getInstance().getApplicationContext());
		return _dbInstance;
	}

	@Override
	public void onDatabaseOpend() {
		execSQL("create table if not exists shopcart(sid integer primary key autoincrement,"
				+ "uid integer not null,id integer not null,name varchar(255) not null,discount decimal(10,2) not null default 0,image varchar(255) null,usePoints integer not null default 0,"
				+ "num integer not null default 0," + "createtime timestamp not null default (datetime('now','localtime'))" + ") ;");

		// 旧版本数据库升级
		getInstance().execSQL("alter table shopcart add column usePoints integer not null default 0");
		// 服药记录表
		execSQL("CREATE TABLE " + "if not exists medicalhistory(" + "id integer primary key autoincrement" + ","
				+ "userid integer not null" + ","// 用户Id
				+ "medicalid integer not null" + ","// 药品Id
				+ "name varchar(50) not null,"// 药品名.
				+ "unit varchar(10) not null"// 单位.
				+ ","
				+ "count varchar(10) not null,"// 用量
				+ "date char(10) NOT NULL DEFAULT (date('now','localtime'))" + ")");

		// 用药提醒表
		execSQL("CREATE TABLE " + "if not exists medicalremind (" + " id integer primary key autoincrement" + ", userid integer not null" + ", content text not null"
				+ ", medicalsize integer default 0" + ", time char(4) not null" + ", routing char(7) not null default('1111111')" + ", parentid integer default 0" + ", state integer default  1"
				+ ", remark varchar(200)" + ", createtime timestamp not null default (datetime('now','localtime'))" + " )");

		// 运动提醒表
		execSQL("CREATE TABLE " + "if not exists sportremind (  id integer primary key autoincrement " + " , userid integer not null " + " , type integer not null default 1"
				+ " , content varchar(20) not null " + " , time char(4) not null " + " , routing char(7) not null default('1111111')" + " , parentid integer default 0 "
				+ " , state integer default  1" + " ,remark varchar(200)" + " , createtime timestamp not null default (datetime('now','localtime')) " + " );");
		// 搜索历史表
		execSQL("CREATE TABLE IF NOT EXISTS searchHistory_table (" + "id INTEGER PRIMARY KEY, " + "searchType INTEGER NOT NULL, " + "userId INTEGER, "
				+ "searchText TEXT NOT NULL" + ");");
		// 常吃清单表
		execSQL("CREATE TABLE IF NOT EXISTS oftenEat_table (" + "id INTEGER PRIMARY KEY, "  + "userId INTEGER, "
				+ "eatText TEXT NOT NULL" + ");");
	}

	/**
	 * If the user already has a row for this product id, its num grows and its createtime is reset
	 * to now; otherwise a new row is inserted. For example, a row with num 2 plus num 3 becomes 5.
	 * Returns false for a null product, a null cursor or a failed statement.
	 */
	public boolean addToCart(ProductBean product, int num) {
		if (product == null)
			return false;
		int userId = DataModule.getInstance().getLoginedUserId();
		int productId = product.getId();
		String sql;
		Cursor rs = querySQL(String.format(Locale.CHINESE, "select * from shopcart where uid=%d and id=%d", userId, productId));
		if (rs == null)
			return false;
		if (rs.getCount() > 0) {
			sql = String.format(Locale.CHINESE, "update shopcart set num = num + %d,createtime= datetime('now','localtime')  where uid = %d and id = %d", num, userId, productId);
		} else {
			// Discount goes through %f, so 9.5 is written as 9.500000, with a point as the decimal
			// separator under Locale.CHINESE.
			sql = String.format(Locale.CHINESE, "insert into shopcart(uid, id, name, discount, image, num,usePoints) values( %d, %d, '%s', %f, '%s', %d,%d)", userId, productId,
					escapeSql(product.getName()), product.getDiscount(), escapeSql(product.getImage()), num, product.getUsePoints());
		}
		// The cursor was needed only for its row count, so it is closed before the statement runs.
		rs.close();
		if (!execSQL(sql))
			return false;
		return true;
	}

	/**
	 * Each call inserts a new row, so repeated searches pile up; only the group by in
	 * upDataSearch_History collapses them.
	 */
	public boolean addSearch_History(String searchText, int searchType) {
		if (searchText == null || "".equals(searchText))
			return false;
		int userId = DataModule.getInstance().getLoginedUserId();
		String sql = String.format(Locale.CHINESE, "INSERT INTO searchHistory_table(searchText,searchType, userId) VALUES ('%s',%d,%d)", escapeSql(searchText), searchType, userId);
		if (!execSQL(sql))
			return false;
		return true;
	}

	public boolean addOftenEat(String eatText) {
		// Only null is rejected; an empty string is stored as a row.
		if (eatText == null)
			return false;
		int userId = DataModule.getInstance().getLoginedUserId();
		String sql = String.format(Locale.CHINESE, "INSERT INTO oftenEat_table(eatText, userId) VALUES ('%s',%d)", escapeSql(eatText), userId);
		if (!execSQL(sql))
			return false;
		return true;
	}

	public boolean emptySearch_History(int searchType) {
		int userId = DataModule.getInstance().getLoginedUserId();
		String sql = String.format(Locale.CHINESE, "delete from searchHistory_table where userId=%d and searchType = %d", userId, searchType);
		return execSQL(sql);
	}

	/**
	 * Returns query text without running it. It filters on GlobeConfig.getPatientId(), while
	 * inserts store the logged-in user id, so rows match only when those ids agree. Group by keeps
	 * one row per distinct text, newest ids first, at most 15.
	 */
	public String upDataSearch_History(int searchType) {
		return String.format(Locale.CHINESE, "SELECT * FROM searchHistory_table where userId = %d AND searchType = %d group by searchText ORDER BY id DESC LIMIT 15",
				GlobeConfig.getPatientId(), searchType);
	}

	public boolean emptyOftenEat() {
		int userId = DataModule.getInstance().getLoginedUserId();
		String sql = String.format(Locale.CHINESE, "delete from oftenEat_table where userId=%d", userId);
		return execSQL(sql);
	}

	/**
	 * Same shape as upDataSearch_History for the often-eaten list, capped at 10 rows.
	 */
	public String upDataOftenEat() {
		return String.format(Locale.CHINESE, "SELECT * FROM oftenEat_table where userId = %d group by eatText ORDER BY id DESC LIMIT 10",
				GlobeConfig.getPatientId());
	}

	public boolean removeFromCart(int productId) {
		int userId = DataModule.getInstance().getLoginedUserId();
		return execSQL(String.format(Locale.CHINESE, "delete from shopcart where uid=%d and id = %d", userId, productId));
	}

	public boolean emptyCart() {
		int userId = DataModule.getInstance().getLoginedUserId();
		return execSQL(String.format(Locale.CHINESE, "delete from shopcart where uid=%d", userId));
	}

	/**
	 * Only changes an existing row; if none matches, nothing is inserted. A negative num lowers
	 * the count, so 5 with -1 gives 4. Unlike addToCart, it leaves createtime unchanged.
	 */
	public boolean addCartProductNum(int productId, int num) {
		int userId = DataModule.getInstance().getLoginedUserId();
		return execSQL(String.format(Locale.CHINESE, "update shopcart set num = num + %d where uid=%d and id = %d", num, userId, productId));
	}

	// 转义单引号，避免文本拼入SQL字面量时被截断或注入
	private static String escapeSql(String value) {
		if (value == null)
			return null;
		return value.replace("'", "''");
	}
}
