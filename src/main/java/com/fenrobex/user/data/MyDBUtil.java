/*
 * One shared SQLite access object over the app's database file, built on DBUtil. getInstance
 * creates it once with the database name and reopens the connection whenever it finds it closed.
 * onDatabaseOpend, an override of a DBUtil hook, creates the shopping cart, medicine history,
 * medication reminder and exercise reminder tables if they are missing. The cart methods build SQL
 * text and run it through the inherited querySQL and execSQL, scoping each row to the logged-in
 * user id from DataModule.
 */
package com.fenrobex.user.data;

import android.database.Cursor;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.wapi.bean.ProductBean;
import com.fenrobex.utils.DBUtil;

import java.util.Locale;

public class MyDBUtil extends DBUtil{
	private static MyDBUtil _dbInstance=null;
	/**
	 * The open check runs on every call, so callers always get an open connection even after it
	 * was closed.
	 */
	public static MyDBUtil getInstance(){
		if(_dbInstance==null){
			_dbInstance=new MyDBUtil();
			_dbInstance.setDBName("fenrobex.db");
		}
		if(!_dbInstance.isOpen()){
			_dbInstance.db_open(MyApplication.getInstance().getApplicationContext());
		}
		return _dbInstance;
	}
	// 转义SQL字符串中的单引号
	private static String escapeSql(String s){
		// Doubles each quote so text can sit inside a quoted SQL literal, e.g. O'Neil becomes
		// O''Neil.
		return s == null ? null : s.replace("'", "''");
	}
	/**
	 * 添加商品到购物车
	 * @param p		商品
	 * @param cnt	数量
	 */
	public boolean addToCart(ProductBean p, int cnt){
		int uid = DataModule.getInstance().getLoginedUserId();
		int id = p.getId();
		// A fixed locale keeps the %d and %f output independent of the device locale, so the SQL
		// text stays parseable.
		String sql = String.format(Locale.CHINESE, "select * from shopcart where uid=%d and id=%d", uid, id);
		boolean success = false;
		Cursor cursor = querySQL(sql);
		if (cursor == null) {
			success = false;
		}else{
			// A row already exists for this user and product, so the count is raised by cnt and
			// createtime is refreshed instead of adding a second row.
			if (cursor.getCount() > 0) { // exist item, just increase.
				sql = String.format(Locale.CHINESE, "update shopcart set num = num + %d,createtime= datetime('now','localtime') "
						+ " where uid = %d and id = %d", cnt, uid, id);
			}else{
				sql = String.format(Locale.CHINESE, "insert into shopcart(uid, id, name, discount, image, num) "
						+ "values( %d, %d, '%s', %f, '%s', %d)"	, uid, id
						, escapeSql(p.getName()), p.getDiscount(), escapeSql(p.getImage()), cnt);
			}
			// The cursor is closed before the write runs; a null cursor skips the write and
			// returns false.
			cursor.close();
			success = execSQL(sql);
		}
		return success;
	}	
	/**
	 * 增加购物车中商品数量
	 */
	public  boolean addCartProductNum(int id,int productNum){
		int uid = DataModule.getInstance().getLoginedUserId();
		// Adds productNum to the stored count without checking that the row exists; a missing row
		// just updates nothing.
		String sql = String.format(Locale.CHINESE, "update shopcart set num = num + %d where uid=%d and id = %d",productNum,uid,id);
		return  execSQL(sql);
	}
	
	
	/**
	 * 从购物车移除
	 * @param tradeid
	 * @return
	 */
	public boolean removeFromCart(int tradeid){
		int uid = DataModule.getInstance().getLoginedUserId();
		// tradeid is matched against the product id column, not the sid primary key.
		String sql = String.format(Locale.CHINESE, "delete from shopcart where uid=%d and id = %d", uid, tradeid);
		return execSQL(sql);
	}	
	/**
	 * 清空购物车
	 * @return
	 */
	public boolean emptyCart(){
		int uid = DataModule.getInstance().getLoginedUserId();
		// Deletes only the logged-in user's rows, leaving other users' carts intact.
		String sql = String.format(Locale.CHINESE, "delete from shopcart where uid=%d", uid);
		return execSQL(sql);
	}
	@Override
	public void onDatabaseOpend() {
		//购物车表
		execSQL("create table if not exists shopcart(sid integer primary key autoincrement,"
					+"uid integer not null,"
		     		+"id integer not null,"
		     		+"name varchar(255) not null,"
		     		+"discount decimal(10,2) not null default 0,"
		     		+"image varchar(255) null,"
		     		+"num integer not null default 0,"
		     		+"createtime timestamp not null default (datetime('now','localtime')));");
		// 药品表
		execSQL("CREATE TABLE if not exists medicalhistory(" +
				"id integer primary key autoincrement," +
				"userid integer not null," +
				"medicalid integer not null," +
				"name varchar(50) not null," +
				"unit varchar(10) not null," +
				"count varchar(10) not null," +
				"date char(10) NOT NULL DEFAULT (date('now','localtime')))");
		
		// 用药提醒数据库
		execSQL("CREATE TABLE if not exists medicalremind ( " +
				"id integer primary key autoincrement , " +			//提醒id,自增长
				"userid integer not null , "+						//保存userid
				"content text not null , " +							//提醒内容jsonArray
				"medicalsize integer default 0 , " + 				//提醒内容长度		
				"time char(4) not null, "+							//提醒时间
				"routing char(7) not null default('1111111') , " +	//周循环设置
				" parentid integer default 0 , " +					//提醒标识id
				"state integer default  1, " +						//状态，默认值为1
				"remark varchar(200) , "+							//备注字段
				"createtime timestamp not null default (datetime('now','localtime')) )");
		
		// 运动提醒
		execSQL("CREATE TABLE if not exists sportremind (  " +
				"id integer primary key autoincrement , " + 		//提醒id,自增长
				" userid integer not null , " +	//保存userid
				"type integer not null default 1, " +				//提醒类型
				" content varchar(20) not null , "+					//提醒内容
				" time char(4) not null , " +						// 0600：提醒设置为早晨6：00
				"routing char(7) not null default('1111111') , " +	//周循环设置
				"parentid integer default 0 , " +					//提醒标识id
				" state integer default  1," + 					//状态，默认值为1
				"remark varchar(200) , "+
				"createtime timestamp not null default (datetime('now','localtime')) " +
				" );");
	}
}
