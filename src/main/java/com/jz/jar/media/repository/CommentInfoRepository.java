/*
 * Stores comments and reads them back per brand and source, where a source is a DbField name plus
 * an id. New comments are written in the verify state. Every count and listing shares one
 * condition that accepts both verify and online rows, so a comment shows up as soon as it is added
 * and stays visible until it leaves those two states. The lookup by id ignores status altogether.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.AuditStatus;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.enums.DbField;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.CommentInfo;
import com.jz.jooq.media.tables.records.CommentInfoRecord;

import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class CommentInfoRepository extends MediaBaseRepository {
    private static final CommentInfo CI = Tables.COMMENT_INFO;

    /**
     * The caller supplies the id. Creation time and last-update time take one shared timestamp, so
     * a fresh row shows them equal.
     */
    public void addComment(BrandEnum brand, String id, DbField type, String sourceId, String uid, String content, String attach, String replyId) {
        CommentInfoRecord record = new CommentInfoRecord();
        record.setId(id);
        record.setBrand(brand.name());
        record.setSourceType(type.name());
        record.setSourceId(sourceId);
        record.setUid(uid);
        record.setContent(content);
        record.setStatus(AuditStatus.verify.getCode());
        record.setAttach(attach);
        record.setReplyid(replyId);
        long timeMillis = System.currentTimeMillis();
        record.setCreateTime(timeMillis);
        record.setLastUpdate(timeMillis);
        mediaCtx.insertInto(CI).set(record).execute();
    }

    /**
     * Shared by the count and the page query, so the total always matches the rows that can be
     * paged through.
     */
    private Condition getCondition(BrandEnum brand, DbField type, String sourceId) {
        return CI.STATUS.in(AuditStatus.verify.getCode(), AuditStatus.online.getCode())
                .and(CI.BRAND.eq(brand.name()))
                .and(CI.SOURCE_TYPE.eq(type.name()))
                .and(CI.SOURCE_ID.eq(sourceId));
    }

    public int countCommentInfo(BrandEnum brand, DbField type, String sourceId) {
        return mediaCtx.fetchCount(CI, getCondition(brand, type, sourceId));
    }

    /**
     * Pages newest first, and start is a row offset, not a page number, so the third page of size
     * 20 needs start 40. Only five columns are fetched; the other fields of the returned objects
     * stay unset.
     */
    public List<com.jz.jooq.media.tables.pojos.CommentInfo> getCommentInfo(BrandEnum brand, DbField type, String sourceId, int start, int size) {
        return mediaCtx.select(CI.ID, CI.UID, CI.CONTENT, CI.REPLYID, CI.CREATE_TIME)
                .from(CI)
                .where(getCondition(brand, type, sourceId))
                .orderBy(CI.CREATE_TIME.desc())
                .limit(start, size)
                .fetchInto(com.jz.jooq.media.tables.pojos.CommentInfo.class);
    }

    /**
     * Matches on id and brand whatever the status, and gives null when no row matches.
     */
    public com.jz.jooq.media.tables.pojos.CommentInfo getCommentInfo(BrandEnum brand, String id) {
        return mediaCtx.selectFrom(CI)
                .where(CI.ID.eq(id).and(CI.BRAND.eq(brand.name())))
                .fetchAnyInto(com.jz.jooq.media.tables.pojos.CommentInfo.class);
    }

    /**
     * Has no brand or status filter; ids with no row are simply missing from the result.
     */
    public List<com.jz.jooq.media.tables.pojos.CommentInfo> getCommentUids(Collection<String> ids) {
        return mediaCtx.select(CI.ID, CI.UID)
                .from(CI)
                .where(CI.ID.in(ids))
                .fetchInto(com.jz.jooq.media.tables.pojos.CommentInfo.class);
    }
}
