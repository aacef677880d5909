/*
 * Returns every row of the playlist tab table, ordered by seq ascending. There is no brand or
 * status filter, so each call reads the whole table.
 */
package com.jz.jar.media.repository;

import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.OxTabPlaylist;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class OxTabPlaylistRepository extends MediaBaseRepository {
    private static final OxTabPlaylist OX = Tables.OX_TAB_PLAYLIST;

    public List<com.jz.jooq.media.tables.pojos.OxTabPlaylist> findOxTabPlaylist() {
        return mediaCtx.selectFrom(OX).orderBy(OX.SEQ.asc()).fetchInto(com.jz.jooq.media.tables.pojos.OxTabPlaylist.class);
    }
}
