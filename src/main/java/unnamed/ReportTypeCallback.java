/*
 * Receives the results of a report-type fetch: either a single error, or the fetched contacts
 * split into seven category lists.
 */
package unnamed;

import java.util.List;

public interface ReportTypeCallback {

  void onSingleResult(SyncError err);

  void onTypesLoaded(
      List<Contact2> advertisings,
      List<Contact2> realEstates,
      List<Contact2> fraudCalls,
      List<Contact2> deliverCouriers,
      List<Contact2> carRentals,
      List<Contact2> mediators,
      List<Contact2> others
  );
}
