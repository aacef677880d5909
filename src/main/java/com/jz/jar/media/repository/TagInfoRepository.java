/*
 * Reads tags from a single table in four ways: all of them, a list of ids, a single id, or a set
 * of directions. None of these queries filter by brand or status. The two list queries by id sort
 * by id, while the direction query leaves the order to the database.
 */
package com.jz.jar.media.repository;

import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.TagInfo;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class TagInfoRepository extends MediaBaseRepository {
    private static final TagInfo TI = Tables.TAG_INFO;

    /**
     * 获取全部标签
     */
    public List<com.jz.jooq.media.tables.pojos.TagInfo> findAllTags() {
        return mediaCtx.selectFrom(TI).orderBy(TI.ID).fetchInto(com.jz.jooq.media.tables.pojos.TagInfo.class);
    }

    /**
     * 获取指定标签
     */
    public List<com.jz.jooq.media.tables.pojos.TagInfo> findTags(List<String> tagIds) {
        // Ids with no row are simply missing from the result, so it can be shorter than tagIds, or
        // empty.
        return mediaCtx.selectFrom(TI)
                .where(TI.ID.in(tagIds))
                .orderBy(TI.ID)
                .fetchInto(com.jz.jooq.media.tables.pojos.TagInfo.class);
    }

    /**
     * 获取标签
     */
    public com.jz.jooq.media.tables.pojos.TagInfo getTag(String tagId) {
        // Gives null when no tag has this id.
        return mediaCtx.selectFrom(TI)
                .where(TI.ID.eq(tagId))
                .fetchAnyInto(com.jz.jooq.media.tables.pojos.TagInfo.class);
    }

    /**
     * 获取指定方向的标签
     */
    public List<com.jz.jooq.media.tables.pojos.TagInfo> getTagsForDirections(Collection<String> directions) {
        // Any tag whose direction is in the collection is returned, unordered.
        return mediaCtx.selectFrom(TI)
                .where(TI.DIRECTION.in(directions))
                .fetchInto(com.jz.jooq.media.tables.pojos.TagInfo.class);
    }
}
