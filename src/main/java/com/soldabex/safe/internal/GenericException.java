/*
 * Bare ApiException subtype with only the default constructor, so request is null.
 */
package com.soldabex.safe.internal;

public class GenericException extends ApiException {
}
