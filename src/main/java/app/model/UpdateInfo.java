/*
 * Serializable description of an available update: either a full APK or a patch, with the matching
 * sizes, MD5 strings, version name and text.
 */
package app.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    /** 全量更新APK文件*/
    public static final int UPDATE_TYPE_APK = 1;
    /** 增量升级补丁包 */
    public static final int UPDATE_TYPE_PATCH = 2;
    /**
     * Holds UPDATE_TYPE_APK or UPDATE_TYPE_PATCH. The patch fields apply to the patch case.
     */
    public int updateType;

    public long newApkSize;

    public long oldApkSize;

    public long patchSize;

    public String newApkMD5;

    public String oldApkMD5;

    public String patchMD5;

    public String patchURL;

    public String versionName;

    public String upDateTime;

    public String content;

}
