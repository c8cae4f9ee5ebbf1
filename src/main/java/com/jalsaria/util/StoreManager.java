/*
 * Maps each named storage slot (FILETYPE) and storage method (SAVETYPE) onto the IOUtil calls.
 * saveData and loadData use the same FILETYPE value as the base file name, and the SAVETYPE picks
 * the format and location. So data must be read back with the SAVETYPE it was written with.
 * deleteData removes only the "_"-prefixed private file that the SERIALIZABLE and LOCATE methods
 * use.
 */
package com.jalsaria.util;

import android.content.Context;

/**
 * 存储管理器，用于对数据的保存读取等操作
 */
public class StoreManager {

    /**
     * 存储的文件名
     */
    public enum FILETYPE {
        /**
         * 记录最后一次崩溃的日志
         */
        LASTCRASH("last_crash"),
        /**
         * 发帖日志，保存在sdcard上面
         */
        SENDLISTLOG("sender_sendlistlog"),
        /**
         * 记录打开log，保存到sdcard上
         */
        TRACKLOG("tracker_addlog"),
        /**
         * 记录最后一条log
         */
        LASTLOG("last_log"),
        /**
         * 记录存储的信息
         */
        LISTMYSTORE("listMyStore"),
        /**
         * 标题提示
         */
        TITLENOTICE("title_notice"),
        /**
         * 保存定时发布的数据
         */
        LOCALPOSTADTASK("postadtask"),
        /**
         * 保存帖子最后编辑的信息，在post过程中不会清空
         */
        POST_DATA_LOCATE("PostCache"),
        /**
         * 保存metabean
         */
        META_BEAN_LOCATE("MetaBeanCache"),
        /**
         * The dotted value is used as a file name exactly as written; the key methods only put "_"
         * in front of it.
         */
        LOCATE_SEND_RESUME("com.jalsaria.service.sendResume"),

        PHONE_HISTORY_LOCATE("PhoneCache"),
        /**
         * 记录浏览新品记录的东西
         */
        HOTLISTHIS("hotlisthistory"),
        /**
         * 工作
         */
        JOBLISTHIS("joblisthistory"),
        /**
         * 今日新品的记录
         */
        TODAYHOTLIST("todayhotlisting"),
        /**
         * 存储消息的相关信息
         */
        ALERTMSG("alertmsg"),
        /**
         * 记录umeng的更新检查标记
         */
        UMENG("umeng_update_check_flg"),
        
        /**
         * 记录push的code
         */
        PUSHCODE("pushCode"),

        /**
         * city key
         */
        CITYNAME("cityName"),

        /**
         * 促销活动信息
         */
        LOCATE_EVENT_INFO("PromoEventInfo"),
        /**
         * 促销活动URL
         */
        LOCATE_EVENT_URL("PromoEventUrl"),
        /**
         * 订阅映射策略文件
         */
        STRATEGY_FILE("subscribe_strategy"),
        /**
         * city.3.6.0 
         */
        CITY("city.3.6.0"),
        CITYCATE("category"),

        /**
         * 自动登录中的用户
         */
        AUTOLOGINUSER("user"),
        /**
         * 自动登录的token
         */
        AUTOLOGINTOKEN("loginToken"),

        /**
         * 最近使用的类目
         */
        LASTUSEDCATE("lastUsedCategories"),

        /**
         * 保存定位的地址
         */
        LOCATIONDATA("location_data"),

        /**
         * 判断是否是位置邀请
         */
        ISPROMOTER("isPromoter"),

        /**
         * STRING_ACCESS_TOKEN
         */
        STRING_ACCESS_TOKEN("qzoneaccess"),



        /**
         * STRING_OPENID
         */
        STRING_OPENID("qzonopenid"),

        /**
         * STRING_EXPIRES_IN
         */
        STRING_EXPIRES_IN("expires_in"),

        /**
         * EXTRA_MSG_SHARED_AD_ID
         */
        EXTRA_MSG_SHARED_AD_ID("extra.message.shared.ad.id"),

        /**
         * STRING_WEIBO_ACCESS_TOKEN
         */
        STRING_WEIBO_ACCESS_TOKEN("weiboaccesstoken"),

        /**
         * 保存图片照片的地址
         */
        PHOTO_LIST_LOCATE("PhotoCache"),

        /**
         * 记录是否展示debug的推送
         */
        SHOWDEBUGPUSH("showDebugPush"),

        LOCATE_UPDATE_RESUME("com.jalsaria.service.updateResume"),

        /**
         * LISTREMARK
         */
        LISTREMARK("listRemark"),

        /**
         * USERPROFILE
         */
        USERPROFILE("userProfile"),

        /**
        * 保存最新的category到文件系统
        */
        FILE_LAST_CATEGORY("lastCategory"),

        /**
         * resumelocate
         */
        RESUMELOCATE("ResumeLocate"),
        
        /**
         * 首次进入详情页的记录
         */
        FIRSTINVAD("firstInVad"),
        CONTACTCOUNT("contactCount1"),
        LOCATE_SENT_RESUME_IDS("sentResumeAdIds"),
        /**
         * 记录最后几条流数据，无其他任何意义
         */
        DEBUGLIST("debugList"),

        /**
         * 记录黑名单
         */
        BLACKLIST("blacklist");
        /**
         * 文件名
         */
        private String value;

        /**
         * The same string names the file for every save type; all values here are different, so no
         * two constants share a file within one save type.
         */
        public final String getValue() {
            return value;
        }

        /**
         * 基础构造函数
         * @param filename
         */
        FILETYPE(String filename) {
            this.value = filename;
        }

    }

    /**
     * Used only by SDCARD saves, e.g. TRACKLOG goes to <sdcard>/jalsaria/tracker_addlog.txt; it
     * has no leading slash because IOUtil.getSdCardRoot already ends with one.
     */
    private static final String ROOT_PATH = "jalsaria";

    /**
     * 几种存储的方式事件，可按照需求添加其他存储方式
     *
     */
    public enum SAVETYPE {
        /**
         * SDCARD writes <sdcard>/jalsaria/<name>.txt; SERIALIZABLE and LOCATE write "_<name>" in
         * private storage with Java serialization and JSON; FILE writes <files>/<item>/<name>
         * without the prefix.
         */
        SDCARD, SERIALIZABLE, FILE, LOCATE
    }
    
    /**
     * 发帖日志
     * 
     */
    public static final String SENDER_DIR = "sender_dir";
    /**
     * sender的拼接名尾部名字
     */
    public static final String SENDER_FILE_SUFFIX = ".log";

    /**
     * 保存数据，需要提供保存的类型和数据类型.保存到文件中
     * 
     * @param context
     * @param saveType
     *            保存类型
     * @param type
     *            数据类型
     * @param data
     *            数据
     * @param isIncrease
     *            追加保存
     * @return
     */
    public static String saveData(Context context, SAVETYPE saveType,
            FILETYPE type, Object data, String item, Boolean isIncrease) {
        String status = null;
        // Because null data returns here, a null never reaches the LOCATE branch that would delete
        // the file; use deleteData to remove it.
        if (data == null || type == null)
            return null;
        switch (saveType) {
        case SDCARD:
            // The exact class must be String; any other data type skips the save and returns null.
            if (data.getClass() == String.class)
                status = IOUtil.saveDataToSdCard(ROOT_PATH, type.getValue(),
                        (String) data, isIncrease);
            break;
        case SERIALIZABLE:
            // SERIALIZABLE and LOCATE ignore item and isIncrease and always overwrite "_<value>".
            status = IOUtil.saveSerializableLocate(context, type.getValue(),
                    data);
            break;
        case FILE:
            // FILE returns the absolute path on success instead of a status text; with a null item
            // the file goes directly under the files directory.
            if (data.getClass() == String.class)
                status = IOUtil.saveDataToFile(context, item, type.getValue(),
                        (String) data, isIncrease);
            break;
        case LOCATE:
            status = IOUtil.saveDataToLocate(context, type.getValue(), data);
            break;
        }
        // The result is a status text for SDCARD, SERIALIZABLE and LOCATE, a path for FILE, and
        // null when the save was skipped or the storage state was null.
        return status;
    }

    /**
     * 保存数据，无追加保存
     *
     * @param context
     * @param saveType
     * @param type
     * @param data
     * @return
     */
    public static String saveData(Context context, SAVETYPE saveType, FILETYPE type, Object data) {
        return saveData(context, saveType, type, data, null, false);
    }

    /**
     * 读取保存的信息
     *
     * @param context 上下文内容
     * @param saveType 保存类型
     * @param type 类型
     * @param clazz 读取对象的类型。FILE类型的读取无需传递此参数，返回的将是byte[]数组
     * @return
     */
    public static Object loadData(Context context, SAVETYPE saveType, FILETYPE type, Object clazz) {
        // SDCARD has no case, so it returns null, as every other path does on failure.
        Object obj = null;
        switch (saveType) {
            case SERIALIZABLE:
                obj = IOUtil.loadSerializableLocate(context, type.getValue());
                break;
            case FILE:
                // openFileInput reads <files>/<value>, so only FILE saves made with a null item
                // can be read back here.
                obj = IOUtil.loadData(context, type.getValue());
                break;
            case LOCATE:
                // clazz must be a Class for LOCATE; the cast throws for any other non-null object.
                obj = IOUtil.loadDataFromLocate(context, type.getValue(), (Class<?>) clazz);
                break;
        }
        return obj;
    }

    public static Object loadData(Context context, SAVETYPE saveType, FILETYPE type) {
        // A null clazz suits SERIALIZABLE and FILE, which do not use it.
        return loadData(context, saveType, type, null);
    }

	public static void deleteData(Context context, FILETYPE type) {
	    // Removes the "_<value>" private file, which both SERIALIZABLE and LOCATE saves use;
	    // SDCARD and FILE files are left in place.
	    IOUtil.deleteDataFromLocate(context, type.getValue());
	}
}
