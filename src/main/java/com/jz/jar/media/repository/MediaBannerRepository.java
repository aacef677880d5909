/*
 * Reads the banners that are online for one brand, ordered by their seq column from lowest to
 * highest.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.AuditStatus;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.MediaBanner;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class MediaBannerRepository extends MediaBaseRepository {
    private static final MediaBanner MB = Tables.MEDIA_BANNER;

    /**
     * Selects only the display columns, so fields not listed, such as status and brand, stay unset
     * in the returned objects. The result is an empty list when the brand has no online banner.
     */
    public List<com.jz.jooq.media.tables.pojos.MediaBanner> findOnlineBanners(BrandEnum brand) {
        return mediaCtx.select(MB.TYPE, MB.SOURCE, MB.PIC, MB.RATIO, MB.TITLE, MB.DESC, MB.SEQ)
                .from(MB)
                .where(MB.BRAND.eq(brand.name()).and(MB.STATUS.eq(AuditStatus.online.getCode())))
                .orderBy(MB.SEQ.asc())
                .fetchInto(com.jz.jooq.media.tables.pojos.MediaBanner.class);
    }
}
