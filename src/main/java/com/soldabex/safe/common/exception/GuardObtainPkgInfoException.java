/*
 * Builds its message from a fixed prefix plus the package name, so "pkg.demo" gives "Obtain
 * package info failed: pkg.demo"; getType reports ObtainPkgInfo.
 */
package com.soldabex.safe.common.exception;

/**
 * The package information of an app could not be read; the message names the package.
 */
public class GuardObtainPkgInfoException extends GuardException {

    public GuardObtainPkgInfoException(String packageName) {
        super("Obtain package info failed: " + packageName);
    }

    @Override
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.ObtainPkgInfo;
    }
}
