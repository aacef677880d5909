package com.jz.jar.media;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * The caller's part: a mediaCtx DSLContext on the MariaDB of the settings (system properties media.url,
 * media.user, media.password), with the tables of media.sql made where they are missing.
 */
@Configuration
@ComponentScan("com.jz.jar.media.repository")
public class MediaConfig {

    @Bean
    public DSLContext mediaCtx() throws IOException {
        DSLContext ctx = DSL.using(System.getProperty("media.url", "jdbc:mariadb://127.0.0.1:3306/test"),
                System.getProperty("media.user", "root"), System.getProperty("media.password", ""));
        // Without media.sql on the classpath the stream is null, and reading it throws.
        try (InputStream in = MediaConfig.class.getResourceAsStream("/media.sql")) {
            // Splits on every semicolon, so no statement in media.sql may hold one inside a string
            // or comment.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank()) {
                    ctx.execute(sql);
                }
            }
        }
        return ctx;
    }
}
