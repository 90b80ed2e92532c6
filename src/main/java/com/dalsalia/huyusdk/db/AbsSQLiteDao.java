/*
 * Gives typed ORMLite access to one SQLite table whose rows map to T, with key type ID. The
 * constructor creates the table if it is missing and fetches the Dao from the shared
 * DatabaseSQLiteHelper. Every operation then goes through getDao(), which fetches the Dao again if
 * that first attempt left it null. Query, delete and update methods each build one WHERE condition
 * with a QueryBuilder, DeleteBuilder or UpdateBuilder. No method throws SQLException: each prints
 * the stack trace and returns a fallback (null, an empty list, -1 or 0), so callers must check for
 * those values.
 */
package com.dalsalia.huyusdk.db;

import android.content.ContentValues;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class AbsSQLiteDao<T,ID> {

    /**
     * Null if the constructor's lookup failed, so read it through getDao(), which retries the
     * lookup.
     */
    public Dao<T,ID> mDao;

    /**
     * Entity class, kept for the lazy Dao lookup in getDao() and for clearing the table in
     * deleteAll().
     */
    private Class<T> mClazz;

    /**
     * The table is created before the Dao is looked up. If either step throws, the error is only
     * printed and mDao stays null for getDao() to fetch later.
     */
    public AbsSQLiteDao(Class<T> clazz) {
        try{
            mClazz = clazz;
            TableUtils.createTableIfNotExists(DatabaseSQLiteHelper.getDatabaseSQLiteHelper().getConnectionSource(), clazz);
            mDao = DatabaseSQLiteHelper.getDatabaseSQLiteHelper().getDao(clazz);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * createIfNotExists inserts only when no row with the same id is stored, and otherwise returns
     * the stored row. Returns null on SQLException.
     */
    public T save(T t){
        try {
            return getDao().createIfNotExists(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null or empty list does nothing. Items are inserted one at a time with no transaction, so
     * a failure on the third item leaves the first two saved and skips the rest.
     */
    public void save(List<T> list){
        if(list==null||list.size()<=0){
            return;
        }
        try {
            for (T item:list){
                getDao().createIfNotExists(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates by id. The returned status tells which happened, and null means the call
     * failed. Any Exception is caught, not only SQLException.
     */
    public Dao.CreateOrUpdateStatus saveOrUpdate(T t){
        try {
            return getDao().createOrUpdate(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * There is no null guard here: a null list raises a NullPointerException, which the catch of
     * Exception swallows, so nothing is saved. Processing stops at the first failing item.
     */
    public void saveOrUpdate(List<T> list){
        try {
            for (T item:list){
                getDao().createOrUpdate(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The params map holds column names and values, joined with AND. For example, {"id": 5,
     * "type": "a"} gives true only if a single row has both values. Returns false when nothing
     * matches or the query fails.
     */
    public boolean exists(Map<String,Object> params){
        try {
            List<T> list = getDao().queryForFieldValues(params);
            if(list.size()>0){
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first row whose pName column equals value, or null when none matches or the
     * query fails.
     */
    public T getForEq(String pName, Object value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.eq(pName, value);
            return getDao().queryForFirst(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like the other getListFor methods, builds one condition on pName and returns every matching
     * row. An empty list means either no match or a failed query, and that fallback list is
     * immutable.
     */
    public List<T> getListForNotNull(String pName){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.isNotNull(pName);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<T> getListForNull(String pName){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.isNull(pName);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<T> getListForNotEq(String pName, Object value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.ne(pName, value);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<T> getListForEq(String pName, Object value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.eq(pName, value);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * rawSql is placed into the WHERE clause as written, with no parameter binding, so it must be
     * a complete condition such as "age > 3".
     */
    public List<T> getListForRaw(String rawSql){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.raw(rawSql);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * The varargs become the NOT IN set, so getListForNotIn("type", 1, 2) selects rows whose type
     * is neither 1 nor 2.
     */
    public List<T> getListForNotIn(String pName, Object... value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.notIn(pName, value);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<T> getListForIn(String pName, Object... value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.in(pName, value);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * "%" is appended to value, making this a prefix match: "ab" matches "abc" but not "cab". A
     * null value becomes the pattern "null%".
     */
    public List<T> getForLike(String pName, Object value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.like(pName, value+"%");
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Keeps rows whose columnUniq differs from notEq, then groups them by columnGroup. SQLite
     * returns one row per distinct columnGroup value, and its other columns come from one row of
     * that group.
     */
    public List<T> getListNotEqualAndGroupBy(String columnUniq,Object notEq,String columnGroup){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.ne(columnUniq, notEq);
            builder.groupBy(columnGroup);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * This method and the three comparison queries after it catch any Exception, so runtime errors
     * also end in an empty list.
     */
    public List<T> getListForGe(String pName, Object value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.ge(pName, value);
            return getDao().query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<T> getListForGt(String pName, Object value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.gt(pName, value);
            return getDao().query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<T> getListForLe(String pName, Object value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.le(pName, value);
            return getDao().query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<T> getListForLt(String pName, Object value){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            Where where = builder.where();
            where.lt(pName, value);
            return getDao().query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Uses the same AND matching as exists(), but returns the matching rows instead of a boolean.
     */
    public List<T> getListForFieldValues(Map<String,Object> params){
        try {
            return getDao().queryForFieldValues(params);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Sorts every row by the named column. The ascending flag alone sets the direction: true gives
     * ASC and false gives DESC.
     */
    public List<T> getAllOrderBy(String columnForDESC, boolean ascending){
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            builder.orderBy(columnForDESC,ascending);
            return getDao().query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public List<T> getAll(){
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Returns the number of rows removed (0 if no row had that id), or -1 on failure.
     */
    public int delete(T t){
        try {
            return getDao().delete(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int delete(List<T> list){
        try {
            return getDao().delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Removes every row of the mClazz table through TableUtils but keeps the table. Returns -1 on
     * failure.
     */
    public int deleteAll(){
        try {
            return TableUtils.clearTable(getDao().getConnectionSource(), mClazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Deletes the rows where pName equals value and returns how many were removed, or -1 on
     * failure.
     */
    public int delete(String pName, Object value){
        try {
            DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
            Where where = builder.where();
            where.eq(pName,value);
            return getDao().delete(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int deleteFieldIn(String pName, Object... values){
        try {
            DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
            Where where = builder.where();
            where.in(pName,values);
            return getDao().delete(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int deleteFieldNotIn(String pName, Object... values){
        try {
            DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
            Where where = builder.where();
            where.notIn(pName,values);
            return getDao().delete(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Each ContentValues key is used as a column name and its value as that column's new value.
     * These are applied to every row where pName equals value. Returns the count of changed rows,
     * or -1.
     */
    public int update(ContentValues contentValues, String pName, Object value){
        try {
            UpdateBuilder<T, ID> builder = getDao().updateBuilder();
            Where where = builder.where();
            where.eq(pName,value);
            for (String key:contentValues.keySet()){
                builder.updateColumnValue(key,contentValues.get(key));
            }
            return builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * No WHERE clause is set, so every row in the table receives the new values.
     */
    public int update(ContentValues contentValues){
        try {
            UpdateBuilder<T, ID> builder = getDao().updateBuilder();
            for (String key:contentValues.keySet()){
                builder.updateColumnValue(key,contentValues.get(key));
            }
            return builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Updates the stored row with t's id. Returns the rows changed (0 if no such id), or -1 on
     * failure.
     */
    public int update(T t){
        try {
            return getDao().update(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Skips null or empty lists. Updates run one by one without a transaction, so a failure leaves
     * earlier items updated and later ones untouched.
     */
    public void update(List<T> list){
        if(list==null||list.size()<=0){
            return;
        }
        try {
            for (T item:list){
                getDao().update(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also returns 0 on failure, so a failure cannot be told apart from an empty table.
     */
    public long countOf(){
        try {
            return getDao().countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Runs the given SQL and returns the first column of the first result row as a long, for
     * example from "SELECT MAX(id) FROM t". Returns 0 when the query fails.
     */
    public long maxValue(String maxqureysql){
        long result = 0;
        try {
            result = getDao().queryRawValue(maxqureysql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Retries the lookup on each call while mDao is null, so a failed constructor lookup can
     * recover later. It may still return null.
     */
    public Dao<T,ID> getDao() {
        if(mDao==null){
            try {
                mDao = DatabaseSQLiteHelper.getDatabaseSQLiteHelper().getDao(mClazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mDao;
    }

}
