package unnamed;

public interface Callback<T> {

    void onSuccess2(T response);

    void onError(Throwable tr);
}
