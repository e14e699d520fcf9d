/*
 * A pending report: the time, detail text and path of the file to upload. After the fields are
 * assigned, the constructor passes the condition that filepath is non-null and non-empty to
 * Checks.checkArgument. toString prints the fields in brackets, such as [data:5, detail:x,
 * filepath:/a].
 */
package unnamed;

public final class ReportEntry {
  long date;
  String detail;
  String filepath;

  public ReportEntry(long date, String detail, String filepath) {
    this.date = date;
    this.detail = detail;
    this.filepath = filepath;

    Checks.checkArgument(filepath != null && filepath.length() > 0);
  }

  @Override public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append('[');
    sb.append("data:");
    sb.append(date);
    sb.append(", ");
    sb.append("detail:");
    sb.append(detail);
    sb.append(", ");
    sb.append("filepath:");
    sb.append(filepath);
    sb.append(']');
    return sb.toString();
  }
}
