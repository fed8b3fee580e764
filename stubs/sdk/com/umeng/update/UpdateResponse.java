/*
 * Stand-in for the Umeng update SDK (not served; the served Umeng analytics jar lacks it): the
 * answer of an update check, which activity/home_find/SettingActivity hands back to
 * UmengUpdateAgent.showUpdateDialog. This stand-in never finds an update.
 */
package com.umeng.update;

public class UpdateResponse {
}
