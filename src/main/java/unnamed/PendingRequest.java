/*
 * Plain holder for a queued request's URL, callback and tag.
 */
package unnamed;

final class PendingRequest<T> {
	String url;
	Callback<T> callback;
	String tag;
}
