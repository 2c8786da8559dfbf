/*
 * A field annotation kept at runtime, naming the field a member binds to, with an optional flag
 * that defaults to false.
 */
package com.baidu.android.cf.containers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @ClassName: ColumnBinding
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnBinding {
    String fieldName() ;
    boolean optional() default false;
}
