/*
 * Static lookup tables that turn bank codes into display names and drawable resource ids, plus a
 * VIP-level-to-icon switch and two shared ints. Each map is filled once by a double-brace
 * initializer when the class loads, and callers read it with get, which returns null for a code
 * that is not a key. The three icon maps accept both the short codes and the longer _D_B2C codes
 * for the same bank. final only stops the references being reassigned; put and remove still change
 * the shared contents for every reader.
 */
package com.dramezo.finance.constant;

import com.dramezo.finance.R;

import java.util.HashMap;

public class BankLogos {

    /**
     * Static, unsynchronized and starting at 0, so the process holds one value; nothing in this
     * class reads or writes it, or pageIndex below.
     */
    public static int selectedTab = 0;

    public static int pageIndex = 0;

    /**
     * Maps the twelve short codes to Chinese bank names. The _D_B2C codes used by the icon maps
     * are not keys here, so get returns null for them.
     */
    public static final HashMap<String, String> bankNames = new HashMap<String, String>() {
        {
            put("ICBC", "工商银行");
            put("ABC", "农业银行");
            put("CCB", "建设银行");
            put("BOC", "中国银行");
            put("BCOM", "交通银行");
            put("CIB", "兴业银行");
            put("CITIC", "中信银行");
            put("CEB", "光大银行");
            put("PAB", "平安银行");
            put("PSBC", "邮政储蓄");
            put("SHB", "上海银行");
            put("SPDB", "浦东银行");
        }
    };

    /**
     * Both key families usually give the same drawable: ICBC and ICBC_D_B2C both give
     * R.mipmap.ic_icbc. They can differ, though: PSBC gives ic_psbc while POSTGC_D_B2C gives
     * ic_post. An absent key returns null, which throws NullPointerException if unboxed into an
     * int.
     */
    public static final HashMap<String, Integer> bankIcons = new HashMap<String, Integer>() {
        {
            put("ICBC_D_B2C", R.mipmap.ic_icbc);
            put("ABC_D_B2C", R.mipmap.ic_abc);
            put("CCB_D_B2C", R.mipmap.ic_ccb);
            put("CMBCD_D_B2C", R.mipmap.ic_cmbc);
            put("BOCSH_D_B2C", R.mipmap.ic_boc);
            put("CIB_D_B2C", R.mipmap.ic_cib);
            put("CEB_D_B2C", R.mipmap.ic_ceb);
            put("CNCB_D_B2C", R.mipmap.ic_ecitic);
            put("PINGAN_D_B2C", R.mipmap.ic_sdb);
            put("POSTGC_D_B2C", R.mipmap.ic_post);
            put("COMM_D_B2C", R.mipmap.ic_boco);
            put("ICBC", R.mipmap.ic_icbc);
            put("ABC", R.mipmap.ic_abc);
            put("CCB", R.mipmap.ic_ccb);
            put("BOC", R.mipmap.ic_boc);
            put("BCOM", R.mipmap.ic_boco);
            put("CIB", R.mipmap.ic_cib);
            put("CITIC", R.mipmap.ic_ecitic);
            put("CEB", R.mipmap.ic_ceb);
            put("PAB", R.mipmap.ic_sdb);
            put("PSBC", R.mipmap.ic_psbc);
            put("SHB", R.mipmap.ic_bos);
            put("SPDB", R.mipmap.ic_spdb);
        }
    };

    /**
     * Holds every key and value of bankIcons plus four more keys: 5, CMBCHINA, 12 and GDB. A
     * lookup that must cover those extra codes has to use this map rather than bankIcons.
     */
    public static final HashMap<String, Integer> bankIconsAlt = new HashMap<String, Integer>() {
        {
            put("ICBC_D_B2C", R.mipmap.ic_icbc);
            put("ABC_D_B2C", R.mipmap.ic_abc);
            put("CCB_D_B2C", R.mipmap.ic_ccb);
            put("CMBCD_D_B2C", R.mipmap.ic_cmbc);
            put("BOCSH_D_B2C", R.mipmap.ic_boc);
            put("CIB_D_B2C", R.mipmap.ic_cib);
            put("CEB_D_B2C", R.mipmap.ic_ceb);
            put("CNCB_D_B2C", R.mipmap.ic_ecitic);
            put("PINGAN_D_B2C", R.mipmap.ic_sdb);
            put("POSTGC_D_B2C", R.mipmap.ic_post);
            put("COMM_D_B2C", R.mipmap.ic_boco);
            put("5", R.mipmap.ic_ecitic);
            put("CMBCHINA", R.mipmap.ic_cmbchina);
            put("12", R.mipmap.ic_nongxin);
            put("GDB", R.mipmap.ic_gdb);
            put("ICBC", R.mipmap.ic_icbc);
            put("ABC", R.mipmap.ic_abc);
            put("CCB", R.mipmap.ic_ccb);
            put("BOC", R.mipmap.ic_boc);
            put("BCOM", R.mipmap.ic_boco);
            put("CIB", R.mipmap.ic_cib);
            put("CITIC", R.mipmap.ic_ecitic);
            put("CEB", R.mipmap.ic_ceb);
            put("PAB", R.mipmap.ic_sdb);
            put("PSBC", R.mipmap.ic_psbc);
            put("SHB", R.mipmap.ic_bos);
            put("SPDB", R.mipmap.ic_spdb);
        }
    };

    /**
     * Has the same keys as bankIcons, mapped to watermark drawables, but the pairing does not
     * always follow the same name. BCOM gives ic_boco in bankIcons but ic_bocm_watermark here, and
     * PSBC gives ic_psbc there but ic_post_watermark here.
     */
    public static final HashMap<String, Integer> watermarkIcons = new HashMap<String, Integer>() {
        {
            put("ICBC_D_B2C", R.mipmap.ic_icbc_watermark);
            put("ABC_D_B2C", R.mipmap.ic_abc_watermark);
            put("CCB_D_B2C", R.mipmap.ic_ccb_watermark);
            put("CMBCD_D_B2C", R.mipmap.ic_cmbc_watermark);
            put("BOCSH_D_B2C", R.mipmap.ic_boc_watermark);
            put("CIB_D_B2C", R.mipmap.ic_cib_watermark);
            put("CEB_D_B2C", R.mipmap.ic_ceb_watermark);
            put("CNCB_D_B2C", R.mipmap.ic_ecitic_watermark);
            put("PINGAN_D_B2C", R.mipmap.ic_sdb_watermark);
            put("POSTGC_D_B2C", R.mipmap.ic_post_watermark);
            put("COMM_D_B2C", R.mipmap.ic_boco_watermark);
            put("ICBC", R.mipmap.ic_icbc_watermark);
            put("ABC", R.mipmap.ic_abc_watermark);
            put("CCB", R.mipmap.ic_ccb_watermark);
            put("BOC", R.mipmap.ic_boc_watermark);
            put("BCOM", R.mipmap.ic_bocm_watermark);
            put("CIB", R.mipmap.ic_cib_watermark);
            put("CITIC", R.mipmap.ic_citic_watermark);
            put("CEB", R.mipmap.ic_ceb_watermark);
            put("PAB", R.mipmap.ic_sdb_watermark);
            put("PSBC", R.mipmap.ic_post_watermark);
            put("SHB", R.mipmap.ic_shb_watermark);
            put("SPDB", R.mipmap.ic_spdb_watermark);
        }
    };

    /**
     * Levels 0 through 6 each map to their own icon. Any other value, such as -1 or 9, falls to
     * the default and gets the level 0 icon, so this method never returns null.
     */
    public static Integer getVipLevelIcon(int level) {
        switch (level) {
            case 0:
                return R.mipmap.ic_vip_level_0;
            case 1:
                return R.mipmap.ic_vip_level_1;
            case 2:
                return R.mipmap.ic_vip_level_2;
            case 3:
                return R.mipmap.ic_vip_level_3;
            case 4:
                return R.mipmap.ic_vip_level_4;
            case 5:
                return R.mipmap.ic_vip_level_5;
            case 6:
                return R.mipmap.ic_vip_level_6;
            default:
                return R.mipmap.ic_vip_level_0;
        }
    }

}
