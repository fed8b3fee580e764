/*
 * Stand-in for the Umeng update SDK (not served): the listener activity/home_find/SettingActivity
 * sets on UmengUpdateAgent. Status as the caller reads it: 0 update, 1 no update, 2 no wifi,
 * 3 time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
