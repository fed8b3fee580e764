/*
 * Stand-in for the device-fingerprint SDK's facade under the name the joined
 * activity/other/RegisterActivity uses (proprietary SDK, not served): the same agent as
 * cn.b.a.a_2, which the main program starts; getBlackBox() is its report.
 */
package cn.device.fingerprint;

public class DeviceFingerprint {

    public static String getBlackBox() {
        return cn.b.a.a_2.a();
    }
}
