/*
 * Plain holder grouping the call-blocking callback and receivers; each field starts null.
 */
package unnamed;

public final class CallComponents {

    public CallBlockCallback endCallListener;
    public RingerMuteReceiver silencer;
    public OneRingReceiver oneRingReceiver;
    public CallInterceptReceiver interceptReceiver;
}
