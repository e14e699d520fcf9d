/*
 * Operations the app needs from the SMS blocking backend: AES decryption, block mode, one-key
 * login, black and white list upkeep and storing blocked messages; SmsBlockSdk implements it.
 */
package unnamed;

public interface SmsBlockService {
    String decryptAes(String keyInString, String data);

    void setBlockMode(int mode);

    void oneKeyLogin(int type, int flag, ResultCallback2 listener);

    void deleteBlackList(String number);

    void insertSmsBlock(String number, String body, long dateInMillis, ResultCallback2 listener);

    void insertBlackList(String number, String name, ResultCallback2 listener);

    void deleteWhiteList(String number);

    void insertWhiteList(String number, String name, ResultCallback2 listener);

    void clearBlackList();

    void clearWhiteList();
}
