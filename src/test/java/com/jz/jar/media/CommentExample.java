/*
 * Starts a Spring context from MediaConfig, adds one comment under brand jz and type works, then
 * counts that source's comments and prints them, closing the context when the try block ends.
 */
package com.jz.jar.media;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.enums.DbField;
import com.jz.jar.media.repository.CommentInfoRepository;
import com.jz.jooq.media.tables.pojos.CommentInfo;

import java.util.UUID;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Posts a comment on a work (args: source id, uid, text) and prints that work's visible comments.
 */
public class CommentExample {
    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(MediaConfig.class)) {
            CommentInfoRepository comments = context.getBean(CommentInfoRepository.class);
            // The comment id is a random UUID; args[0] is the source id, args[1] the uid and
            // args[2] the text, so fewer than three arguments throws; attach and reply id are
            // null.
            comments.addComment(BrandEnum.jz, UUID.randomUUID().toString(), DbField.works, args[0], args[1], args[2], null, null);
            // The count becomes the page size below.
            int count = comments.countCommentInfo(BrandEnum.jz, DbField.works, args[0]);
            System.out.println(count + " comments on " + args[0] + ":");
            // Offset 0 with the count as page size fetches every counted comment in one page.
            for (CommentInfo comment : comments.getCommentInfo(BrandEnum.jz, DbField.works, args[0], 0, count)) {
                System.out.println(comment.getCreateTime() + " " + comment.getUid() + ": " + comment.getContent());
            }
        }
    }
}
