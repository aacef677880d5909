/*
 * Runs CommentInfoRepository against the database from MediaConfig. Tests add comments through a
 * helper, change some statuses with raw SQL, and then check the repository's reads: lookup by
 * brand and id, counting and paging one source's comments newest first, and fetching uids by id.
 */
package com.jz.jar.media.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jz.jar.media.MediaConfig;
import com.jz.jar.media.enums.AuditStatus;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.enums.DbField;
import com.jz.jooq.media.tables.pojos.CommentInfo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jooq.DSLContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(MediaConfig.class)
class CommentInfoRepositoryTest {
    @Autowired
    private DSLContext mediaCtx;
    @Autowired
    private CommentInfoRepository repository;

    @BeforeEach
    void empty() {
        // Emptying comment_info before each test keeps one test's rows out of another's counts and
        // pages.
        mediaCtx.execute("truncate table comment_info");
    }

    /**
     * Uid and content are derived from the id ("u-a", "text a"), so tests can check them from the
     * id alone; attach and reply id stay null.
     */
    private void add(BrandEnum brand, String id, DbField type, String sourceId) throws InterruptedException {
        repository.addComment(brand, id, type, sourceId, "u-" + id, "text " + id, null, null);
        // Sleeping 2 ms gives each comment a later millisecond create time, so newest-first order
        // follows the order of the add calls.
        Thread.sleep(2);
    }

    @Test
    void addComment() {
        long before = System.currentTimeMillis();
        repository.addComment(BrandEnum.jz, "c1", DbField.works, "w1", "u1", "nice", "pic.png", "c0");
        CommentInfo comment = repository.getCommentInfo(BrandEnum.jz, "c1");
        assertEquals(List.of("jz", "works", "w1", "u1", "nice", "pic.png", "c0"), List.of(comment.getBrand(),
                comment.getSourceType(), comment.getSourceId(), comment.getUid(), comment.getContent(), comment.getAttach(), comment.getReplyid()));
        // A new comment starts with the verify status, and its last update equals its create time.
        assertEquals(AuditStatus.verify.getCode(), comment.getStatus());
        assertTrue(comment.getCreateTime() >= before && comment.getCreateTime() <= System.currentTimeMillis());
        assertEquals(comment.getCreateTime(), comment.getLastUpdate());
    }

    @Test
    void visibleCommentsOfSourcePaged() throws InterruptedException {
        for (String id : List.of("a", "b", "c", "hidden")) {
            add(BrandEnum.jz, id, DbField.works, "w1");
        }
        add(BrandEnum.other, "brand", DbField.works, "w1");
        add(BrandEnum.jz, "type", DbField.video, "w1");
        add(BrandEnum.jz, "source", DbField.works, "w2");
        mediaCtx.execute("update comment_info set status = ? where id = 'c'", AuditStatus.online.getCode());
        mediaCtx.execute("update comment_info set status = ? where id = 'hidden'", AuditStatus.offline.getCode());

        // Of the seven rows, only a, b and c count: hidden is set offline, and brand, type and
        // source each differ from jz, works, w1 in one field.
        assertEquals(3, repository.countCommentInfo(BrandEnum.jz, DbField.works, "w1"));
        List<CommentInfo> page = repository.getCommentInfo(BrandEnum.jz, DbField.works, "w1", 0, 2);
        // c was added after b and a, so page offset 0 size 2 gives c then b, and offset 2 gives a.
        assertEquals(List.of("c", "b"), page.stream().map(CommentInfo::getId).toList());
        assertEquals("text c", page.get(0).getContent());
        assertEquals(List.of("a"), repository.getCommentInfo(BrandEnum.jz, DbField.works, "w1", 2, 2).stream().map(CommentInfo::getId).toList());
    }

    @Test
    void commentOfOtherBrandIsNotFound() throws InterruptedException {
        add(BrandEnum.jz, "mine", DbField.works, "w1");
        add(BrandEnum.other, "theirs", DbField.works, "w1");
        assertEquals("mine", repository.getCommentInfo(BrandEnum.jz, "mine").getId());
        // The lookup also matches the brand, so theirs, stored under the other brand, gives null.
        assertNull(repository.getCommentInfo(BrandEnum.jz, "theirs"));
    }

    @Test
    void commentUids() throws InterruptedException {
        for (String id : List.of("a", "b", "c")) {
            add(BrandEnum.jz, id, DbField.works, "w1");
        }
        // Only the requested ids come back; b is left out.
        Map<String, String> uids = repository.getCommentUids(List.of("a", "c")).stream()
                .collect(Collectors.toMap(CommentInfo::getId, CommentInfo::getUid));
        assertEquals(Map.of("a", "u-a", "c", "u-c"), uids);
    }
}
