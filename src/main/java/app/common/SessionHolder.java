/*
 * Keeps the signed-in user's account data in the app's preference store and reads it back.
 * saveUser copies a UserBean into ten preference keys, and clear removes those same ten keys. The
 * getters and isLoggedIn read the keys fresh on every call, so a value is visible only after a
 * save and until the next clear. UserSession has no fields of its own, so the five static fields,
 * which all point at one instance, share nothing but the preference store. updateUser, save,
 * isLogin and logout only forward to other methods. getDefaultAvatar does not touch stored state;
 * it picks one of 144 drawables from a numeric uid.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;
import util.PreferenceManager;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * 用户设置
 */
public final class SessionHolder {
    /**
     * The only UserSession ever created. It holds no state, so every alias below reads and writes
     * the same preference keys, and using one field instead of another at a call site changes
     * nothing.
     */
    public static final UserSession userSession = new UserSession();

    // The same session under the name the settings screen uses.
    public static final UserSession session = userSession;
    // And under the name the user-refresh dispatchers use.
    public static final UserSession holder = userSession;
    // And under the ones the billing manager and the user-info callback use.
    public static final UserSession Companion = userSession;
    public static final UserSession INSTANCE = userSession;

    /**
     * 用户设置
     */
    public static final class UserSession {

        /**
         * 保存用户信息
         *
         * @param userBean 用户信息
         * @return UserBean
         */
        public final UserBean saveUser(UserBean userBean) {
            // Throws before any key is written when userBean is null, so a null call never leaves
            // a partial save behind.
            Intrinsics.checkNotNullParameter(userBean, "userBean");

            // uid and token are the two keys isLoggedIn checks. A bean with an empty id or access
            // token still saves, but then reads back as logged out.
            PreferenceManager.getInstance().putString("uid", userBean.getId());
            PreferenceManager.getInstance().putString("token", userBean.getAccessToken());
            PreferenceManager.getInstance().putString("nickname", userBean.getNickname());
            PreferenceManager.getInstance().putString("avatar", userBean.getAvatarUrl());
            // The Boolean getters can return null, and null is stored as false, so the stored flag
            // cannot tell an explicit false from a missing value. The getter is called twice, once
            // for the null test and once for the unboxed value.
            PreferenceManager.getInstance().putBoolean("is_member", userBean.isMember() == null ? false : userBean.isMember());
            PreferenceManager.getInstance().putBoolean("is_lifetime_member", userBean.isLifetimeMember() == null ? false : userBean.isLifetimeMember());
            // Written straight through the underlying preferences editor rather than a
            // PreferenceManager helper; apply() updates the in-memory values at once and writes to
            // disk in the background. A null expiry is stored as 0, which differs from the -1 that
            // getMemberExpiredAt returns when the key is absent. So 0 means a user was saved
            // without an expiry, and -1 means no save since the last clear.
            PreferenceManager.getInstance().preferences.edit().putLong("member_expired_at", userBean.getMemberExpiredAt() == null ? 0L : userBean.getMemberExpiredAt()).apply();
            PreferenceManager.getInstance().putBoolean("has_email", userBean.getHasEmail() == null ? false : userBean.getHasEmail());
            // Stored as given. nickname, has_email, mask_email, is_lifetime_member and has_paid
            // are only written here and removed in clear; this class has no getter for them.
            PreferenceManager.getInstance().putString("mask_email", userBean.getMaskEmail());
            PreferenceManager.getInstance().putBoolean("has_paid", userBean.getHasPaid() == null ? false : userBean.getHasPaid());

            // Returns the very bean it was given, unchanged, so callers can keep using it after
            // the save.
            return userBean;
        }

        // saveUser under the name the user-refresh dispatchers call.
        public final UserBean updateUser(UserBean userBean) {
            // Adds nothing on top of saveUser, so any change to what a save stores applies here
            // too.
            return saveUser(userBean);
        }

        /**
         * 已登陆
         *
         * @return boolean
         */
        public final boolean isLoggedIn() {
            // Logged in means both uid and token are non-null and non-empty. For example, uid "42"
            // with token "" gives false, and so does a missing uid with any token. Each getter
            // runs twice here, and each call is a fresh preference read.
            return (getUid() != null ? getUid().length() == 0 : true) == false && (getToken() != null ? getToken().length() == 0 : true) == false;
        }

        /**
         * 是否会员
         *
         * @return boolean
         */
        public final boolean isMember() {
            // Reads only the stored flag and never compares it with member_expired_at, so a stored
            // true stays true until the next save or clear. The default false covers a cleared or
            // never-saved session.
            return PreferenceManager.getInstance().getBoolean("is_member", false);
        }

        /**
         * 会员过期时间
         *
         * @return long
         */
        public final long getMemberExpiredAt() {
            // Returns -1 when no user has been saved since the last clear, 0 when the saved bean
            // had no expiry, and otherwise the value as stored by saveUser.
            return PreferenceManager.getInstance().preferences.getLong("member_expired_at", -1L);
        }

        /**
         * 用户uid
         *
         * @return String
         */
        public final String getUid() {
            // isLoggedIn and getDefaultAvatar both accept a null or empty result here and treat it
            // as no user.
            return PreferenceManager.getInstance().getString("uid");
        }

        /**
         * 用户token
         *
         * @return String
         */
        public final String getToken() {
            // Read fresh on every call, so a clear is reflected at once and no stale token is kept
            // in memory.
            return PreferenceManager.getInstance().getString("token");
        }

        /**
         * 用户头像
         *
         * @return String
         */
        public final String getAvatar() {
            // No fallback happens here; getDefaultAvatar is the separate uid-based default for a
            // user without a stored avatar.
            return PreferenceManager.getInstance().getString("avatar");
        }

        /**
         * isLoggedIn under the name the network code calls.
         */
        public final boolean isLogin() {
            // Same result as isLoggedIn, from the same preference reads.
            return isLoggedIn();
        }

        /**
         * saveUser under the name the billing code calls.
         */
        public final UserBean save(UserBean userBean) {
            return saveUser(userBean);
        }

        /**
         * clear under the name the network code calls when the server ends the session.
         */
        public final void logout() {
            // Afterwards isLoggedIn returns false, because uid and token are gone.
            clear();
        }

        /**
         * 清除用户信息
         */
        public final void clear() {
            // Removes exactly the ten keys saveUser writes. A key added to saveUser must be added
            // here too, or it will outlive logout and still be readable in the next session.
            PreferenceManager.getInstance().remove("uid");
            PreferenceManager.getInstance().remove("token");
            PreferenceManager.getInstance().remove("nickname");
            PreferenceManager.getInstance().remove("avatar");
            PreferenceManager.getInstance().remove("is_member");
            PreferenceManager.getInstance().remove("is_lifetime_member");
            // Once this key is gone, getMemberExpiredAt reads -1 again rather than 0.
            PreferenceManager.getInstance().remove("member_expired_at");
            PreferenceManager.getInstance().remove("has_email");
            PreferenceManager.getInstance().remove("mask_email");
            PreferenceManager.getInstance().remove("has_paid");
        }

        /**
         * 按 uid 对 144 取余选取默认头像
         *
         * @param str 用户uid
         * @return 头像资源id
         */
        public final int getDefaultAvatar(String str) {
            int resource;
            // A null or empty uid, as in a logged-out session, goes straight to avatar 0 before
            // any parsing, so parseLong never sees it.
            if ((str != null ? str.length() == 0 : true) != false) {
                return R.drawable.ic_avatar_default_0;
            }
            // Long.parseLong throws NumberFormatException for any uid that is not a plain decimal
            // number, including one with surrounding spaces or beyond the long range. Java's %
            // keeps the sign of the dividend, so the result lies in -143..143. For uid "1000",
            // 1000 - 6*144 = 136, which gives ic_avatar_default_136; for uid "-5" the result is
            // -5.
            long parseLong = Long.parseLong(str) % 144;
            // Each branch maps remainder n to the drawable numbered n, for n from 1 to 143. The
            // chain is tested top-down, so a remainder of 143 fails 142 comparisons before it
            // matches.
            if (parseLong == 1) {
                resource = R.drawable.ic_avatar_default_1;
            } else if (parseLong == 2) {
                resource = R.drawable.ic_avatar_default_2;
            } else if (parseLong == 3) {
                resource = R.drawable.ic_avatar_default_3;
            } else if (parseLong == 4) {
                resource = R.drawable.ic_avatar_default_4;
            } else if (parseLong == 5) {
                resource = R.drawable.ic_avatar_default_5;
            } else if (parseLong == 6) {
                resource = R.drawable.ic_avatar_default_6;
            } else if (parseLong == 7) {
                resource = R.drawable.ic_avatar_default_7;
            } else if (parseLong == 8) {
                resource = R.drawable.ic_avatar_default_8;
            } else if (parseLong == 9) {
                resource = R.drawable.ic_avatar_default_9;
            } else if (parseLong == 10) {
                resource = R.drawable.ic_avatar_default_10;
            } else if (parseLong == 11) {
                resource = R.drawable.ic_avatar_default_11;
            } else if (parseLong == 12) {
                resource = R.drawable.ic_avatar_default_12;
            } else if (parseLong == 13) {
                resource = R.drawable.ic_avatar_default_13;
            } else if (parseLong == 14) {
                resource = R.drawable.ic_avatar_default_14;
            } else if (parseLong == 15) {
                resource = R.drawable.ic_avatar_default_15;
            } else if (parseLong == 16) {
                resource = R.drawable.ic_avatar_default_16;
            } else if (parseLong == 17) {
                resource = R.drawable.ic_avatar_default_17;
            } else if (parseLong == 18) {
                resource = R.drawable.ic_avatar_default_18;
            } else if (parseLong == 19) {
                resource = R.drawable.ic_avatar_default_19;
            } else if (parseLong == 20) {
                resource = R.drawable.ic_avatar_default_20;
            } else if (parseLong == 21) {
                resource = R.drawable.ic_avatar_default_21;
            } else if (parseLong == 22) {
                resource = R.drawable.ic_avatar_default_22;
            } else if (parseLong == 23) {
                resource = R.drawable.ic_avatar_default_23;
            } else if (parseLong == 24) {
                resource = R.drawable.ic_avatar_default_24;
            } else if (parseLong == 25) {
                resource = R.drawable.ic_avatar_default_25;
            } else if (parseLong == 26) {
                resource = R.drawable.ic_avatar_default_26;
            } else if (parseLong == 27) {
                resource = R.drawable.ic_avatar_default_27;
            } else if (parseLong == 28) {
                resource = R.drawable.ic_avatar_default_28;
            } else if (parseLong == 29) {
                resource = R.drawable.ic_avatar_default_29;
            } else if (parseLong == 30) {
                resource = R.drawable.ic_avatar_default_30;
            } else if (parseLong == 31) {
                resource = R.drawable.ic_avatar_default_31;
            } else if (parseLong == 32) {
                resource = R.drawable.ic_avatar_default_32;
            } else if (parseLong == 33) {
                resource = R.drawable.ic_avatar_default_33;
            } else if (parseLong == 34) {
                resource = R.drawable.ic_avatar_default_34;
            } else if (parseLong == 35) {
                resource = R.drawable.ic_avatar_default_35;
            } else if (parseLong == 36) {
                resource = R.drawable.ic_avatar_default_36;
            } else if (parseLong == 37) {
                resource = R.drawable.ic_avatar_default_37;
            } else if (parseLong == 38) {
                resource = R.drawable.ic_avatar_default_38;
            } else if (parseLong == 39) {
                resource = R.drawable.ic_avatar_default_39;
            } else if (parseLong == 40) {
                resource = R.drawable.ic_avatar_default_40;
            } else if (parseLong == 41) {
                resource = R.drawable.ic_avatar_default_41;
            } else if (parseLong == 42) {
                resource = R.drawable.ic_avatar_default_42;
            } else if (parseLong == 43) {
                resource = R.drawable.ic_avatar_default_43;
            } else if (parseLong == 44) {
                resource = R.drawable.ic_avatar_default_44;
            } else if (parseLong == 45) {
                resource = R.drawable.ic_avatar_default_45;
            } else if (parseLong == 46) {
                resource = R.drawable.ic_avatar_default_46;
            } else if (parseLong == 47) {
                resource = R.drawable.ic_avatar_default_47;
            } else if (parseLong == 48) {
                resource = R.drawable.ic_avatar_default_48;
            } else if (parseLong == 49) {
                resource = R.drawable.ic_avatar_default_49;
            } else if (parseLong == 50) {
                resource = R.drawable.ic_avatar_default_50;
            } else if (parseLong == 51) {
                resource = R.drawable.ic_avatar_default_51;
            } else if (parseLong == 52) {
                resource = R.drawable.ic_avatar_default_52;
            } else if (parseLong == 53) {
                resource = R.drawable.ic_avatar_default_53;
            } else if (parseLong == 54) {
                resource = R.drawable.ic_avatar_default_54;
            } else if (parseLong == 55) {
                resource = R.drawable.ic_avatar_default_55;
            } else if (parseLong == 56) {
                resource = R.drawable.ic_avatar_default_56;
            } else if (parseLong == 57) {
                resource = R.drawable.ic_avatar_default_57;
            } else if (parseLong == 58) {
                resource = R.drawable.ic_avatar_default_58;
            } else if (parseLong == 59) {
                resource = R.drawable.ic_avatar_default_59;
            } else if (parseLong == 60) {
                resource = R.drawable.ic_avatar_default_60;
            } else if (parseLong == 61) {
                resource = R.drawable.ic_avatar_default_61;
            } else if (parseLong == 62) {
                resource = R.drawable.ic_avatar_default_62;
            } else if (parseLong == 63) {
                resource = R.drawable.ic_avatar_default_63;
            } else if (parseLong == 64) {
                resource = R.drawable.ic_avatar_default_64;
            } else if (parseLong == 65) {
                resource = R.drawable.ic_avatar_default_65;
            } else if (parseLong == 66) {
                resource = R.drawable.ic_avatar_default_66;
            } else if (parseLong == 67) {
                resource = R.drawable.ic_avatar_default_67;
            } else if (parseLong == 68) {
                resource = R.drawable.ic_avatar_default_68;
            } else if (parseLong == 69) {
                resource = R.drawable.ic_avatar_default_69;
            } else if (parseLong == 70) {
                resource = R.drawable.ic_avatar_default_70;
            } else if (parseLong == 71) {
                resource = R.drawable.ic_avatar_default_71;
            } else if (parseLong == 72) {
                resource = R.drawable.ic_avatar_default_72;
            } else if (parseLong == 73) {
                resource = R.drawable.ic_avatar_default_73;
            } else if (parseLong == 74) {
                resource = R.drawable.ic_avatar_default_74;
            } else if (parseLong == 75) {
                resource = R.drawable.ic_avatar_default_75;
            } else if (parseLong == 76) {
                resource = R.drawable.ic_avatar_default_76;
            } else if (parseLong == 77) {
                resource = R.drawable.ic_avatar_default_77;
            } else if (parseLong == 78) {
                resource = R.drawable.ic_avatar_default_78;
            } else if (parseLong == 79) {
                resource = R.drawable.ic_avatar_default_79;
            } else if (parseLong == 80) {
                resource = R.drawable.ic_avatar_default_80;
            } else if (parseLong == 81) {
                resource = R.drawable.ic_avatar_default_81;
            } else if (parseLong == 82) {
                resource = R.drawable.ic_avatar_default_82;
            } else if (parseLong == 83) {
                resource = R.drawable.ic_avatar_default_83;
            } else if (parseLong == 84) {
                resource = R.drawable.ic_avatar_default_84;
            } else if (parseLong == 85) {
                resource = R.drawable.ic_avatar_default_85;
            } else if (parseLong == 86) {
                resource = R.drawable.ic_avatar_default_86;
            } else if (parseLong == 87) {
                resource = R.drawable.ic_avatar_default_87;
            } else if (parseLong == 88) {
                resource = R.drawable.ic_avatar_default_88;
            } else if (parseLong == 89) {
                resource = R.drawable.ic_avatar_default_89;
            } else if (parseLong == 90) {
                resource = R.drawable.ic_avatar_default_90;
            } else if (parseLong == 91) {
                resource = R.drawable.ic_avatar_default_91;
            } else if (parseLong == 92) {
                resource = R.drawable.ic_avatar_default_92;
            } else if (parseLong == 93) {
                resource = R.drawable.ic_avatar_default_93;
            } else if (parseLong == 94) {
                resource = R.drawable.ic_avatar_default_94;
            } else if (parseLong == 95) {
                resource = R.drawable.ic_avatar_default_95;
            } else if (parseLong == 96) {
                resource = R.drawable.ic_avatar_default_96;
            } else if (parseLong == 97) {
                resource = R.drawable.ic_avatar_default_97;
            } else if (parseLong == 98) {
                resource = R.drawable.ic_avatar_default_98;
            } else if (parseLong == 99) {
                resource = R.drawable.ic_avatar_default_99;
            } else if (parseLong == 100) {
                resource = R.drawable.ic_avatar_default_100;
            } else if (parseLong == 101) {
                resource = R.drawable.ic_avatar_default_101;
            } else if (parseLong == 102) {
                resource = R.drawable.ic_avatar_default_102;
            } else if (parseLong == 103) {
                resource = R.drawable.ic_avatar_default_103;
            } else if (parseLong == 104) {
                resource = R.drawable.ic_avatar_default_104;
            } else if (parseLong == 105) {
                resource = R.drawable.ic_avatar_default_105;
            } else if (parseLong == 106) {
                resource = R.drawable.ic_avatar_default_106;
            } else if (parseLong == 107) {
                resource = R.drawable.ic_avatar_default_107;
            } else if (parseLong == 108) {
                resource = R.drawable.ic_avatar_default_108;
            } else if (parseLong == 109) {
                resource = R.drawable.ic_avatar_default_109;
            } else if (parseLong == 110) {
                resource = R.drawable.ic_avatar_default_110;
            } else if (parseLong == 111) {
                resource = R.drawable.ic_avatar_default_111;
            } else if (parseLong == 112) {
                resource = R.drawable.ic_avatar_default_112;
            } else if (parseLong == 113) {
                resource = R.drawable.ic_avatar_default_113;
            } else if (parseLong == 114) {
                resource = R.drawable.ic_avatar_default_114;
            } else if (parseLong == 115) {
                resource = R.drawable.ic_avatar_default_115;
            } else if (parseLong == 116) {
                resource = R.drawable.ic_avatar_default_116;
            } else if (parseLong == 117) {
                resource = R.drawable.ic_avatar_default_117;
            } else if (parseLong == 118) {
                resource = R.drawable.ic_avatar_default_118;
            } else if (parseLong == 119) {
                resource = R.drawable.ic_avatar_default_119;
            } else if (parseLong == 120) {
                resource = R.drawable.ic_avatar_default_120;
            } else if (parseLong == 121) {
                resource = R.drawable.ic_avatar_default_121;
            } else if (parseLong == 122) {
                resource = R.drawable.ic_avatar_default_122;
            } else if (parseLong == 123) {
                resource = R.drawable.ic_avatar_default_123;
            } else if (parseLong == 124) {
                resource = R.drawable.ic_avatar_default_124;
            } else if (parseLong == 125) {
                resource = R.drawable.ic_avatar_default_125;
            } else if (parseLong == 126) {
                resource = R.drawable.ic_avatar_default_126;
            } else if (parseLong == 127) {
                resource = R.drawable.ic_avatar_default_127;
            } else if (parseLong == 128) {
                resource = R.drawable.ic_avatar_default_128;
            } else if (parseLong == 129) {
                resource = R.drawable.ic_avatar_default_129;
            } else if (parseLong == 130) {
                resource = R.drawable.ic_avatar_default_130;
            } else if (parseLong == 131) {
                resource = R.drawable.ic_avatar_default_131;
            } else if (parseLong == 132) {
                resource = R.drawable.ic_avatar_default_132;
            } else if (parseLong == 133) {
                resource = R.drawable.ic_avatar_default_133;
            } else if (parseLong == 134) {
                resource = R.drawable.ic_avatar_default_134;
            } else if (parseLong == 135) {
                resource = R.drawable.ic_avatar_default_135;
            } else if (parseLong == 136) {
                resource = R.drawable.ic_avatar_default_136;
            } else if (parseLong == 137) {
                resource = R.drawable.ic_avatar_default_137;
            } else if (parseLong == 138) {
                resource = R.drawable.ic_avatar_default_138;
            } else if (parseLong == 139) {
                resource = R.drawable.ic_avatar_default_139;
            } else if (parseLong == 140) {
                resource = R.drawable.ic_avatar_default_140;
            } else if (parseLong == 141) {
                resource = R.drawable.ic_avatar_default_141;
            } else if (parseLong == 142) {
                resource = R.drawable.ic_avatar_default_142;
            } else if (parseLong == 143) {
                resource = R.drawable.ic_avatar_default_143;
            } else {
                resource = R.drawable.ic_avatar_default_0;
            }
            // Every path above assigns resource, so the result is always one of the drawables
            // numbered 0 to 143.
            return resource;
        }
    }
}
