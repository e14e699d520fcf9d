/*
 * Passes the outcome of a cloud order query to the owner's handler as message 18. A result travels
 * as the message object; an error sends 18 with no object.
 */
package unnamed;

final class CloudResultCallback2 implements ResultCallback<Object[]> {

  final CloudScanCallback2 owner;

  CloudResultCallback2(CloudScanCallback2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onResult(Object[] result) {
    owner.handler.obtainMessageWithArg(18, result).sendToTarget();
  }

  @Override
  public final void onError(Throwable error) {
    owner.handler.obtainEmptyMessage(18).sendToTarget();
  }
}
