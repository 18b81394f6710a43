// Stand-in for the cloud SDK and its server, which can't be had here: a small working replacement
// that keeps its accounts, their devices and the newest published app version in the app's own
// storage (SharedPreferences "qv_cloud", keys in the README). Calls answer at once on the caller's
// thread; every call before init fails with NOT_INIT.
package com.taltalia.openapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalia.qvweb.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

public class QvOpenSDK {
    private static final int NOT_INIT = -1;
    private static final int NO_ACCOUNT = 1001;
    private static final int WRONG_PASSWORD = 1002;
    private static final int ACCOUNT_EXISTS = 1003;
    private static final int NOT_LOGIN = 1004;
    private static final String VISITOR = "visitor";
    private static final QvOpenSDK instance = new QvOpenSDK();

    public interface Callback {
        void onResult(int code);
    }

    public interface DataCallback<T> {
        void onResult(Result<T> result);
    }

    public static class Result<T> {
        private final int code;
        private final T result;

        Result(int code, T result) {
            this.code = code;
            this.result = result;
        }

        public int getCode() {
            return code;
        }

        public T getResult() {
            return result;
        }
    }

    private SharedPreferences store;
    private String owner; // the account whose devices the session sees, or VISITOR

    public static QvOpenSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        store = context.getSharedPreferences("qv_cloud", Context.MODE_PRIVATE);
    }

    public void setAuthMode(int mode, Callback callback) {
        callback.onResult(store == null ? NOT_INIT : 0);
    }

    public void userLogin(String account, String password, DataCallback<QvUser> callback) {
        int code = check(account, true);
        if (code == 0 && !password.equals(store.getString("pwd." + account, null))) {
            code = WRONG_PASSWORD;
        }
        if (code != 0) {
            callback.onResult(new Result<>(code, null));
            return;
        }
        login(account, new QvUser(String.valueOf(account.hashCode() & 0x7fffffff), account.split("@")[0]));
        callback.onResult(new Result<>(0, QvVariates.user));
    }

    public void noLoginInit(Callback callback) {
        if (store != null) {
            login(VISITOR, new QvUser(VISITOR, VISITOR));
        }
        callback.onResult(store == null ? NOT_INIT : 0);
    }

    public void loginOut(Callback callback) {
        int code = store == null ? NOT_INIT : QvVariates.user == null ? NOT_LOGIN : 0;
        if (code == 0) {
            login(null, null);
        }
        callback.onResult(code);
    }

    public void register(String account, String password, Callback callback) {
        int code = check(account, false);
        if (code == 0) {
            store.edit().putString("pwd." + account, password).apply();
        }
        callback.onResult(code);
    }

    public void resetPassword(String account, String password, Callback callback) {
        int code = check(account, true);
        if (code == 0) {
            store.edit().putString("pwd." + account, password).apply();
        }
        callback.onResult(code);
    }

    /** Devices are stored as "id:name,id:name" under "dev." and the account (or "visitor"). */
    public void getDeviceList(DataCallback<List<QvDevice>> callback) {
        if (store == null || owner == null) {
            callback.onResult(new Result<>(store == null ? NOT_INIT : NOT_LOGIN, null));
            return;
        }
        List<QvDevice> list = new ArrayList<>();
        for (String item : store.getString("dev." + owner, "").split(",")) {
            String[] parts = item.split(":", 2);
            if (parts.length == 2) {
                list.add(new QvDevice(parts[0].trim(), parts[1].trim()));
            }
        }
        callback.onResult(new Result<>(0, list));
    }

    /** The newest published version as {version, details, url, "true" when forced}, or null. */
    public void getNewestVersion(DataCallback<String[]> callback) {
        if (store == null || !store.contains("version")) {
            callback.onResult(new Result<>(store == null ? NOT_INIT : 0, null));
            return;
        }
        callback.onResult(new Result<>(0, new String[]{store.getString("version", ""),
                store.getString("version.details", ""), store.getString("version.url", ""),
                store.getString("version.force", "false")}));
    }

    private int check(String account, boolean mustExist) {
        if (store == null) {
            return NOT_INIT;
        }
        boolean exists = store.contains("pwd." + account);
        return exists == mustExist ? 0 : exists ? ACCOUNT_EXISTS : NO_ACCOUNT;
    }

    private void login(String owner, QvUser user) {
        this.owner = owner;
        QvVariates.user = user;
    }
}
