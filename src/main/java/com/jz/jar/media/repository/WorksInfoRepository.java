/*
 * Reads and updates works and their theme relations. Three filters are each shared by a count and
 * a paged id query, so totals and pages agree. The first covers open, online works of a set of
 * puid values. The second covers open, online works of a whole brand. The third covers one puid's
 * works, optionally narrowed to one suid, with no status or openness check. Theme listings join
 * the relation table to works and sort by likes or upload time, and like counts are kept on each
 * relation row.
 */
package com.jz.jar.media.repository;

import com.jz.common.utils.text.StringTools;
import com.jz.jar.media.enums.AuditStatus;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.WorksInfo;
import com.jz.jooq.media.tables.WorksThemeRelation;
import com.jz.jooq.media.tables.records.WorksInfoRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.TableOnConditionStep;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class WorksInfoRepository extends MediaBaseRepository implements BaseConditionRepository<WorksInfoRecord> {
    private static final WorksInfo WI = Tables.WORKS_INFO;
    private static final WorksThemeRelation WTR = Tables.WORKS_THEME_RELATION;

    /**
     * True when a row with this id exists under the brand, whatever its status or openness.
     */
    public boolean existWorksInfo(String id, BrandEnum brand) {
        return mediaCtx.fetchExists(WI, WI.ID.eq(id).and(WI.BRAND.eq(brand.name())));
    }

    public com.jz.jooq.media.tables.pojos.WorksInfo getWorksInfo(String id, BrandEnum brand) {
        return mediaCtx.selectFrom(WI)
                .where(WI.ID.eq(id).and(WI.BRAND.eq(brand.name())))
                .fetchAnyInto(com.jz.jooq.media.tables.pojos.WorksInfo.class);
    }

    /**
     * Fetches only id, school, lesson, puid, suid and the open flag, so other fields stay unset.
     * Gives null when the id is absent under this brand.
     */
    public com.jz.jooq.media.tables.pojos.WorksInfo getSimpleWorksInfo(String id, BrandEnum brand) {
        return mediaCtx.select(WI.ID, WI.SCHOOL_ID, WI.LESSON_ID, WI.PUID, WI.SUID, WI.IS_OPEN)
                .from(WI)
                .where(WI.ID.eq(id).and(WI.BRAND.eq(brand.name())))
                .fetchAnyInto(com.jz.jooq.media.tables.pojos.WorksInfo.class);
    }

    /**
     * 获取部分作品信息
     */
    public List<com.jz.jooq.media.tables.pojos.WorksInfo> findSimpleWorksInfo(Collection<String> artIds) {
        // Unlike the single-row lookups, this one has no brand filter.
        return mediaCtx.select(WI.ID,  WI.PUID, WI.RESOURCE, WI.IS_OPEN)
                .from(WI)
                .where(WI.ID.in(artIds))
                .fetchInto(com.jz.jooq.media.tables.pojos.WorksInfo.class);
    }

    /**
     * Also stamps last update with the current time. No row changes if the id does not belong to
     * the brand.
     */
    public void updateOpenInfo(String id, BrandEnum brand, int isOpen) {
        mediaCtx.update(WI).set(WI.IS_OPEN, isOpen).set(WI.LAST_UPDATE, System.currentTimeMillis())
                .where(WI.ID.eq(id).and(WI.BRAND.eq(brand.name())))
                .execute();
    }

    /**
     * Any is_open value of 1 or more counts as open, so 0 is hidden. Status must be exactly
     * online, which excludes works that are in review or offline.
     */
    private Condition getCondition(BrandEnum brand, Collection<String> uids) {
        return WI.BRAND.eq(brand.name())
                .and(WI.PUID.in(uids))
                .and(WI.IS_OPEN.ge(1))
                .and(WI.STATUS.eq(AuditStatus.online.getCode()));
    }
    /**
     * 指定时间之后的新作品数量
     */
    public int countOpenNewWorks(BrandEnum brand, Collection<String> uids, long timestamp) {
        // Counts only works created strictly after timestamp; a work created in that same
        // millisecond is not new.
        return mediaCtx.fetchCount(WI, getCondition(brand, uids).and(WI.CREATE_TIME.gt(timestamp)));
    }

    /**
     * 获取作品数量
     */
    public int countOpenWorks(BrandEnum brand, Collection<String> uids) {
        return mediaCtx.fetchCount(WI, getCondition(brand, uids));
    }

    /**
     * 获取作品id列表
     */
    public List<String> findOpenWorksId(BrandEnum brand, Collection<String> uids, int start, int size) {
        // Lists newest first, and start is a row offset: start 20 with size 10 returns rows 21 to
        // 30.
        return mediaCtx.select(WI.ID)
                .from(WI).where(getCondition(brand, uids))
                .orderBy(WI.CREATE_TIME.desc())
                .limit(start, size)
                .fetchInto(String.class);
    }

    /**
     * The same filter as getCondition without the puid limit, so it covers every open, online work
     * of the brand.
     */
    private Condition getRecommonCondition(BrandEnum brand) {
        return WI.BRAND.eq(brand.name())
                .and(WI.IS_OPEN.ge(1))
                .and(WI.STATUS.eq(AuditStatus.online.getCode()));
    }

    public int countRecommonWorks(BrandEnum brand) {
        return mediaCtx.fetchCount(WI, getRecommonCondition(brand));
    }

    /**
     * 获取作品id列表
     */
    public List<String> findRecommonWorksId(BrandEnum brand, int start, int size) {
        return mediaCtx.select(WI.ID)
                .from(WI).where(getRecommonCondition(brand))
                .orderBy(WI.CREATE_TIME.desc())
                .limit(start, size)
                .fetchInto(String.class);
    }

    /**
     * The map of school id to lesson ids goes through the inherited getOrWhereCondition and is
     * then limited to one suid. Only school, lesson and id are filled in the results.
     */
    public List<com.jz.jooq.media.tables.pojos.WorksInfo> findExistWorksInfo(Map<String, Collection<String>> school2LessonIds, String suid) {
        Condition condition = getOrWhereCondition(WI.SCHOOL_ID, WI.LESSON_ID, school2LessonIds);
        return mediaCtx.select(WI.SCHOOL_ID, WI.LESSON_ID, WI.ID)
                .from(WI)
                .where(condition.and(WI.SUID.eq(suid)))
                .fetchInto(com.jz.jooq.media.tables.pojos.WorksInfo.class);
    }

    /**
     * With an empty suid the filter covers every work under the puid; with a suid it narrows to
     * that student. Status and openness are not checked.
     */
    private Condition getStudentCondition(BrandEnum brand, String puid, String suid) {
        Condition condition = WI.BRAND.eq(brand.name()).and(WI.PUID.eq(puid));
        if (StringTools.isNotEmpty(suid)) {
            return condition.and(WI.SUID.eq(suid));
        }
        return condition;
    }

    public int countStudentWorks(BrandEnum brand, String puid, String suid) {
        return mediaCtx.fetchCount(WI, getStudentCondition(brand, puid, suid));
    }

    /**
     * 获取作品列表
     */
    public List<String> findStudentWorksId(BrandEnum brand, String puid, String suid, int start, int size) {
        return mediaCtx.select(WI.ID)
                .from(WI).where(getStudentCondition(brand, puid, suid))
                .orderBy(WI.CREATE_TIME.desc())
                .limit(start, size)
                .fetchInto(String.class);
    }

    /**
     * 获取所有学生作品
     */
    public List<String> findAllStudentWorksId(BrandEnum brand, String puid, String suid) {
        // Uses the same filter as findStudentWorksId, but without paging or ordering.
        return mediaCtx.select(WI.ID)
                .from(WI).where(getStudentCondition(brand, puid, suid))
                .fetchInto(String.class);
    }

    /**
     * An inner join, so relation rows without a matching work drop out; brand, openness and status
     * are then checked on the works side.
     */
    private TableOnConditionStep getJoinTable() {
        return WTR.join(WI).on(WTR.WORK_ID.eq(WI.ID));
    }

    private Condition getRelationCondition(BrandEnum brand, String themeId) {
        return WTR.THEME_ID.eq(themeId)
                .and(WI.BRAND.eq(brand.name()))
                .and(WI.IS_OPEN.ge(1))
                .and(WI.STATUS.eq(AuditStatus.online.getCode()));
    }

    public int countWorks(BrandEnum brand, String themeId) {
        return mediaCtx.fetchCount(getJoinTable(), getRelationCondition(brand, themeId));
    }

    /**
     * 获取作品列表
     */
    public List<String> getWorkIds(BrandEnum brand, String themeId, boolean isHot, int start, int size) {
        // When isHot is true it sorts by the relation's like count, otherwise by upload time, both
        // newest or highest first. start is a row offset.
        return mediaCtx.select(WTR.WORK_ID)
                .from(getJoinTable())
                .where(getRelationCondition(brand, themeId))
                .orderBy(isHot ? WTR.LIKE_CNT.desc() : WTR.UPLOAD_TIME.desc())
                .limit(start, size)
                .fetchInto(String.class);
    }

    /**
     * 获取作品所在主题
     */
    public List<String> getAllThemeIds(String artId) {
        // Lists the theme ids of a work without any brand or status check.
        return mediaCtx.select(WTR.THEME_ID)
                .from(WTR)
                .where(WTR.WORK_ID.eq(artId))
                .fetchInto(String.class);
    }

    /**
     * Adds cnt to the like count of every theme relation of the work. The addition runs inside the
     * SQL update rather than as a read followed by a write, and a negative cnt lowers the count.
     */
    public void addLikeCnt(String artId, int cnt) {
        mediaCtx.update(WTR)
                .set(WTR.LIKE_CNT, WTR.LIKE_CNT.add(cnt))
                .where(WTR.WORK_ID.eq(artId))
                .execute();
    }
}
