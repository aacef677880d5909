/*
 * Gives subclasses the DSLContext bean named mediaCtx, injected by Spring into a protected field.
 */
package com.jz.jar.media.repository;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class MediaBaseRepository {
    @Autowired
    @Qualifier("mediaCtx")
    protected DSLContext mediaCtx;
}
