/*
 * Runtime-kept annotation for methods that carries a required string key, so reflection can read
 * it when the program runs.
 */
package com.soldabex.safe.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodDescriptor {
    String key();
}
