/*
 * Checks that findOnlineBanners keeps only the given brand's banners whose last column is 1, sorts
 * them by seq, and maps each column into MediaBanner. The row marked 10, titled offline, and the
 * row of the other brand both have seq 0 and would come first if either were kept.
 */
package com.jz.jar.media.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jz.jar.media.MediaConfig;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.tables.pojos.MediaBanner;

import java.util.List;

import org.jooq.DSLContext;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(MediaConfig.class)
class MediaBannerRepositoryTest {
    @Autowired
    private DSLContext mediaCtx;
    @Autowired
    private MediaBannerRepository repository;

    @Test
    void onlineBannersOfBrandInSeqOrder() {
        mediaCtx.execute("truncate table media_banner");
        // The inserts give no column list, so values must follow the table's column order: brand,
        // type, source, pic, ratio, title, desc, seq, then the status value.
        mediaCtx.execute("insert into media_banner values ('jz', 'url', 'http://a', 'a.png', '16:9', 'second', 'desc a', 2, 1),"
                + " ('jz', 'playlist', 'p1', 'b.png', '4:3', 'first', 'desc b', 1, 1),"
                + " ('jz', 'url', 'http://c', 'c.png', '1:1', 'offline', 'desc c', 0, 10),"
                + " ('other', 'url', 'http://d', 'd.png', '1:1', 'other brand', 'desc d', 0, 1)");

        List<MediaBanner> banners = repository.findOnlineBanners(BrandEnum.jz);
        // first (seq 1) comes before second (seq 2) even though second was inserted first.
        assertEquals(List.of("first", "second"), banners.stream().map(MediaBanner::getTitle).toList());
        MediaBanner first = banners.get(0);
        assertEquals(List.of("playlist", "p1", "b.png", "4:3", "desc b", "1"), List.of(first.getType(), first.getSource(),
                first.getPic(), first.getRatio(), first.getDesc(), String.valueOf(first.getSeq())));
    }
}
