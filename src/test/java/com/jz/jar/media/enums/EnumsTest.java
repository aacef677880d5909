/*
 * Checks three enum helpers: status lookup by code, the ordered list of valid upload statuses, and
 * the counter fields with their column names.
 */
package com.jz.jar.media.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class EnumsTest {

    @Test
    void auditStatusOfCode() {
        assertEquals(AuditStatus.notPassed, AuditStatus.ofCode(40));
        assertEquals(AuditStatus.unchanged, AuditStatus.ofCode(-100));
        // The test expects null, not an exception, for a code that maps to no status.
        assertNull(AuditStatus.ofCode(2));
    }

    @Test
    void validUploadStatus() {
        assertEquals(List.of(UploadVideoStatus.online, UploadVideoStatus.waiting, UploadVideoStatus.verifying, UploadVideoStatus.notPassed),
                UploadVideoStatus.getValidStatus());
    }

    @Test
    void countFields() {
        // Each counter constant is paired with its field name, and the list order notice,
        // newWorks, sysNotify is part of the check.
        assertEquals(List.of("notice:noticeCnt", "newWorks:followWorksCnt", "sysNotify:sysNotifyCnt"),
                Arrays.stream(DbField.getCnts()).map(field -> field.name() + ":" + field.getFieldName()).toList());
    }
}
