/*
 * Refills ox_tab_playlist and expects findOxTabPlaylist to return every row sorted by its second
 * column ascending.
 */
package com.jz.jar.media.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jz.jar.media.MediaConfig;
import com.jz.jooq.media.tables.pojos.OxTabPlaylist;

import java.util.List;

import org.jooq.DSLContext;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(MediaConfig.class)
class OxTabPlaylistRepositoryTest {
    @Autowired
    private DSLContext mediaCtx;
    @Autowired
    private OxTabPlaylistRepository repository;

    @Test
    void allInSeqOrder() {
        mediaCtx.execute("truncate table ox_tab_playlist");
        // Rows go in as p2, p3, p1, so the result p1, p2, p3 shows sorting, not insertion order.
        mediaCtx.execute("insert into ox_tab_playlist values ('p2', 2), ('p3', 3), ('p1', 1)");
        assertEquals(List.of("p1", "p2", "p3"), repository.findOxTabPlaylist().stream().map(OxTabPlaylist::getId).toList());
    }
}
