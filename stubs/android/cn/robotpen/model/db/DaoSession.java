package cn.robotpen.model.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the pen SDK's database session over the database DaoMaster opened.
 */
public class DaoSession {
    private final SQLiteDatabase db;

    public DaoSession(SQLiteDatabase db) {
        this.db = db;
    }
}
