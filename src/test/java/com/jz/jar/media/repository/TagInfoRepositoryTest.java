/*
 * Refills tag_info before each test and checks the reads: all tags or the listed ones ordered by
 * id, one tag by id with null when absent, and the tags whose direction is in a list.
 */
package com.jz.jar.media.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.jz.jar.media.MediaConfig;
import com.jz.jooq.media.tables.pojos.TagInfo;

import java.util.List;
import java.util.Set;

import org.jooq.DSLContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(MediaConfig.class)
class TagInfoRepositoryTest {
    @Autowired
    private DSLContext mediaCtx;
    @Autowired
    private TagInfoRepository repository;

    @BeforeEach
    void tags() {
        mediaCtx.execute("truncate table tag_info");
        // t1 is music, while t2 and t3 are draw; they are inserted out of id order so that the
        // sorting is tested.
        mediaCtx.execute("insert into tag_info values ('t2', 'draw'), ('t1', 'music'), ('t3', 'draw')");
    }

    private static List<String> ids(List<TagInfo> tags) {
        return tags.stream().map(TagInfo::getId).toList();
    }

    @Test
    void tagsOrderedById() {
        assertEquals(List.of("t1", "t2", "t3"), ids(repository.findAllTags()));
        // The ids are requested as t3, t1 but come back as t1, t3.
        assertEquals(List.of("t1", "t3"), ids(repository.findTags(List.of("t3", "t1"))));
    }

    @Test
    void oneTag() {
        assertEquals("draw", repository.getTag("t2").getDirection());
        assertNull(repository.getTag("t9"));
    }

    @Test
    void tagsOfDirections() {
        // Compared as a set, since no order is expected here.
        assertEquals(Set.of("t2", "t3"), Set.copyOf(ids(repository.getTagsForDirections(List.of("draw")))));
    }
}
