/*
 * Tag and priority level that RequestLogInterceptor checks with Log.isLoggable and then logs at.
 */
package unnamed;

final class LogConfig
{
  String tag;
  int level;
}
