/*
 * After the base class setup, startup initialises the HMS agent, then the environment setting
 * (passing false), then the crash handler, in that order. It also hands out one shared database
 * session that is built on first use.
 */
package com.huawei.readandwrite.app;

import android.database.sqlite.SQLiteDatabase;

import cn.robotpen.model.db.DaoMaster;
import cn.robotpen.model.db.DaoSession;

import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.baselibrary.common.FoundEnvironment;
import com.huawei.readandwrite.agent.HMSAgent;

public class ReadAndWriteApplication extends BaseApplication {

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        HMSAgent.init(this);
        FoundEnvironment.inject(this, false);

        CrashHandler.getInstance().init(this);
    }

    public static DaoSession getDaoSession() {
        // The first call opens the writable database file "defaut.db" through DevOpenHelper and
        // caches the new session in the static field; later calls reuse it.
        if (daoSession == null) {
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(getInstance().getApplicationContext(), "defaut.db").getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }
}
