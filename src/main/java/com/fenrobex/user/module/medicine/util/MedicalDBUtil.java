/*
 * Keeps two per-user local tables through raw SQL run by MyDBUtil: a medicine history and medicine
 * reminders. History rows stay one per user and medicine, because later adds only refresh the
 * date. Reads drop and delete rows whose age check reaches 30. Reminder rows store their medicine
 * list as Gson JSON plus its size, link children to a parent through parentid, use state as the
 * on/off flag, and feed a weekly sum. Text values are quoted through escapeSql, while numbers are
 * concatenated directly.
 */
package com.fenrobex.user.module.medicine.util;

import android.database.Cursor;

import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.medicine.api.bean.MedicalBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRemindBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MedicalDBUtil {

    /**
     * Shared instance field holding the logged-in user id. Methods that filter or tag rows by user
     * reload it from DataModule at their start, so a user switch is picked up on the next call.
     */
    private int userId;

    private static final String MEDICALHISTORY = "medicalhistory";
    private static final String MEDICALREMIND = "medicalremind";

    private MedicalDBUtil() {

    }

    /**
     * volatile lets the double-checked getIntance see a fully built instance without taking the
     * lock on every call after the first.
     */
    private volatile static MedicalDBUtil instance = null;

    //使用双重判断进行单例的创建
    public static MedicalDBUtil getIntance() {
        if (instance == null) {
            synchronized (MedicalDBUtil.class) {
                if (instance == null) {
                    instance = new MedicalDBUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 插入一组数据
     *
     * @param dataList
     */
    public void insertMedicalHistory(List<MedicalRecordBean> dataList) {
        userId = DataModule.getInstance().getLoginedUserId();
        MedicalRecordBean bean;
        // An existing row for this user and medicine only gets its date refreshed, and a new
        // medicine gets a fresh row. An empty list does nothing.
        for (int i = 0; i < dataList.size(); i++) {
            bean = dataList.get(i);
            //若用户添加相同药品则更新药品使用时间
            if (IsItemExist(bean.getMedicalId()))
                updateMedicalHistory(bean.getDate() , bean.getMedicalId());
            else
                insertMedicalHistory(dataList.get(i));

        }

    }

    /**
     * 插入一条数据
     *
     * @param record
     */
    public void insertMedicalHistory(MedicalRecordBean record) {
        userId = DataModule.getInstance().getLoginedUserId();
        // Writes userid, medicalid, name, unit and count; the date column is not set here.
        String sql = "insert into " + MEDICALHISTORY + " (userid,medicalid,name,unit,count)" +
                "VALUES(" + userId + ","
                + record.getMedicalId() + ", '" + escapeSql(record.getName())
                + "', '" + escapeSql(record.getUnit()) + "' , '" + escapeSql(record.getCount()) + "')";

        MyDBUtil.getInstance().execSQL(sql);
    }

    /**
     * 删除一组数据
     *
     * @param medicalId
     */
    public void deleteMedicalHistory(List<MedicalRecordBean> medicalId) {
        userId = DataModule.getInstance().getLoginedUserId();

        // Java picks the overload from the type of getMedicalId(): an Integer goes to the
        // user-and-medicine match, while an int goes to the row-id match.
        for (int i = 0; i < medicalId.size(); i++) {
            deleteMedicalHistory(medicalId.get(i).getMedicalId());
        }
    }


    /**
     * 删除一条数据
     * @param medicalId
     */
    public void deleteMedicalHistory(Integer medicalId) {
        userId = DataModule.getInstance().getLoginedUserId();

        String sql = "DELETE FROM " + MEDICALHISTORY + " where userid = "+ userId + " and medicalid = " + medicalId + ";";
        MyDBUtil.getInstance().execSQL(sql);

    }

    /**
     * 删除一条数据
     * @param id
     */
    public void deleteMedicalHistory(int id) {
        // Matches the table's own id column with no user filter; selectMedicalHistory uses it to
        // purge expired rows.
        String sql = "DELETE FROM " + MEDICALHISTORY + " where id=" + id + ";";
        MyDBUtil.getInstance().execSQL(sql);

    }


    /**
     * 更新一条数据
     * @param date
     * @param medicalId
     */
    public void updateMedicalHistory(String date , int medicalId) {
        userId = DataModule.getInstance().getLoginedUserId();
        // Refreshes the date on every row of this user with that medicine and leaves the other
        // columns as they are.
        String sql = "UPDATE "+ MEDICALHISTORY + " SET date = '"+ escapeSql(date) + "' where userid="
                +userId + " and medicalid =" + medicalId + ";" ;
        MyDBUtil.getInstance().execSQL(sql);

    }
    /**
     * 作用类型：public
     * 功能描述：判断数据是否已经存在
     * @param medicalId 药品id
     */
    public boolean IsItemExist(int medicalId) {
        userId = DataModule.getInstance().getLoginedUserId();
        String sql = "select * from " + MEDICALHISTORY + " where userid = " + userId + " and medicalid = " + medicalId;
        Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
        // Existence is the row count of the query. A null cursor counts as none, so a failed query
        // gives false.
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count > 0 ? true : false;
    }

    public List<MedicalBean> selectMedicalHistory() {
        userId = DataModule.getInstance().getLoginedUserId();
        String sql = "select * from " + MEDICALHISTORY + " where userid = " + userId;
        Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
        List<MedicalBean> medicalRecordList = new ArrayList<MedicalBean>();
        if (cursor != null) {
            String dbTime;
            int tableId;
            List<Integer> deleteIds = new ArrayList<>();
            while (cursor.moveToNext()) {
                dbTime = cursor.getString(cursor.getColumnIndex("date"));
                tableId = cursor.getInt(cursor.getColumnIndex("id"));
                //超过30天，不再展示，并且删除数据
                if (TimeUtil.getInstance().compareTime(dbTime, null, null) >= 30) {
                    // A row whose compareTime against now is 30 or more is left out of the list
                    // and queued for deletion by row id; a value of 29 still shows.
                    deleteIds.add(tableId);
                    continue;
                }

                // Only medicalid, name and unit reach the returned bean; count and date stay in
                // the table.
                MedicalBean record = new MedicalBean();
                record.setId(cursor.getInt(cursor.getColumnIndex("medicalid")));
                record.setName(cursor.getString(cursor.getColumnIndex("name")));
                record.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                medicalRecordList.add(record);
            }
            if (cursor != null) {
                cursor.close();
            }
            // Deletion waits until the cursor is closed, so no rows are removed while the table is
            // still being read.
            if (deleteIds.size() > 0) {
                for (int i = 0; i < deleteIds.size(); i++) {
                    deleteMedicalHistory(deleteIds.get(i).intValue());
                }
            }
        }
        return medicalRecordList;
    }

    /**
     * 插入一条药品使用提醒记录
     * @param bean
     * @return
     */
    public boolean insertMedicalRemind(MedicalRemindBean bean) {
        userId = DataModule.getInstance().getLoginedUserId();

        // The medicine list is stored as one JSON string. getDataList() must not be null, since
        // its size() is also written as medicalsize, the value selectMedicalCountLatestWeek adds
        // up.
        String content = new Gson().toJson(bean.getDataList());
        String sql = "INSERT INTO " + MEDICALREMIND + "  (userid , content , medicalsize , time ,routing, parentid ,remark  ) " +
                "VALUES( " + userId + " , '" + escapeSql(content) + "', "
                + bean.getDataList().size() + " , '" + escapeSql(bean.getTime()) + "' , '" + escapeSql(bean.getRouting()) + "', " + bean.getParentId() + ", '" + escapeSql(bean.getRemark()) +  "' );";


        return MyDBUtil.getInstance().execSQL(sql);
    }

    /**
     * 查询最近一周（自周一起算）的药品的使用量
     * @return
     */
    public int selectMedicalCountLatestWeek() {
        userId = DataModule.getInstance().getLoginedUserId();
        // SQLite moves today's local date forward to the next Monday (or keeps today if it is
        // Monday), then back seven days. On a Wednesday the bound is this week's Monday; on a
        // Monday it is the previous Monday.
        String sql = " select sum(medicalsize) from " + MEDICALREMIND + " where userid = " + userId
                + " and createtime >= date(\"now\", \"localtime\", \"weekday 1\", \"-7 day\", \"start of day\");";

        Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column 0 holds the sum. With no matching rows SQLite still returns one row, whose
            // value is NULL.
            count = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        return count;
    }

    /**
     * 根据sql查询本地的药品使用提醒记录
     * @param sql
     * @return
     */
    private ArrayList<MedicalRemindBean> selectMedicalRemind(String sql) {
        userId = DataModule.getInstance().getLoginedUserId();
        Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
        ArrayList<MedicalRemindBean> list = new ArrayList<MedicalRemindBean>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    MedicalRemindBean bean;

                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, so Gson rebuilds
                    // MedicalRecordBean items rather than plain maps.
                    Type type = new TypeToken<ArrayList<MedicalRecordBean>>() {
                    }.getType();
                    while (cursor.moveToNext()) {
                        bean = new MedicalRemindBean();
                        bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        bean.setDataList((List<MedicalRecordBean>) gson.fromJson(cursor.getString(cursor.getColumnIndex("content")), type));
                        bean.setUserid(cursor.getInt(cursor.getColumnIndex("userid")));
                        bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
                        bean.setRouting(cursor.getString(cursor.getColumnIndex("routing")));
                        bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                        bean.setParentId(cursor.getInt(cursor.getColumnIndex("parentid")));
                        bean.setState(cursor.getInt(cursor.getColumnIndex("state")));
                        list.add(bean);
                    }
                }
            } catch (Exception e) {
                // 解析失败时返回已读取的记录
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * 查询本地的所有药品使用提醒记录
     * @return
     */
    public ArrayList<MedicalRemindBean> selectAllMedicalRemind() {
        userId = DataModule.getInstance().getLoginedUserId();
        // parentid = 0 limits the result to top-level reminders; child rows carry their parent's
        // id there.
        String sql = "select * from " + MEDICALREMIND + " where userid = " + userId + " and parentid = 0 ;";
        return selectMedicalRemind(sql);
    }

    /**
     * 根据提醒时间和频率查询本地的药品使用提醒记录
     * @param time  电子服药提醒的具体时间
     * @param day   提醒的频率
     * @return
     */
    public ArrayList<MedicalRemindBean> selectMedicalRemindByTime(String time, String day) {
        userId = DataModule.getInstance().getLoginedUserId();

        // time must match exactly, while day is a LIKE pattern, so any % or _ in it acts as a
        // wildcard. Child rows are included because there is no parentid filter.
        String sql = "select * from " + MEDICALREMIND + " where userid = " + userId + " and time = '" + escapeSql(time) + "' and routing like '" + escapeSql(day) + "' ;";

        return selectMedicalRemind(sql);
    }


    /**
     * 根据id 编辑记录的状态  利用 state作为是否开启提醒的标识
     * @param id
     * @param parentId   父记录的id
     */
    public void shutMedicalAlarmById(Integer id, Integer parentId) {
        userId = DataModule.getInstance().getLoginedUserId();

        MyUtil.showLog( " 关闭记录  id = " + id + "  parentId " + parentId);
        Integer selectId = id;
        // For a child row (parentId non-null and non-zero), the child is deleted and its parent is
        // switched off. For example, id 12 with parentId 5 deletes row 12 and sets state 0 on row
        // 5. Otherwise row id itself is switched off and kept.
        if (parentId != null && parentId != 0) {
            deleteMedicalRemindRecordById(id);
            selectId = parentId;
        }
        String sql = " UPDATE "+ MEDICALREMIND + " SET state = 0 " + "where id = " + selectId + " ;";
        MyUtil.showLog( "关闭记录  shutMedicalAlarm  " + sql);
        MyDBUtil.getInstance().execSQL(sql);
    }

    /**
     * 根据id 删除一条本地的药品使用提醒记录
     * @param id        电子服药提醒的id
     */
    public boolean deleteMedicalRemindRecordById(int id) {
        String sql = " DELETE FROM " + MEDICALREMIND + " WHERE id= " + id + " ; ";
        return MyDBUtil.getInstance().execSQL(sql);
    }

    /**
     *
     * 根据电子服药记录ID 修改本地对应电子记录的用药提醒时间
     *
     * @param time      电子服药提醒的具体时间
     * @param id        电子服药提醒的id
     */
    public void updateMedicalRemindTimeById(String time , int id) {
        userId = DataModule.getInstance().getLoginedUserId();
        String sql = " update " + MEDICALREMIND + " set time = '" + escapeSql(time) + "' where id = " + id + " ;";
        MyDBUtil.getInstance().execSQL(sql);
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(Object value) {
        // Doubles each single quote so the text fits inside a SQL literal, for example it's
        // becomes it''s. A null value returns null, and string concatenation then writes the text
        // null between the quotes.
        return value == null ? null : String.valueOf(value).replace("'", "''");
    }

}
