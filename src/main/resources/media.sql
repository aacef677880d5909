CREATE TABLE IF NOT EXISTS comment_info (
    id varchar(64) NOT NULL PRIMARY KEY,
    brand varchar(32) NOT NULL,
    source_type varchar(32) NOT NULL,
    source_id varchar(64) NOT NULL,
    uid varchar(64) NOT NULL,
    content varchar(1024),
    status int NOT NULL,
    attach varchar(1024),
    replyid varchar(64),
    create_time bigint NOT NULL,
    last_update bigint NOT NULL
);

CREATE TABLE IF NOT EXISTS media_banner (
    brand varchar(32) NOT NULL,
    type varchar(32),
    source varchar(255),
    pic varchar(255),
    ratio varchar(32),
    title varchar(255),
    `desc` varchar(1024),
    seq int NOT NULL,
    status int NOT NULL
);

CREATE TABLE IF NOT EXISTS ox_tab_playlist (
    id varchar(64) NOT NULL PRIMARY KEY,
    seq int NOT NULL
);

CREATE TABLE IF NOT EXISTS tag_info (
    id varchar(64) NOT NULL PRIMARY KEY,
    direction varchar(64)
);

CREATE TABLE IF NOT EXISTS works_info (
    id varchar(64) NOT NULL PRIMARY KEY,
    brand varchar(32) NOT NULL,
    school_id varchar(64),
    lesson_id varchar(64),
    puid varchar(64),
    suid varchar(64),
    resource varchar(1024),
    is_open int NOT NULL,
    status int NOT NULL,
    create_time bigint NOT NULL,
    last_update bigint NOT NULL
);

CREATE TABLE IF NOT EXISTS works_theme_relation (
    theme_id varchar(64) NOT NULL,
    work_id varchar(64) NOT NULL,
    like_cnt int NOT NULL,
    upload_time bigint NOT NULL,
    PRIMARY KEY (theme_id, work_id)
);
