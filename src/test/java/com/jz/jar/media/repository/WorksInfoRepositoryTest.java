/*
 * Exercises WorksInfoRepository on seven works and six theme links, reloaded before each test. The
 * rows are built so that each filter drops a known row: brand is of the other brand, closed has
 * is_open 0 and offline has status 10. Create times and like counts give each listing one order,
 * and each expected list is traced from these rows.
 */
package com.jz.jar.media.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jz.jar.media.MediaConfig;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.tables.pojos.WorksInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jooq.DSLContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(MediaConfig.class)
class WorksInfoRepositoryTest {
    private static final BrandEnum JZ = BrandEnum.jz;
    private static final List<String> PARENTS = List.of("p1", "p2");

    @Autowired
    private DSLContext mediaCtx;
    @Autowired
    private WorksInfoRepository repository;

    @BeforeEach
    void works() {
        // Both tables are emptied so that the inserts below start from known contents.
        mediaCtx.execute("truncate table works_info");
        mediaCtx.execute("truncate table works_theme_relation");
        // id, brand, school_id, lesson_id, puid, suid, resource, is_open, status, create_time, last_update
        mediaCtx.execute("insert into works_info values ('w1', 'jz', 's1', 'l1', 'p1', 'k1', 'r1', 1, 1, 100, 100),"
                + " ('w2', 'jz', 's1', 'l2', 'p1', 'k2', 'r2', 2, 1, 300, 300),"
                + " ('w3', 'jz', 's2', 'l3', 'p2', 'k3', 'r3', 1, 1, 200, 200),"
                + " ('closed', 'jz', 's1', 'l3', 'p1', 'k1', 'r4', 0, 1, 400, 400),"
                + " ('offline', 'jz', 's2', 'l1', 'p2', 'k1', 'r5', 1, 10, 500, 500),"
                + " ('brand', 'other', 's1', 'l1', 'p1', 'k1', 'r6', 1, 1, 600, 600),"
                + " ('w7', 'jz', 's2', 'l3', 'p3', 'k4', 'r7', 1, 1, 50, 50)");
        // Values are theme id, work id, like count (read back in addLikeCnt) and a fourth value
        // that orders the non-hot listing.
        mediaCtx.execute("insert into works_theme_relation values ('t1', 'w1', 5, 100), ('t1', 'w2', 9, 50), ('t1', 'w3', 1, 200),"
                + " ('t1', 'closed', 20, 300), ('t1', 'brand', 30, 400), ('t2', 'w1', 0, 100)");
    }

    @Test
    void workOfBrand() {
        assertTrue(repository.existWorksInfo("w1", JZ));
        assertFalse(repository.existWorksInfo("w1", BrandEnum.other));
        assertEquals("r1", repository.getWorksInfo("w1", JZ).getResource());
        assertNull(repository.getWorksInfo("w1", BrandEnum.other));
        WorksInfo simple = repository.getSimpleWorksInfo("w1", JZ);
        assertEquals(List.of("w1", "s1", "l1", "p1", "k1", "1"), List.of(simple.getId(), simple.getSchoolId(),
                simple.getLessonId(), simple.getPuid(), simple.getSuid(), String.valueOf(simple.getIsOpen())));
        // The simple read leaves resource unfilled.
        assertNull(simple.getResource());
        assertNull(repository.getSimpleWorksInfo("w1", BrandEnum.other));
    }

    @Test
    void simpleWorks() {
        List<WorksInfo> works = repository.findSimpleWorksInfo(List.of("w3", "w2"));
        assertEquals(Set.of("w2 p1 r2 2", "w3 p2 r3 1"), Set.copyOf(works.stream()
                .map(w -> w.getId() + " " + w.getPuid() + " " + w.getResource() + " " + w.getIsOpen()).toList()));
    }

    @Test
    void updateOpenInfo() {
        // An update under the wrong brand changes nothing, so w1 stays open.
        repository.updateOpenInfo("w1", BrandEnum.other, 0);
        assertEquals(1, repository.getSimpleWorksInfo("w1", JZ).getIsOpen());
        repository.updateOpenInfo("w1", JZ, 0);
        WorksInfo work = repository.getWorksInfo("w1", JZ);
        assertEquals(0, work.getIsOpen());
        assertTrue(work.getLastUpdate() > 100);
    }

    @Test
    void openWorksOfUsers() {
        // For p1 and p2 only w1, w2 and w3 count: closed and offline drop out, while w2 counts
        // with is_open 2.
        assertEquals(3, repository.countOpenWorks(JZ, PARENTS));
        // Of those, only w2 (300) and w3 (200) were created after 150.
        assertEquals(2, repository.countOpenNewWorks(JZ, PARENTS, 150));
        // Newest first gives w2 300, w3 200 and w1 100, so offset 2 leaves w1.
        assertEquals(List.of("w2", "w3"), repository.findOpenWorksId(JZ, PARENTS, 0, 2));
        assertEquals(List.of("w1"), repository.findOpenWorksId(JZ, PARENTS, 2, 2));
    }

    @Test
    void recommonWorks() {
        // Every jz work except closed and offline, whatever its parent: w2, w3, w1, w7 by create
        // times 300, 200, 100, 50.
        assertEquals(4, repository.countRecommonWorks(JZ));
        assertEquals(List.of("w2", "w3", "w1"), repository.findRecommonWorksId(JZ, 0, 3));
        assertEquals(List.of("w7"), repository.findRecommonWorksId(JZ, 3, 3));
    }

    @Test
    void existWorksInSchoolLessons() {
        Map<String, Collection<String>> school2LessonIds = Map.of("s1", List.of("l1", "l2"), "s2", List.of("l3"));
        // Among the suid k1 rows, closed (s1, l3) and offline (s2, l1) fail the school-to-lesson
        // pairing, while brand passes although it is of the other brand; an empty map yields no
        // rows.
        List<WorksInfo> works = repository.findExistWorksInfo(school2LessonIds, "k1");
        assertEquals(Set.of("s1 l1 w1", "s1 l1 brand"), Set.copyOf(works.stream()
                .map(w -> w.getSchoolId() + " " + w.getLessonId() + " " + w.getId()).toList()));
        assertTrue(repository.findExistWorksInfo(Map.of(), "k1").isEmpty());
    }

    @Test
    void studentWorks() {
        // w1 and closed match jz, p1 and k1, and closed counts even with is_open 0; at create time
        // 400 it comes before w1.
        assertEquals(2, repository.countStudentWorks(JZ, "p1", "k1"));
        assertEquals(List.of("closed"), repository.findStudentWorksId(JZ, "p1", "k1", 0, 1));
        assertEquals(List.of("w1"), repository.findStudentWorksId(JZ, "p1", "k1", 1, 1));
        assertEquals(Set.of("w1", "closed"), Set.copyOf(repository.findAllStudentWorksId(JZ, "p1", "k1")));
        // The test expects an empty suid to drop the suid filter, which adds w2.
        assertEquals(3, repository.countStudentWorks(JZ, "p1", ""));
        assertEquals(Set.of("w1", "w2", "closed"), Set.copyOf(repository.findAllStudentWorksId(JZ, "p1", "")));
    }

    @Test
    void worksOfThemeHotOrNew() {
        // t1 links five works; brand and closed drop out, leaving 3.
        assertEquals(3, repository.countWorks(JZ, "t1"));
        // With hot, the order follows like counts 9, 5, 1; without it, the fourth relation values
        // 200, 100, 50.
        assertEquals(List.of("w2", "w1", "w3"), repository.getWorkIds(JZ, "t1", true, 0, 3));
        assertEquals(List.of("w3", "w1", "w2"), repository.getWorkIds(JZ, "t1", false, 0, 3));
        assertEquals(List.of("w1"), repository.getWorkIds(JZ, "t1", true, 1, 1));
    }

    @Test
    void themesOfWork() {
        assertEquals(Set.of("t1", "t2"), Set.copyOf(repository.getAllThemeIds("w1")));
    }

    @Test
    void addLikeCnt() {
        // Adding 10 takes w1 from 5 to 15, above w2's 9, and also raises w1's t2 link from 0 to
        // 10.
        repository.addLikeCnt("w1", 10);
        assertEquals(List.of("w1", "w2", "w3"), repository.getWorkIds(JZ, "t1", true, 0, 3));
        assertEquals(10, mediaCtx.fetchValue("select like_cnt from works_theme_relation where theme_id = 't2' and work_id = 'w1'"));
    }
}
