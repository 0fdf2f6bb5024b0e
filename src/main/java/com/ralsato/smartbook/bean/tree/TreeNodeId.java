/*
 * Field-only marker kept at runtime for reflection; Son1Info puts it on int _id.
 */
package com.ralsato.smartbook.bean.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeId {
}
