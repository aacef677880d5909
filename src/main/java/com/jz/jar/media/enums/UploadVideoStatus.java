/*
 * Lists the states of an uploaded video with the integer code stored for each, and exposes the
 * subset that still counts as valid.
 */
package com.jz.jar.media.enums;

import java.util.Arrays;
import java.util.List;

/**
 * 1=已上线
 * 10=已下线(暂无可用地方)
 * 20=已上传,待转码
 * 30=转码完成,审核中
 * 40=审核未通过
 * 98=用户删除
 * 99=管理员删除
 */
public enum UploadVideoStatus {
    online("已上线", 1),
    offline("已下线(暂无可用地方)", 10),
    waiting("已上传,待转码", 20),
    verifying("转码完成,审核中", 30),
    notPassed("审核未通过", 40),
    delete("用户删除", 98),
    adminDelete("管理员删除", 99);

    private int code;
    UploadVideoStatus(String desc, int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private static List<UploadVideoStatus> validStatus = null;
    /**
     * Builds the list on the first call and returns that same fixed-size list afterwards. It holds
     * online, waiting, verifying and notPassed, and leaves out offline and both deletions.
     */
    public static List<UploadVideoStatus> getValidStatus() {
        if (null != validStatus) {
            return validStatus;
        }
        validStatus = Arrays.asList(online, waiting, verifying, notPassed);
        return validStatus;
    }
}
