/*
 * Maps Operation objects to the four-column OPERATION table for greenDAO. createTable and
 * dropTable issue the table statements. The two bindValues methods write an entity into a prepared
 * statement by positions 1 to 4, and the two readEntity methods read the same columns back from a
 * cursor starting at offset. The CREATE column order, the Properties ordinals and both mappings
 * must therefore stay aligned. After an insert, updateKeyAfterInsert stores the new row id on the
 * entity, and getKey and hasKey report that id afterwards.
 */
package com.cyrivio.calculator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrivio.calculator.database.Operation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OperationDao extends AbstractDao<Operation, Long> {

    public static final String TABLENAME = "OPERATION";

    /**
     * Ordinals 0 to 3 give each property's column index. The last argument is the column name used
     * in SQL, and only Id is marked as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "Id");
        public final static Property OperationStr = new Property(1, String.class, "operationStr", false, "operationStr");
        public final static Property Result = new Property(2, Double.class, "result", false, "result");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "timestamp");
    }


    public OperationDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor so the DAO is created together with its session.
     */
    public OperationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "OPERATION" (...).
        // Calling it on an existing table then does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPERATION\" (" +
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"operationStr\" TEXT," + // 1: operationStr
                "\"result\" REAL," + // 2: result
                "\"timestamp\" INTEGER);"); // 3: timestamp
    }


    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPERATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Operation entity) {
        // Null fields are skipped rather than bound, so clearing first stops a reused statement
        // from keeping the previous entity's value in that slot. An unbound slot is written as
        // NULL, so a null id lets AUTOINCREMENT choose the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String operationStr = entity.getOperationStr();
        if (operationStr != null) {
            stmt.bindString(2, operationStr);
        }

        Double result = entity.getResult();
        if (result != null) {
            stmt.bindDouble(3, result);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
    }

    /**
     * Same mapping as the DatabaseStatement variant above, written for Android's SQLiteStatement.
     * Both copies must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Operation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String operationStr = entity.getOperationStr();
        if (operationStr != null) {
            stmt.bindString(2, operationStr);
        }

        Double result = entity.getResult();
        if (result != null) {
            stmt.bindDouble(3, result);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0. A NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Operation readEntity(Cursor cursor, int offset) {
        // offset lets the same mapping read an Operation whose columns start partway through a
        // cursor row. Each NULL column becomes a null field, so a row whose result is NULL yields
        // an entity with getResult() null.
        Operation entity = new Operation(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // operationStr
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // result
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Operation entity, int offset) {
        // Refills an existing entity in place, using the same columns in the same order as the
        // constructor variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperationStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResult(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Operation entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id equals the Id value, so writing rowId
        // back gives the entity its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Operation entity) {
        // A null entity yields null here, whereas hasKey below reads the id directly and needs a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Operation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for Operation entities.
        return true;
    }

}
