/*
 * Builds one jOOQ condition over two string columns: for each map entry, the first column must
 * equal the key and the second must be one of that entry's values, and the entries are joined with
 * OR.
 */
package com.jz.jar.media.repository;

import java.util.Collection;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.impl.DSL;

public interface BaseConditionRepository<R extends Record> {

    /**
     * (first = key and second in values) or ... 对map的每一项
     */
    default Condition getOrWhereCondition(TableField<R, String> first, TableField<R, String> second, Map<String, Collection<String>> first2Seconds) {
        // Starting from false keeps the first OR neutral and makes an empty map match no rows;
        // {s1:[l1,l2], s2:[l3]} gives (first = s1 and second in (l1,l2)) or (first = s2 and second
        // in (l3)).
        Condition condition = DSL.falseCondition();
        for (Map.Entry<String, Collection<String>> entry : first2Seconds.entrySet()) {
            condition = condition.or(first.eq(entry.getKey()).and(second.in(entry.getValue())));
        }
        return condition;
    }
}
